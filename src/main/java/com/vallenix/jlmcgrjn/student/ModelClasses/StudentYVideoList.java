/*
 * Describes one video entry with a title, description and video code, plus either a PDF path or an
 * id with an optional thumbnail path and creation date, depending on which of three constructors
 * built it.
 */
package com.vallenix.jlmcgrjn.student.ModelClasses;

public class StudentYVideoList {
   /**
    * title, des and video_code are final, so every constructor must assign all three and they
    * cannot change afterwards.
    */
   private final String title,des;
   private final String video_code;
   private String id, thumbnail_path, created_date;
   private String pdf_path;

   /**
    * This form sets pdf_path but leaves id, thumbnail_path and created_date null.
    */
   public StudentYVideoList(String title, String des, String video_code, String pdf_path)
   {
      this.title=title;
      this.des=des;
      this.video_code=video_code;
      this.pdf_path = pdf_path;
   }

   public StudentYVideoList(String id, String title, String thumbnail_path, String video_code, String des, String created_date) {
      this.id=id;
      this.title=title;
      this.thumbnail_path=thumbnail_path;
      this.video_code=video_code;
      this.des=des;
      this.created_date = created_date;
   }

   /**
    * Argument order differs from the six-argument form: here des comes before video_code, there
    * after it; thumbnail_path and pdf_path stay null.
    */
   public StudentYVideoList(String id, String title, String des, String video_code, String created_date) {
      this.id=id;
      this.title=title;
      this.des=des;
      this.video_code=video_code;
      this.created_date = created_date;
   }


   public String getDes(){
      return des;
   }

   /**
    * Returns the same value as getVideo_code.
    */
   public String YoutubeVideo_code(){
      return video_code; // we will send video code
   }
   public String getVtitle_Name(){
      return title;
   }
   /**
    * pdf_path is set only by the four-argument constructor, so this returns null for the other
    * two.
    */
   public String Pdf_FileName(){
      return pdf_path;
   }

   public String getId() {
      return id;
   }

   public String getThumbnail_path() {
      return thumbnail_path;
   }

   public String getVideo_code() {
      return video_code;
   }

   public String getCreated_date() {
      return created_date;
   }

   public void setCreated_date(String created_date) {
      this.created_date = created_date;
   }
}
