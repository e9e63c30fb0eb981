/*
 * Holds a class name, section and medium as strings; getClassName and setClassName read and write
 * the class_name field.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class AttNotDoneModel
{
    /**
     * These fields are public and stay null until set.
     */
    public String class_name,Section,Medium;

    public String getClassName() {
        return class_name;
    }

    public void setClassName(String class_name) {
        this.class_name = class_name;
    }

    public String getSection() {
        return Section;
    }

    public void setSection(String section) {
        Section = section;
    }

    public String getMedium() {
        return Medium;
    }

    public void setMedium(String medium) {
        Medium = medium;
    }
}
