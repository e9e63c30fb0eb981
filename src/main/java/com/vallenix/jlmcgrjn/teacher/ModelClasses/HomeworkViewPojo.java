/*
 * A mutable holder for one homework entry, with every value stored as a String exactly as given to
 * its setter. The holder does no parsing or validation, so dates, ids and statuses are compared as
 * text, and unset fields remain Java null.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

/**
 * One homework as the teacher lists show it (own homework, homework to approve). homeworkStatus is the
 * approval text, "null" while it waits for approval.
 */
public class HomeworkViewPojo {
    /**
     * Package-private fields, so classes in this package may bypass the accessors; hid is kept as
     * text, so "07" and "7" are different values here.
     */
    String subject_name, faculty_name, std, date, questions, hid, sec, medium, homeworkStatus, photo1, photo2, photo3, pdf_location;

    public String getSubject_name() { return subject_name; }
    public void setSubject_name(String subject_name) { this.subject_name = subject_name; }

    public String getFaculty_name() { return faculty_name; }
    public void setFaculty_name(String faculty_name) { this.faculty_name = faculty_name; }

    public String getStd() { return std; }
    public void setStd(String std) { this.std = std; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getQuestions() { return questions; }
    public void setQuestions(String questions) { this.questions = questions; }

    public String getHid() { return hid; }
    public void setHid(String hid) { this.hid = hid; }

    public String getSec() { return sec; }
    public void setSec(String sec) { this.sec = sec; }

    public String getMedium() { return medium; }
    public void setMedium(String medium) { this.medium = medium; }

    public String getHomeworkStatus() { return homeworkStatus; }
    public void setHomeworkStatus(String homeworkStatus) { this.homeworkStatus = homeworkStatus; }

    public String getPhoto1() { return photo1; }
    public void setPhoto1(String photo1) { this.photo1 = photo1; }

    public String getPhoto2() { return photo2; }
    public void setPhoto2(String photo2) { this.photo2 = photo2; }

    public String getPhoto3() { return photo3; }
    public void setPhoto3(String photo3) { this.photo3 = photo3; }

    public String getPdf_location() { return pdf_location; }
    public void setPdf_location(String pdf_location) { this.pdf_location = pdf_location; }
}
