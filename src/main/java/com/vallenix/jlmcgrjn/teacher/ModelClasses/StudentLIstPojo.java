/*
 * Mutable bean for one row of a student list: name, serial and roll numbers, admission number and
 * id, attendance date and time, and two separate status strings, all filled through setters.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class StudentLIstPojo
{
    String name,srno,rollno,admission_no,present_status,AdmissionId,AttendDate,status,attendance_time;

    /**
     * The empty constructor leaves all nine fields null, so any getter whose setter has not been
     * called returns null.
     */
    public StudentLIstPojo()
    {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getRollno() {
        return rollno;
    }

    public void setRollno(String rollno) {
        this.rollno = rollno;
    }

    public String getAdmission_no() {
        return admission_no;
    }

    public void setAdmission_no(String admission_no) {
        this.admission_no = admission_no;
    }

    /**
     * present_status and status are independent fields; setting one never updates the other.
     */
    public String getPresent_status() {
        return present_status;
    }

    public void setPresent_status(String present_status) {
        this.present_status = present_status;
    }

    public String getAdmissionId() {
        return AdmissionId;
    }

    public void setAdmissionId(String admissionId) {
        AdmissionId = admissionId;
    }

    public String getAttendDate() {
        return AttendDate;
    }

    public void setAttendDate(String attendDate) {
        AttendDate = attendDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAttendance_time() {
        return attendance_time;
    }

    public void setAttendance_time(String attendance_time) {
        this.attendance_time = attendance_time;
    }
}
