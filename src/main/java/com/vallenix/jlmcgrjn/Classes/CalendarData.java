package com.vallenix.jlmcgrjn.Classes;

/**
 * One date (yyyy-MM-dd) that has a notification.
 */
public class CalendarData {

    public String date;

    public CalendarData(String date) {
        this.date = date;
    }
}
