/*
 * Holds a class name and a mediums string, both null until set; the mediums text is stored as
 * given and never split or parsed.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class ClassesMediumsPojo
{
    String ClassName,Mediums;

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getMediums() {
        return Mediums;
    }

    public void setMediums(String mediums) {
        Mediums = mediums;
    }
}
