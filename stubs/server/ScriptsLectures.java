// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the lectures area:
// video lectures with their PDFs, the lecture and study-material lists, innovations and online classes.
package server;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

class ScriptsLectures extends Scripts {
    static final String PDF = "VideoLecturePDF";
    static final String NOW = "FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm')";

    ScriptsLectures() {
        Q classes = list("SELECT DISTINCT CLName AS name FROM class_master ORDER BY name").as("classes");
        Q sections = list("SELECT DISTINCT section AS name FROM class_master WHERE CLName = :class_name ORDER BY name").as("sections");
        add("adminSpinnerData", classes);
        add("getDataForVideoLactures", classes);
        add("adminSpinnerData2", sections);
        add("getDataForVideoLactures2", sections);
        add("getDataForVideoLactures3", list("SELECT DISTINCT Medium AS name FROM class_master WHERE CLName = :class_name"
                + " AND section = :section ORDER BY name").as("mediums"));
        add("getDataForVideoLactures4", list("SELECT Subject_Name AS name FROM subject WHERE ClassName = :class_name"
                + " AND Medium = :medium ORDER BY name").as("subjects"));
        add("getDataForVideoLactures5", chapters("s.ClassName = :class_name AND s.Medium = :medium AND s.Subject_Name = :subject_name"));
        add("getChapterListBasedOnSubject", chapters("s.ClassName = :class AND s.Medium = :medium AND s.Subject_Name = :subject_name"));
        add("getSpinnersDataForStudent2", chapters("s.Subject_Name = :subject_name"));
        // A student's subjects are those of the student's class and medium; a teacher's those the teacher has lectures in.
        add("getSpinnersDataForStudent", list("SELECT name FROM (SELECT s.Subject_Name AS name FROM subject s JOIN student st"
                + " ON st.ENClass = s.ClassName AND st.Medium = s.Medium WHERE CAST(st.id AS VARCHAR) = :student_id"
                + " UNION SELECT subject_name FROM video_lecture WHERE teacher_id = :teacher_id) x ORDER BY name").as("subjects"));
        // One chapter's lectures (the admin's, the teacher's own, the student's study material): a bare array.
        Q lectures = list("SELECT id, video_code, title, des, pdf_path, class_name, section, medium, subject_name,"
                + " chapter_name AS chapter FROM video_lecture WHERE " + opt("teacher_id", "teacher_id")
                + " AND class_name = :class_name AND section = :section AND medium = :medium AND subject_name = :subject_name"
                + " AND chapter_name = :chapter_name ORDER BY id");
        add("adminAllVideoLactures", lectures);
        add("getAllVideoLacturesT", lectures);
        add("getAllVideoLactures", lectures);
        // Adds a lecture (no id) or updates the teacher's own one: "0" when nothing changed.
        add("postVideoLacture", exec("INSERT INTO video_lecture (title, video_code, des, pdf_path, created_date, teacher_id, class_name,"
                + " section, medium, subject_name, chapter_name) SELECT :title, :video_code, :des, :pdf_path, " + NOW + ", :teacher_id,"
                + " :class_name, :section, :medium, :subject_name, :chapter_name WHERE :id = ''")
                .then("UPDATE video_lecture SET title = :title, video_code = :video_code, des = :des, pdf_path = :pdf_path"
                        + " WHERE CAST(id AS VARCHAR) = :id AND teacher_id = :teacher_id").strict());
        add("deleteVideoLacture", exec("DELETE FROM video_lecture WHERE CAST(id AS VARCHAR) = :id").strict());
        add("uploadPDF", files(PDF, r -> obj("success", r.p("pdf").isEmpty() ? "0" : "1", "pdf_path", r.p("pdf"))));
        add("deletePdfFile", r -> {
            if (!r.p("pdf_path").isEmpty()) Files.deleteIfExists(r.dir(PDF).resolve(Paths.get(r.p("pdf_path")).getFileName().toString()));
            r.exec("UPDATE video_lecture SET pdf_path = '' WHERE CAST(id AS VARCHAR) = :id AND pdf_path = :pdf_path");
            return obj("success", "1");
        });
        add("addInnovation", exec("INSERT INTO innovation (title, description, video_code, created_date)"
                + " VALUES (:title, :description, :video_code, " + NOW + ")"));
        add("updateInnovation", exec("UPDATE innovation SET title = :title, description = :description, video_code = :video_code"
                + " WHERE CAST(id AS VARCHAR) = :id").strict());
        add("deleteInnovation", exec("DELETE FROM innovation WHERE CAST(id AS VARCHAR) = :id").strict());
        // Starts a class in the teacher's Zoom room ({"result":"success","id":...}), or with is_end "1" ends the class
        // with that id, or (id "0") every group's class with that code.
        add("addLiveLectures", r -> {
            if (r.p("is_end").equals("1")) return obj("result", r.exec("UPDATE online_class SET is_end = '1', end_date = " + NOW
                    + " WHERE is_end = '0' AND (CAST(id AS VARCHAR) = :id OR (:id = '0' AND code = :code))") > 0 ? "success" : "fail");
            List<Map<String, Object>> rows = r.rows("SELECT id FROM FINAL TABLE (INSERT INTO online_class (teacher_id,"
                    + " zoom_meeting_id, zoom_meeting_passcode, title, class_name, section, medium, created_date, video_service_flag,"
                    + " code) SELECT :teacher_id, zoom_meeting_id, zoom_meeting_passcode, :title, :class, :section, :medium, " + NOW
                    + ", :video_service_flag, :code FROM teacher WHERE CAST(id AS VARCHAR) = :teacher_id)");
            return rows.isEmpty() ? obj("result", "fail") : obj("result", "success", "id", rows.get(0).get("id"));
        });
    }

    /** {"chapters":[{name}]} of the subjects matching where (s = subject), in the order they were added. */
    private static Q chapters(String where) {
        return list("SELECT c.chapter_name AS name FROM chapter c JOIN subject s ON c.subject_id = CAST(s.Subject_Id AS VARCHAR)"
                + " WHERE " + where + " GROUP BY c.chapter_name ORDER BY MIN(c.chapter_id)").as("chapters");
    }
}
