/*
 * Six-string value object filled in one step by its constructor, then adjustable field by field
 * through setters; no getter converts its value, so dates and results stay as raw text.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

/**
 * This is the pojo for student Exam listing
 */

public class ExamTeacherListPojo
{
    /**
     * No no-argument constructor exists, so every instance must come through the six-argument
     * constructor below.
     */
    String student_name,ExnForStaff, FilePath ,Dated,ExamName, result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Arguments map by position: name, exnForStaff, file path, dated, exam name, result; swapping
     * two string arguments still compiles, so callers must keep this order.
     */
    public ExamTeacherListPojo(String student_name, String exnForStaff, String filePath, String dated, String examName,String result)
    {
        this.student_name = student_name;
        ExnForStaff = exnForStaff;
        FilePath = filePath;
        Dated = dated;
        ExamName = examName;
        this.result = result;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getExnForStaff() {
        return ExnForStaff;
    }

    public void setExnForStaff(String exnForStaff) {
        ExnForStaff = exnForStaff;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getDated() {
        return Dated;
    }

    public void setDated(String dated) {
        Dated = dated;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }
}
