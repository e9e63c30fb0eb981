/*
 * Wraps one private SharedPreferences file. Each public pair reads and writes a single String key
 * through get and set. Values therefore survive restarts until clearPreference empties the file.
 */
package com.vallenix.jlmcgrjn.Classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in account, kept in its own preferences file so that clearPreference() on logout
 * leaves the default preferences (base URL, account list) alone. Every value is a String and
 * reads as "" until set.
 */
public class SessionManager {

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // All keys live in the "session" file, private to this app.
        pref = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // A key never written, or removed by clearPreference, reads as "".
        return pref.getString(key, "");
    }

    private void set(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after a set sees the new value.
        pref.edit().putString(key, value).apply();
    }

    public void clearPreference() {
        // Only this file is emptied; preferences stored elsewhere are untouched.
        pref.edit().clear().apply();
    }

    /**
     * Each getter and setter pair shares one key string. Renaming a key makes values stored under
     * the old name unreadable on existing installs.
     */
    public String getUserId() { return get("user_id"); }
    public void setUserId(String userId) { set("user_id", userId); }

    public String getUserName() { return get("user_name"); }
    public void setUserName(String userName) { set("user_name", userName); }

    // "1" is the school's admin
    public String getUserType() { return get("user_type"); }
    public void setUserType(String userType) { set("user_type", userType); }

    // "s" for a student, "t" for a teacher
    public String getLoginAs() { return get("login_as"); }
    public void setLoginAs(String loginAs) { set("login_as", loginAs); }

    public String getProfilePic() { return get("profile_pic"); }
    public void setProfilePic(String profilePic) { set("profile_pic", profilePic); }

    // "0" hides profile editing
    public String getProfileSt() { return get("profile_st"); }
    public void setProfileSt(String profileSt) { set("profile_st", profileSt); }

    public String getClassName() { return get("class_name"); }
    public void setClassName(String className) { set("class_name", className); }

    public String getSection() { return get("section"); }
    public void setSection(String section) { set("section", section); }

    public String getMedium() { return get("medium"); }
    public void setMedium(String medium) { set("medium", medium); }

    public String getAdmissionNo() { return get("admission_no"); }
    public void setAdmissionNo(String admissionNo) { set("admission_no", admissionNo); }

    public String getMobile() { return get("mobile"); }
    public void setMobile(String mobile) { set("mobile", mobile); }

    public String getPassword() { return get("password"); }
    public void setPassword(String password) { set("password", password); }

    public String getFacebook() { return get("facebook"); }
    public void setFacebook(String facebook) { set("facebook", facebook); }

    public String getYoutube() { return get("youtube"); }
    public void setYoutube(String youtube) { set("youtube", youtube); }

    public String getFireBaseID() { return get("firebase_id"); }
    /**
     * The stored id is whatever the caller passes; nothing here fetches or refreshes it.
     */
    public void setFireBaseID(String fireBaseID) { set("firebase_id", fireBaseID); }
}
