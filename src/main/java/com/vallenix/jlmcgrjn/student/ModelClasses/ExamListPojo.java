/*
 * Holds one row of an exam listing as strings: exam id, class, section, medium, admission id,
 * ExnForStud, file path, date, exam name, ExnForStaff and result. The only constructor takes all
 * eleven in that order, so every instance starts with each field supplied by the caller. Any field
 * can be changed later through its setter, and nothing validates the values.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class ExamListPojo {
    String exam_id;
    String ENClass;
    String Section;
    String Medium;
    String AdmId;
    String ExnForStud;
    String FilePath;
    String Dated;
    String ExamName;
    String ExnForStaff;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Declared after its accessors, which is fine because field order has no effect on access in
     * Java; like the others, it is set by the constructor.
     */
    String result;

    public ExamListPojo(String exam_id, String ENClass, String section, String medium, String admId, String exnForStud, String filePath, String dated, String examName, String exnForStaff, String result) {
        // The this qualifier is needed for exam_id, ENClass and result because those parameters
        // share the field names; the other parameters differ in case.
        this.exam_id = exam_id;
        this.ENClass = ENClass;
        Section = section;
        Medium = medium;
        AdmId = admId;
        ExnForStud = exnForStud;
        FilePath = filePath;
        Dated = dated;
        ExamName = examName;
        ExnForStaff = exnForStaff;
        this.result = result;
    }

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getENClass() {
        return ENClass;
    }

    public void setENClass(String ENClass) {
        this.ENClass = ENClass;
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

    public String getAdmId() {
        return AdmId;
    }

    public void setAdmId(String admId) {
        AdmId = admId;
    }

    public String getExnForStud() {
        return ExnForStud;
    }

    public void setExnForStud(String exnForStud) {
        ExnForStud = exnForStud;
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

    public String getExnForStaff() {
        return ExnForStaff;
    }

    public void setExnForStaff(String exnForStaff) {
        ExnForStaff = exnForStaff;
    }
}
