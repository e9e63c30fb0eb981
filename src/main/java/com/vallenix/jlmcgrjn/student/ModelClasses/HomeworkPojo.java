/*
 * Holds one homework entry as strings. Nine fields are fixed by the constructor, and hdate and
 * hm_status are filled later through setters. Every value is kept as text, including ids and the
 * read marker.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

/**
 * One homework in the student's list. read_st is "null" while unread; hm_status is the teacher's
 * done / not-done mark for this student, "" before one is made.
 */
public class HomeworkPojo {
    /**
     * hdate and hm_status are not set by the constructor and stay null until their setters run, so
     * readers must handle null as well as "".
     */
    String faculty_name, subject_name, questions, id, photo1, photo2, photo3, read_st, pdf_location, hdate, hm_status;

    public HomeworkPojo(String faculty_name, String subject_name, String questions, String id, String photo1,
                        String photo2, String photo3, String read_st, String pdf_location) {
        this.faculty_name = faculty_name;
        this.subject_name = subject_name;
        this.questions = questions;
        this.id = id;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.read_st = read_st;
        this.pdf_location = pdf_location;
    }

    public String getFaculty_name() { return faculty_name; }
    public String getSubject_name() { return subject_name; }
    public String getQuestions() { return questions; }
    public String getId() { return id; }
    public String getPhoto1() { return photo1; }
    public String getPhoto2() { return photo2; }
    public String getPhoto3() { return photo3; }
    public String getRead_st() { return read_st; }
    public String getPdf_location() { return pdf_location; }

    public String getHdate() { return hdate; }
    /**
     * Set after construction by the code that parses the list; nothing here validates the date's
     * format.
     */
    public void setHdate(String hdate) { this.hdate = hdate; }

    public String getHm_status() { return hm_status; }
    /**
     * Stores whatever mark string the caller passes, without checking it.
     */
    public void setHm_status(String hm_status) { this.hm_status = hm_status; }
}
