/*
 * Plain value object for one activity post. It is filled once through the constructor and read
 * back through the getters.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

/** One school activity post (type, subject, date, note, teacher, up to 3 photo names, read id or "null"). */
public class ModelActivity {
    /**
     * These fields are package-private and not final, so classes in this package can change them
     * after construction.
     */
    String title, subject, date, description, userName, photo1, photo2, photo3, read_id;

    /**
     * Arguments are stored in the order given, and all of them are Strings, so swapping two still
     * compiles but mixes up the fields.
     */
    public ModelActivity(String title, String subject, String date, String description, String userName,
                         String photo1, String photo2, String photo3, String read_id) {
        this.title = title;
        this.subject = subject;
        this.date = date;
        this.description = description;
        this.userName = userName;
        this.photo1 = photo1;
        this.photo2 = photo2;
        this.photo3 = photo3;
        this.read_id = read_id;
    }

    public String getTitle() { return title; }
    public String getSubject() { return subject; }
    public String getDate() { return date; }
    public String getDescription() { return description; }
    public String getUserName() { return userName; }
    public String getPhoto1() { return photo1; }
    public String getPhoto2() { return photo2; }
    public String getPhoto3() { return photo3; }
    public String getRead_id() { return read_id; }
}
