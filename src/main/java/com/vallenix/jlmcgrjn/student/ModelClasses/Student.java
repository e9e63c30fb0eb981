/*
 * Holds a student's admission id, admission number and name, all set by the constructor and each
 * replaceable through its setter.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class Student {
    private String AdmissionID;
    private String AdmissionNo;
    private String StudentName;

    public Student(String admissionID, String admissionNo, String studentName)
    {
        AdmissionID=admissionID;
        AdmissionNo=admissionNo;
        StudentName=studentName;
    }
    public String getAdmissionID()
    {
        return AdmissionID;
    }
    public void setAdmissionID(String admissionID)
    {
        AdmissionID=admissionID;
    }
    public String getAdmissionNo()
    {
        return AdmissionNo;
    }
    public void setAdmissionNo(String admissionNo)
    {
        AdmissionNo=admissionNo;
    }
    public String getStudentName()
    {
        return StudentName;
    }
    public void setStudentName(String studentName)
    {
        StudentName=studentName;
    }
    /**
     * Returns only the name, so any display that relies on toString shows the name alone, or the
     * text null if no name was given.
     */
    @Override
    public String toString()
    {
        return StudentName;
    }

}
