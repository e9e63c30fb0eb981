// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the core
// scripts: login, both home screens, profile, passwords, class/section/medium/subject lists.
package server;

import java.util.Map;

class ScriptsCore extends Scripts {
    /** The login answer: the active accounts linked by one mobile number, teachers first, when the password is
     *  that of one of them. */
    static final Q ACCOUNTS = list("SELECT COALESCE(t.UserName, CONCAT(s.StudentFN, ' ', s.StudentLN)) AS Name,"
            + " a.login_as, a.id AS admission_staff_id, CONCAT(:_base, COALESCE(t.profile_pic, s.profile_pic)) AS profile_pic,"
            + " COALESCE(t.user_type, '') AS user_type, COALESCE(t.class_name, s.ENClass) AS class_name,"
            + " COALESCE(t.section, s.Section) AS section, COALESCE(t.medium, s.Medium) AS medium,"
            + " COALESCE(s.AdmissionNo, '') AS AdmissionNo, COALESCE(s.profile_st, '1') AS profile_st, a.mobile"
            + " FROM account a LEFT JOIN teacher t ON a.login_as = 't' AND t.id = a.id"
            + " LEFT JOIN student s ON a.login_as = 's' AND s.id = a.id"
            + " WHERE a.mobile = :user_id AND a.active = '1' AND EXISTS (SELECT 1 FROM account b WHERE b.mobile = a.mobile"
            + " AND b.password = :password) ORDER BY a.login_as DESC, a.id")
            .as("login_detail").flag("success", "1", "0");
    static final String LIVE = "SELECT id, teacher_id, zoom_meeting_id, zoom_meeting_passcode, title, class_name AS class,"
            + " section, medium, created_date, end_date, video_service_flag, is_end, code FROM online_class";

    ScriptsCore() {
        add("login_to_app", merge(ACCOUNTS, list("SELECT MAX(CASE WHEN website_desc = 'facebook' THEN website END) AS facebook,"
                + " MAX(CASE WHEN website_desc = 'youtube' THEN website END) AS youtube FROM website").first()));
        add("getWebsiteList", merge(list("SELECT COALESCE((SELECT active FROM account WHERE id = :AdmissionID"
                + " AND login_as = :login_as), '0') AS active_status").first(),
                list("SELECT website, website_desc FROM website ORDER BY id").as("website_detail")));
        add("updateToken", exec("UPDATE account SET firebase_id = :firebase_id WHERE id = :AddmissionId AND login_as = :login_as"));
        add("getTeacherDetails", list("SELECT UserName, a.mobile AS Contact, EmailID, Board FROM teacher t"
                + " JOIN account a ON a.login_as = 't' AND a.id = t.id WHERE t.id = :AdmissionID").as("getTeacherInfo"));
        add("getLastActHomNotTeacher", list(latest("teacher_id = :admission_id")).first());
        add("getLastActHomNotStudent", list(latest("class_name = :ENClass AND section = :section AND medium = :medium"
                + " AND ap_status = '1'")).first());
        add("getUnreadNotification", list("SELECT " + unread("notification", "Noti_ID", "noti",
                " AND x.ap_status = '1' AND x.NotificationType <> 'T'") + " AS unread_count, "
                + unread("homework", "id", "hw", " AND x.ap_status = '1'") + " AS unread_homework, " + unread("activity", "id", "act",
                " AND x.ap_status = '1' AND (x.admission_id IS NULL OR x.admission_id = CAST(s.id AS VARCHAR))")
                + " AS unread_activity FROM student s WHERE s.id = :AdmissionID").first());
        add("getStudentAttendanceStatus", list("SELECT COALESCE(SUM(CASE WHEN AttendStatus = 'P' THEN 1 END), 0) AS Present,"
                + " COALESCE(SUM(CASE WHEN AttendStatus = 'AB' THEN 1 END), 0) AS Absent,"
                + " COALESCE(SUM(CASE WHEN AttendStatus = 'L' THEN 1 END), 0) AS Leave, COUNT(*) AS Total"
                + " FROM attendance WHERE AdmissionID = :ID"));
        add("getVideoLecture", list("SELECT id, title, video_code, des, created_date FROM video_lecture WHERE "
                + opt("teacher_id", "TEACHER_ID") + " AND " + opt("class_name", "CLASS_NAME") + " AND " + opt("section", "SECTION_NAME")
                + " AND " + opt("medium", "MEDIUM_NAME") + " AND " + opt("subject_name", "SUBJECT_NAME") + " AND "
                + opt("chapter_name", "CHAPTER_NAME") + " ORDER BY created_date DESC, id DESC"
                + " LIMIT CASE WHEN :IS_LATEST = '1' THEN 5 ELSE 1000 END").as("getVideoList"));
        add("getInnovationList", list("SELECT id, title, description, video_code, created_date FROM innovation"
                + " ORDER BY created_date DESC, id DESC").as("getInnovationList"));
        add("getTopperStudentList", list("SELECT t.id, t.student_id, t.percentage, s.StudentFN, s.StudentLN,"
                + " CONCAT(:_base, s.profile_pic) AS profile_pic, s.ENClass, s.Section, s.Medium FROM topper t"
                + " JOIN student s ON s.id = t.student_id WHERE " + opt("s.ENClass", "CLASS_NAME") + " AND "
                + opt("s.Section", "SECTION_NAME") + " AND " + opt("s.Medium", "MEDIUM_NAME")
                + " ORDER BY CAST(t.percentage AS DECIMAL(6, 2)) DESC").as("getTopperList"));
        add("getTeacherLiveLecture", list(LIVE + " ORDER BY id DESC").as("getOnlineClasses"));
        add("getStudentsLiveLecture", list(LIVE + " WHERE class_name = :class AND section = :section AND medium = :medium"
                + " ORDER BY id DESC").as("getOnlineClasses"));
        add("getStudentInfo", list("SELECT id AS AdmissionID, s.* FROM student s WHERE id = :AdmissionID").as("getStudentInfo"));
        add("UpdateStudentInfo", files("StudentImages", ScriptsCore::updateStudent, "photo"));
        add("changeTeacherPass", pass("t"));
        add("changePass", pass("s"));
        add("getClassAndMedium", merge(list("SELECT DISTINCT CLName FROM class_master ORDER BY CLName").as("getClassDetails"),
                list("SELECT DISTINCT Medium FROM class_master ORDER BY Medium").as("getMedium"),
                list("SELECT DISTINCT section FROM class_master ORDER BY section").as("getSection")));
        add("getClassList", list("SELECT CLID, CLName, CLTeacher, CLTID, section, Medium FROM class_master ORDER BY CLID").as("getClassDetails"));
        add("getClassMediumSecFaculty", list("SELECT DISTINCT section FROM class_master WHERE CLName = :className"
                + " ORDER BY section").as("getSection"));
        add("getMediumListFromClass", list("SELECT DISTINCT Medium FROM class_master WHERE CLName = :className AND "
                + opt("section", "section") + " ORDER BY Medium").as("getMedium"));
        add("getSubjectList", list("SELECT Subject_Id, Subject_Name FROM subject WHERE ClassName = :className"
                + " AND Medium = :medium ORDER BY Subject_Name").as("getSubjectList"));
        add("getStudentName", list("SELECT id AS AdmissionID, CONCAT(StudentFN, ' ', StudentLN) AS name, AdmissionNo FROM student"
                + " WHERE " + opt("ENClass", "class_name") + " AND " + opt("Section", "section") + " AND "
                + opt("Medium", "medium") + " ORDER BY StudentFN").as("getStudentNames"));
        add("getPDFFile", r -> r.read(r.p("homework"), r.p("fileName")));
    }

    /** A password change for every account of the login (same mobile), when the old password is right. */
    private static U pass(String loginAs) {
        return exec("UPDATE account SET password = :new_password WHERE mobile = (SELECT mobile FROM account"
                + " WHERE login_as = '" + loginAs + "' AND id = :AdmissionID AND password = :old_password)").strict();
    }

    /** The latest notice, activity and homework text matching where. */
    private static String latest(String where) {
        return "SELECT (SELECT notification FROM notification WHERE " + where + " ORDER BY Noti_ID DESC LIMIT 1) AS noti,"
                + " (SELECT activity FROM activity WHERE " + where + " ORDER BY id DESC LIMIT 1) AS act,"
                + " (SELECT questions FROM homework WHERE " + where + " ORDER BY id DESC LIMIT 1) AS hw";
    }

    /** Items (matching cond) of student s's class/section/medium, or sent to all, that s has not read. */
    private static String unread(String table, String id, String kind, String cond) {
        return "(SELECT COUNT(*) FROM " + table + " x WHERE x.class_name IN (s.ENClass, 'all') AND x.section IN (s.Section, 'all')"
                + " AND x.medium IN (s.Medium, 'all')" + cond + " AND NOT EXISTS (SELECT 1 FROM read_item WHERE student_id = s.id AND kind = '"
                + kind + "' AND item_id = x." + id + "))";
    }

    /** Updates the profile columns sent (BusFrm arrives as BusFrmId; photo is the stored picture) and answers
     *  success "1", or the new picture's URL, with the login's accounts; "0" when no such student. */
    @SuppressWarnings("unchecked")
    private static Object updateStudent(Req r) throws Exception {
        if (r.params.containsKey("BusFrmId")) r.params.put("BusFrm", r.p("BusFrmId"));
        StringBuilder sql = new StringBuilder("UPDATE student SET id = id");
        for (Map<String, Object> c : r.rows("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = 'student'")) {
            String col = (String) c.get("COLUMN_NAME");
            if (r.params.containsKey(col) && !col.equals("id") && !col.startsWith("profile_")) sql.append(", \"").append(col).append("\" = :").append(col);
        }
        String pic = r.p("photo").isEmpty() ? "" : StandInServer.FILES + "StudentImages/" + r.p("photo");
        if (!pic.isEmpty()) sql.append(", profile_pic = :photo_path");
        r.params.put("photo_path", pic);
        if (r.exec(sql + " WHERE id = :AdmissionID") == 0) return obj("success", "0");
        r.params.put("user_id", r.p("mobile"));
        Map<String, Object> m = (Map<String, Object>) ACCOUNTS.run(r);
        m.put("success", pic.isEmpty() ? "1" : r.p("_base") + pic);
        return m;
    }
}
