// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the attendance
// area's scripts: taking attendance, holidays, the reports and the student's month; schedules, fee details and
// the student's questions (Ask).
package server;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

class ScriptsAttendance extends Scripts {
    /** The marks of a class (class_name, section, medium) on attendance_date. */
    static final String REPORT = "SELECT CONCAT(s.StudentFN, ' ', s.StudentLN) AS student_name, s.id AS admission_id,"
            + " a.AttendStatus AS attendance_status, a.attendance_time, s.AdmissionNo AS admission_no FROM attendance a"
            + " JOIN student s ON a.AdmissionID = CAST(s.id AS VARCHAR) WHERE s.ENClass = :class_name"
            + " AND s.Section = :section AND s.Medium = :medium AND a.AttendDate = :attendance_date";
    static final Q STRENGTH = list("SELECT COUNT(*) AS total_strength FROM student WHERE ENClass = :class_name"
            + " AND Section = :section AND Medium = :medium").as("class_strength");
    static final String MONTH = " LIKE CONCAT(:month_year, '-%')";

    ScriptsAttendance() {
        add("checkHoliday", list("SELECT title FROM holiday WHERE holiday_date = :AttendanceDate").first().flag("success", "1", "0"));
        add("ClassWiseStudentList(New2021)", list("SELECT s.AdmissionNo, s.StudentFN, s.StudentLN, s.id AS AdmissionId,"
                + " CAST(:AttendDate AS VARCHAR) AS AttendDate, COALESCE(a.AttendStatus, 'P') AS AttendStatus,"
                + " CASE WHEN a.id IS NULL THEN 'insert' ELSE 'update' END AS status,"
                + " COALESCE(a.attendance_time, FORMATDATETIME(LOCALTIMESTAMP, 'HH:mm')) AS attendance_time,"
                + " ROW_NUMBER() OVER (ORDER BY s.id) AS rollNo FROM student s LEFT JOIN attendance a"
                + " ON a.AdmissionID = CAST(s.id AS VARCHAR) AND a.AttendDate = :AttendDate WHERE s.ENClass = :className"
                + " AND s.Section = :Section AND s.Medium = :Medium ORDER BY s.id").as("getStudentList"));
        add("sendPresentyStatus", marks("MERGE INTO attendance (AdmissionID, AttendDate, AttendStatus, attendance_time,"
                + " teacher_id, admission_no) KEY (AdmissionID, AttendDate) VALUES (:AdmissionID, :attendanceDate,"
                + " :Present_status, :attendance_time, :teacher_id, :admission_no)"));
        add("updatePresenty", marks("UPDATE attendance SET AttendStatus = :Present_status, attendance_time = :attendance_time,"
                + " teacher_id = :teacher_id WHERE AdmissionID = :AdmissionID AND AttendDate = :attendanceDate"));
        add("addStudentAttendance", exec("MERGE INTO attendance (AdmissionID, AttendDate, AttendStatus, admission_no,"
                + " attendance_time) KEY (AdmissionID, AttendDate) VALUES (:ADMISSIONID, :ATTENDANCE_DATE, :PRESENT_STATUS,"
                + " :ADMISSIONNO, FORMATDATETIME(LOCALTIMESTAMP, 'HH:mm'))"));
        add("attNotDoneList", list("SELECT c.CLName AS class_name, c.section AS Section, c.Medium FROM class_master c"
                + " WHERE NOT EXISTS (SELECT 1 FROM attendance a JOIN student s ON a.AdmissionID = CAST(s.id AS VARCHAR)"
                + " WHERE a.AttendDate = :attendance_date AND s.ENClass = c.CLName AND s.Section = c.section"
                + " AND s.Medium = c.Medium) ORDER BY c.CLID").as("attNotDoneList"));
        add("getAttendanceReportTeacher", merge(list(REPORT + " ORDER BY s.id").as("AttendanceReport"), STRENGTH));
        add("getStudentwiseAttendanceReprot", merge(list(REPORT + " AND a.AdmissionID = :id").as("AttendanceReport"), STRENGTH));
        add("getAttendReportMonthly", merge(list("SELECT AttendStatus, AttendDate FROM attendance WHERE AdmissionID = :admission_id"
                + " AND AttendDate" + MONTH + " ORDER BY AttendDate").as("AttendanceReport"),
                list("SELECT COUNT(DISTINCT a.AttendDate) AS working_days FROM attendance a JOIN student s"
                + " ON a.AdmissionID = CAST(s.id AS VARCHAR) JOIN student me ON CAST(me.id AS VARCHAR) = :admission_id"
                + " AND me.ENClass = s.ENClass AND me.Section = s.Section AND me.Medium = s.Medium"
                + " WHERE a.AttendDate" + MONTH).as("working_days"),
                list("SELECT COUNT(*) AS holiday_count FROM holiday WHERE holiday_date" + MONTH).as("holiday_count")));
        add("attendanceDetails", merge(list("SELECT DISTINCT CLName AS \"class\" FROM class_master ORDER BY 1").as("getClass"),
                list("SELECT DISTINCT section FROM class_master ORDER BY 1").as("getSection"),
                list("SELECT DISTINCT Medium AS medium FROM class_master ORDER BY 1").as("getMedium")));
        add("SchedulerList", list("SELECT \"month\", CONCAT(:_base, link) AS link FROM schedule WHERE std = :std AND sec = :sec"
                + " AND medium = :medium ORDER BY id").as("result"));
        add("teacher_fee", list("SELECT f.fee_id, CONCAT(s.StudentFN, ' ', s.StudentLN) AS StName, f.\"desc\","
                + " CONCAT(:_base, f.file_path) AS file_path, f.Sync_Date, s.AdmissionNo AS Admno FROM fee_detail f"
                + " JOIN student s ON f.AdmissionID = CAST(s.id AS VARCHAR) WHERE s.ENClass = :class_name"
                + " AND s.Section = :section AND s.Medium = :medium ORDER BY f.fee_id").as("FeeDetail"));
        add("studentAsk", exec("INSERT INTO student_ask (student_id, question, ask_date) VALUES (:student_id, :question,"
                + " FORMATDATETIME(LOCALTIMESTAMP, 'yyyy-MM-dd HH:mm'))"));
        add("getStudentAsk", list("SELECT question, ask_date FROM student_ask WHERE student_id = :student_id"
                + " ORDER BY id DESC").as("askList"));
    }

    /** Runs sql once for each mark of the JSON array in presentyData (its keys as params): success "1", or "0"
     *  at the first SQL error. */
    @SuppressWarnings("unchecked")
    private static Script marks(final String sql) {
        return r -> {
            try {
                for (Object mark : (List<Object>) Json.parse(r.p("presentyData"))) {
                    r.params.putAll((Map<String, String>) mark);
                    r.exec(sql);
                }
            } catch (SQLException e) {
                System.err.println(e);
                return obj("success", "0");
            }
            return obj("success", "1");
        };
    }
}
