/*
 * Records one student's work on a subjective exam: the linking ids, the PDF location, elapsed
 * time, end and checked flags, marks, result, checker and submission date, all as strings, plus
 * optional SubjectiveExam and Admission objects for the related exam and student. Three
 * constructors fill nothing, only the id, or the exam and student ids; everything else arrives
 * through setters. toString prints every string field but leaves out the two nested objects.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

import com.vallenix.jlmcgrjn.Classes.Admission;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;

public class StudentSubjectiveExam {

    /**
     * Flags such as is_end and is_checked and numbers such as marks_obtaind and time_elapsed are
     * held as text, so callers must parse or compare them as strings.
     */
    private String id, subjective_exam_id,student_id, pdf_location, time_elapsed, is_end, marks_obtaind, result,
            is_checked, checked_by, submission_date;
    /**
     * No constructor sets these two references; they start null and change only through their
     * setters.
     */
    private SubjectiveExam subjectiveExam;
    private Admission admission;

    /**
     * Leaves every field null so the object can be filled through setters.
     */
    public StudentSubjectiveExam() {

    }

    /**
     * Sets only id; every other field stays null.
     */
    public StudentSubjectiveExam(String id) {
        this.id = id;
    }

    /**
     * Sets the exam and student ids and leaves id and all other fields null.
     */
    public StudentSubjectiveExam(String subjective_exam_id, String student_id) {
        this.subjective_exam_id = subjective_exam_id;
        this.student_id = student_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubjective_exam_id() {
        return subjective_exam_id;
    }

    public void setSubjective_exam_id(String subjective_exam_id) {
        this.subjective_exam_id = subjective_exam_id;
    }

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getPdf_location() {
        return pdf_location;
    }

    public void setPdf_location(String pdf_location) {
        this.pdf_location = pdf_location;
    }

    public String getTime_elapsed() {
        return time_elapsed;
    }

    public void setTime_elapsed(String time_elapsed) {
        this.time_elapsed = time_elapsed;
    }

    public String getIs_end() {
        return is_end;
    }

    public void setIs_end(String is_end) {
        this.is_end = is_end;
    }

    public String getMarks_obtaind() {
        return marks_obtaind;
    }

    public void setMarks_obtaind(String marks_obtaind) {
        this.marks_obtaind = marks_obtaind;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getIs_checked() {
        return is_checked;
    }

    public void setIs_checked(String is_checked) {
        this.is_checked = is_checked;
    }

    public String getChecked_by() {
        return checked_by;
    }

    public void setChecked_by(String checked_by) {
        this.checked_by = checked_by;
    }

    public String getSubmission_date() {
        return submission_date;
    }

    public void setSubmission_date(String submission_date) {
        this.submission_date = submission_date;
    }

    public SubjectiveExam getSubjectiveExam() {
        return subjectiveExam;
    }

    public void setSubjectiveExam(SubjectiveExam subjectiveExam) {
        this.subjectiveExam = subjectiveExam;
    }

    public Admission getAdmission() {
        return admission;
    }

    public void setAdmission(Admission admission) {
        this.admission = admission;
    }

    /**
     * Each value is wrapped in single quotes, so an unset field prints as 'null'; subjectiveExam
     * and admission are not part of the output.
     */
    @Override
    public String toString() {
        return "StudentSubjectiveExam{" +
                "id='" + id + '\'' +
                ", subjective_exam_id='" + subjective_exam_id + '\'' +
                ", student_id='" + student_id + '\'' +
                ", pdf_location='" + pdf_location + '\'' +
                ", time_elapsed='" + time_elapsed + '\'' +
                ", is_end='" + is_end + '\'' +
                ", marks_obtaind='" + marks_obtaind + '\'' +
                ", result='" + result + '\'' +
                ", is_checked='" + is_checked + '\'' +
                ", checked_by='" + checked_by + '\'' +
                ", submission_date='" + submission_date + '\'' +
                '}';
    }
}
