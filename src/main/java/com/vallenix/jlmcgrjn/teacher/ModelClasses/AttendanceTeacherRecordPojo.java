/*
 * Mutable record of one attendance entry: admission number and id, name, status and time, all kept
 * as unparsed strings and filled through setters after construction.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class AttendanceTeacherRecordPojo
{
    /**
     * Package-private fields start null; no setter validates or trims, so each getter returns
     * exactly the text its setter last received, including null or empty.
     */
    String admission_no,name,admission_id,attend_status,attendance_time;

    public String getAdmission_no() {
        return admission_no;
    }

    public void setAdmission_no(String admission_no) {
        this.admission_no = admission_no;
    }

    public String getName() {
        return name;
    }

    public String getAttendance_time() {
        return attendance_time;
    }

    public void setAttendance_time(String attendance_time) {
        this.attendance_time = attendance_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdmission_id() {
        return admission_id;
    }

    public void setAdmission_id(String admission_id) {
        this.admission_id = admission_id;
    }

    public String getAttend_status() {
        return attend_status;
    }

    public void setAttend_status(String attend_status) {
        this.attend_status = attend_status;
    }
}
