/*
 * Carries one notification as strings (ids, faculty name, date and time text, body and up to three
 * photo references) with a getter and setter for each; there is only the default constructor, so
 * every field stays null until its setter is called.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class NotificationPojo {
    /**
     * Every field is a String, so ids, the date and the time are kept as received text and are
     * never parsed or checked here.
     */
    String Noti_ID,faculty_name,D_O_N,noti_time,read_noti_id;

    /**
     * The three photos are separate fields rather than a list; a photo slot that is never set
     * stays null.
     */
    String notification,photo1,photo2,photo3;

    public String getRead_noti_id() {
        return read_noti_id;
    }

    public void setRead_noti_id(String read_noti_id) {
        this.read_noti_id = read_noti_id;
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

    public String getNoti_ID() {
        return Noti_ID;
    }

    /**
     * Writes the capitalised field Noti_ID; the parameter differs only in case, so no this. prefix
     * is needed.
     */
    public void setNoti_ID(String noti_ID) {
        Noti_ID = noti_ID;
    }

    public String getD_O_N() {
        return D_O_N;
    }

    public void setD_O_N(String d_O_N) {
        D_O_N = d_O_N;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getFaculty_name() {
        return faculty_name;
    }

    public void setFaculty_name(String faculty_name) {
        this.faculty_name = faculty_name;
    }

    public String getNoti_time() {
        return noti_time;
    }

    public void setNoti_time(String noti_time) {
        this.noti_time = noti_time;
    }
}
