/*
 * Holds one student's homework row as plain strings: identifiers, name, admission and roll
 * details, statuses and the homework date. Each field has a matching getter and setter with no
 * checks or conversion, so a field stays null until it is set and keeps whatever string is passed
 * in.
 */
package com.vallenix.jlmcgrjn.teacher.HomeworkStatus;

public class StudentHomeworkListPojo {
    /**
     * All fields are package-private, so classes in this package can also read or write them
     * directly without the accessors.
     */
    String hid,status, name, admission_no, homework_status, AdmissionId, rollno,srno,hw_date;

    public String getHw_date() {
        return hw_date;
    }

    public void setHw_date(String hw_date) {
        this.hw_date = hw_date;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmission_no() {
        return admission_no;
    }

    public void setAdmission_no(String admission_no) {
        this.admission_no = admission_no;
    }

    public String getHomework_status() {
        return homework_status;
    }

    public void setHomework_status(String homework_status) {
        this.homework_status = homework_status;
    }

    public String getAdmissionId() {
        return AdmissionId;
    }

    public void setAdmissionId(String admissionId) {
        this.AdmissionId = admissionId;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }
}
