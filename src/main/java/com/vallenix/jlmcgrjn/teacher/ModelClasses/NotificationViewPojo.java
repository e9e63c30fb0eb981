/*
 * Mutable bean for one notification entry: id, teacher name, class name, a status message, date,
 * time, text, a type and three photo strings, each filled through a setter after the empty
 * constructor runs.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class NotificationViewPojo
{
    /**
     * All eleven fields start null, and none is derived from another, so each getter returns
     * exactly what its setter last received.
     */
    String noti_id, teacher_name, className, ap_msg, noti_date,noti_time,notification,NotificationType,photo1,photo2,photo3;

    public NotificationViewPojo()
    {

    }
    public String getNoti_id() {
        return noti_id;
    }

    public void setNoti_id(String noti_id) {
        this.noti_id = noti_id;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getNoti_date() {
        return noti_date;
    }

    public void setNoti_date(String noti_date) {
        this.noti_date = noti_date;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getNoti_time() {
        return noti_time;
    }

    /**
     * The status message accessors are named getStatusMsg and setStatusMsg but read and write the
     * ap_msg field, so search for that field name when tracing it.
     */
    public void setStatusMsg(String ap_msg) {
        this.ap_msg = ap_msg;
    }
    public String getStatusMsg() {
        return ap_msg;
    }

    public void setNoti_time(String noti_time) {
        this.noti_time = noti_time;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(String notificationType) {
        NotificationType = notificationType;
    }

    /**
     * There are three separate photo slots rather than a list; an unset slot stays null, so
     * callers must check each one.
     */
    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }

    public String getPhoto3() {
        return photo3;
    }


}
