/*
 * End-to-end tests for sending, approving, editing and reading class notices and student activity
 * records, driven through the app's screens under Robolectric and checked against the database and
 * the server's form endpoints. Helpers post forms straight to the server so that a test can set up
 * or alter records outside the screen under test. Other helpers flatten list rows into text, so
 * assertions and waits can look for substrings. A typical test signs in as a teacher, admin or
 * student, launches a screen, follows each screen it starts through nextStarted, and then asserts
 * on rows, toasts, dialogs and database values.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.student.Activities.NotificationDetailsActivity;
import com.vallenix.jlmcgrjn.student.Activities.SchoolActivities;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveActivityList;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveNotificationList;
import com.vallenix.jlmcgrjn.teacher.Activities.AssignedActivityView;
import com.vallenix.jlmcgrjn.teacher.Activities.SchoolNotificationActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.SendNotificationFragment;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherMonthlyReportActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherNotificationView;
import com.vallenix.jlmcgrjn.teacher.Activities.UpdateApproveActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.UpdateNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

/** The notify area's jobs (notices and school activities: send, approve, read), then their rules. */
public class NotifyTest extends AppTestBase {
    /**
     * Sent as the photo1 field of form posts, with each '+' first escaped to %2B, because form
     * decoding would otherwise read a '+' as a space and corrupt the value.
     */
    static final String IMG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Posts a form to a stand-in script (setup for a job's screen) and answers the body. */
    String post(String script, String form) throws Exception {
        // Every script is called with client_code=24, the same code that appears in the image
        // paths the tests later fetch.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + script + ".php?client_code=24").openConnection();
        // Enabling output turns the request into a POST that carries the form as its body.
        c.setDoOutput(true);
        // The form is written exactly as given, with no URL encoding, so values with spaces go
        // through raw and a value containing '&' or '=' would split into extra fields.
        c.getOutputStream().write(form.getBytes());
        // Reading the input stream sends the request and returns the whole response body; a
        // non-2xx status throws here instead of returning.
        return new String(c.getInputStream().readAllBytes());
    }

    /** Teacher 2 sends text (with a picture) to class 5 A English; the admin approves it when asked. */
    void sent(String text, boolean approve) throws Exception {
        // The notice is posted as teacher id 2 with user_type=2 for class 5, section A, English
        // medium, which is the class that student admission 101 reads in the other tests.
        post("sendNotification", "notification=" + text + "&userType=S&addmission_id=2&teacher_name=Ravi Kumar&photo1="
                + IMG.replace("+", "%2B") + "&className=5&section=A&medium=English&user_type=2");
        // The approval is looked up by the notice's id, so the text must match exactly one stored
        // notice for the right row to be approved.
        if (approve) post("approveNotification", "noti_id=" + id(text) + "&name=Anita Desai");
    }

    /**
     * Returns the Noti_ID of the notice whose text matches exactly; the text is spliced between
     * single quotes, so it must not contain one.
     */
    String id(String text) throws Exception {
        return dbValue("SELECT Noti_ID FROM notification WHERE notification = '" + text + "'");
    }


    /** Picks a picture through the 3-slot picker of a screen: the gallery offers one image, OK confirms it. */
    static void pickImage(Activity a, int button) {
        // Registering the provider under the "media" authority gives the picker an image source
        // before the button is clicked.
        Robolectric.setupContentProvider(Gallery.class, "media");
        a.findViewById(button).performClick();
        // Item 0 of the chooser is the first of the three slots, and OK in the following dialog
        // confirms the chosen picture.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dgBtnOk).performClick();
    }

    /**
     * Flattens a view tree in child order, appending "|" after each TextView's text, so buttons
     * and edit fields count too; for example, two text children "Prize" and "Maths" give
     * "Prize|Maths|". Any other leaf view gives an empty string.
     */
    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        // The instanceof check in the loop condition stops recursion at leaves that are neither
        // text nor groups.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++)
            b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The list's rows, bound, as one text. */
    static String rows(Activity a, int list) {
        ListView lv = a.findViewById(list);
        StringBuilder b = new StringBuilder();
        // Each position is bound fresh with a null convertView, so no recycled view is reused; a
        // null adapter yields "", which lets idleUntil keep polling until the list has loaded.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) b.append(texts(lv.getAdapter().getView(i, null, lv)));
        return b.toString();
    }

    /**
     * Returns the first freshly bound row whose flattened text contains the given text. Clicks on
     * that view reach whatever listeners getView attached, even though the view is not attached to
     * the list.
     */
    static View row(Activity a, int list, String text) {
        ListView lv = a.findViewById(list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (texts(v).contains(text)) return v;
        }
        // Failing with an AssertionError names the missing row; the loop assumes the adapter is
        // already set.
        throw new AssertionError("no row " + text);
    }

    @Test
    public void teacherSendsNotificationWithImageToClass() throws Exception {
        signIn("9000000002", "teach123");
        SendNotificationFragment screen = launch(SendNotificationFragment.class);
        pick(screen, R.id.sp_class, "5");
        pick(screen, R.id.sp_section, "A");
        pick(screen, R.id.sp_medium, "English");
        type(screen, R.id.et_notification, "Sports day on Friday");
        pickImage(screen, R.id.btn_select_image);
        screen.findViewById(R.id.btn_send).performClick();
        // The expected text ends in "|" because texts marks the end of each TextView that way.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg))
                .equals("Notification Sent Successfully|"));
        // A notice from a teacher is stored with ap_status '0', meaning pending, and with the
        // class, section and medium picked on screen.
        String photo = dbValue("SELECT photo1 FROM notification WHERE notification = 'Sports day on Friday' AND class_name = '5'"
                + " AND section = 'A' AND medium = 'English' AND teacher_id = '2' AND ap_status = '0'");
        // Fetching the stored file name under the client's notificationImages path and getting 200
        // shows that the uploaded picture is served.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "client_code/24/notificationImages/" + photo).openConnection();
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void adminApprovesOneCancelsOneAndEditsOne() throws Exception {
        // The notice is left pending so the admin list offers it for approval.
        sent("Sports day on Friday", false);
        signIn("9000000001", "admin123");
        ApproveNotificationList list = launch(ApproveNotificationList.class);
        idleUntil(() -> rows(list, R.id.lv_activity).contains("Sports day on Friday"));
        // Each action restarts the list screen, so the activity it starts is launched again as a
        // new list before the next step.
        row(list, R.id.lv_activity, "Sports day on Friday").findViewById(R.id.ap_btn).performClick();
        ApproveNotificationList again = launch(ApproveNotificationList.class, nextStarted(list));
        idleUntil(() -> rows(again, R.id.lv_activity).contains("Approved by Anita Desai|"));
        // "Picnic money due" and "Bring your library books" are not sent in this test; they are
        // expected to be in the database already.
        row(again, R.id.lv_activity, "Picnic money due").findViewById(R.id.cancel_btn).performClick();
        ApproveNotificationList third = launch(ApproveNotificationList.class, nextStarted(again));
        idleUntil(() -> rows(third, R.id.lv_activity).contains("Cancelled by Anita Desai|"));
        row(third, R.id.lv_activity, "Bring your library books").findViewById(R.id.up_ap_btn).performClick();
        UpdateNotificationActivity edit = launch(UpdateNotificationActivity.class, nextStarted(third));
        type(edit, R.id.et_notification, "Bring your library books on Monday");
        edit.findViewById(R.id.btn_send).performClick();
        nextStarted(edit);
        // The assertions record the status codes: approval writes the admin's name into ap_msg,
        // cancelling sets ap_status 2, and an admin's edit sets ap_status 1.
        assertEquals("Approved by Anita Desai", dbValue("SELECT ap_msg FROM notification WHERE notification = 'Sports day on Friday'"));
        assertEquals("2", dbValue("SELECT ap_status FROM notification WHERE notification = 'Picnic money due'"));
        assertEquals("1", dbValue("SELECT ap_status FROM notification WHERE notification = 'Bring your library books on Monday'"));
    }

    @Test
    public void approvingOrEditingANoticeAnotherAdminHandledSaysItFailed() throws Exception {
        sent("Sports day on Friday", false);
        signIn("9000000001", "admin123");
        ApproveNotificationList list = launch(ApproveNotificationList.class);
        idleUntil(() -> rows(list, R.id.lv_activity).contains("Sports day on Friday"));
        // Approving the notice directly, under another name, while the list still shows it as
        // pending makes the on-screen approval arrive too late.
        post("approveNotification", "noti_id=" + id("Sports day on Friday") + "&name=X");
        row(list, R.id.lv_activity, "Sports day on Friday").findViewById(R.id.ap_btn).performClick();
        idleUntil(() -> "Approve failed, Please try again".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the screen shows a toast and stays put, starting no activity.
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list, R.id.lv_activity, "Bring your library books").findViewById(R.id.up_ap_btn).performClick();
        UpdateNotificationActivity edit = launch(UpdateNotificationActivity.class, nextStarted(list));
        // Cancelling the notice after the editor has opened makes the edit fail the same way,
        // because an update only applies to a pending notice.
        post("cancelNotification", "noti_id=" + id("Bring your library books") + "&name=X");
        edit.findViewById(R.id.btn_send).performClick();
        idleUntil(() -> "Update failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void studentOfTheClassSeesItWithItsImageAndBadgeOthersDoNot() throws Exception {
        sent("Sports day on Friday", true);
        // Admission 101 is expected to have two unread notices before the list is opened.
        assertTrue(post("getUnreadNotification", "AdmissionID=101").contains("\"unread_count\":\"2\""));
        signIn("9000000003", "stud123");
        NotificationDetailsActivity screen = launch(NotificationDetailsActivity.class);
        idleUntil(() -> rows(screen, R.id.lv_notification).contains("Sports day on Friday"));
        View row = row(screen, R.id.lv_notification, "Sports day on Friday");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_photo1).getVisibility());
        // The check mark stays hidden for this row.
        assertEquals(View.GONE, row.findViewById(R.id.check_sign_iv).getVisibility());
        row.findViewById(R.id.iv_photo1).performClick();
        // Tapping the picture starts a viewer whose "image" extra ends with the notice's stored
        // file path under notificationImages.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("image").endsWith(
                "client_code/24/notificationImages/" + dbValue("SELECT photo1 FROM notification WHERE Noti_ID = " + id("Sports day on Friday"))));
        // Opening the list marks the notices as read, bringing the unread count down to 0.
        assertTrue(post("getUnreadNotification", "AdmissionID=101").contains("\"unread_count\":\"0\""));
        // A student outside class 5 A English gets no rows, so only the no-data view becomes
        // visible.
        signIn("9000000031", "stud131");
        NotificationDetailsActivity other = launch(NotificationDetailsActivity.class);
        idleUntil(() -> other.findViewById(R.id.tv_no_data_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void teacherSeesSentNotificationsWithTheirStatus() throws Exception {
        sent("Sports day on Friday", true);
        signIn("9000000002", "teach123");
        TeacherNotificationView screen = launch(TeacherNotificationView.class);
        idleUntil(() -> rows(screen, R.id.lv_noti_list).contains("Sports day on Friday"));
        assertTrue(texts(row(screen, R.id.lv_noti_list, "Sports day on Friday")).contains("Approved by Anita Desai"));
        // A notice that has not been approved shows "Pending for Approval" in place of the
        // approver message.
        assertTrue(texts(row(screen, R.id.lv_noti_list, "Picnic money due")).contains("Pending for Approval"));
    }

    @Test
    public void teacherRecordsActivityWithPhotoForStudent() throws Exception {
        signIn("9000000002", "teach123");
        ActivityEntryActivity entry = launch(ActivityEntryActivity.class);
        pick(entry, R.id.sp_class, "5");
        pick(entry, R.id.sp_section, "A");
        pick(entry, R.id.sp_medium, "English");
        // Submitting the class choice starts the activity entry screen for that class.
        entry.findViewById(R.id.btn_submit).performClick();
        TeacherActivity screen = launch(TeacherActivity.class, nextStarted(entry));
        pick(screen, R.id.sp_name, "Aarav Sharma");
        pick(screen, R.id.sp_type, "Prize");
        type(screen, R.id.subject_txt, "Maths");
        screen.findViewById(R.id.view_tem_btn).performClick();
        ListView templates = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing template 0 fills the note field, which the assertion that follows checks before
        // the test types its own note.
        templates.performItemClick(null, 0, 0);
        assertEquals("Very good work in class today.", ((TextView) screen.findViewById(R.id.et_note)).getText().toString());
        type(screen, R.id.et_note, "Won the quiz");
        pickImage(screen, R.id.btn_select_image);
        screen.findViewById(R.id.btn_submit).performClick();
        // A successful submit clears the note field, so an empty field marks completion.
        idleUntil(() -> ((TextView) screen.findViewById(R.id.et_note)).getText().length() == 0);
        // CONCAT_WS joins the stored fields with "|"; ap_status 0 shows that a teacher's activity
        // starts out pending, and a non-empty photo1 shows the picture was saved.
        assertEquals("Prize|Maths|5|A|English|0", dbValue("SELECT CONCAT_WS('|', Atype, ASubject, class_name, section, medium,"
                + " ap_status) FROM activity WHERE admission_id = '101' AND activity = 'Won the quiz' AND photo1 <> ''"));
    }

    /**
     * Records a pending activity for admission 101 as staff 2, with the same escaped picture as a
     * sent notice.
     */
    void recorded() throws Exception {
        post("InsertStudActivity", "admissionId=101&type=Prize&note=Won the quiz&subject=Maths&staff_id=2&admission_no=A101"
                + "&photo1=" + IMG.replace("+", "%2B") + "&user_type=2&teacher_name=Ravi Kumar");
    }

    @Test
    public void adminApprovesActivity() throws Exception {
        recorded();
        signIn("9000000001", "admin123");
        ApproveActivityList list = launch(ApproveActivityList.class);
        idleUntil(() -> rows(list, R.id.lv_activity).contains("Won the quiz"));
        row(list, R.id.lv_activity, "Won the quiz").findViewById(R.id.ap_btn).performClick();
        // Approving starts another screen; consuming it confirms the approval went through before
        // the database is checked.
        nextStarted(list);
        assertEquals("Approved by Anita Desai", dbValue("SELECT ap_msg FROM activity WHERE activity = 'Won the quiz'"));
    }

    @Test
    public void teacherSeesTheClassActivities() throws Exception {
        recorded();
        // approveActivity takes the activity id as "said".
        post("approveActivity", "said=" + dbValue("SELECT id FROM activity WHERE activity = 'Won the quiz'") + "&name=Anita Desai");
        signIn("9000000002", "teach123");
        // The "Act" value of check_from makes the class chooser lead to the assigned-activity view
        // instead of the monthly report.
        TeacherMonthlyReportActivity choose = launch(TeacherMonthlyReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeacherMonthlyReportActivity.class).putExtra("check_from", "Act"));
        pick(choose, R.id.sp_class, "5");
        pick(choose, R.id.sp_section, "A");
        pick(choose, R.id.sp_medium, "English");
        choose.findViewById(R.id.btn_submit).performClick();
        AssignedActivityView screen = launch(AssignedActivityView.class, nextStarted(choose));
        idleUntil(() -> rows(screen, R.id.lv_activity).contains("Won the quiz"));
        // "Drawing competition" is not recorded in this test, so the view is expected to list
        // other approved activities of the class as well.
        assertTrue(rows(screen, R.id.lv_activity).contains("Drawing competition"));
    }

    @Test
    public void studentSeesActivitiesUnderActivity() throws Exception {
        recorded();
        post("approveActivity", "said=" + dbValue("SELECT id FROM activity WHERE activity = 'Won the quiz'") + "&name=Anita Desai");
        signIn("9000000003", "stud123");
        SchoolActivities screen = launch(SchoolActivities.class);
        idleUntil(() -> rows(screen, R.id.lv_activity).contains("Won the quiz"));
        View row = row(screen, R.id.lv_activity, "Won the quiz");
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_photo1).getVisibility());
        // Type and subject appear as the row's first two text fields, in that order.
        assertTrue(texts(row).contains("Prize|Maths|"));
        // Opening the activity list leaves no unread activities for admission 101.
        assertTrue(post("getUnreadNotification", "AdmissionID=101").contains("\"unread_activity\":\"0\""));
    }

    @Test
    public void onlyPendingItemsAreHandledAndStudentsGetOnlyApprovedNoticesForThem() throws Exception {
        sent("Sports day on Friday", true);
        // Approving or cancelling a notice that is already approved is refused, and the response
        // contains "0".
        assertTrue(post("approveNotification", "noti_id=" + id("Sports day on Friday") + "&name=X").contains("\"0\""));
        assertTrue(post("cancelNotification", "noti_id=" + id("Sports day on Friday") + "&name=X").contains("\"0\""));
        post("cancelNotification", "noti_id=" + id("Picnic money due") + "&name=Anita Desai");
        // A notice sent to everyone by user_type 1 is stored already approved, with ap_status 1.
        post("sendNotiAll", "notification=Holiday for all&userType=A&user_type=1&medium=all&className=all&section=all&addmission_id=1");
        // The teacher-only notice must not reach the student feed checked below.
        post("SendNotiToTeacher", "notification=Staff meeting&userType=T&teacherId=allids&u_type=1&addmission_id=1");
        assertEquals("1", dbValue("SELECT ap_status FROM notification WHERE notification = 'Holiday for all'"));
        String aarav = post("getNotification", "className=5&section=A&medium=English&admission_id=101");
        assertTrue(aarav.contains("Sports day on Friday") && aarav.contains("Holiday for all"));
        // The student feed leaves out the cancelled notice, the pending one and the one sent to
        // teachers.
        assertTrue(!aarav.contains("Picnic money due") && !aarav.contains("Bring your library") && !aarav.contains("Staff meeting"));
        post("sendNotificationToGroups", "className=5&section=A&medium=English&classCode=MR1");
        // Sending to the class's groups adds a notice carrying the class code, which shows up in
        // the class feed even without an admission id.
        assertTrue(post("getNotification", "className=5&section=A&medium=English").contains("Class code: MR1"));
        String kabir = post("getNotification", "className=7&section=A&medium=Marathi&admission_id=131");
        assertTrue(kabir.contains("Holiday for all") && !kabir.contains("Sports day"));
        // The expected unread count for admission 131 stays at 0, even with the notice to everyone
        // in the database.
        assertTrue(post("getUnreadNotification", "AdmissionID=131").contains("\"unread_count\":\"0\""));
    }

    @Test
    public void approvalListShowsATeacherOnlyTheirOwnAndFiltersByDate() throws Exception {
        signIn("9000000002", "teach123");
        ApproveNotificationList mine = launch(ApproveNotificationList.class);
        idleUntil(() -> rows(mine, R.id.lv_activity).contains("Picnic money due"));
        // A teacher's approval list holds only their own notices, so another sender's notice is
        // absent.
        assertTrue(!rows(mine, R.id.lv_activity).contains("School closed on Friday"));
        signIn("9000000001", "admin123");
        ApproveNotificationList all = launch(ApproveNotificationList.class);
        idleUntil(() -> rows(all, R.id.lv_activity).contains("School closed on Friday"));
        ((TextView) all.findViewById(R.id.et_from_date)).setText("2024-06-05");
        ((TextView) all.findViewById(R.id.et_to_date)).setText("2024-06-06");
        // The search applies the typed range, which keeps "Sports day next week" but drops both
        // the Friday closure and the picnic notice.
        all.findViewById(R.id.iv_search).performClick();
        idleUntil(() -> !rows(all, R.id.lv_activity).contains("School closed on Friday"));
        assertTrue(rows(all, R.id.lv_activity).contains("Sports day next week") && !rows(all, R.id.lv_activity).contains("Picnic"));
    }

    @Test
    public void sentListShowsTheLatestTenUntilAllAreAsked() throws Exception {
        // Ten fresh notes fill a first page of ten, pushing older notices such as "Picnic money
        // due" off it.
        for (int i = 1; i <= 10; i++) sent("Note " + i, false);
        signIn("9000000002", "teach123");
        TeacherNotificationView screen = launch(TeacherNotificationView.class);
        idleUntil(() -> rows(screen, R.id.lv_noti_list).contains("Note 10|"));
        assertTrue(!rows(screen, R.id.lv_noti_list).contains("Picnic money due"));
        screen.findViewById(R.id.load_btn).performClick();
        idleUntil(() -> rows(screen, R.id.lv_noti_list).contains("Sports day next week"));
        // Once every notice has been loaded, the load button is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.load_btn).getVisibility());
    }

    @Test
    public void calendarDayListsThatDaysNoticesWithTheirImages() throws Exception {
        sent("Sports day on Friday", true);
        signIn("9000000003", "stud123");
        NotificationDetailsActivity list = launch(NotificationDetailsActivity.class);
        list.findViewById(R.id.btn_calendar).performClick();
        SchoolNotificationActivity calendar = launch(SchoolNotificationActivity.class, nextStarted(list));
        // The day dialog reads its date from "selected_date" in the default preferences, so the
        // notice's D_O_N is committed before the dialog opens.
        android.preference.PreferenceManager.getDefaultSharedPreferences(calendar).edit()
                .putString("selected_date", dbValue("SELECT D_O_N FROM notification WHERE Noti_ID = " + id("Sports day on Friday"))).commit();
        calendar.showDialog();
        Dialog day = ShadowDialog.getLatestDialog();
        idleUntil(() -> ((ListView) day.findViewById(R.id.listview_events)).getAdapter() != null);
        // The first row is bound with no parent and is expected to be this notice, with its
        // picture showing.
        View row = ((ListView) day.findViewById(R.id.listview_events)).getAdapter().getView(0, null, null);
        assertTrue(texts(row).contains("Sports day on Friday"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_photo1).getVisibility());
    }

    @Test
    public void activityEditedBeforeApprovalKeepsItsPhotoAndReachesOnlyItsStudent() throws Exception {
        recorded();
        // The photo is captured before the edit so the test can check that editing keeps it.
        String photo = dbValue("SELECT photo1 FROM activity WHERE activity = 'Won the quiz'");
        signIn("9000000001", "admin123");
        ApproveActivityList list = launch(ApproveActivityList.class);
        idleUntil(() -> rows(list, R.id.lv_activity).contains("Won the quiz"));
        row(list, R.id.lv_activity, "Won the quiz").findViewById(R.id.up_ap_btn).performClick();
        UpdateApproveActivity edit = launch(UpdateApproveActivity.class, nextStarted(list));
        type(edit, R.id.et_notification, "Won the school quiz");
        edit.findViewById(R.id.btn_send).performClick();
        nextStarted(edit);
        // An admin's edit approves the activity (status 1) and leaves photo1 unchanged.
        assertEquals("1|" + photo, dbValue("SELECT CONCAT(ap_status, '|', photo1) FROM activity WHERE activity = 'Won the school quiz'"));
        assertTrue(post("getActivities", "AdmissionID=101&className=5&section=A&medium=English").contains("Won the school quiz"));
        // Activities are filtered per student, so admission 102 in the same class sees none of
        // them.
        assertTrue(!post("getActivities", "AdmissionID=102&className=5&section=A&medium=English").contains("quiz"));
        // A cancel of the activity with said=1 is expected to be refused with "0".
        assertTrue(post("cancelActivity", "said=1&name=X").contains("\"0\""));
    }
}
