/*
 * Models one exam question: ids linking it to its exam, the question text, four options, the
 * correct option as a string, and a SINGLE_CHOICE or MULTIPLE_CHOICE category. The three
 * constructors fill different subsets, so which fields are null depends on how the object was
 * built, and none of them sets srno.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class ExamQuestion {

    /**
     * Starts as the empty string and changes only through setSrno, because no constructor takes
     * it.
     */
    String srno="";
    String ExamQuestionID;
    String ExamID;
    String Question;
    String OptionA;
    String OptionB;
    String OptionC;
    String OptionD;
    String CorrectOption;

    /**
     * Leaves every field except srno null, including the category.
     */
    public ExamQuestion(){}

    EXAM_QUESTION_CATEGORY exam_question_category;

    /**
     * Sets only the ids, correct option and category; Question and OptionA to OptionD stay null
     * until their setters run.
     */
    public ExamQuestion(String examQuestionID, String examID, String correctOption, EXAM_QUESTION_CATEGORY exam_question_category) {
        ExamQuestionID = examQuestionID;
        ExamID = examID;
        CorrectOption = correctOption;
        this.exam_question_category = exam_question_category;
    }

    public ExamQuestion(String examQuestionID, String examID, String question, String optionA, String optionB, String optionC, String optionD, String correctOption, EXAM_QUESTION_CATEGORY exam_question_category) {
        ExamQuestionID = examQuestionID;
        ExamID = examID;

        Question = question;
        OptionA = optionA;
        OptionB = optionB;
        OptionC = optionC;
        OptionD = optionD;
        CorrectOption = correctOption;
        this.exam_question_category = exam_question_category;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getExamQuestionID() {
        return ExamQuestionID;
    }

    public void setExamQuestionID(String examQuestionID) {
        ExamQuestionID = examQuestionID;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public String getOptionA() {
        return OptionA;
    }

    public void setOptionA(String optionA) {
        OptionA = optionA;
    }

    public String getOptionB() {
        return OptionB;
    }

    public void setOptionB(String optionB) {
        OptionB = optionB;
    }

    public String getOptionC() {
        return OptionC;
    }

    public void setOptionC(String optionC) {
        OptionC = optionC;
    }

    public String getOptionD() {
        return OptionD;
    }

    public void setOptionD(String optionD) {
        OptionD = optionD;
    }

    public String getCorrectOption() {
        return CorrectOption;
    }

    public void setCorrectOption(String correctOption) {
        CorrectOption = correctOption;
    }


    public EXAM_QUESTION_CATEGORY getExam_question_category() {
        return exam_question_category;
    }

    public void setExam_question_category(EXAM_QUESTION_CATEGORY exam_question_category) {
        this.exam_question_category = exam_question_category;
    }

    /**
     * Nested, so the type is referred to as ExamQuestion.EXAM_QUESTION_CATEGORY;
     * getExam_question_category returns null when neither a constructor nor the setter supplied a
     * value.
     */
    public enum EXAM_QUESTION_CATEGORY {
        SINGLE_CHOICE,
        MULTIPLE_CHOICE;
    }
}
