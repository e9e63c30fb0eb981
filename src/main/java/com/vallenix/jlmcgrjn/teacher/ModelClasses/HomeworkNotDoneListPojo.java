/*
 * Holds a homework id and its homework text as strings, both null until set, since only the
 * implicit no-argument constructor exists.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class HomeworkNotDoneListPojo
{
    String hid,homework;


    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public String getHomework() {
        return homework;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }
}
