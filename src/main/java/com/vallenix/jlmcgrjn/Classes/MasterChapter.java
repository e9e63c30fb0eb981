package com.vallenix.jlmcgrjn.Classes;

/**
 * One row of the chapter master: a chapter of a subject. toString gives the name, which the chapter
 * list's filter and the search box match and show.
 */
public class MasterChapter {
    private String chapter_id, chapter_name;
    private MasterSubject masterSubject;

    public String getChapter_id() { return chapter_id; }

    public void setChapter_id(String chapter_id) { this.chapter_id = chapter_id; }

    public String getChapter_name() { return chapter_name; }

    public void setChapter_name(String chapter_name) { this.chapter_name = chapter_name; }

    public MasterSubject getMasterSubject() { return masterSubject; }

    public void setMasterSubject(MasterSubject masterSubject) { this.masterSubject = masterSubject; }

    @Override
    public String toString() { return chapter_name; }
}
