/*
 * Holds one student's ranking data (percentage, name, class, optional section, medium, session and
 * picture) and orders instances by name. Three constructors fill different subsets: the first two
 * take an int image value or a profile string together with a session, and the third takes a
 * student id, section and medium instead. Fields a constructor skips stay null, or 0 for
 * StudentImage.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class TopperStudent implements Comparable<TopperStudent>{
/**
 * id, Percentage, StudentName and ClassName are final, so each constructor must set them and they
 * never change afterwards.
 */
private final int id;
private final float Percentage;
private String studentID;
private final String StudentName,ClassName;
private String SectionName;
private String MediumName;
/**
 * Only the first constructor sets StudentImage; the other two leave it 0.
 */
private int StudentImage;
private String StudentProfile;
private String StudentSession;
public TopperStudent(int id, float Percentage, String studentName, int studentImage, String className, String studentSession)
{
 this.id=id;
 this.Percentage=Percentage;
 this.StudentName=studentName;
 this.StudentImage=studentImage;
 this.ClassName=className;
 this.StudentSession=studentSession;
}
public TopperStudent(int id, float Percentage, String studentName, String studentProfile, String ClassName, String StudentSession)
{
this.id=id;
this.Percentage=Percentage;
this.StudentName=studentName;
this.StudentProfile=studentProfile;
this.ClassName=ClassName;
this.StudentSession=StudentSession;
}
public TopperStudent(int id, String studentID, String studentName, float percentage, String studentProfile, String className, String sectionName, String mediumName)
{
this.id=id;
this.studentID=studentID;
this. StudentName=studentName;
this.Percentage=percentage;
this.StudentProfile=studentProfile;
this.ClassName=className;
this.SectionName=sectionName;
this.MediumName=mediumName;

}
public int getId()
{
return id;
}
public float getPercentage()
{
return Percentage;
}
public String getStudentID()
{
return studentID;
}
public String getStudentName()
{
return StudentName;
}
public int getStudentImage()
{
return StudentImage;
}

public String getClassName()
{
return ClassName;
}
public String getSectionName()
{
return SectionName;
}
public String getMediumName()
{
return MediumName;
}
public String getStudentSession()
{
return StudentSession;
}
public String getStudentProfile()
{
return StudentProfile;
}
/**
 * StudentProfile is the only field with a setter; every other field is fixed once the constructor
 * returns.
 */
public void setStudentProfile(String studentProfile)
{
StudentProfile=studentProfile;
}
    /**
     * Compares names after lower-casing both, so "alice" sorts before "Bob" because "alice" is
     * compared with "bob". Equal names give 0 whatever the percentages, so sorting with this order
     * is alphabetical, not by Percentage; a null name throws NullPointerException.
     */
    @Override
    public int compareTo(TopperStudent o) {
        return this.getStudentName().toLowerCase().compareTo(o.getStudentName().toLowerCase());
    }
}
