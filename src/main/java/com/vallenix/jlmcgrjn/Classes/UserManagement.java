/*
 * Keeps one staff user as String fields plus a UserType, with mostly plain getters and setters.
 * The empty constructor leaves every String at "" and the type at TEACHER. The ten-argument
 * constructor fills the account and contact fields. Setters store what they are given, so a null
 * passed in replaces "" and shows as "null" in toString.
 */
package com.vallenix.jlmcgrjn.Classes;

/**
 * A staff user (teacher or admin) as the user-management screens send and show it. Every String
 * reads as "" until set; users sort by name, ignoring case.
 */
public class UserManagement implements Comparable<UserManagement> {
    /**
     * A user is one of these two kinds; toString prints the constant's name.
     */
    public enum UserType { ADMIN, TEACHER }

    private String UserID = "", Username = "", ContactNo = "", AlternateNo = "", EmailId = "", Password = "";
    private String Address = "", DOB = "", Board = "", TeacherProfilePic = "", Srno = "", Baseurl = "";
    private String ZoomMeetingID = "", ZoomMeetingPasscode = "";
    /**
     * A user made by the empty constructor counts as a teacher until setUserType is called.
     */
    private UserType userType = UserType.TEACHER;

    public UserManagement() {
    }

    /**
     * The Zoom meeting id and passcode, profile picture and the remaining fields are not taken
     * here and stay "".
     */
    public UserManagement(String userID, String username, String contactNo, String alternateNo, String emailId,
                          String password, String address, String dob, String board, UserType userType) {
        UserID = userID;
        Username = username;
        ContactNo = contactNo;
        AlternateNo = alternateNo;
        EmailId = emailId;
        Password = password;
        Address = address;
        DOB = dob;
        Board = board;
        this.userType = userType;
    }

    @Override
    public int compareTo(UserManagement other) {
        // Only Username is compared. For example, "x" against "Y" compares "x" with "Y" ignoring
        // case, giving a negative value, so "x" sorts first. Two users with the same name compare
        // as 0.
        return Username.compareToIgnoreCase(other.Username);
    }

    @Override
    public String toString() {
        // For id "7", name "T1", type TEACHER and board "B", this gives "7 T1 (TEACHER, B)".
        return UserID + " " + Username + " (" + userType + ", " + Board + ")";
    }

    public String getUserID() { return UserID; }
    public void setUserID(String v) { UserID = v; }
    public String getUsername() { return Username; }
    public void setUsername(String v) { Username = v; }
    public String getContactNo() { return ContactNo; }
    public void setContactNo(String v) { ContactNo = v; }
    public String getAlternateNo() { return AlternateNo; }
    public void setAlternateNo(String v) { AlternateNo = v; }
    public String getEmailId() { return EmailId; }
    public void setEmailId(String v) { EmailId = v; }
    /**
     * The Zoom meeting id and passcode are only set through these setters; no constructor fills
     * them.
     */
    public String getZoomMeetingID() { return ZoomMeetingID; }
    public void setZoomMeetingID(String v) { ZoomMeetingID = v; }
    public String getZoomMeetingPasscode() { return ZoomMeetingPasscode; }
    public void setZoomMeetingPasscode(String v) { ZoomMeetingPasscode = v; }
    public UserType getUserType() { return userType; }
    public void setUserType(UserType v) { userType = v; }
    public String getAddress() { return Address; }
    public void setAddress(String v) { Address = v; }
    public String getDOB() { return DOB; }
    public void setDOB(String v) { DOB = v; }
    public String getBoard() { return Board; }
    public void setBoard(String v) { Board = v; }
    public String getTeacherProfilePic() { return TeacherProfilePic; }
    public void setTeacherProfilePic(String v) { TeacherProfilePic = v; }
    public void setSrno(String v) { Srno = v; }
    public String getBaseurl() { return Baseurl; }
}
