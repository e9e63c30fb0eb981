/*
 * Builds the query suffix, the server endpoint strings and the relative storage folder paths that
 * the rest of the app reads as static fields. _client_code feeds client_code, and client_code is
 * appended to a script name prefixed by NEW_MASTER_BASE_URL, so most endpoints end like
 * "login_to_app.php?client_code=24". Folder paths join _client_folder, _client_code and a
 * subfolder with slashes. Java runs these initializers once, top to bottom, when the class is
 * first used, so each field sees only values assigned above it and is never recomputed afterwards.
 */
package com.vallenix.jlmcgrjn.WebUrl;

/**
 * Holds only static fields and has no methods or instance state. Many fields are public and
 * non-final, so any code can reassign them. A reassignment changes only that one field, not the
 * strings already built from it.
 */
public class WebUtil {

    /**
     * Every endpoint below that names a PHP script is prefixed with this private constant, so
     * editing it moves all of them at once. BASE_URL does not feed those endpoints.
     */
    private static final String NEW_MASTER_BASE_URL = "";

    /**
     * In this class, BASE_URL is read only when getMasterDataBaseURL is initialized. Assigning a
     * new value later leaves getMasterDataBaseURL unchanged.
     */
    public static String BASE_URL = "http://schoolapp.example/SchoolAndroidApp/IClass/";
    /**
     * This is the single source of the client number in client_code, in getMasterDataBaseURL and
     * in every folder path. Changing it at runtime does not rebuild those strings, because they
     * were concatenated once during class initialization.
     */
    public static String _client_code = "24";

    /**
     * This is the first segment of every relative folder path. For example, Slider_Image_1 becomes
     * "client_code/24/SliderImages/1.jpg".
     */
    public static String _client_folder = "client_code";

    /**
     * With _client_code "24" this is "?client_code=24". It starts with "?", so it must be the
     * first query item, and every endpoint appends it straight after ".php". A caller adding more
     * parameters to such an endpoint has to begin them with "&".
     */
    public static String client_code = "?client_code=" + _client_code;
    /**
     * This field builds its own query from _client_code instead of reusing client_code. It also
     * takes BASE_URL, not NEW_MASTER_BASE_URL, as its base, so it follows a different prefix from
     * the endpoints below.
     */
    public static String getMasterDataBaseURL = BASE_URL
            + "/getMasterData.php?client_code=" + WebUtil._client_code;


    //Slider Image Path
    public static final String Slider_Image_1 = _client_folder + "/" + _client_code + "/SliderImages/1.jpg";
    /**
     * These are final, but they are built from non-final fields, so they keep the folder and
     * client values that existed at class initialization. They are relative paths with no host
     * part, for example "client_code/24/SliderImages/2.jpg".
     */
    public static final String Slider_Image_2 = _client_folder + "/" + _client_code + "/SliderImages/2.jpg";
    public static final String Slider_Image_3 = _client_folder + "/" + _client_code + "/SliderImages/3.jpg";

    /**
     * This is the first use of the endpoint pattern: prefix, script name, then client_code. The
     * result ends in "uploadPDF.php?client_code=24". The fields read client_code through the class
     * name, which also compiles if the field is declared further down. In that case it would still
     * be null at this point and the string would end in "null", so client_code must stay above all
     * users.
     */
    public static String uploadPDF = NEW_MASTER_BASE_URL + "uploadPDF.php" + WebUtil.client_code;
    /**
     * The trailing slash lets a caller append a file name directly, for example
     * "client_code/24/ActivityImages/" + name.
     */
    public static String ActivityImages = _client_folder + "/" + WebUtil._client_code + "/ActivityImages/";
    public static String tem_msg = NEW_MASTER_BASE_URL + "getTemplate.php" + WebUtil.client_code;
    public static String Approve_Notification = NEW_MASTER_BASE_URL + "approveNotification.php" + WebUtil.client_code;
    /**
     * This follows the same folder pattern as ActivityImages. The subfolder segments here and on
     * the next line are used exactly as spelled.
     */
    public static String HomewokImages = _client_folder + "/" + WebUtil._client_code + "/HomeworkImages/";
    public static String NotificationImage = _client_folder + "/" + WebUtil._client_code + "/notificationImages/";

    /**
     * Final and non-final endpoints are mixed throughout the class. Final ones such as this cannot
     * be reassigned, while non-final ones such as tem_msg can be replaced at runtime.
     */
    public static final String Approve_Homework_URL = NEW_MASTER_BASE_URL + "approveHomework.php" + WebUtil.client_code;
    public static final String LOGIN_URL = NEW_MASTER_BASE_URL + "login_to_app.php" + WebUtil.client_code;

    /**
     * This builds the same string as URL_GET_HOMEWork_LIST further down, since both use
     * getHomeWorkList.php with the same suffix. Only URL_GET_HOMEWork_LIST can be reassigned.
     */
    public static final String URL_Homework_List = NEW_MASTER_BASE_URL + "getHomeWorkList.php" + WebUtil.client_code;
    public static final String URL_Homework_List_DateWise = NEW_MASTER_BASE_URL + "getHomeWorkListDateWise.php" + WebUtil.client_code;

    public static final String CHANGE_PASS = NEW_MASTER_BASE_URL + "changePasswrod.php" + WebUtil.client_code;
    public static final String deleteFirebaseTokenFromWeb = NEW_MASTER_BASE_URL + "delete_fb_token.php" + WebUtil.client_code;
    public static String URL_CHECK_UPDATEAvail = NEW_MASTER_BASE_URL + "isUpdateAvail.php" + WebUtil.client_code;
    /**
     * This equals GET_STUDENT_INFO, because both are built from getStudentInfo.php and
     * client_code.
     */
    public static String STUDENT_PROFILE = NEW_MASTER_BASE_URL + "getStudentInfo.php" + WebUtil.client_code;
    public static String GET_STUDENT_ATTENDANCE = NEW_MASTER_BASE_URL + "getAttendReportMonthly.php" + WebUtil.client_code;
    public static String GET_STUDENT_DETAILS = NEW_MASTER_BASE_URL + "getStudentDetails.php" + WebUtil.client_code;
    public static String GET_ALL_HOMEWORK = NEW_MASTER_BASE_URL + "GetHomeWorkDates.php" + WebUtil.client_code;
    public static String GET_HOMEWORK_DETAIL = NEW_MASTER_BASE_URL + "gethomework.php" + WebUtil.client_code;
    /**
     * After client_code it appends "&homework=HomeworkPDF&". Because the string already ends with
     * "&", callers append the next "key=value" pair with no separator. It shares getPDFFile.php
     * with getPDFFile and GET_STUDENT_PDF_HOMEWORK_FILE and differs only in the homework value.
     */
    public static String GET_PDF_HOMEWORK_FILE = NEW_MASTER_BASE_URL + "getPDFFile.php" + WebUtil.client_code + "&homework=HomeworkPDF&";
    /**
     * This is the same string as urlgeteventdate, since both point at getNotificationDates.php.
     */
    public static String GET_NOTIFICATION_DATES = NEW_MASTER_BASE_URL + "getNotificationDates.php" + WebUtil.client_code;
    public static String Cancel_Notification = NEW_MASTER_BASE_URL + "cancelNotification.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_NOTI_LIST_dateWise = NEW_MASTER_BASE_URL + "getTeacherNotiListDateWise.php" + WebUtil.client_code;
    public static String Cancel_Activity = NEW_MASTER_BASE_URL + "cancelActivity.php" + WebUtil.client_code;
    public static String Cancel_Homework = NEW_MASTER_BASE_URL + "cancelHomework.php" + WebUtil.client_code;
    /**
     * This is identical to URL_GET_NOTIFICATION, since both use getNotification.php.
     */
    public static String GET_NOTIFICATION_DETAILS = NEW_MASTER_BASE_URL + "getNotification.php" + WebUtil.client_code;
    public static String URL_GET_EXAM_LIST = NEW_MASTER_BASE_URL + "GetStudentExamList.php" + WebUtil.client_code;


    /**
     * The activity endpoints from here on follow the standard pattern, each ending in its script
     * name plus "?client_code=24".
     */
    public static String GET_SCHOOL_ACTIVITY = NEW_MASTER_BASE_URL + "getActivities.php" + WebUtil.client_code;
    public static String Approve_ACTIVITY = NEW_MASTER_BASE_URL + "approveActivity.php" + WebUtil.client_code;
    public static String Update_ACTIVITY = NEW_MASTER_BASE_URL + "updateActivity.php" + WebUtil.client_code;
    public static String GET_Activity_Ap_List = NEW_MASTER_BASE_URL + "getActivityReportApList.php" + WebUtil.client_code;
    public static String GET_Activity_Ap_List_datewise = NEW_MASTER_BASE_URL + "getActivityReportApListDateWise.php" + WebUtil.client_code;
    public static String GET_UNREAD_NOTIFICATIONS = NEW_MASTER_BASE_URL + "getUnreadNotification.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_ATEENDANCE_REPORT = NEW_MASTER_BASE_URL + "getAttendanceReportTeacher.php" + WebUtil.client_code;
    public static String url_LastActHomNotTeacher = NEW_MASTER_BASE_URL + "getLastActHomNotTeacher.php" + WebUtil.client_code;
    public static String URL_getHomeworkReportOnDate = NEW_MASTER_BASE_URL + "getHomeworkReportOnDate.php" + WebUtil.client_code;
    public static String URL_GET_WEBSITE = NEW_MASTER_BASE_URL + "getWebsiteList.php" + WebUtil.client_code;
    /**
     * This duplicates STUDENT_PROFILE. Reassigning one leaves the other pointing at the original
     * script.
     */
    public static String GET_STUDENT_INFO = NEW_MASTER_BASE_URL + "getStudentInfo.php" + WebUtil.client_code;
    public static String URL_CHANGE_STUDENT_PASSWORD = NEW_MASTER_BASE_URL + "changePass.php" + WebUtil.client_code;
    public static String URL_GET_FEE_LIST = NEW_MASTER_BASE_URL + "teacher_fee.php" + WebUtil.client_code;
    public static String URL_GET_STUDENT_NAMES = NEW_MASTER_BASE_URL + "getStudentName.php" + WebUtil.client_code;
    public static String urlAttendanceDetails = NEW_MASTER_BASE_URL + "attendanceDetails.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_EXAM_NAMES = NEW_MASTER_BASE_URL + "teacher_exam_names.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_EXAMWISE = NEW_MASTER_BASE_URL + "exam_wise_data.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_HOMEWork = NEW_MASTER_BASE_URL + "getTeacherHomework.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_HOMEWork_FILTERED = NEW_MASTER_BASE_URL + "getTeacherHomeworkFilter.php" + WebUtil.client_code;
    public static String HomeworkNotdoneEntryList = NEW_MASTER_BASE_URL + "getHomeworkNotdoneEntryList.php" + WebUtil.client_code;
    /**
     * This is the same string as the final URL_Homework_List.
     */
    public static String URL_GET_HOMEWork_LIST = NEW_MASTER_BASE_URL + "getHomeWorkList.php" + WebUtil.client_code;

    public static String URL_GET_ACTIVITY_REPORT = NEW_MASTER_BASE_URL + "getActivityReport.php" + WebUtil.client_code;
    public static String URL_GETCLASSES_MEDIUM = NEW_MASTER_BASE_URL + "getClassAndMedium.php" + WebUtil.client_code;
    public static String URL_SEND_NOTI_TO_TEACHER = NEW_MASTER_BASE_URL + "SendNotiToTeacher.php" + WebUtil.client_code;
    public static String URL_SEND_NOTI = NEW_MASTER_BASE_URL + "sendNotification.php" + WebUtil.client_code;
    public static String URL_SEND_NOTI_all = NEW_MASTER_BASE_URL + "sendNotiAll.php" + WebUtil.client_code;
    public static String URL_SEND_NOTIFY_TO_GROUP = NEW_MASTER_BASE_URL + "sendNotificationToGroups.php" + WebUtil.client_code;
    public static String URL_Get_med_sec_class = NEW_MASTER_BASE_URL + "getClassMediumSecFaculty.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_NAME = NEW_MASTER_BASE_URL + "getTeacherNames.php" + WebUtil.client_code;

    /**
     * This builds the same URL as the final addStudentAttendance field under the Attendance
     * heading.
     */
    public static String URL_ADD_STUDENT_ATTENDANCE = NEW_MASTER_BASE_URL + "addStudentAttendance.php" + WebUtil.client_code;
    public static String url_sendPresentyStatus = NEW_MASTER_BASE_URL + "sendPresentyStatus.php" + WebUtil.client_code;
    public static String URL_UPDATE_PRESENTY = NEW_MASTER_BASE_URL + "updatePresenty.php" + WebUtil.client_code;
    public static String URL_updateHomeworkStatus = NEW_MASTER_BASE_URL + "updateHomeworkStatus.php" + WebUtil.client_code;

    /**
     * The script name includes the parentheses as written. This class applies no URL encoding, so
     * the string contains them literally.
     */
    public static String url_getClassWiseStudentList = NEW_MASTER_BASE_URL + "ClassWiseStudentList(New2021).php" + WebUtil.client_code;
    public static String url_getClassWiseStudentListHomeworkStatus = NEW_MASTER_BASE_URL + "ClassWiseStudentListHomeworkStatus.php" + WebUtil.client_code;
    public static String URL_GET_STUDENTWISE_ATEENDANCE_REPORT = NEW_MASTER_BASE_URL + "getStudentwiseAttendanceReprot.php" + WebUtil.client_code;
    public static String URL_GET_STUDENTWISE_Homework_REPORT = NEW_MASTER_BASE_URL + "getStudentwiseHomeworkReport.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_NOTI = NEW_MASTER_BASE_URL + "getTeacherNoti.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_NOTI_LIST = NEW_MASTER_BASE_URL + "getTeacherNotiList.php" + WebUtil.client_code;
    public static String URL_TEACHER_DETAILS = NEW_MASTER_BASE_URL + "getTeacherDetails.php" + WebUtil.client_code;
    public static String URL_GET_SUBJECT = NEW_MASTER_BASE_URL + "getSubjectList.php" + WebUtil.client_code;
    public static String URL_ASSIGN_HOMEWORK = NEW_MASTER_BASE_URL + "AssignHomeWork.php" + WebUtil.client_code;
    public static String URL_UPLOAD_HOMEWORK = NEW_MASTER_BASE_URL + "uploadHomework.php" + WebUtil.client_code;
    public static String URL_UPLOAD_STUDENT_HOMEWORK = NEW_MASTER_BASE_URL + "uploadStudentHomework.php" + WebUtil.client_code;

    public static String URL_STUDENT_HOMEWORK_SUBMISSION = NEW_MASTER_BASE_URL + "studentHomeworkSubmission.php" + WebUtil.client_code;
    public static String URL_GET_STUDENT_HOMEWORK_SUBMISSION_LIST = NEW_MASTER_BASE_URL + "getStudentHwSubmissionList.php" + WebUtil.client_code;
    /**
     * This matches GET_PDF_HOMEWORK_FILE except that homework is "StudentHomeworkSubmitPDF". It
     * also ends in "&", ready for a caller to append the next pair.
     */
    public static String GET_STUDENT_PDF_HOMEWORK_FILE = NEW_MASTER_BASE_URL + "getPDFFile.php" + WebUtil.client_code + "&homework=StudentHomeworkSubmitPDF&";
    public static String URL_UPDATE_CHECKED_HOMEWORK = NEW_MASTER_BASE_URL + "teacherHomeworkSubmission.php" + WebUtil.client_code;


    /**
     * Unlike most endpoints, this one ends in "&". Appending "key=value" gives
     * "...getHomeworkSubmissionStatus.php?client_code=24&key=value", so callers must not add their
     * own leading "&".
     */
    public static String URL_GET_STUDENT_HOMEWORK_STATUS = NEW_MASTER_BASE_URL + "getHomeworkSubmissionStatus.php" + WebUtil.client_code + "&";

    public static String URL_INSERT_ACTIVITY = NEW_MASTER_BASE_URL + "InsertStudActivity.php" + WebUtil.client_code;
    public static String urlActivityDetails = NEW_MASTER_BASE_URL + "getActivityDetails.php" + WebUtil.client_code;

    public static String URL_GET_TEACHER_EXAM = NEW_MASTER_BASE_URL + "TeacherExamList.php" + WebUtil.client_code;
    public static String URL_GET_SCHEDULER = NEW_MASTER_BASE_URL + "SchedulerList.php" + WebUtil.client_code;
    public static String URL_CHECK_HOLDAY = NEW_MASTER_BASE_URL + "checkHoliday.php" + WebUtil.client_code;
    public static String URL_CHANGE_TEACHER__PASSWORD = NEW_MASTER_BASE_URL + "changeTeacherPass.php" + WebUtil.client_code;
    public static String URL_UPDATE_TOKEN = NEW_MASTER_BASE_URL + "updateToken.php" + WebUtil.client_code;
    /**
     * This equals GET_NOTIFICATION_DATES.
     */
    public static String urlgeteventdate = NEW_MASTER_BASE_URL + "getNotificationDates.php" + WebUtil.client_code;
    /**
     * This equals GET_NOTIFICATION_DETAILS.
     */
    public static String URL_GET_NOTIFICATION = NEW_MASTER_BASE_URL + "getNotification.php" + WebUtil.client_code;
    public static String UPDATE_NOTIFICATION = NEW_MASTER_BASE_URL + "updateNotification.php" + WebUtil.client_code;
    public static String UPDATE_Approve_Homework = NEW_MASTER_BASE_URL + "updateApproveHomework.php" + WebUtil.client_code;
    public static String Get_attendance_Not_done = NEW_MASTER_BASE_URL + "attNotDoneList.php" + WebUtil.client_code;
    public static String Update_STUDENT_INFO = NEW_MASTER_BASE_URL + "UpdateStudentInfo.php" + WebUtil.client_code;
    /**
     * This is a folder path, not an endpoint. It carries no query and ends with "/" so a file name
     * can be appended, giving "client_code/24/StudentImages/" + name.
     */
    public static String Image_upload_path = _client_folder + "/" + _client_code + "/StudentImages/";
    public static String url_sendHomeworkStatus = NEW_MASTER_BASE_URL + "sendHomeworkStatus.php" + WebUtil.client_code;
    public static String url_LastActHomNotStudent = NEW_MASTER_BASE_URL + "getLastActHomNotStudent.php" + WebUtil.client_code;
    public static String GET_FEE_DETAIL = NEW_MASTER_BASE_URL + "getFeeDetail.php" + WebUtil.client_code;


    /**
     * Each numbered variant below points at its own PHP script rather than adding a parameter to a
     * shared one. All of them are final.
     */
    public static final String getDataForVideoLactures = NEW_MASTER_BASE_URL + "getDataForVideoLactures.php" + WebUtil.client_code;
    public static final String getDataForVideoLactures2 = NEW_MASTER_BASE_URL + "getDataForVideoLactures2.php" + WebUtil.client_code;
    public static final String getDataForVideoLactures3 = NEW_MASTER_BASE_URL + "getDataForVideoLactures3.php" + WebUtil.client_code;
    public static final String getDataForVideoLactures4 = NEW_MASTER_BASE_URL + "getDataForVideoLactures4.php" + WebUtil.client_code;
    public static final String getDataForVideoLactures5 = NEW_MASTER_BASE_URL + "getDataForVideoLactures5.php" + WebUtil.client_code;
    public static final String postVideoLactures = NEW_MASTER_BASE_URL + "postVideoLacture.php" + WebUtil.client_code;
    public static final String deleteVideoLacture = NEW_MASTER_BASE_URL + "deleteVideoLacture.php" + WebUtil.client_code;
    public static final String deletePDFFile = NEW_MASTER_BASE_URL + "deletePdfFile.php" + WebUtil.client_code;
    /**
     * This is the plain getPDFFile.php endpoint with no homework parameter and no trailing "&".
     * Callers must start any extra parameters with "&".
     */
    public static final String getPDFFile = NEW_MASTER_BASE_URL + "getPDFFile.php" + WebUtil.client_code;
    public static final String getAllVideoLactures = NEW_MASTER_BASE_URL + "getAllVideoLactures.php" + WebUtil.client_code;

    public static final String getVideoSubjects = NEW_MASTER_BASE_URL + "getVideoSubjects.php" + WebUtil.client_code;
    public static final String getSpinnersDataForStudent = NEW_MASTER_BASE_URL + "getSpinnersDataForStudent.php" + WebUtil.client_code;
    public static final String getSpinnersDataForStudent2 = NEW_MASTER_BASE_URL + "getSpinnersDataForStudent2.php" + WebUtil.client_code;
    public static final String getAllVideoLacturesT = NEW_MASTER_BASE_URL + "getAllVideoLacturesT.php" + WebUtil.client_code;


    /**
     * The admin spinner endpoints are also numbered separate scripts, each with the standard
     * client_code suffix.
     */
    public static final String adminSpinnerData = NEW_MASTER_BASE_URL + "adminSpinnerData.php" + WebUtil.client_code;
    public static final String adminSpinnerData2 = NEW_MASTER_BASE_URL + "adminSpinnerData2.php" + WebUtil.client_code;
    public static final String adminSpinnerData3 = NEW_MASTER_BASE_URL + "adminSpinnerData3.php" + WebUtil.client_code;
    public static final String adminAllVideoLactures = NEW_MASTER_BASE_URL + "adminAllVideoLactures.php" + WebUtil.client_code;

    /**
     * Class, subject and chapter maintenance each come as list, add and delete endpoints built the
     * same way.
     */
    public static final String addClass = NEW_MASTER_BASE_URL + "addClass.php" + WebUtil.client_code;
    public static final String getClassList = NEW_MASTER_BASE_URL + "getClassList.php" + WebUtil.client_code;
    public static final String deleteClass = NEW_MASTER_BASE_URL + "deleteClass.php" + WebUtil.client_code;

    public static final String getMasterSubjectList = NEW_MASTER_BASE_URL + "getMasterSubjectList.php" + WebUtil.client_code;
    public static final String addSubject = NEW_MASTER_BASE_URL + "addSubject.php" + WebUtil.client_code;
    public static final String deleteSubject = NEW_MASTER_BASE_URL + "deleteSubject.php" + WebUtil.client_code;

    public static final String getMasterChapterList = NEW_MASTER_BASE_URL + "getMasterChapterList.php" + WebUtil.client_code;
    public static final String addChapter = NEW_MASTER_BASE_URL + "addChapter.php" + WebUtil.client_code;
    public static final String deleteChapter = NEW_MASTER_BASE_URL + "deleteChapter.php" + WebUtil.client_code;

    /**
     * The admission endpoints pair a by-id fetch with a separate update script. Each builds its
     * URL independently from the same prefix and suffix.
     */
    public static final String addAdmission = NEW_MASTER_BASE_URL + "addAdmission.php" + WebUtil.client_code;
    public static final String getAdmissionList = NEW_MASTER_BASE_URL + "getAdmissionList.php" + WebUtil.client_code;
    public static final String deleteAdmission = NEW_MASTER_BASE_URL + "deleteAdmissionById.php" + WebUtil.client_code;
    public static final String getStudentProfilePic = NEW_MASTER_BASE_URL + "getStudentProfilePic.php" + WebUtil.client_code;
    public static final String getAdmissionByID = NEW_MASTER_BASE_URL + "getAdmissionById.php" + WebUtil.client_code;
    public static final String updateAdmission = NEW_MASTER_BASE_URL + "updateAdmission.php" + WebUtil.client_code;

    /**
     * The script name here is getMasterSubjectListFilter.php, and this field's name differs from
     * it only by an extra "Get".
     */
    public static final String getGetMasterSubjectListFilter = NEW_MASTER_BASE_URL + "getMasterSubjectListFilter.php" + WebUtil.client_code;

    //user_mangement
    public static final String getUserManagementList = NEW_MASTER_BASE_URL + "getUserManagementList.php" + WebUtil.client_code;
    /**
     * The user management endpoints follow the same list, by-id, add, update and delete grouping
     * as admissions.
     */
    public static final String deleteUserById = NEW_MASTER_BASE_URL + "deleteUserById.php" + WebUtil.client_code;
    public static final String addUser = NEW_MASTER_BASE_URL + "AddUser.php" + WebUtil.client_code;
    public static final String getTeacherProfilePic = NEW_MASTER_BASE_URL + "getTeacherProfilePic.php" + WebUtil.client_code;
    public static final String getUserById = NEW_MASTER_BASE_URL + "getUserManagementById.php" + WebUtil.client_code;
    public static final String updateUser = NEW_MASTER_BASE_URL + "updateUser.php" + WebUtil.client_code;

    //Exam
    public static final String getExamList = NEW_MASTER_BASE_URL + "getExamList.php" + WebUtil.client_code;
    /**
     * The exam endpoints from here to the Attendance heading are all final and use the standard
     * suffix, so none can be redirected at runtime.
     */
    public static final String getExamQuestionList = NEW_MASTER_BASE_URL + "getExamQuestionList.php" + WebUtil.client_code;
    public static final String addUpdateStudentExam = NEW_MASTER_BASE_URL + "addUpdateStudentExam.php" + WebUtil.client_code;
    public static final String getAnswerStudentExam = NEW_MASTER_BASE_URL + "getAnswerStudentExam.php" + WebUtil.client_code;
    public static final String addUpdateStudentExamDetail = NEW_MASTER_BASE_URL + "addUpdateStudentExamDetail.php" + WebUtil.client_code;
    public static final String getStudentExamScore = NEW_MASTER_BASE_URL + "getStudentExamScore.php" + WebUtil.client_code;
    public static final String getExamStudentSolution = NEW_MASTER_BASE_URL + "getExamStudentSolution.php" + WebUtil.client_code;
    public static final String getStudentExamScoreList = NEW_MASTER_BASE_URL + "getStudentExamScoreList.php" + WebUtil.client_code;
    public static final String getStudentExamSolutionList = NEW_MASTER_BASE_URL + "getStudentExamSolutionList.php" + WebUtil.client_code;
    public static final String getStudentExamGlobalScoreList = NEW_MASTER_BASE_URL + "getStudentExamGlobalScoreList.php" + WebUtil.client_code;
    //Attendance
    public static final String addStudentAttendance = NEW_MASTER_BASE_URL + "addStudentAttendance.php" + WebUtil.client_code;


    /**
     * The non-final endpoints resume here. Like the others, they take client_code as it stood when
     * the class initialized.
     */
    public static String URL_UPLOAD_TEACHER_CHECKED_HOMEWORK = NEW_MASTER_BASE_URL + "uploadTeacherCheckedHomework.php" + WebUtil.client_code;
    public static String URL_ASSIGN_SUBJECTIVE_EXAM = NEW_MASTER_BASE_URL + "AssignSubjectiveExam.php" + WebUtil.client_code;

    public static String URL_UPLOAD_SUBJECTIVE_EXAM = NEW_MASTER_BASE_URL + "uploadSubjectiveExam.php" + WebUtil.client_code;

    public static String URL_GET_SUBJECTIVE_EXAM_LIST = NEW_MASTER_BASE_URL + "getSubjectiveExamList.php" + WebUtil.client_code;
    /**
     * This folder path splits its concatenation over two lines. It resolves to
     * "client_code/24/TeacherSubjectiveExam/", and a file name is appended after the trailing
     * slash.
     */
    public static String TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO =
            _client_folder + "/" + _client_code + "/TeacherSubjectiveExam/";
    /**
     * This is the student counterpart of the path above, resolving to
     * "client_code/24/StudentSubjectiveExam/".
     */
    public static String STUDENT_SUBJECTIVE_EXAM_PDF_PHOTO =
            _client_folder + "/" + _client_code + "/StudentSubjectiveExam/";

    /**
     * The subjective exam endpoints from here on use the standard pattern. None adds extra query
     * parameters of its own.
     */
    public static String DELETE_SUBJECTIVE_EXAM = NEW_MASTER_BASE_URL + "deleteSubjectiveExam.php" + WebUtil.client_code;

    public static String URL_STUDENT_SUBJECTIVE_SUBMISSION_EXAM = NEW_MASTER_BASE_URL + "studentSubjectiveExamSubmission.php" + WebUtil.client_code;

    public static String URL_UPLOAD_SUBJECTIVE_EXAM_STUDENT = NEW_MASTER_BASE_URL + "uploadSubjectiveExamStudent.php" + WebUtil.client_code;
    public static String URL_GET_SUBJECTIVE_EXAM_STUDENT_STATUS = NEW_MASTER_BASE_URL + "getSubjectiveSubmissionStatus.php" + WebUtil.client_code;
    public static String URL_GET_STUDENT_SUBJECTIVE_EXAM_LIST = NEW_MASTER_BASE_URL + "getStudentSubjectiveExamList.php" + WebUtil.client_code;
    public static String URL_TEACHER_SUBJECTIVE_EXAM_CHECK = NEW_MASTER_BASE_URL + "teacherSubjectiveExamSubmission.php" + WebUtil.client_code;
    public static String URL_UPLOAD_TEACHER_CHECKED_SUBJECTIVE_EXAM = NEW_MASTER_BASE_URL + "uploadTeacherSubjectiveExamChecked.php" + WebUtil.client_code;
    /**
     * This is a separate script named for timer updates. Like the rest, it carries only
     * client_code in its query.
     */
    public static String URL_UPDATE_STUDENT_SUBJECTIVE_EXAM_TIMER = NEW_MASTER_BASE_URL + "studentSubjectiveExamUpdateTimer.php" + WebUtil.client_code;
    public static String URL_GET_VIDEO_LECTURE = NEW_MASTER_BASE_URL + "getVideoLecture.php" + WebUtil.client_code;
    /**
     * The live lecture endpoints split adding lectures from fetching them for students and for
     * teachers, each through its own script.
     */
    public static String URL_ADD_LIVE_LECTURE = NEW_MASTER_BASE_URL + "addLiveLectures.php" + WebUtil.client_code;
    public static String URL_GET_LIVE_LECTURE = NEW_MASTER_BASE_URL + "getStudentsLiveLecture.php" + WebUtil.client_code;
    public static String URL_GET_TEACHER_LIVE_LECTURE = NEW_MASTER_BASE_URL + "getTeacherLiveLecture.php" + WebUtil.client_code;

    /**
     * The topper endpoints form a list, add, delete and update set with identical construction.
     */
    public static String URL_GET_TOPPER_LIST = NEW_MASTER_BASE_URL + "getTopperStudentList.php" + WebUtil.client_code;
    public static String URL_ADD_TOPPER = NEW_MASTER_BASE_URL + "addTopperStudent.php" + WebUtil.client_code;
    public static String URL_DELETE_TOPPER = NEW_MASTER_BASE_URL + "deleteTopperStudent.php" + WebUtil.client_code;
    public static String URL_UPDATE_TOPPER = NEW_MASTER_BASE_URL + "updateTopperStudent.php" + WebUtil.client_code;


    /**
     * Both of these carry only client_code in the query, so any other filter has to be appended by
     * the caller with "&".
     */
    public static String URL_GET_STUDENT_ATTENDANCE_STATUS = NEW_MASTER_BASE_URL + "getStudentAttendanceStatus.php" + WebUtil.client_code;
    public static String URL_GET_MEDIUM_LIST = NEW_MASTER_BASE_URL + "getMediumListFromClass.php" + WebUtil.client_code;


    /**
     * The innovation endpoints repeat the list, add, delete and update layout used for toppers.
     */
    public static String URL_GET_INNOVATION_LIST = NEW_MASTER_BASE_URL + "getInnovationList.php" + WebUtil.client_code;

    public static String URL_ADD_INNOVATION = NEW_MASTER_BASE_URL + "addInnovation.php" + WebUtil.client_code;

    public static String URL_DELETE_INNOVATION = NEW_MASTER_BASE_URL + "deleteInnovation.php" + WebUtil.client_code;

    public static String URL_UPDATE_INNOVATION = NEW_MASTER_BASE_URL + "updateInnovation.php" + WebUtil.client_code;

    /**
     * This is the last field. Like every non-final endpoint it is built once, so a changed
     * _client_code never reaches it unless it is reassigned too.
     */
    public static String URL_GET_CHAPTER_LIST_BASED_ON_SUBJECT = NEW_MASTER_BASE_URL + "getChapterListBasedOnSubject.php" + WebUtil.client_code;

}
