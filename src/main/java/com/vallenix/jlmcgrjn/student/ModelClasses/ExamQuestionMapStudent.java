/*
 * Records one student's answer to one exam question: map id, question id, student id, answer text,
 * an exam id, and an ANSWER_STATUS of UNATTEMPT, ATTEMPT, MARK_FOR_REVIEW_ANSWERED or
 * MARK_FOR_REVIEW_UNANSWERED. The four constructors fill growing subsets of these fields, and the
 * exam id is set only through setExam_ID.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class ExamQuestionMapStudent {
    String ExamMapID;
    String ExamQuestionID;
    String StudentID;
    String Answer;

    public enum ANSWER_STATUS {
        UNATTEMPT,
        ATTEMPT,
        MARK_FOR_REVIEW_ANSWERED,
        MARK_FOR_REVIEW_UNANSWERED;
    }

    /**
     * Null until a constructor that takes a status, or setAnswer_status, supplies one.
     */
    ANSWER_STATUS answer_status;

    public ExamQuestionMapStudent() {
    }

    /**
     * Leaves ExamMapID, Answer and answer_status null.
     */
    public ExamQuestionMapStudent(String examQuestionID, String studentID) {
        ExamQuestionID = examQuestionID;
        StudentID = studentID;
    }

    public ExamQuestionMapStudent(String examQuestionID, String studentID, ANSWER_STATUS answer_status, String answer) {
        ExamQuestionID = examQuestionID;
        StudentID = studentID;
        this.answer_status = answer_status;
        Answer = answer;
    }

    public ExamQuestionMapStudent(String examMapID, String examQuestionID, String studentID, ANSWER_STATUS answer_status, String answer) {
        ExamMapID = examMapID;
        ExamQuestionID = examQuestionID;
        StudentID = studentID;
        this.answer_status = answer_status;
        Answer = answer;
    }

    public String getExamMapID() {
        return ExamMapID;
    }

    public void setExamMapID(String examMapID) {
        ExamMapID = examMapID;
    }

    /**
     * Starts as the empty string rather than null, the only field here with a default; no
     * constructor touches it.
     */
    String Exam_ID = "";

    public String getExam_ID() {
        return Exam_ID;
    }

    public void setExam_ID(String exam_ID) {
        Exam_ID = exam_ID;
    }

    public String getExamQuestionID() {
        return ExamQuestionID;
    }

    public void setExamQuestionID(String examQuestionID) {
        ExamQuestionID = examQuestionID;
    }

    public String getStudentID() {
        return StudentID;
    }

    public void setStudentID(String studentID) {
        StudentID = studentID;
    }

    public ANSWER_STATUS getAnswer_status() {
        return answer_status;
    }

    public void setAnswer_status(ANSWER_STATUS answer_status) {
        this.answer_status = answer_status;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null, so the output shows which fields the
        // building constructor filled.
        return "ExamQuestionMapStudent{" +
                "ExamMapID='" + ExamMapID + '\'' +
                ", ExamQuestionID='" + ExamQuestionID + '\'' +
                ", StudentID='" + StudentID + '\'' +
                ", Answer='" + Answer + '\'' +
                ", answer_status=" + answer_status +
                ", Exam_ID='" + Exam_ID + '\'' +
                '}';
    }
}
