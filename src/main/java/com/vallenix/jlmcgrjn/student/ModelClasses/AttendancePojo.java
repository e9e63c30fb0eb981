/*
 * Holds one attendance record as four strings: status, date, day and a serial number, set together
 * by the constructor and changeable through setters; nothing checks or converts the values.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class AttendancePojo {
    String AttendStatus;
    String AttendDate;
    String Day;
    String srno;


    public AttendancePojo(String attendStatus, String attendDate, String day, String srno) {
        AttendStatus = attendStatus;
        AttendDate = attendDate;
        Day = day;
        // The this qualifier is needed because the parameter srno shadows the field; the other
        // three parameters differ in case and need none.
        this.srno = srno;
    }

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getAttendStatus() {
        return AttendStatus;
    }

    public void setAttendStatus(String attendStatus) {
        AttendStatus = attendStatus;
    }

    public String getAttendDate() {
        return AttendDate;
    }

    public void setAttendDate(String attendDate) {
        AttendDate = attendDate;
    }

    public String getDay() {
        return Day;
    }

    public void setDay(String day) {
        Day = day;
    }
}
