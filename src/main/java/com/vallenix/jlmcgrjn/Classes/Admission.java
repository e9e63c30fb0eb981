/*
 * Keeps one admission as plain String fields, with a getter and setter for most of them. The empty
 * constructor leaves every field at its initial value for the forms to fill through setters. The
 * nine-argument constructor fills only what a list row needs: ids, class, section, medium, the
 * three student names and the photo. compareTo and toString read a handful of those fields. The
 * setters store whatever they are given, so a null passed in replaces the initial value and later
 * shows up as the text "null" in toString and compareTo.
 */
package com.vallenix.jlmcgrjn.Classes;

/**
 * A student's admission record as the admission screens send and show it. Every value is a String
 * and reads as "" until set, so a form field left unset is sent as an empty value. Admissions sort
 * by the student's name, ignoring case.
 */
public class Admission implements Comparable<Admission> {
    /**
     * The id and number identify the admission; class, section and medium place the student in a
     * class the same way MasterClass does.
     */
    private String AdmissionId = "", AdmissionNo = "", ClassName = "", Section = "", Medium = "";
    private String StudentFirstName = "", StudentMiddleName = "", StudentLastName = "";
    private String FatherFirstName = "", FatherMiddleName = "", FatherLastName = "";
    private String MotherFirstName = "", MotherMiddleName = "", MotherLastName = "";
    private String GuardianFirstName = "", GuardianLastName = "", FatherMobileNo = "", MotherMobileNo = "";
    private String Religion = "", Caste = "", Category = "", AddressPermanent = "", AddressCurrent = "";
    /**
     * Dates are kept as text exactly as given; no format is checked or parsed here.
     */
    private String DateOfBirth = "", PlaceOfBirth = "", JoiningDate = "", StudentSessionYear = "", StudentType = "";
    private String StudentEmailId = "", StudentProfilePic = "", SMSNo = "", BaseUrl = "";

    /**
     * Used when building an admission field by field; every String stays "" until its setter runs.
     */
    public Admission() {
    }

    /**
     * The fields this constructor does not take (parents, guardian, contacts, address, dates, and
     * so on) keep "".
     */
    public Admission(String admissionId, String admissionNo, String className, String section, String medium,
                     String studentFirstName, String studentMiddleName, String studentLastName, String studentProfilePic) {
        AdmissionId = admissionId;
        AdmissionNo = admissionNo;
        ClassName = className;
        Section = section;
        Medium = medium;
        StudentFirstName = studentFirstName;
        StudentMiddleName = studentMiddleName;
        StudentLastName = studentLastName;
        StudentProfilePic = studentProfilePic;
    }

    @Override
    public int compareTo(Admission other) {
        // Only the first and last names count; the middle name is ignored. For example, first "x"
        // and last "b" against first "X" and last "A" compares "x b" with "X A" ignoring case,
        // giving a positive value, so the second sorts first. Two admissions with the same first
        // and last names compare as 0. A null other throws NullPointerException.
        return (StudentFirstName + " " + StudentLastName).compareToIgnoreCase(other.StudentFirstName + " " + other.StudentLastName);
    }

    @Override
    public String toString() {
        // For number "12", names "X" "Y", class "5", section "A" and medium "M", this gives "12 X
        // Y (5 A M)". Fields still at "" leave double spaces.
        return AdmissionNo + " " + StudentFirstName + " " + StudentLastName + " (" + ClassName + " " + Section + " " + Medium + ")";
    }

    /**
     * Each getter and setter reads or writes its field directly, with no trimming, checks or
     * copying.
     */
    public String getAdmissionId() { return AdmissionId; }
    public void setAdmissionId(String v) { AdmissionId = v; }
    public String getAdmissionNo() { return AdmissionNo; }
    public void setAdmissionNo(String v) { AdmissionNo = v; }
    public String getClassName() { return ClassName; }
    public void setClassName(String v) { ClassName = v; }
    public String getSection() { return Section; }
    public void setSection(String v) { Section = v; }
    public String getMedium() { return Medium; }
    public void setMedium(String v) { Medium = v; }
    /**
     * The student's first and last names also drive ordering and toString, so changing them
     * changes where the admission sorts.
     */
    public String getStudentFirstName() { return StudentFirstName; }
    public void setStudentFirstName(String v) { StudentFirstName = v; }
    public String getStudentMiddleName() { return StudentMiddleName; }
    public void setStudentMiddleName(String v) { StudentMiddleName = v; }
    public String getStudentLastName() { return StudentLastName; }
    public void setStudentLastName(String v) { StudentLastName = v; }
    public String getFatherFirstName() { return FatherFirstName; }
    public void setFatherFirstName(String v) { FatherFirstName = v; }
    public String getFatherMiddleName() { return FatherMiddleName; }
    public void setFatherMiddleName(String v) { FatherMiddleName = v; }
    public String getFatherLastName() { return FatherLastName; }
    public void setFatherLastName(String v) { FatherLastName = v; }
    public String getMotherFirstName() { return MotherFirstName; }
    public void setMotherFirstName(String v) { MotherFirstName = v; }
    public String getMotherMiddleName() { return MotherMiddleName; }
    public void setMotherMiddleName(String v) { MotherMiddleName = v; }
    public String getMotherLastName() { return MotherLastName; }
    public void setMotherLastName(String v) { MotherLastName = v; }
    public String getGuardianFirstName() { return GuardianFirstName; }
    public void setGuardianFirstName(String v) { GuardianFirstName = v; }
    public String getGuardianLastName() { return GuardianLastName; }
    public void setGuardianLastName(String v) { GuardianLastName = v; }
    /**
     * Mobile numbers are plain text; no digits or length are checked here.
     */
    public String getFatherMobileNo() { return FatherMobileNo; }
    public void setFatherMobileNo(String v) { FatherMobileNo = v; }
    public String getMotherMobileNo() { return MotherMobileNo; }
    public void setMotherMobileNo(String v) { MotherMobileNo = v; }
    public String getReligion() { return Religion; }
    public void setReligion(String v) { Religion = v; }
    public String getCaste() { return Caste; }
    public void setCaste(String v) { Caste = v; }
    public String getCategory() { return Category; }
    public void setCategory(String v) { Category = v; }
    /**
     * The permanent and current addresses are separate fields. Setting one never copies it into
     * the other.
     */
    public String getAddressPermanent() { return AddressPermanent; }
    public void setAddressPermanent(String v) { AddressPermanent = v; }
    public String getAddressCurrent() { return AddressCurrent; }
    public void setAddressCurrent(String v) { AddressCurrent = v; }
    public String getDateOfBirth() { return DateOfBirth; }
    public void setDateOfBirth(String v) { DateOfBirth = v; }
    public String getPlaceOfBirth() { return PlaceOfBirth; }
    public void setPlaceOfBirth(String v) { PlaceOfBirth = v; }
    public String getJoiningDate() { return JoiningDate; }
    public void setJoiningDate(String v) { JoiningDate = v; }
    public String getStudentSessionYear() { return StudentSessionYear; }
    public void setStudentSessionYear(String v) { StudentSessionYear = v; }
    public String getStudentType() { return StudentType; }
    public void setStudentType(String v) { StudentType = v; }
    public String getStudentEmailId() { return StudentEmailId; }
    public void setStudentEmailId(String v) { StudentEmailId = v; }
    public String getStudentProfilePic() { return StudentProfilePic; }
    public void setStudentProfilePic(String v) { StudentProfilePic = v; }
    public void setSMSNo(String v) { SMSNo = v; }
    public String getBaseUrl() { return BaseUrl; }
}
