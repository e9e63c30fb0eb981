// Part of the stand-in for the school's PHP backend (the maker's server is not to be had): the admin's
// masters: classes, subjects, chapters (class_master, subject, chapter), admissions (student) and staff
// users (teacher + account). Uploaded photos go to StudentImages / TeacherImages.
package server;

class ScriptsMasters extends Scripts {
    /** A stored picture path as a full URL, or "" when there is none. */
    private static String pic(String col) {
        return "CASE WHEN COALESCE(" + col + ", '') = '' THEN '' ELSE CONCAT(:_base, " + col + ") END";
    }

    /** A new picture's stored path, or the old one when none was sent. */
    private static String newPic(String folder) {
        return "CASE WHEN :profile_pic = '' THEN profile_pic ELSE CONCAT('" + StandInServer.FILES + folder + "/', :profile_pic) END";
    }

    /** A filter that an empty param or the spinner's placeholder switches off. */
    private static String sel(String col, String param, String placeholder) {
        return "(:" + param + " IN ('', '" + placeholder + "') OR " + col + " = :" + param + ")";
    }

    /** Inserts when param id is empty, else updates: {result, action "insert"|"update"}. */
    private static Script save(String id, String insert, String update) {
        return r -> {
            boolean add = r.p(id).isEmpty();
            return obj("result", r.exec(add ? insert : update) > 0 ? "success" : "fail", "action", add ? "insert" : "update");
        };
    }

    private static U delete(String sql) {
        return exec(sql).says("result", "success", "fail").strict();
    }

    static final String STUDENT = "id AS AdmissionID, AdmissionNo, ENClass, Section, Medium, StudentFN, StudentMN, StudentLN, ";
    static final String ADMISSION = " AdmissionNo = :admission_no, ENClass = :class, Section = :section, Medium = :medium,"
            + " StudentFN = :student_fname, StudentMN = :student_mname, StudentLN = :student_lname, FatherFN = :father_fname,"
            + " FatherMN = :father_mname, FatherLN = :father_lname, MotherFN = :mother_fname, MotherMN = :mother_mname,"
            + " MotherLN = :mother_lname, GuardianFN = :guardian_fname, GuardianLN = :guardian_lname, Fatno = :father_mobileno,"
            + " MotMob = :mother_mobileno, Religion = :religion, \"Cast\" = :caste, Category = :category,"
            + " AddressPermanent = :address_permanent, AddressCurrent = :address_current, DOB = :dob, placeofBirth = :place_of_birth,"
            + " JoinDT = :joining_date, SSession = :student_session, SType = :student_type, Email = :student_email,"
            + " profile_pic = " + newPic("StudentImages");
    static final String USER = " UserName = :username, EmailID = :emailid, Board = :board,"
            + " user_type = CASE WHEN :usertype = '1' THEN '1' ELSE '2' END, address = :address, dob = :dob,"
            + " zoom_meeting_id = :zoom_meeting_id, zoom_meeting_passcode = :zoom_meeting_passcode, profile_pic = " + newPic("TeacherImages");
    static final String USERS = "SELECT t.id AS user_id, t.id AS srno, UserName AS username, a.mobile AS contactno, alternateno,"
            + " EmailID AS emailid, a.password, address, dob, Board AS board, CASE WHEN user_type = '1' THEN '1' ELSE '0' END AS usertype,"
            + " " + pic("t.profile_pic") + " AS profilepic, zoom_meeting_id, zoom_meeting_passcode FROM teacher t"
            + " JOIN account a ON a.login_as = 't' AND a.id = t.id";

    ScriptsMasters() {
        add("addClass", save("class_id", "INSERT INTO class_master (CLName, section, Medium, CLTeacher, CLTID)"
                + " VALUES (:class_name, :section, :medium, :teacher, :cltid)", "UPDATE class_master SET CLName = :class_name,"
                + " section = :section, Medium = :medium, CLTeacher = :teacher, CLTID = :cltid WHERE CLID = :class_id"));
        add("deleteClass", delete("DELETE FROM class_master WHERE CLID = :class_id"));

        add("getMasterSubjectList", list("SELECT Subject_Id, ClassName, Medium, Subject_Name FROM subject ORDER BY Subject_Id")
                .as("getSubjectList"));
        add("addSubject", save("subject_id", "INSERT INTO subject (ClassName, Medium, Subject_Name) VALUES (:class_name, :medium,"
                + " :subject_name)", "UPDATE subject SET ClassName = :class_name, Medium = :medium, Subject_Name = :subject_name"
                + " WHERE Subject_Id = :subject_id"));
        add("deleteSubject", delete("DELETE FROM subject WHERE Subject_Id = :subject_id"));

        add("getMasterChapterList", list("SELECT c.chapter_id, c.chapter_name, c.subject_id, s.ClassName AS class_name, s.Medium AS medium,"
                + " s.Subject_Name AS subject_name FROM chapter c JOIN subject s ON s.Subject_Id = c.subject_id ORDER BY c.chapter_id")
                .as("getChapterList"));
        add("addChapter", save("chapter_id", "INSERT INTO chapter (subject_id, chapter_name) VALUES (:subject_id, :chapter_name)",
                "UPDATE chapter SET subject_id = :subject_id, chapter_name = :chapter_name WHERE chapter_id = :chapter_id"));
        add("deleteChapter", delete("DELETE FROM chapter WHERE chapter_id = :chapter_id"));

        add("getAdmissionList", list("SELECT " + STUDENT + pic("profile_pic") + " AS profile_pic FROM student WHERE "
                + sel("ENClass", "class_name", "Select Class") + " AND " + sel("Section", "section_name", "Select Section")
                + " AND " + sel("Medium", "medium_name", "Select Medium") + " ORDER BY id").as("getAdmissionList"));
        add("getAdmissionById", list("SELECT " + STUDENT + "FatherFN, FatherMN, FatherLN, MotherFN, MotherMN, MotherLN, GuardianFN,"
                + " GuardianLN, Fatno AS FatMob, MotMob, Religion, \"Cast\", Category, AddressPermanent, AddressCurrent, DOB, placeofBirth,"
                + " JoinDT, SMSNo, SSession, SType, Email, " + pic("profile_pic") + " AS profile_pic FROM student WHERE id = :aid")
                .as("getAdmissionList"));
        add("addAdmission", files("StudentImages", exec("INSERT INTO student (id) SELECT COALESCE(MAX(id), 0) + 1 FROM student").then("UPDATE student SET"
                + ADMISSION + " WHERE id = (SELECT MAX(id) FROM student)").says("result", "success", "fail"), "profile_pic"));
        add("updateAdmission", files("StudentImages", exec("UPDATE student SET" + ADMISSION + " WHERE id = :admission_id")
                .says("result", "success", "fail").strict(), "profile_pic"));
        add("deleteAdmissionById", delete("DELETE FROM student WHERE id = :admission_id")
                .then("DELETE FROM account WHERE login_as = 's' AND id = :admission_id"));

        add("getUserManagementList", list(USERS + " WHERE (:usertype = '' OR CASE WHEN user_type = '1' THEN '1' ELSE '0' END = :usertype)"
                + " AND " + opt("Board", "board") + " ORDER BY t.id").as("getUserList"));
        add("getUserManagementById", list(USERS + " WHERE t.id = :uid").as("getUserList"));
        add("AddUser", files("TeacherImages", exec("INSERT INTO teacher (id, alternateno) SELECT COALESCE(MAX(id), 0) + 1, :alternate"
                + " FROM teacher").then("UPDATE teacher SET" + USER + " WHERE id = (SELECT MAX(id) FROM teacher)")
                .then("INSERT INTO account (login_as, id, mobile, password) SELECT 't', MAX(id), :contactno, :contactno FROM teacher")
                .says("result", "success", "fail"), "profile_pic"));
        add("updateUser", files("TeacherImages", exec("UPDATE teacher SET" + USER + ", alternateno = :alternateno WHERE id = :userid")
                .then("UPDATE account SET mobile = :contactno WHERE login_as = 't' AND id = :userid")
                .says("result", "success", "fail").strict(), "profile_pic"));
        add("deleteUserById", delete("DELETE FROM teacher WHERE id = :user_id")
                .then("DELETE FROM account WHERE login_as = 't' AND id = :user_id"));
    }
}
