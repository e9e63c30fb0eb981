package com.vallenix.jlmcgrjn.teacher.ModelClasses;

/**
 * One subject and its mark in an exam result description.
 */
public class SubMark {
    public String subject;
    public String mark;

    public SubMark(String subject, String mark) {
        this.subject = subject;
        this.mark = mark;
    }
}
