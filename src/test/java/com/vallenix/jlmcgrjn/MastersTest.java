/*
 * Drives the admin's master screens (classes, subjects, chapters, admissions and users) from the
 * master menu against the test server and its database. open clicks a menu or list button, checks
 * which screen the click started and launches it; rows and click scan a ListView's adapter for
 * labels that start with given text; n and counts read table totals, so a wait can compare what
 * the screen shows with the database. Each test adds, edits and deletes through the forms and
 * checks the stored columns, or checks that refused input leaves every count unchanged. Before
 * every test the real spinner selection is switched on and the admin signs in; after every test
 * the property is cleared again.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddAdmission;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddChapter;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddClass;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddSubject;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddUserTeacher;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAdmission;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityMaster;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityUserManagement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/** The admin's masters, opened as the Master drawer item opens them. */
public class MastersTest extends AppTestBase {

    /** Robolectric's own spinner calls onItemSelected at once on every setSelection, even an unchanged one or
     *  on an empty list (a device does so on the next layout, and only for a change); the chapter screen's
     *  update path then fails where a device does not. The real spinner is used instead. */
    @Before
    public void signInAsAdmin() throws Exception {
        // Set before any screen is launched, so every spinner the test creates behaves this way.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        signIn("9000000001", "admin123");
    }

    @After
    public void defaultSpinner() {
        // Cleared after each test, so tests that run later get Robolectric's default spinner
        // again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Clicks a button of from and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> type) {
        from.findViewById(button).performClick();
        Intent next = nextStarted(from);
        // Fails at once if the click started a different screen from the one expected.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Runs the main looper with the clock moved on by ms (layout passes, delayed posts). */
    private static void idle(int ms) {
        // Unlike idleUntil, this runs for a fixed span: idle(50), for example, lets 50 ms of
        // posted work run after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Number of list rows whose text starts with text. */
    private static int rows(Activity a, int list, int textId, String text) {
        // getView with a null convertView builds a fresh row for each position, so every adapter
        // item is counted, not just the visible ones.
        ListView lv = a.findViewById(list);
        int n = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (((TextView) lv.getAdapter().getView(i, null, lv).findViewById(textId)).getText().toString().startsWith(text)) n++;
        return n;
    }

    /** Clicks button in the first list row whose text starts with text. */
    private static void click(Activity a, int list, int textId, String text, int button) {
        ListView lv = a.findViewById(list);
        // Waits until a matching row exists, since the list may still be loading from the server.
        idleUntil(() -> rows(a, list, textId, text) > 0);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(textId)).getText().toString().startsWith(text)) {
                row.findViewById(button).performClick();
                // Gives the click's dialog or request 50 ms to start before the caller goes on.
                idle(50);
                return;
            }
        }
    }

    private static void confirm() {
        // The latest alert dialog is the confirmation that the preceding delete click opened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    private ActivityMaster master() {
        return launch(ActivityMaster.class);
    }

    /** Adds class 7 C Hindi through the class screen. */
    private ActivityAddClass addClass(ActivityMaster master) throws Exception {
        ActivityAddClass screen = open(master, R.id.btnMasterClass, ActivityAddClass.class);
        // The duplicate check runs against the loaded list, so it must hold every class_master row
        // before the add.
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "") == n("class_master"));
        type(screen, R.id.className, "7");
        type(screen, R.id.sectionName, "C");
        type(screen, R.id.mediumName, "Hindi");
        screen.findViewById(R.id.btnAddClass).performClick();
        // Exactly one row labelled 7 means the new class was added once.
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "7") == 1);
        assertEquals("Hindi", dbValue("SELECT Medium FROM class_master WHERE CLName = '7' AND section = 'C'"));
        return screen;
    }

    @Test
    public void addsEditsAndDeletesAClass() throws Exception {
        ActivityAddClass screen = addClass(master());

        // Edit fills the form with class 7; the same add button then updates the class instead of
        // inserting one.
        click(screen, R.id.classListView, R.id.txtClassName, "7", R.id.btnEdit);
        type(screen, R.id.sectionName, "D");
        screen.findViewById(R.id.btnAddClass).performClick();
        idleUntil(() -> "Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The update is done in place: class 7 now has section D.
        assertEquals("D", dbValue("SELECT section FROM class_master WHERE CLName = '7'"));

        click(screen, R.id.classListView, R.id.txtClassName, "7", R.id.btnDelete);
        confirm();
        // The delete is done when no 7 row remains and the list matches the table's count again.
        idleUntil(() -> rows(screen, R.id.classListView, R.id.txtClassName, "7") == 0
                && rows(screen, R.id.classListView, R.id.txtClassName, "") == n("class_master"));
        // dbValue gives null when no row matches, so assertNull proves the class is gone.
        assertNull(dbValue("SELECT CLID FROM class_master WHERE CLName = '7'"));
    }

    @Test
    public void addsEditsAndDeletesASubjectOfAClassAddedHere() throws Exception {
        ActivityMaster master = master();
        addClass(master);
        ActivityAddSubject screen = open(master, R.id.btnMasterSubject, ActivityAddSubject.class);
        // Class 7 and Hindi exist only because addClass added them just before.
        pick(screen, R.id.spinner_className, "7");
        pick(screen, R.id.spinner_mediumName, "Hindi");
        type(screen, R.id.txtSubjectName, "Art");
        screen.findViewById(R.id.btnAddSubject).performClick();
        idleUntil(() -> rows(screen, R.id.subjectListView, R.id.txtSubjectName, "Art") == 1);
        // The subject is stored under the class and medium picked above.
        assertEquals("Hindi", dbValue("SELECT Medium FROM subject WHERE Subject_Name = 'Art' AND ClassName = '7'"));

        click(screen, R.id.subjectListView, R.id.txtSubjectName, "Art", R.id.btnEdit);
        Spinner medium = screen.findViewById(R.id.spinner_mediumName);
        // Edit reloads the medium spinner; the wait holds until it has two entries.
        idleUntil(() -> medium.getAdapter().getCount() == 2);
        // A further second lets the pending layout and selection callbacks run before typing, so
        // they cannot overwrite the new name.
        idle(1000);
        type(screen, R.id.txtSubjectName, "Drawing");
        screen.findViewById(R.id.btnAddSubject).performClick();
        idleUntil(() -> rows(screen, R.id.subjectListView, R.id.txtSubjectName, "Drawing") == 1);
        // The rename keeps the subject's class and medium.
        assertEquals("7 Hindi", dbValue("SELECT CONCAT(ClassName, ' ', Medium) FROM subject WHERE Subject_Name = 'Drawing'"));
        // The row was renamed, not copied: no Art subject remains.
        assertNull(dbValue("SELECT Subject_Id FROM subject WHERE Subject_Name = 'Art'"));

        click(screen, R.id.subjectListView, R.id.txtSubjectName, "Drawing", R.id.btnDelete);
        confirm();
        idleUntil(() -> rows(screen, R.id.subjectListView, R.id.txtSubjectName, "Drawing") == 0
                && rows(screen, R.id.subjectListView, R.id.txtSubjectName, "") == n("subject"));
        assertNull(dbValue("SELECT Subject_Id FROM subject WHERE Subject_Name = 'Drawing'"));
    }

    @Test
    public void addsEditsAndDeletesAChapter() throws Exception {
        ActivityAddChapter screen = open(master(), R.id.btnMasterChapter, ActivityAddChapter.class);
        pick(screen, R.id.spinner_className, "5");
        pick(screen, R.id.spinner_mediumName, "English");
        // Class 5 English Science, whose subject_id the insert must use.
        pick(screen, R.id.spinner_subjectName, "Science");
        type(screen, R.id.txtChapterName, "Magnets");
        screen.findViewById(R.id.btnAddChapter).performClick();
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "Magnets") == 1);
        // The chapter is stored under subject 2, the Science subject picked above.
        assertEquals("2", dbValue("SELECT subject_id FROM chapter WHERE chapter_name = 'Magnets'"));

        click(screen, R.id.chapterListView, R.id.txtSubjectName, "Magnets", R.id.btnEdit);
        type(screen, R.id.txtChapterName, "Light");
        screen.findViewById(R.id.btnAddChapter).performClick();
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "Light") == 1);
        // Editing keeps the chapter under the same subject.
        assertEquals("2", dbValue("SELECT subject_id FROM chapter WHERE chapter_name = 'Light'"));

        // The chapter delete asks for no confirmation, so the test does not call confirm here.
        click(screen, R.id.chapterListView, R.id.txtSubjectName, "Light", R.id.btnDelete);
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "Light") == 0
                && rows(screen, R.id.chapterListView, R.id.txtSubjectName, "") == n("chapter"));
        // Checks both names, with a LIKE on Light, so no form of the chapter remains.
        assertNull(dbValue("SELECT chapter_id FROM chapter WHERE chapter_name LIKE 'Light%' OR chapter_name = 'Magnets'"));
    }

    @Test
    public void editingAChapterAfterPickingAnotherClassKeepsItsSubject() throws Exception {
        ActivityAddChapter screen = open(master(), R.id.btnMasterChapter, ActivityAddChapter.class);
        // Waits for the full chapter list, so that Fractions is present to edit.
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "") == n("chapter"));
        // Picking class 6 changes only the dropdowns; the edit must still keep the chapter's own
        // subject.
        pick(screen, R.id.spinner_className, "6");
        click(screen, R.id.chapterListView, R.id.txtSubjectName, "Fractions", R.id.btnEdit);
        type(screen, R.id.txtChapterName, "Fractions and ratios");
        screen.findViewById(R.id.btnAddChapter).performClick();
        idleUntil(() -> rows(screen, R.id.chapterListView, R.id.txtSubjectName, "Fractions and ratios") == 1);
        // Fractions keeps subject_id 1, not a subject of class 6.
        assertEquals("1", dbValue("SELECT subject_id FROM chapter WHERE chapter_name = 'Fractions and ratios'"));
    }

    /** The authority of the test's gallery stand-in. */
    private static final String PHOTOS = "com.vallenix.jlmcgrjn.test.photos";

    /** A gallery for the test: serves photo.png and its orientation, as a picked image's provider does. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets a single row reporting orientation 0, whatever projection or selection
         * was asked for.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.ORIENTATION});
            cursor.addRow(new Object[]{0});
            return cursor;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Serves, read-only, the PNG that pickPhoto writes to the cache directory.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "photo.png"), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Insert, delete and update change nothing, because the picker only reads.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Taps the screen's add-photo icon and picks a red picture from the gallery. */
    private static void pickPhoto(Activity screen) throws Exception {
        // A 40 by 30 bitmap filled red; PNG is lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(screen.getCacheDir(), "photo.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registers the provider under the PHOTOS authority, so the content URI below resolves to
        // it.
        Robolectric.setupContentProvider(Photos.class, PHOTOS);
        screen.findViewById(R.id.imgAddProfile).performClick();
        // The icon click starts a picker for result, which the test answers with the provider's
        // URI.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://" + PHOTOS + "/photo.png")));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void submitAdmission(ActivityAddAdmission form) {
        form.findViewById(R.id.btnSubmitAdmission).performClick();
        // The form finishes once the save succeeds, so isFinishing marks the server's answer.
        idleUntil(form::isFinishing);
    }

    /** Opens the admission register and waits, as its progress dialog makes a user wait, for the whole list: a
     *  filter applied sooner would get this first answer added to its own. */
    private ActivityAdmission register() {
        ActivityAdmission register = open(master(), R.id.btnMasterAdmission, ActivityAdmission.class);
        idleUntil(() -> rows(register, R.id.lstAdmission, R.id.txtStudentName, "") == n("student"));
        return register;
    }

    @Test
    public void admitsAStudentWithAPhotoFindsEditsAndDeletesIt() throws Exception {
        ActivityAdmission register = register();
        ActivityAddAdmission form = open(register, R.id.btnMakeAdmission, ActivityAddAdmission.class);
        // Admits a student to class 5 B English with admission number A300.
        pick(form, R.id.spinner_className, "5");
        pick(form, R.id.spinner_sectionName, "B");
        pick(form, R.id.spinner_mediumName, "English");
        type(form, R.id.txtAdmissionNo, "A300");
        type(form, R.id.txtStudentFirstName, "Kiran");
        type(form, R.id.txtStudentMiddleName, "P");
        type(form, R.id.txtStudentLastName, "Rao");
        type(form, R.id.txtFatherMobileNo, "9100000001");
        type(form, R.id.txtMotherMobileNo, "9100000002");
        pickPhoto(form);
        submitAdmission(form);
        // profile_pic holds a path relative to the server; fetching it must return the uploaded
        // bytes.
        String pic = dbValue("SELECT profile_pic FROM student WHERE AdmissionNo = 'A300' AND Section = 'B'");
        try (InputStream in = new URL(server.baseUrl() + pic).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        pick(register, R.id.spinner_className, "5");
        pick(register, R.id.spinner_sectionName, "B");
        pick(register, R.id.spinner_mediumName, "English");
        // Filters the register to 5 B English.
        register.findViewById(R.id.btn_submit).performClick();
        String inB = "student WHERE ENClass = '5' AND Section = 'B' AND Medium = 'English'";
        // The filtered list must match the table's count for the same class, section and medium.
        idleUntil(() -> rows(register, R.id.lstAdmission, R.id.txtStudentName, "") == n(inB));
        // Row labels join the first and last names.
        assertEquals(1, rows(register, R.id.lstAdmission, R.id.txtStudentName, "Kiran Rao"));

        click(register, R.id.lstAdmission, R.id.txtStudentName, "Kiran", R.id.btnEdit);
        // Edit starts the admission form for this student, launched here from the started intent.
        ActivityAddAdmission edit = launch(ActivityAddAdmission.class, nextStarted(register));
        idleUntil(() -> text(edit, R.id.txtStudentFirstName).equals("Kiran"));
        // Here both answers arrive before the form's first layout, whose class selection then resets the
        // section and medium that the load filled in (a device lays the form out first): pick them again.
        pick(edit, R.id.spinner_sectionName, "B");
        pick(edit, R.id.spinner_mediumName, "English");
        type(edit, R.id.txtStudentFirstName, "Kiara");
        submitAdmission(edit);
        // The new first name is saved, and profile_pic is unchanged because no new photo was
        // picked.
        assertEquals("Kiara B " + pic, dbValue("SELECT CONCAT(StudentFN, ' ', Section, ' ', profile_pic) FROM student WHERE AdmissionNo = 'A300'"));

        // Submitting again reloads the filtered list, which now shows the renamed student.
        register.findViewById(R.id.btn_submit).performClick();
        click(register, R.id.lstAdmission, R.id.txtStudentName, "Kiara", R.id.btnDelete);
        confirm();
        // Waits for both the toast and the list's return to the 5 B count.
        idleUntil(() -> "Delete Successfully".equals(ShadowToast.getTextOfLatestToast())
                && rows(register, R.id.lstAdmission, R.id.txtStudentName, "") == n(inB));
        assertEquals(0, rows(register, R.id.lstAdmission, R.id.txtStudentName, "Kiara"));
        assertNull(dbValue("SELECT id FROM student WHERE AdmissionNo = 'A300'"));
    }

    private void submitUser(ActivityAddUserTeacher form) {
        form.findViewById(R.id.btnSubmitUser).performClick();
        idleUntil(form::isFinishing);
    }

    @Test
    public void addsFiltersEditsAndDeletesAUser() throws Exception {
        ActivityUserManagement users = open(master(), R.id.btnMasterUser, ActivityUserManagement.class);
        // The unfiltered user list matches the teacher table's count.
        idleUntil(() -> rows(users, R.id.lstUserManagement, R.id.txtStudentName, "") == n("teacher"));
        ActivityAddUserTeacher form = open(users, R.id.btnRegisterTeacher, ActivityAddUserTeacher.class);
        type(form, R.id.txtUsername, "Meera Joshi");
        type(form, R.id.txtContactNo, "9000000005");
        type(form, R.id.txtEmailId, "meera@school.test");
        type(form, R.id.txtZoomPersonalMeetingID, "8100000005");
        // The Teacher and State choices are stored as user_type 2 and Board STATE.
        form.findViewById(R.id.radioTeacher).performClick();
        form.findViewById(R.id.radioState).performClick();
        form.findViewById(R.id.txtDateOfBirth).performClick();
        // The date field opens a DatePickerDialog whose months start at 0, so (1990, 0, 15) is 15
        // January, stored as 1990-1-15.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(1990, 0, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        submitUser(form);
        // account and teacher share the id, joined with login_as 't'; the new account is found by
        // its mobile number.
        assertEquals("STATE 2 1990-1-15 8100000005", dbValue("SELECT CONCAT(Board, ' ', user_type, ' ', dob, ' ', zoom_meeting_id)"
                + " FROM teacher t JOIN account a ON a.login_as = 't' AND a.id = t.id WHERE a.mobile = '9000000005'"));

        pick(users, R.id.spinner_userType, "TEACHER");
        pick(users, R.id.spinner_board, "STATE");
        // Filters on TEACHER and the STATE board, which only the new user matches.
        users.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> rows(users, R.id.lstUserManagement, R.id.txtStudentName, "") == 1);
        // Row labels show the name followed by the user type in parentheses.
        assertEquals(1, rows(users, R.id.lstUserManagement, R.id.txtStudentName, "Meera Joshi (TEACHER)"));

        click(users, R.id.lstUserManagement, R.id.txtStudentName, "Meera", R.id.btnEdit);
        ActivityAddUserTeacher edit = launch(ActivityAddUserTeacher.class, nextStarted(users));
        idleUntil(() -> text(edit, R.id.txtUsername).equals("Meera Joshi"));
        type(edit, R.id.txtUsername, "Meera J");
        // Admin is stored as user_type 1, and the date of birth survives the edit.
        edit.findViewById(R.id.radioAdmin).performClick();
        submitUser(edit);
        assertEquals("1 1990-1-15", dbValue("SELECT CONCAT(user_type, ' ', dob) FROM teacher WHERE UserName = 'Meera J'"));

        // Reset clears the filters, so the list again holds every user.
        users.findViewById(R.id.txt_reset).performClick();
        click(users, R.id.lstUserManagement, R.id.txtStudentName, "Meera J", R.id.btnDelete);
        confirm();
        idleUntil(() -> rows(users, R.id.lstUserManagement, R.id.txtStudentName, "Meera") == 0
                && rows(users, R.id.lstUserManagement, R.id.txtStudentName, "") == n("teacher"));
        // The delete removes both the account row and the teacher row.
        assertNull(dbValue("SELECT id FROM account WHERE mobile = '9000000005'"));
        assertNull(dbValue("SELECT id FROM teacher WHERE UserName LIKE 'Meera%'"));
    }

    private static void toast(Activity screen, int button, String text) {
        screen.findViewById(button).performClick();
        // The validation toast appears during the click itself, so it is checked at once without
        // waiting.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The number of rows in table (which may end in a WHERE clause). */
    private int n(String table) {
        try {
            // table may end in a WHERE clause, for example n("student WHERE ENClass = '5'").
            return Integer.parseInt(dbValue("SELECT COUNT(*) FROM " + table));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many classes, subjects, chapters, students and teachers there are. */
    private String counts() throws Exception {
        // Five counts joined into one string, so one comparison before and after catches a row
        // added to any of these tables.
        return dbValue("SELECT CONCAT((SELECT COUNT(*) FROM class_master), ' ', (SELECT COUNT(*) FROM subject), ' ',"
                + " (SELECT COUNT(*) FROM chapter), ' ', (SELECT COUNT(*) FROM student), ' ', (SELECT COUNT(*) FROM teacher))");
    }

    @Test
    public void refusesEmptyRequiredFields() throws Exception {
        String before = counts();
        ActivityMaster master = master();
        ActivityAddClass classes = open(master, R.id.btnMasterClass, ActivityAddClass.class);
        // The section is left empty.
        type(classes, R.id.className, "8");
        type(classes, R.id.mediumName, "Hindi");
        toast(classes, R.id.btnAddClass, "Please fill all the information.");
        ActivityAddSubject subjects = open(master, R.id.btnMasterSubject, ActivityAddSubject.class);
        pick(subjects, R.id.spinner_className, "6");
        // The subject name is left empty for class 6 Marathi.
        pick(subjects, R.id.spinner_mediumName, "Marathi");
        toast(subjects, R.id.btnAddSubject, "Subject Name Required");
        ActivityAddChapter chapters = open(master, R.id.btnMasterChapter, ActivityAddChapter.class);
        // Only the class is picked; the medium and subject dropdowns stay unset.
        pick(chapters, R.id.spinner_className, "6");
        type(chapters, R.id.txtChapterName, "Rivers");
        toast(chapters, R.id.btnAddChapter, "Please select the values from dropdown");
        ActivityAddAdmission admission = open(open(master, R.id.btnMasterAdmission, ActivityAdmission.class),
                R.id.btnMakeAdmission, ActivityAddAdmission.class);
        // The section is left unpicked.
        pick(admission, R.id.spinner_className, "6");
        type(admission, R.id.txtAdmissionNo, "A400");
        toast(admission, R.id.btnSubmitAdmission, "Section Required");
        ActivityAddUserTeacher user = open(open(master, R.id.btnMasterUser, ActivityUserManagement.class),
                R.id.btnRegisterTeacher, ActivityAddUserTeacher.class);
        // The contact number is left empty.
        type(user, R.id.txtUsername, "Meera Joshi");
        toast(user, R.id.btnSubmitUser, "Contact No Required");
        // Lets any request a refusal might still send run before the counts are compared.
        idle(50);
        assertEquals(before, counts());
    }

    @Test
    public void refusesWhatTheLoadedListsAlreadyHold() throws Exception {
        String before = counts();
        ActivityMaster master = master();
        ActivityAddClass classes = open(master, R.id.btnMasterClass, ActivityAddClass.class);
        idleUntil(() -> rows(classes, R.id.classListView, R.id.txtClassName, "") == n("class_master"));
        type(classes, R.id.className, "5");
        // Lower-case a and english still match the existing 5 A English, so the check ignores
        // case.
        type(classes, R.id.sectionName, "a");
        type(classes, R.id.mediumName, "english");
        toast(classes, R.id.btnAddClass, "Already Exits");
        ActivityAddSubject subjects = open(master, R.id.btnMasterSubject, ActivityAddSubject.class);
        idleUntil(() -> rows(subjects, R.id.subjectListView, R.id.txtSubjectName, "") == n("subject"));
        pick(subjects, R.id.spinner_className, "5");
        pick(subjects, R.id.spinner_mediumName, "English");
        // maths matches Maths for 5 English.
        type(subjects, R.id.txtSubjectName, "maths");
        toast(subjects, R.id.btnAddSubject, "This subject name with same class and medium exists");
        ActivityAddChapter chapters = open(master, R.id.btnMasterChapter, ActivityAddChapter.class);
        idleUntil(() -> rows(chapters, R.id.chapterListView, R.id.txtSubjectName, "") == n("chapter"));
        pick(chapters, R.id.spinner_className, "5");
        pick(chapters, R.id.spinner_mediumName, "English");
        pick(chapters, R.id.spinner_subjectName, "Maths");
        // With its trailing space the name still matches Fractions, so the check trims it.
        type(chapters, R.id.txtChapterName, "Fractions ");
        toast(chapters, R.id.btnAddChapter, "Chapter Exits");
        idle(50);
        assertEquals(before, counts());
    }

    @Test
    public void findsAClassAloneAndAnEditKeepsThePhotoAndEmail() throws Exception {
        ActivityAdmission register = register();
        pick(register, R.id.spinner_className, "5");
        register.findViewById(R.id.btn_submit).performClick();
        // A class picked alone, with section and medium unset, still filters: the list matches
        // every class 5 student.
        idleUntil(() -> rows(register, R.id.lstAdmission, R.id.txtStudentName, "") == n("student WHERE ENClass = '5'"));

        // Reset shows the whole register again, so Aarav can be found.
        register.findViewById(R.id.txt_reset).performClick();
        click(register, R.id.lstAdmission, R.id.txtStudentName, "Aarav", R.id.btnEdit);
        ActivityAddAdmission edit = launch(ActivityAddAdmission.class, nextStarted(register));
        // The middle name S shows that the student's data has loaded.
        idleUntil(() -> text(edit, R.id.txtStudentMiddleName).equals("S"));
        // Section and medium are picked again for the same reason as in the admission edit above.
        pick(edit, R.id.spinner_sectionName, "A");
        pick(edit, R.id.spinner_mediumName, "English");
        type(edit, R.id.txtStudentMiddleName, "Sunil");
        submitAdmission(edit);
        // Only the middle name changes; the email, photo path and father's number of student 101
        // stay as stored.
        assertEquals("Sunil aarav@home.test client_code/24/StudentImages/101.jpg 9000000013",
                dbValue("SELECT CONCAT(StudentMN, ' ', Email, ' ', profile_pic, ' ', Fatno) FROM student WHERE id = 101"));
    }

    @Test
    public void deletingAUserAlreadyGoneFails() throws Exception {
        ActivityUserManagement users = open(master(), R.id.btnMasterUser, ActivityUserManagement.class);
        // Waits until Ravi, user 2, is listed.
        idleUntil(() -> rows(users, R.id.lstUserManagement, R.id.txtStudentName, "Ravi") == 1);
        // Removes the teacher and account rows directly, so the list still shows a user who is
        // already gone.
        server.db.createStatement().execute("DELETE FROM teacher WHERE id = 2; DELETE FROM account WHERE login_as = 't' AND id = '2'");
        click(users, R.id.lstUserManagement, R.id.txtStudentName, "Ravi", R.id.btnDelete);
        confirm();
        // The server deletes nothing and the screen reports the failure; the list then reloads to
        // the table's count.
        idleUntil(() -> "Failed to delete".equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> rows(users, R.id.lstUserManagement, R.id.txtStudentName, "") == n("teacher"));
    }
}
