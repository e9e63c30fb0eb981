/*
 * Carries one exam's settings as strings (identity, teacher, class, section, medium, timing,
 * marks, instructions, schedule, question count and expiry) plus an optional link to a student's
 * score. Each string field starts as the empty string, so an Exam from the no-arg constructor
 * returns empty text instead of null until set. The full constructor overwrites all fifteen, with
 * null if it is given null. Being Serializable lets it travel in Intent extras or Bundles.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

import java.io.Serializable;

public class Exam implements Serializable {
    String ExamID="";
    String TeacherID="";
    String ExamName="",Class="",Section="",Medium="";
    String Duration="";
    String TotalMarks="",PassingMarks="";
    String Instructions="";
    String NegativeMark="",PositiveMark="";
    String Schedule="";
    String NoOfQuestion="";
    String Expiry="";
    /**
     * Neither constructor sets this, so it is null until setExamStudentScore is called.
     * ExamStudentScore does not implement Serializable, so serializing an Exam works only while
     * this is null; otherwise Java serialization throws NotSerializableException.
     */
    ExamStudentScore examStudentScore=null;

    public Exam(){}

    /**
     * Parameters map in order onto the fields; className goes into the Class field that get_Class
     * reads.
     */
    public Exam(String examID, String teacherID, String examName, String className, String section, String medium, String duration, String totalMarks, String passingMarks, String instructions, String negativeMark, String positiveMark, String schedule, String noOfQuestion, String Expiry) {
        ExamID = examID;
        TeacherID = teacherID;
        ExamName = examName;
        Class = className;
        Section = section;
        Medium = medium;
        Duration = duration;
        TotalMarks = totalMarks;
        PassingMarks = passingMarks;
        Instructions = instructions;
        NegativeMark = negativeMark;
        PositiveMark = positiveMark;
        Schedule = schedule;
        NoOfQuestion = noOfQuestion;
        // The this qualifier is required because the parameter Expiry has exactly the field's
        // name; without it the parameter would be assigned to itself and the field would stay
        // empty.
        this.Expiry = Expiry;

    }

    public String getExamID() {
        return ExamID;
    }

    public void setExamID(String examID) {
        ExamID = examID;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    /**
     * Named get_Class and set_Class because Object.getClass is final and a no-argument getClass
     * returning String could not be declared here.
     */
    public String get_Class() {
        return Class;
    }

    public void set_Class(String className) {
        Class = className;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getMedium() {
        return Medium;
    }

    public void setMedium(String medium) {
        Medium = medium;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getTotalMarks() {
        return TotalMarks;
    }

    public void setTotalMarks(String totalMarks) {
        TotalMarks = totalMarks;
    }

    public String getPassingMarks() {
        return PassingMarks;
    }

    public void setPassingMarks(String passingMarks) {
        PassingMarks = passingMarks;
    }

    public String getInstructions() {
        return Instructions;
    }

    public void setInstructions(String instructions) {
        Instructions = instructions;
    }

    public String getNegativeMark() {
        return NegativeMark;
    }

    public void setNegativeMark(String negativeMark) {
        NegativeMark = negativeMark;
    }

    public String getPositiveMark() {
        return PositiveMark;
    }

    public void setPositiveMark(String positiveMark) {
        PositiveMark = positiveMark;
    }

    public String getSchedule() {
        return Schedule;
    }

    public void setSchedule(String schedule) {
        Schedule = schedule;
    }

    public String getNoOfQuestion() {
        return NoOfQuestion;
    }

    public void setNoOfQuestion(String noOfQuestion) {
        NoOfQuestion = noOfQuestion;
    }

    public String getExpiry() {
        return Expiry;
    }

    public void setExpiry(String expiry) {
        Expiry = expiry;
    }


    public ExamStudentScore getExamStudentScore() {
        return examStudentScore;
    }

    public void setExamStudentScore(ExamStudentScore examStudentScore) {
        this.examStudentScore = examStudentScore;
    }
}
