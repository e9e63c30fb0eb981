package com.vallenix.jlmcgrjn.teacher.ModelClasses;

/**
 * One video lecture row: the YouTube link (video_code), title, description and PDF file name. The class, section,
 * medium, subject and chapter it belongs to come with the row but the lists only show the rest.
 */
public class VideoListItems {
    private final String id, video_code, title, des, pdf_path;

    public VideoListItems(String id, String video_code, String title, String des, String pdf_path, String class_name,
                          String section, String medium, String subject_name, String chapter) {
        this.id = id;
        this.video_code = video_code;
        this.title = title;
        this.des = des;
        this.pdf_path = pdf_path;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return video_code;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getPdf_file() {
        return pdf_path;
    }
}
