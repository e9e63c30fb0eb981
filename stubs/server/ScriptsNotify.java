// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the notify
// area's scripts: notices and school activities sent, approved (or cancelled, or edited and approved) by
// the admin, read by students (reading marks them read), message templates.
package server;

import java.util.List;
import java.util.Map;

class ScriptsNotify extends Scripts {
    /** The app doubles each ' in typed texts (its server built SQL from them); stored back as typed. */
    static String typed(String param) {
        return "REPLACE(:" + param + ", '''''', '''')";
    }

    static final String TODAY = "FORMATDATETIME(CURRENT_TIMESTAMP, 'yyyy-MM-dd')", NOW = "FORMATDATETIME(CURRENT_TIMESTAMP, 'hh:mm a')";
    /** A new notice from a teacher: the admin's (user type "1") are approved at once. */
    static final String SEND = "INSERT INTO notification (notification, NotificationType, teacher_id, teacher_name, class_name,"
            + " section, medium, teacher_ids, photo1, photo2, photo3, D_O_N, noti_time, ap_status, ap_msg) VALUES (" + typed("notification")
            + ", :userType, :addmission_id, %s, :className, :section, :medium, :teacherId, :photo1, :photo2, :photo3, " + TODAY + ", "
            + NOW + ", CASE WHEN %s = '1' THEN '1' ELSE '0' END, CASE WHEN %s = '1' THEN 'Approved' END)";
    static final String NOTI = "SELECT Noti_ID AS noti_id, notification, D_O_N, CASE WHEN NotificationType = 'T' THEN ''"
            + " ELSE CONCAT(class_name, ' - ', section, ' - ', medium) END AS ENClass, noti_time, teacher_name, NotificationType,"
            + " photo1, photo2, photo3, COALESCE(ap_msg, 'null') AS ap_msg";
    /** The admin sees every teacher's items, a teacher only their own. */
    static final String MINE = " WHERE ((SELECT user_type FROM teacher WHERE CAST(id AS VARCHAR) = :Teacher_id) = '1'"
            + " OR teacher_id = :Teacher_id) AND (:from = '' OR %s BETWEEN :from AND :to) ORDER BY ap_status, %s DESC";
    /** Approved notices to a student's class, section and medium (or to all of them); each filter is off when not sent. */
    static final String FOR_CLASS = " FROM notification n LEFT JOIN read_item ri ON ri.student_id = :admission_id AND ri.kind = 'noti'"
            + " AND ri.item_id = CAST(n.Noti_ID AS VARCHAR) WHERE n.ap_status = '1' AND n.NotificationType <> 'T'"
            + " AND n.class_name IN (:className, 'all') AND (:section = '' OR n.section IN (:section, 'all'))"
            + " AND (:medium = '' OR n.medium IN (:medium, 'all')) AND " + opt("n.D_O_N", "date") + " ORDER BY n.Noti_ID DESC";
    static final String ACT = "SELECT a.id AS said, a.Atype, a.ASubject, a.activity AS Notes, a.adate AS date, a.teacher_name,"
            + " a.photo1, a.photo2, a.photo3";

    ScriptsNotify() {
        add("getTemplate", list("SELECT tem_msg FROM template WHERE tem_type = :tem_type ORDER BY id").as("getTemplate"));
        add("getTeacherNames", list("SELECT id AS UserID, UserName FROM teacher WHERE CAST(id AS VARCHAR) <> :teacher_id AND "
                + opt("Board", "teacher_board") + " ORDER BY UserName").as("getTeacheNames"));
        add("sendNotification", files("notificationImages", exec(String.format(SEND, ":teacher_name", ":user_type", ":user_type")),
                "photo1", "photo2", "photo3"));
        add("sendNotiAll", files("notificationImages", exec(String.format(SEND, ":sender_teacher_name", ":user_type", ":user_type")),
                "photo1", "photo2", "photo3"));
        add("SendNotiToTeacher", files("notificationImages", exec(String.format(SEND, ":teacher_name", ":u_type", ":u_type")),
                "photo1", "photo2", "photo3"));
        add("sendNotificationToGroups", exec("INSERT INTO notification (notification, class_name, section, medium, D_O_N, noti_time,"
                + " ap_status, ap_msg) VALUES (CONCAT('An online class has started. Class code: ', :classCode), :className, :section,"
                + " :medium, " + TODAY + ", " + NOW + ", '1', 'Approved')"));
        add("getTeacherNoti", list(NOTI + ", CASE WHEN :all = '' AND (SELECT COUNT(*) FROM notification WHERE teacher_id"
                + " = :admission_staff_id) > 10 THEN '1' ELSE '0' END AS visible FROM notification WHERE teacher_id = :admission_staff_id"
                + " ORDER BY Noti_ID DESC LIMIT CASE WHEN :all = 'all' THEN 100000 ELSE 10 END").as("getTeacherNotification"));
        Q pending = list(NOTI + " FROM notification" + String.format(MINE, "D_O_N", "Noti_ID")).as("getTeacherNotification");
        add("getTeacherNotiList", pending);
        add("getTeacherNotiListDateWise", pending);
        add("approveNotification", exec("UPDATE notification SET ap_status = '1', ap_msg = CONCAT('Approved by ', :name)"
                + " WHERE Noti_ID = :noti_id AND ap_status = '0'").strict());
        add("cancelNotification", exec("UPDATE notification SET ap_status = '2', ap_msg = CONCAT('Cancelled by ', :name)"
                + " WHERE Noti_ID = :noti_id AND ap_status = '0'").strict());
        add("updateNotification", files("notificationImages", exec("UPDATE notification SET notification = " + typed("notification")
                + ", " + photos() + ", ap_status = '1', ap_msg = CONCAT('Approved by ', :name) WHERE Noti_ID = :noti_id"
                + " AND ap_status = '0'").strict(), "photo1", "photo2", "photo3"));
        add("getNotificationDates", list("SELECT n.D_O_N, n.notification, n.Noti_ID" + FOR_CLASS).as("getNotification"));
        add("getNotification", readMarked("SELECT n.Noti_ID, n.D_O_N, n.notification, n.teacher_name AS faculty_name, n.noti_time,"
                + " n.photo1, n.photo2, n.photo3, COALESCE(ri.item_id, 'null') AS read_noti_id" + FOR_CLASS,
                "admission_id", "noti", "Noti_ID", "getNotification"));

        add("getActivityDetails", merge(list("SELECT id AS AdmissionID, AdmissionNo, CONCAT(StudentFN, ' ', StudentLN) AS name"
                        + " FROM student WHERE ENClass = :class_name AND Section = :section AND Medium = :medium ORDER BY StudentFN").as("student_names"),
                list("SELECT id, type FROM activity_type ORDER BY id").as("types"),
                list("SELECT Subject_Name AS subject FROM subject WHERE ClassName = :class_name AND Medium = :medium"
                        + " ORDER BY Subject_Name").as("subjects")));
        add("InsertStudActivity", files("ActivityImages", exec("INSERT INTO activity (admission_id, admission_no, adate, Atype,"
                + " activity, ASubject, teacher_id, teacher_name, photo1, photo2, photo3, class_name, section, medium, ap_status, ap_msg)"
                + " SELECT :admissionId, :admission_no, COALESCE(NULLIF(:date, ''), " + TODAY + "), :type, " + typed("note")
                + ", :subject, :staff_id, :teacher_name, :photo1, :photo2, :photo3, ENClass, Section, Medium,"
                + " CASE WHEN :user_type = '1' THEN '1' ELSE '0' END, CASE WHEN :user_type = '1' THEN 'Approved' END"
                + " FROM student WHERE CAST(id AS VARCHAR) = :admissionId").strict(), "photo1", "photo2", "photo3"));
        Q toApprove = list(ACT + ", CONCAT(s.StudentFN, ' ', s.StudentLN) AS student_name, a.admission_id,"
                + " CONCAT(a.class_name, ' - ', a.section, ' - ', a.medium) AS class_name, COALESCE(a.ap_msg, 'null') AS ap_msg"
                + " FROM activity a LEFT JOIN student s ON CAST(s.id AS VARCHAR) = a.admission_id"
                + String.format(MINE, "a.adate", "a.id").replace("teacher_id =", "a.teacher_id =")).as("ActivityReport");
        add("getActivityReportApList", toApprove);
        add("getActivityReportApListDateWise", toApprove);
        add("approveActivity", exec("UPDATE activity SET ap_status = '1', ap_msg = CONCAT('Approved by ', :name)"
                + " WHERE id = :said AND ap_status = '0'").strict());
        add("cancelActivity", exec("UPDATE activity SET ap_status = '2', ap_msg = CONCAT('Cancelled by ', :name)"
                + " WHERE id = :said AND ap_status = '0'").strict());
        add("updateActivity", files("ActivityImages", exec("UPDATE activity SET activity = " + typed("note") + ", " + photos()
                + ", ap_status = '1', ap_msg = CONCAT('Approved by ', :name) WHERE id = :said AND ap_status = '0'").strict(),
                "photo1", "photo2", "photo3"));
        add("getActivityReport", list(ACT + ", '' AS read_id FROM activity a WHERE a.ap_status = '1' AND a.class_name = :class_name"
                + " AND a.section = :section AND a.medium = :medium ORDER BY a.adate DESC, a.id DESC").as("ActivityReport"));
        add("getActivities", readMarked(ACT + ", COALESCE(ri.item_id, 'null') AS read_id FROM activity a LEFT JOIN read_item ri"
                + " ON ri.student_id = :AdmissionID AND ri.kind = 'act' AND ri.item_id = CAST(a.id AS VARCHAR) WHERE a.ap_status = '1'"
                + " AND a.class_name = :className AND a.section = :section AND a.medium = :medium AND (a.admission_id IS NULL"
                + " OR a.admission_id = :AdmissionID) ORDER BY a.adate DESC, a.id DESC", "AdmissionID", "act", "said", "ActivityReport"));
    }

    /** photoN kept unless a new one was sent. */
    private static String photos() {
        return "photo1 = COALESCE(NULLIF(:photo1, ''), photo1), photo2 = COALESCE(NULLIF(:photo2, ''), photo2),"
                + " photo3 = COALESCE(NULLIF(:photo3, ''), photo3)";
    }

    /** {key: rows}; then each row (by its idCol) is marked read (kind) for the reader in param student, when sent. */
    private static Script readMarked(String sql, String student, String kind, String idCol, String key) {
        return r -> {
            List<Map<String, Object>> rows = r.rows(sql);
            for (Map<String, Object> row : rows) {
                r.params.put("_item", (String) row.get(idCol));
                if (!r.p(student).isEmpty()) r.exec("MERGE INTO read_item KEY (student_id, kind, item_id) VALUES (:" + student
                        + ", '" + kind + "', :_item)");
            }
            return obj(key, rows);
        };
    }
}
