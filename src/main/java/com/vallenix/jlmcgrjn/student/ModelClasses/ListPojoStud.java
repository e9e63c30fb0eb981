/*
 * Holds one account record as plain strings (staff or admission id, login role, picture, password,
 * name and user type) plus two integer amounts, bal_fee and min_bal; there is no no-argument
 * constructor, so every instance is filled in one call to the eight-argument constructor.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class ListPojoStud {


    /**
     * These fields have package access, so any class in this package can read or change them
     * directly without going through the getters and setters.
     */
    String admission_staff_id,login_as,profile_pic,password,Name,user_type;
    /**
     * min_bal has a getter but no setter, so after construction only code in this package can
     * change it.
     */
    int bal_fee, min_bal;

    public int getMin_bal() {
        return min_bal;
    }

    public int getBal_fee() {
        return bal_fee;
    }

    public void setBal_fee(int bal_fee) {
        this.bal_fee = bal_fee;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    /**
     * Arguments are positional and six are strings, so swapping two compiles silently; the order
     * is id, login role, picture, password, name, user type, then bal_fee and min_bal.
     */
    public ListPojoStud(String admission_staff_id, String login_as, String profile_pic, String password, String name, String user_type, int bal_fee, int min_bal) {
        this.user_type = user_type;
        this.admission_staff_id = admission_staff_id;
        this.login_as = login_as;
        this.profile_pic = profile_pic;
        this.password = password;
        this.Name = name;
        this.bal_fee=bal_fee;
        this.min_bal=min_bal;
    }

    public String getAdmission_staff_id() {
        return admission_staff_id;
    }

    public void setAdmission_staff_id(String admission_staff_id) {
        this.admission_staff_id = admission_staff_id;
    }

    public String getLogin_as() {
        return login_as;
    }

    public void setLogin_as(String login_as) {
        this.login_as = login_as;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return Name;
    }

    /**
     * Writes the capitalised field Name; the parameter differs only in case, so no this. prefix is
     * needed.
     */
    public void setName(String name) {
        Name = name;
    }
}
