/*
 * Holds one subject row in which only the id can change after construction. The class, medium and
 * subject name are fixed by the constructor.
 */
package com.vallenix.jlmcgrjn.Classes;

/**
 * One row of the subject master: a subject taught in a class and medium.
 */
public class MasterSubject {
    private String subject_id;
    private final String className, medium, subjectName;

    public MasterSubject(String subject_id, String className, String medium, String subjectName) {
        this.subject_id = subject_id;
        this.className = className;
        this.medium = medium;
        this.subjectName = subjectName;
    }

    public String getSubject_id() { return subject_id; }

    /**
     * The id is the one value that can be replaced after construction.
     */
    public void setSubject_id(String subject_id) { this.subject_id = subject_id; }

    public String getClassName() { return className; }

    public String getMedium() { return medium; }

    public String getSubjectName() { return subjectName; }
}
