/*
 * Drives the app's start screens under Robolectric against the server and database inherited from
 * AppTestBase. Each test logs in or signs in, launches an activity, clicks views, drawer items or
 * menu entries, and compares what the screen shows with rows read back through dbValue. Checks
 * that depend on a server reply are wrapped in idleUntil with a condition, and nextStarted yields
 * the intent a screen started so the next launch can receive it. The private helpers at the end
 * read recycler counts, home-tile badges, the unread argument given to the home fragment and the
 * drawer's group titles.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.student.Activities.HomeActivity;
import com.vallenix.jlmcgrjn.student.Activities.LoginActivity;
import com.vallenix.jlmcgrjn.student.Activities.ProfileActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.AccountDetailsActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveHomeworkListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ChangeTeacherPasswordActivity;
import com.vallenix.jlmcgrjn.teacher.TeacherHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: log in, both homes, account switch, logout, profile, password change. */
public class HomeTest extends AppTestBase {

    @Test
    public void studentLogsInAndSeesTheirHome() throws Exception {
        // A student account must end on HomeActivity, not on the teacher home.
        Activity home = login("9000000003", "stud123");
        assertTrue(home instanceof HomeActivity);
        // The tile grid, the lecture and topper lists and the attendance pie all fill in after
        // server replies, so all four must be present before any count is read; the findViewById
        // check comes first because count would throw on a missing view.
        idleUntil(() -> home.findViewById(R.id.recyclerView) != null && count(home, R.id.recycler_recordedLecture) > 0
                && count(home, R.id.recycler_toppers) > 0 && pie(home) != null);
        // The student home shows eight tiles, two more than the six the teacher home asserts.
        assertEquals(8, count(home, R.id.recyclerView));
        // A non-empty value proves the Notification counter is visible, since badge returns "" for
        // a hidden one; the next check ties that value to the unread count the home fragment was
        // opened with.
        assertFalse(badge(home, "Notification").isEmpty());
        assertEquals(unread(home), badge(home, "Notification"));
        // homework waiting for approval is not the student's to read
        assertEquals(dbValue("SELECT COUNT(*) FROM homework WHERE class_name = '5' AND section = 'A' AND medium = 'English'"
                + " AND ap_status = '1'"), badge(home, "Homework"));
        // The first pie entry holds the student's present days; its float value is cast to int so
        // it prints like the SQL COUNT, e.g. 12.0f becomes "12" rather than "12.0".
        assertEquals(dbValue("SELECT COUNT(*) FROM attendance WHERE AdmissionID = '101' AND AttendStatus = 'P'"),
                String.valueOf((int) pie(home).dataSet.entries.get(0).value));
    }

    @Test
    public void teacherLogsInAndSeesTheirHomeAndDrawer() throws Exception {
        Activity home = login("9000000002", "teach123");
        // A teacher account must land on TeacherHomeActivity.
        assertTrue(home instanceof TeacherHomeActivity);
        // The drawer's group titles must match this exact order; the logout test later finds
        // Logout by its index in this list.
        assertEquals(Arrays.asList("Master", "Topper", "Innovation", "OnlineClasses", "Attendance", "Homework",
                "Study Material", "Activities", "Notification", "Exam", "School Website", "Change Password",
                "Contact Us", "Logout"), groups(home));
        // contains tolerates extra text around the teacher's name in the header.
        assertTrue(((TextView) home.findViewById(R.id.tv_parentname)).getText().toString().contains("Ravi Kumar"));
        // The lecture and innovation lists and the live class title arrive from the server, so the
        // tile count is read only after they are filled.
        idleUntil(() -> count(home, R.id.recycler_recordedLecture) > 0 && count(home, R.id.recycler_innovations) > 0
                && text(home, R.id.txtLiveClassTitle).length() > 0);
        assertEquals(6, count(home, R.id.recyclerView));
    }

    @Test
    public void adminSeesManageApproval() throws Exception {
        Activity home = login("9000000001", "admin123");
        List<String> groups = groups(home);
        // subList(size - 3, size - 1) takes the two groups just before the last one, e.g. indices
        // 13 and 14 of a 16-group list, so the final group is left out of the check.
        assertEquals(List.of("Manage Approval", "Account Details"), groups.subList(groups.size() - 3, groups.size() - 1));
        ExpandableListView drawer = home.findViewById(R.id.nav_left_drawer);
        int group = groups.indexOf("Manage Approval");
        // The first click expands Manage Approval; child 1 only gets a flat list position once its
        // group is expanded, so the second click depends on the first.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 1)), 0);
        // Child 1 of Manage Approval must open the homework approval list.
        assertEquals(ApproveHomeworkListActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        // Clicking the Account Details group itself, with no child click, starts its screen.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groups.indexOf("Account Details"))), 0);
        assertEquals(AccountDetailsActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theSchoolListAsksForUpdatesAndLogsOutInactiveAccounts() throws Exception {
        // signIn is used instead of login because the home must be launched only after the
        // database changes below.
        signIn("9000000002", "teach123");
        // Setting the version row to 99 is what the home answers with the update prompt asserted
        // below.
        server.db.createStatement().execute("UPDATE website SET website_desc = '99' WHERE website = 'version'");
        launch(TeacherHomeActivity.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Please update your app ..!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Deactivating the teacher account makes the next home launch send the user back to the
        // login screen with a toast.
        server.db.createStatement().execute("UPDATE account SET active = '0' WHERE login_as = 't' AND id = '2'");
        Activity home = launch(TeacherHomeActivity.class);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals("Sorry, Your account is not active.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        // Login is driven through the real fields and button here, so the refusal comes from the
        // server reply.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_user_id, "9000000003");
        type(login, R.id.et_password, "nope");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> "Wrong user id or password".equals(ShadowToast.getTextOfLatestToast()));
        // No screen is started and no "jsonobj" preference is stored, so a refused login leaves no
        // session behind.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(PreferenceManager.getDefaultSharedPreferences(login).getString("jsonobj", null));
    }

    @Test
    public void switchingToTheLinkedStudentOpensTheirHome() throws Exception {
        Activity teacherHome = login("9000000002", "teach123");
        Spinner accounts = teacherHome.findViewById(R.id.sp_childnames);
        // Entry 1 of the account spinner is the student linked to the teacher's mobile; selecting
        // it starts HomeActivity instead of changing the teacher screen in place.
        accounts.setSelection(1);
        Intent next = nextStarted(teacherHome);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Launching with the started intent keeps whatever extras the switch put on it.
        Activity home = launch(HomeActivity.class, next);
        // SessionManager reads back the session the switch stored: student 102 in class 5, section
        // A, English medium.
        SessionManager session = new SessionManager(home);
        assertEquals("102", session.getUserId());
        assertEquals("5 A English", session.getClassName() + " " + session.getSection() + " " + session.getMedium());
        idleUntil(() -> home.findViewById(R.id.recyclerView) != null && count(home, R.id.recyclerView) == 8);
        assertEquals(unread(home), badge(home, "Notification"));
    }

    @Test
    public void loggingOutReturnsToTheLoginScreen() throws Exception {
        Activity teacherHome = login("9000000002", "teach123");
        ExpandableListView drawer = teacherHome.findViewById(R.id.nav_left_drawer);
        // Using the group index as the flat position works only while no group above Logout is
        // expanded, since each collapsed group takes exactly one flat row.
        drawer.performItemClick(null, groups(teacherHome).indexOf("Logout"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlogout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(teacherHome).getComponent().getClassName());
        // The session's user id is emptied on logout.
        assertEquals("", new SessionManager(teacherHome).getUserId());
        // After logout the teacher's account row must hold firebase_id "aaa"; the student's row is
        // checked the same way below.
        assertEquals("aaa", dbValue("SELECT firebase_id FROM account WHERE login_as = 't' AND id = '2'"));

        Activity studentHome = login("9000000003", "stud123");
        // The student home offers logout through its options menu rather than a drawer, but the
        // same confirmation dialog.
        shadowOf(studentHome).clickMenuItem(R.id.menu_logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnlogout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(studentHome).getComponent().getClassName());
        assertEquals("aaa", dbValue("SELECT firebase_id FROM account WHERE login_as = 's' AND id = '101'"));
    }

    @Test
    public void studentEditsTheProfileAndSeesItSaved() throws Exception {
        signIn("9000000003", "stud123");
        ProfileActivity profile = launch(ProfileActivity.class);
        // The fields are typed into only after the server's values have filled the name field.
        idleUntil(() -> text(profile, R.id.tv_name).equals("Aarav S Sharma"));
        type(profile, R.id.tv_email, "aarav.new@home.test");
        type(profile, R.id.tv_father_income, "480000");
        profile.findViewById(R.id.btn_update).performClick();
        // The expected toast text ends with a space, and equals needs it to match exactly.
        idleUntil(() -> "Updated Successfully ".equals(ShadowToast.getTextOfLatestToast()));
        // CONCAT checks both edited columns with one query, e.g. "x@y 480000".
        assertEquals("aarav.new@home.test 480000", dbValue("SELECT CONCAT(Email, ' ', Fatincome) FROM student WHERE id = 101"));
        // A fresh screen loads from the server, so the new email must come back from the saved
        // row.
        ProfileActivity again = launch(ProfileActivity.class);
        idleUntil(() -> text(again, R.id.tv_email).equals("aarav.new@home.test"));
    }

    @Test
    public void aPickedProfilePhotoIsUploadedAndServed() throws Exception {
        signIn("9000000003", "stud123");
        ProfileActivity profile = launch(ProfileActivity.class);
        idleUntil(() -> text(profile, R.id.tv_name).length() > 0);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20x20 ARGB bitmap is compressed to PNG in memory to serve as the picked photo's bytes.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Registering the stream makes opening the picked content URI return those PNG bytes.
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // The image tap starts a picker for a result; the result is then delivered by hand with
        // the picked URI as its data.
        profile.findViewById(R.id.profileImage).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        profile.findViewById(R.id.btn_update).performClick();
        SessionManager session = new SessionManager(profile);
        // The old picture URL is captured so the wait can detect when the upload reply replaces
        // it.
        String before = session.getProfilePic();
        idleUntil(() -> !session.getProfilePic().equals(before));
        // The new URL must actually be served, with HTTP 200.
        HttpURLConnection served = (HttpURLConnection) new URL(session.getProfilePic()).openConnection();
        assertEquals(200, served.getResponseCode());
        // The session URL ends with the file name stored in the student row, linking session and
        // database.
        assertTrue(session.getProfilePic().endsWith(dbValue("SELECT profile_pic FROM student WHERE id = 101")));
    }

    @Test
    public void teacherChangesPasswordAndLogsInWithTheNewOne() throws Exception {
        signIn("9000000002", "teach123");
        // Old password, then new and confirmation, which must match.
        ChangeTeacherPasswordActivity screen = changePassword("teach123", "fresh456", "fresh456");
        // The screen finishes itself on success, so finishing marks the server reply as handled.
        idleUntil(screen::isFinishing);
        // every account of the mobile changes: the teacher's and the linked student's
        assertEquals("fresh456", dbValue("SELECT password FROM account WHERE login_as = 's' AND id = '102'"));
        // Login with the new password proves the teacher account itself was changed too.
        assertTrue(login("9000000002", "fresh456") instanceof TeacherHomeActivity);
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheRightOldOne() throws Exception {
        // A student reaches the same ChangeTeacherPasswordActivity through the options menu.
        Activity home = login("9000000003", "stud123");
        shadowOf(home).clickMenuItem(R.id.menu_change_password);
        ChangeTeacherPasswordActivity screen = launch(ChangeTeacherPasswordActivity.class, nextStarted(home));
        // Mismatched new passwords are refused at once: the toast is asserted without waiting, so
        // no server call is involved.
        fill(screen, "stud123", "new1", "new2");
        assertEquals("Password did Not Matched", ShadowToast.getTextOfLatestToast());
        // Matching new passwords with a wrong old one pass the local check, and the refusal comes
        // only after the server reply.
        fill(screen, "wrong", "new1", "new1");
        idleUntil(() -> "Old Password Do Not Matched".equals(ShadowToast.getTextOfLatestToast()));
        // Neither attempt may change the stored password.
        assertEquals("stud123", dbValue("SELECT password FROM account WHERE login_as = 's' AND id = '101'"));
    }

    private ChangeTeacherPasswordActivity changePassword(String old, String fresh, String confirm) {
        // Launched without extras, so it applies to whichever account signIn set up.
        ChangeTeacherPasswordActivity screen = launch(ChangeTeacherPasswordActivity.class);
        fill(screen, old, fresh, confirm);
        return screen;
    }

    private static void fill(ChangeTeacherPasswordActivity screen, String old, String fresh, String confirm) {
        // All three fields are typed before the confirm click; callers do any waiting for the
        // result.
        type(screen, R.id.et_old_pass, old);
        type(screen, R.id.et_new_pass, fresh);
        type(screen, R.id.et_confirm_pass, confirm);
        screen.findViewById(R.id.btn_confim).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen, int list) {
        // getAdapter must already be set, or this throws instead of returning zero.
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    /** The badge of the home tile with that name, "" when hidden. */
    private static String badge(Activity home, String tile) {
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // Only attached children of the grid are scanned, so a tile not laid out ends in the
        // AssertionError below.
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View card = tiles.getChildAt(i);
            TextView count = card.findViewById(R.id.tv_count);
            // contentEquals compares the tile name with the TextView's CharSequence without
            // converting it first.
            if (tile.contentEquals(((TextView) card.findViewById(R.id.courName)).getText()))
                return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
        }
        throw new AssertionError("no tile " + tile);
    }

    /** The unread notices the home was opened with (the server's count). */
    private static String unread(Activity home) {
        // Reads the "unread_count" argument of the fragment tagged "hometag"; it throws
        // NullPointerException if that fragment or its arguments are missing.
        return ((AppCompatActivity) home).getSupportFragmentManager().findFragmentByTag("hometag").getArguments().getString("unread_count");
    }

    private static List<String> groups(Activity home) {
        ExpandableListView drawer = home.findViewById(R.id.nav_left_drawer);
        List<String> titles = new ArrayList<>();
        // Titles are read from SampleTO groups in adapter order, so the list keeps the drawer's
        // order.
        for (int i = 0; i < drawer.getExpandableListAdapter().getGroupCount(); i++)
            titles.add(((com.vallenix.jlmcgrjn.student.Adapter.SampleTO) drawer.getExpandableListAdapter().getGroup(i)).getTitle());
        return titles;
    }
}
