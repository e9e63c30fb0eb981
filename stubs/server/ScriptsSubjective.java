// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): subjective exams,
// the teacher's paper and photos (TeacherSubjectiveExam/) and the student's timer and answer (StudentSubjectiveExam/).
package server;

import java.nio.file.Files;
import java.util.Map;

class ScriptsSubjective extends Scripts {
    static final String T = "TeacherSubjectiveExam", S = "StudentSubjectiveExam";

    ScriptsSubjective() {
        add("getSubjectiveExamList", list("SELECT id, admission_staff_id, faculty_name, schedule_date_time, duration, class_name,"
                + " section_name, medium_name, subject_name, exam_title, exam_instructions, total_marks, pdf_location, photo1,"
                + " photo2, photo3 FROM subjective_exam WHERE " + opt("subject_name", "subject_name")
                + " ORDER BY schedule_date_time DESC, id DESC").as("getSubjectiveExamList"));
        add("uploadSubjectiveExam", r -> upload(r, T));
        add("AssignSubjectiveExam", files(T, exec("INSERT INTO subjective_exam (admission_staff_id, faculty_name, schedule_date_time,"
                + " duration, class_name, section_name, medium_name, subject_name, exam_title, exam_instructions, total_marks,"
                + " pdf_location, photo1, photo2, photo3) VALUES (:addmission_id, :faculty_name, :schedule_date_time, :duration,"
                + " :std, :sec, :medium, :subject_name, :exam_title, :exam_instructions, :total_marks, :pdf_location, :photo1,"
                + " :photo2, :photo3)").says("success", "success", "fail"), "photo1", "photo2", "photo3"));
        add("deleteSubjectiveExam", r -> {
            for (Map<String, Object> row : r.rows("SELECT pdf_location, photo1, photo2, photo3 FROM subjective_exam WHERE id = :id"))
                for (Object f : row.values()) delete(r, T, f);
            for (Map<String, Object> row : r.rows("SELECT pdf_location FROM student_subjective_exam WHERE subjective_exam_id = :id"))
                delete(r, S, row.get("pdf_location"));
            return exec("DELETE FROM student_subjective_exam WHERE subjective_exam_id = :id")
                    .then("DELETE FROM subjective_exam WHERE id = :id").strict().run(r);
        });
        // The attempt's state; with no attempt yet success is "0" and the other keys their starting values.
        add("getSubjectiveSubmissionStatus", list("SELECT CASE WHEN a.id IS NULL THEN '0' ELSE '1' END AS success,"
                + " COALESCE(a.time_elapsed, '0') AS time_elapsed, COALESCE(a.is_end, '0') AS is_end,"
                + " COALESCE(a.marks_obtained, '') AS marks_obtained, COALESCE(a.result, '') AS result,"
                + " COALESCE(a.is_checked, '0') AS is_checked, COALESCE(a.pdf_location, '') AS pdf_location"
                + " FROM (VALUES (1)) d (x) LEFT JOIN student_subjective_exam a ON a.subjective_exam_id = :SUBJECTIVE_EXAM_ID"
                + " AND a.student_id = :STUDENT_ID").first());
        // LAPSED_TIME is the time left in ms (0 once IS_END is "1").
        add("studentSubjectiveExamUpdateTimer", exec("MERGE INTO student_subjective_exam (subjective_exam_id, student_id,"
                + " time_elapsed, is_end) KEY (subjective_exam_id, student_id) VALUES (:SUBJECTIVE_EXAM_ID, :STUDENT_ID,"
                + " :LAPSED_TIME, CASE WHEN :IS_END = '1' THEN '1' ELSE '0' END)"));
        add("uploadSubjectiveExamStudent", r -> upload(r, S));
        add("studentSubjectiveExamSubmission", exec("MERGE INTO student_subjective_exam (subjective_exam_id, student_id, pdf_location,"
                + " is_end, submission_date) KEY (subjective_exam_id, student_id) VALUES (:SUBJECTIVE_EXAM_ID, :STUDENT_ID,"
                + " :PDF_LOCATION, '1', FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd HH:mm:ss'))"));
    }

    /** A multipart "fileToUpload" stored under its own name: "success", "file exists" or "failed". */
    static Object upload(Req r, String folder) throws Exception {
        Req.Part p = r.files.get("fileToUpload");
        if (p == null || p.data.length == 0) return "failed";
        if (Files.exists(r.dir(folder).resolve(p.filename))) return "file exists";
        r.save(folder, p.filename, p.data);
        return "success";
    }

    private static void delete(Req r, String folder, Object name) throws Exception {
        if (!"".equals(name)) Files.deleteIfExists(r.dir(folder).resolve(String.valueOf(name)));
    }
}
