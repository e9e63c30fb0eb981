/*
 * Holds one student's state in one exam: score id, exam and student ids, remaining time and score
 * as strings, an IS_END flag and an EXAM_RESULT. It can also carry an Exam, one ExamQuestion with
 * an answer and ANSWER_STATUS, and the student's name parts, class, section, medium and rank,
 * which only setters fill. An Exam can point back to a score through its own field, and nothing
 * here keeps the two links matching.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class ExamStudentScore {

    public enum IS_END {
        NOT_END,
        END
    }

    /**
     * No constructor sets exam_result, so it stays null, not INIT, until setExam_result is called.
     */
    public enum EXAM_RESULT {
        INIT,
        FAIL,
        PASS
    }

    String ExamScoreID;
    String ExamID;
    String StudentID;
    String TimeRemaining;
    String Score;
    IS_END is_end;
    EXAM_RESULT exam_result;

    /**
     * Together with examQuestion and answer_status below, holds a single question, its answer text
     * and its status; none of them is set by a constructor.
     */
    String answer;

    ExamQuestion examQuestion;

    ExamQuestionMapStudent.ANSWER_STATUS answer_status;

    String StudentFName;
    String StudentMName;
    String StudenLName;
    String StudentENClass;
    String StudentSection;
    String StudentMedium;
    String Rank;


    /**
     * Takes the same values as the next constructor, plus ExamScoreID first.
     */
    public ExamStudentScore(String examScoreID, String examID, String studentID, String timeRemaining, String score, IS_END is_end) {
        ExamScoreID = examScoreID;
        ExamID = examID;
        StudentID = studentID;
        TimeRemaining = timeRemaining;
        Score = score;
        this.is_end = is_end;
    }

    /**
     * Leaves ExamScoreID null, along with every field not in its parameter list.
     */
    public ExamStudentScore(String examID, String studentID, String timeRemaining, String score, IS_END is_end) {

        ExamID = examID;
        StudentID = studentID;
        TimeRemaining = timeRemaining;
        Score = score;
        this.is_end = is_end;
    }

    /**
     * Leaves every field null, including is_end and exam_result.
     */
    public ExamStudentScore() {

    }

    public String getExamScoreID() {
        return ExamScoreID;
    }

    public void setExamScoreID(String examScoreID) {
        ExamScoreID = examScoreID;
    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public String getTimeRemaining() {
        return TimeRemaining;
    }

    public void setTimeRemaining(String timeRemaining) {
        TimeRemaining = timeRemaining;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        Score = score;
    }

    public IS_END getIs_end() {
        return is_end;
    }

    public void setIs_end(IS_END is_end) {
        this.is_end = is_end;
    }


    public EXAM_RESULT getExam_result() {
        return exam_result;
    }

    public void setExam_result(EXAM_RESULT exam_result) {
        this.exam_result = exam_result;
    }

    /**
     * Setting this field and Exam.setExamStudentScore to point at each other forms a cycle;
     * neither class overrides toString or equals, so the cycle causes no recursion in them.
     */
    Exam exam;

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    public ExamQuestion getExamQuestion() {
        return examQuestion;
    }

    public void setExamQuestion(ExamQuestion examQuestion) {
        this.examQuestion = examQuestion;
    }

    public ExamQuestionMapStudent.ANSWER_STATUS getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(ExamQuestionMapStudent.ANSWER_STATUS answer_status) {
        this.answer_status = answer_status;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getStudentFName() {
        return StudentFName;
    }

    public void setStudentFName(String studentFName) {
        StudentFName = studentFName;
    }

    public String getStudentMName() {
        return StudentMName;
    }

    public void setStudentMName(String studentMName) {
        StudentMName = studentMName;
    }

    public String getStudenLName() {
        return StudenLName;
    }

    public void setStudenLName(String studenLName) {
        StudenLName = studenLName;
    }

    public String getStudentENClass() {
        return StudentENClass;
    }

    public void setStudentENClass(String studentENClass) {
        StudentENClass = studentENClass;
    }

    public String getStudentSection() {
        return StudentSection;
    }

    public void setStudentSection(String studentSection) {
        StudentSection = studentSection;
    }

    public String getStudentMedium() {
        return StudentMedium;
    }

    public void setStudentMedium(String studentMedium) {
        StudentMedium = studentMedium;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }
}
