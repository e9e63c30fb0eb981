/*
 * Faculty name, subject name and questions text are set once in the constructor with no setters,
 * but the fields are public, so they can still be written directly.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class ModelHomework
{
    public String faculty_name,subject_name,questions;

    public ModelHomework(String faculty_name, String subject_name,String questions) {
        this.faculty_name = faculty_name;
        this.questions= questions;
        this.subject_name = subject_name;
    }

    public String getFaculty_name() {
        return faculty_name;
    }

    public String getQuestions() {
        return questions;
    }

    public String getSubject_name() {
        return subject_name;
    }
}
