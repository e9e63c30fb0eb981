/*
 * Describes a subjective exam as sixteen string fields: identifiers, faculty, schedule, duration,
 * class, section, medium, subject, title, instructions, total marks and attachment locations. A
 * twelve-argument constructor sets everything except the PDF location and the three photos, which
 * only their setters fill; the no-argument constructor leaves all sixteen null. The class is
 * Serializable, so instances can be written through Java serialization, and toString renders most
 * fields into one labelled line.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the runtime computes one from the class shape; adding,
 * removing or renaming a field changes it, and older serialized instances can then no longer be
 * read back.
 */
public class SubjectiveExam  implements Serializable
{
    /**
     * Every field is a string, including numeric-looking ones such as duration and total marks;
     * nothing here parses or range-checks them.
     */
    private String id;
    private String admission_staff_id;
    private String faculty_name;
    private String schedule_date_time;
    private String duration;
    private String class_name;
    private String section_name;
    private String medium_name;
    private String subject_name;
    private String exam_title;
    private String exam_instructions;
    private String total_marks;
    /**
     * These four attachment fields are not constructor parameters, so after the twelve-argument
     * constructor they stay null until set.
     */
    private String pdf_location;
    private String photo1;
    private String photo2;
    private String photo3;

    /**
     * The twelve parameters are all strings and taken by position, so the compiler cannot catch
     * swapped arguments; callers must follow this exact order, from id through total marks.
     */
    public SubjectiveExam(String id, String admission_staff_id, String faculty_name,
                          String schedule_date_time, String duration, String class_name,
                          String section_name, String medium_name, String subject_name,
                          String exam_title, String exam_instructions, String total_marks)
    {
        this.id = id;
        this.admission_staff_id = admission_staff_id;
        this.faculty_name = faculty_name;
        this.schedule_date_time = schedule_date_time;
        this.duration = duration;
        this.class_name = class_name;
        this.section_name = section_name;
        this.medium_name = medium_name;
        this.subject_name = subject_name;
        this.exam_title = exam_title;
        this.exam_instructions = exam_instructions;
        this.total_marks = total_marks;
    }

    /**
     * No-argument form for callers that fill fields one at a time; every field starts null.
     */
    public SubjectiveExam()
    {

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdmission_staff_id() {
        return admission_staff_id;
    }

    public void setAdmission_staff_id(String admission_staff_id) {
        this.admission_staff_id = admission_staff_id;
    }

    public String getFaculty_name() {
        return faculty_name;
    }

    public void setFaculty_name(String faculty_name) {
        this.faculty_name = faculty_name;
    }

    public String getSchedule_date_time() {
        return schedule_date_time;
    }

    public void setSchedule_date_time(String schedule_date_time) {
        this.schedule_date_time = schedule_date_time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getMedium_name() {
        return medium_name;
    }

    public void setMedium_name(String medium_name) {
        this.medium_name = medium_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getExam_title() {
        return exam_title;
    }

    public void setExam_title(String exam_title) {
        this.exam_title = exam_title;
    }

    public String getExam_instructions() {
        return exam_instructions;
    }

    public void setExam_instructions(String exam_instructions) {
        this.exam_instructions = exam_instructions;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getPdf_location() {
        return pdf_location;
    }

    public void setPdf_location(String pdf_location) {
        this.pdf_location = pdf_location;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    /**
     * Builds one comma-separated, labelled line from the getters in field order. The id is left
     * out, the faculty name is labelled Username, and null fields print as the text null; for
     * example, an exam with no PDF shows "PDF: null".
     */
    @Override
    public String toString()
    {
        return "AdmissionStaffID: " +getAdmission_staff_id()+ ", Username: " +getFaculty_name()+
                ", Schedule_DateTime: " +getSchedule_date_time()+ ", Duration: "+getDuration()+
                ", ClassName: "+getClass_name()+ ", SectionName: "+getSection_name()+
                ", MediumName: "+getMedium_name()+ ", SubjectName: "+getSubject_name()+
                ", ExamTitle: "+getExam_title()+ ", ExamInstruction: "+getExam_instructions()+
                ", TotalMarks: "+getTotal_marks() + ", PDF: " +getPdf_location()+ ", Photo1: " +getPhoto1()+
                ", Photo2: " +getPhoto2()+ ", Photo3: " +getPhoto3();
    }
}
