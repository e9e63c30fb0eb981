// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the homework
// scripts: assign, approve, the teacher's and the student's lists, submissions, done / not-done marks.
package server;

import java.io.File;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

class ScriptsHomework extends Scripts {
    /** A homework as the teacher lists read it; ap_msg "null" while it waits for approval. */
    static final String ROW = "SELECT h.subject_name, t.UserName AS faculty_name, h.class_name AS std, h.hdate AS date,"
            + " h.questions, h.id AS hid, h.section AS sec, h.medium, COALESCE(h.ap_msg, 'null') AS ap_msg, h.photo1, h.photo2,"
            + " h.photo3, h.pdf_location";
    static final String FROM = " FROM homework h LEFT JOIN teacher t ON t.id = h.teacher_id";
    /** The first 10 rows, all of them when all = "all"; visible "1" on the rows when more are left. */
    static final String PAGE = " ORDER BY h.id DESC LIMIT CASE WHEN :all = 'all' THEN 100000 ELSE 10 END";
    static final String VISIBLE = ", CASE WHEN :all <> 'all' AND COUNT(*) OVER () > 10 THEN '1' ELSE '0' END AS visible";
    /** The app doubles each ' in homework text (for its SQL); stored as typed. */
    static final String UNQUOTE = "REPLACE(:questions, '''''', '''')";
    /** The student's class's approved homework (gethomework's params). */
    static final String CLASS = "h.class_name = :class AND h.section = :sec AND h.medium = :Medium AND h.ap_status = '1'";
    static final String REPORT = "SELECT h.questions, CONCAT(s.StudentFN, ' ', s.StudentLN) AS name, s.AdmissionNo,"
            + " st.homework_status FROM homework_status st JOIN homework h ON h.id = st.hid JOIN student s ON s.id = st.AdmissionId WHERE ";

    ScriptsHomework() {
        add("AssignHomeWork", files("HomeworkImages", exec("INSERT INTO homework (questions, teacher_id, class_name, section,"
                + " medium, subject_name, hdate, photo1, photo2, photo3, pdf_location) VALUES (" + UNQUOTE + ", :addmission_id, :std,"
                + " :sec, :Medium, :subject_name, FORMATDATETIME(LOCALTIMESTAMP, 'yyyy-MM-dd HH:mm:ss'), :photo1, :photo2, :photo3,"
                + " :pdf_location)").says("success", "success", "fail"), "photo1", "photo2", "photo3"));
        add("uploadHomework", upload("HomeworkPDF"));
        add("getHomeWorkList", list(ROW + FROM + " ORDER BY h.id DESC").as("getTeacherHomework"));
        add("getHomeWorkListDateWise", list(ROW + FROM + " WHERE LEFT(h.hdate, 10) BETWEEN :from AND :to ORDER BY h.id DESC")
                .as("getTeacherHomework"));
        add("approveHomework", exec("UPDATE homework SET ap_status = '1', ap_msg = CONCAT('Approved by ', :name) WHERE id = :hid").strict());
        add("cancelHomework", exec("UPDATE homework SET ap_status = '2', ap_msg = 'Cancel by Administrator' WHERE id = :hid").strict());
        add("updateApproveHomework", files("HomeworkImages", exec("UPDATE homework SET questions = REPLACE(:question, '''''', ''''),"
                + " photo1 = CASE WHEN :photo1 = '' THEN photo1 ELSE :photo1 END, photo2 = CASE WHEN :photo2 = '' THEN photo2 ELSE :photo2 END,"
                + " photo3 = CASE WHEN :photo3 = '' THEN photo3 ELSE :photo3 END, ap_status = '1', ap_msg = CONCAT('Approved by ', :name)"
                + " WHERE id = :hid").strict(), "photo1", "photo2", "photo3"));
        add("getTeacherHomework", list(ROW + VISIBLE + FROM + " WHERE h.teacher_id = :admission_staff_id" + PAGE).as("getTeacherHomework"));
        add("getTeacherHomeworkFilter", list(ROW + VISIBLE + FROM + " WHERE h.teacher_id = :admission_staff_id AND " + all("h.class_name", "class")
                + " AND " + all("h.section", "section") + " AND " + all("h.medium", "medium") + PAGE).as("getTeacherHomework"));
        // the student's side: approved homework of the class, newest first; listing it marks it read
        add("gethomework", r -> {
            Object answer = list("SELECT t.UserName AS faculty_name, h.subject_name, h.questions, h.id, h.photo1, h.photo2, h.photo3,"
                    + " CASE WHEN ri.item_id IS NULL THEN 'null' ELSE '1' END AS read_id, COALESCE(st.homework_status, '') AS hm_status,"
                    + " h.pdf_location, CASE WHEN :read_id = '' AND COUNT(*) OVER () > 10 THEN '1' ELSE '0' END AS visible, h.hdate" + FROM
                    + " LEFT JOIN read_item ri ON ri.student_id = :AdmissionID AND ri.kind = 'hw' AND ri.item_id = h.id"
                    + " LEFT JOIN homework_status st ON st.hid = h.id AND st.AdmissionId = :AdmissionID WHERE " + CLASS
                    + " ORDER BY h.id DESC LIMIT CASE WHEN :read_id = '1' THEN 100000 ELSE 10 END").as("gethomework").run(r);
            r.exec("MERGE INTO read_item KEY (student_id, kind, item_id) SELECT :AdmissionID, 'hw', h.id FROM homework h WHERE " + CLASS);
            return answer;
        });
        add("GetHomeWorkDates", list("SELECT DISTINCT LEFT(hdate, 10) AS date FROM homework WHERE class_name = :std AND section = :sec"
                + " AND medium = :Medium AND ap_status = '1' ORDER BY date").as("getHomework"));
        add("getHomeworkSubmissionStatus", list("SELECT IS_CHECKED, COALESCE(CHECKED_BY, '') AS CHECKED_BY, PDF_LOCATION FROM homework_submission"
                + " WHERE HOMEWORK_ID = :HOMEWORK_ID AND ADMISSION_ID = :ADMISSION_ID").first().flag("success", "1", "0"));
        add("uploadStudentHomework", upload("StudentHomeworkSubmitPDF"));
        add("studentHomeworkSubmission", exec("MERGE INTO homework_submission (HOMEWORK_ID, ADMISSION_ID, PDF_LOCATION, IS_CHECKED,"
                + " CHECKED_BY, SUBMISSION_DATE) KEY (HOMEWORK_ID, ADMISSION_ID) VALUES (:HOMEWORK_ID, :ADMISSION_ID, :PDF_LOCATION, '0',"
                + " NULL, FORMATDATETIME(LOCALTIMESTAMP, 'yyyy-MM-dd HH:mm:ss'))"));
        add("getStudentHwSubmissionList", list("SELECT b.*, s.StudentFN AS STUDENT_FN, s.StudentMN AS STUDENT_MN, s.StudentLN AS STUDENT_LN"
                + " FROM homework_submission b JOIN student s ON s.id = b.ADMISSION_ID WHERE b.HOMEWORK_ID = :HOMEWORK_ID"
                + " ORDER BY s.StudentFN").as("getSubmissionList"));
        add("uploadTeacherCheckedHomework", upload("StudentHomeworkSubmitPDF"));
        add("teacherHomeworkSubmission", exec("UPDATE homework_submission SET IS_CHECKED = '1', CHECKED_BY = :CHECKED_BY,"
                + " PDF_LOCATION = :PDF_LOCATION WHERE ST_HOME_ID = :ST_HOME_ID").strict());
        // done / not-done marks
        add("ClassWiseStudentListHomeworkStatus", list("SELECT s.id AS AdmissionId, s.AdmissionNo, CONCAT(s.StudentFN, ' ', s.StudentLN)"
                + " AS name, COALESCE(st.homework_status, '') AS homework_status, CASE WHEN st.hid IS NULL THEN 'insert' ELSE 'update' END"
                + " AS status FROM student s LEFT JOIN homework_status st ON st.hid = :hid AND st.AdmissionId = s.id WHERE s.ENClass = :class_name"
                + " AND s.Section = :section AND s.Medium = :medium ORDER BY s.StudentFN").as("getStudentList"));
        add("sendHomeworkStatus", eachRow("MERGE INTO homework_status KEY (hid, AdmissionId) VALUES (:hid, :AdmissionId, :homework_status)"));
        add("updateHomeworkStatus", eachRow("UPDATE homework_status SET homework_status = :homework_status WHERE hid = :hid"
                + " AND AdmissionId = :AdmissionId"));
        add("getHomeworkNotdoneEntryList", list("SELECT h.id AS hid, h.questions FROM homework h WHERE h.teacher_id = :admission_staff_id"
                + " AND LEFT(h.hdate, 10) = :check_date AND h.class_name = :hw_class_name AND h.section = :hw_section AND h.medium = :hw_medium"
                + " AND h.subject_name = :hw_subject AND h.ap_status = '1' AND NOT EXISTS (SELECT 1 FROM homework_status st WHERE st.hid = h.id)"
                + " ORDER BY h.id").as("getTeacherHomework"));
        add("getStudentwiseHomeworkReport", list(REPORT + "st.hid = :hid ORDER BY name").as("getHomeworkReport"));
        add("getHomeworkReportOnDate", list(REPORT + "LEFT(h.hdate, 10) = :hw_date AND h.class_name = :class_name AND h.section = :section"
                + " AND h.medium = :medium AND h.subject_name = :subject ORDER BY h.id, name").as("getHomeworkReport"));
    }

    /** A filter that "All" (or nothing) switches off. */
    private static String all(String col, String param) {
        return "(:" + param + " IN ('', 'All') OR " + col + " = :" + param + ")";
    }

    /** Stores the multipart part fileToUpload in folder; answers "success", "file exists" or "failed" (a bare JSON string). */
    private static Script upload(final String folder) {
        return r -> {
            Req.Part part = r.files.get("fileToUpload");
            if (part == null) return "failed";
            if (new File(r.dir(folder).toFile(), new File(part.filename).getName()).exists()) return "file exists";
            r.save(folder, part.filename, part.data);
            return "success";
        };
    }

    /** Runs sql once for each object of the JSON array sent as homeworkData, its keys as params. */
    @SuppressWarnings("unchecked")
    private static Script eachRow(final String sql) {
        return r -> {
            try {
                for (Object row : (List<Object>) Json.parse(r.p("homeworkData"))) {
                    r.params.putAll((Map<String, String>) row);
                    r.exec(sql);
                }
            } catch (SQLException e) {
                return obj("success", "0");
            }
            return obj("success", "1");
        };
    }
}
