/*
 * Mutable record of one homework submission: submission and homework ids, admission id, PDF
 * location, checked flag, checker, submission date and first, middle and last names, each set
 * through its own setter.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class StudentHomeworkSubmission
{
    /**
     * Private fields start null, are reached only through the accessor pairs, and are never
     * validated or converted.
     */
    private String ST_HOME_ID,HOMEWORK_ID,ADMISSION_ID,PDF_LOCATION,IS_CHECKED,CHECKED_BY,SUBMISSION_DATE,STUDENT_FN,STUDENT_MN,STUDENT_LN;

    /**
     * The name is kept in three parts with no combined getter, so a caller building a full name
     * must join them and handle a null middle part.
     */
    public String getSTUDENT_FN() {
        return STUDENT_FN;
    }

    public void setSTUDENT_FN(String STUDENT_FN) {
        this.STUDENT_FN = STUDENT_FN;
    }

    public String getSTUDENT_MN() {
        return STUDENT_MN;
    }

    public void setSTUDENT_MN(String STUDENT_MN) {
        this.STUDENT_MN = STUDENT_MN;
    }

    public String getSTUDENT_LN() {
        return STUDENT_LN;
    }

    public void setSTUDENT_LN(String STUDENT_LN) {
        this.STUDENT_LN = STUDENT_LN;
    }

    public String getST_HOME_ID() {
        return ST_HOME_ID;
    }

    public void setST_HOME_ID(String ST_HOME_ID) {
        this.ST_HOME_ID = ST_HOME_ID;
    }

    public String getHOMEWORK_ID() {
        return HOMEWORK_ID;
    }

    public void setHOMEWORK_ID(String homework_id) {
        this.HOMEWORK_ID = homework_id;
    }

    public String getADMISSION_ID() {
        return ADMISSION_ID;
    }

    public void setADMISSION_ID(String ADMISSION_ID) {
        this.ADMISSION_ID = ADMISSION_ID;
    }

    public String getPDF_LOCATION() {
        return PDF_LOCATION;
    }

    public void setPDF_LOCATION(String PDF_LOCATION) {
        this.PDF_LOCATION = PDF_LOCATION;
    }

    public String getIS_CHECKED() {
        return IS_CHECKED;
    }

    /**
     * The checked flag is stored as a string, not a boolean, so callers must compare its text
     * rather than test it as true or false.
     */
    public void setIS_CHECKED(String IS_CHECKED) {
        this.IS_CHECKED = IS_CHECKED;
    }

    public String getCHECKED_BY() {
        return CHECKED_BY;
    }

    public void setCHECKED_BY(String CHECKED_BY) {
        this.CHECKED_BY = CHECKED_BY;
    }

    public String getSUBMISSION_DATE() {
        return SUBMISSION_DATE;
    }

    public void setSUBMISSION_DATE(String SUBMISSION_DATE) {
        this.SUBMISSION_DATE = SUBMISSION_DATE;
    }

}
