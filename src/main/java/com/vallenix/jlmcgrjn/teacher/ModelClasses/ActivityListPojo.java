/*
 * A plain mutable holder for one activity record, where every value is a String and the accessors
 * store and return it without checks or conversion. Fields nothing has set stay Java null, which
 * is different from the text "null" the record can carry.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

/** One activity record in the approval list; ap_msg is "null" while pending. */
public class ActivityListPojo {
    /**
     * The fields are package-private, so code in this package can read or assign them directly,
     * bypassing the setters; photo1 to photo3 are three independent slots, and an empty slot is
     * just null or whatever text was stored.
     */
    String student_name, admission_no, type, subject, note, teacher_name, date, className, photo1, photo2, photo3, said, apMsg;

    public String getStudent_name() { return student_name; }
    public void setStudent_name(String student_name) { this.student_name = student_name; }
    public void setAdmission_no(String admission_no) { this.admission_no = admission_no; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubject() { return subject; }
    public void setSubject(String subject) { this.subject = subject; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getTeacher_name() { return teacher_name; }
    public void setTeacher_name(String teacher_name) { this.teacher_name = teacher_name; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public String getClassName() { return className; }
    public void setClassName(String className) { this.className = className; }
    public String getPhoto1() { return photo1; }
    public void setPhoto1(String photo1) { this.photo1 = photo1; }
    public String getPhoto2() { return photo2; }
    public void setPhoto2(String photo2) { this.photo2 = photo2; }
    public String getPhoto3() { return photo3; }
    public void setPhoto3(String photo3) { this.photo3 = photo3; }
    public String getSaid() { return said; }
    public void setSaid(String said) { this.said = said; }
    public String getApMsg() { return apMsg; }
    public void setApMsg(String apMsg) { this.apMsg = apMsg; }
}
