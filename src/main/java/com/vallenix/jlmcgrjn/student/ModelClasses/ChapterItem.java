/*
 * An immutable triple of numeric id, chapter name and class name: every field is final and set
 * only by the constructor, with getters and no setters.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class ChapterItem {
    private final int id;
    private final String chapterName;
    private final String classname;

    public ChapterItem(int id, String chapterName, String classname) {
        this.id = id;
        this.chapterName = chapterName;
        this.classname = classname;
    }

    public int getId() {
        return id;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getClassname() {
        return classname;
    }
}
