/*
 * Exercises the homework flow end to end: a teacher assigns homework with a photo and a PDF, an
 * admin approves, cancels or edits it, a student reads it and submits an answer PDF, and a teacher
 * checks submissions and records done and not-done marks. Each test signs in, launches a screen,
 * answers pickers through ShadowActivity results or the Gallery provider, and then confirms the
 * change both in the homework tables and in the bytes the server serves. Picked files are compared
 * with the same seed files read from disk. The helpers at the end wait for lists to reach an exact
 * row count, find rows by item, build filter intents and fetch served files.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.vallenix.jlmcgrjn.student.Activities.HomeWorkActivity;
import com.vallenix.jlmcgrjn.student.Activities.HomeWorkDetailsActivity;
import com.vallenix.jlmcgrjn.student.Activities.HomeworkReplyActivity;
import com.vallenix.jlmcgrjn.student.ModelClasses.HomeworkPojo;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveHomeworkListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.AssignHomeWorkActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherCheckSubmissionHomeworkActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherHomeworkFilterAcivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherHomeworkView;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkViewPojo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class HomeworkTest extends AppTestBase {
    /**
     * Disk folder of seed files; served bytes are compared with the same files read from here.
     */
    static final String SEED = "stubs/server/files/";

    @Test
    public void teacherAssignsHomeworkWithPhotoAndPdf() throws Exception {
        signIn("9000000002", "teach123");
        // Registers Gallery under the "media" authority, so content URIs the photo picker returns
        // under it are answered by that provider.
        Robolectric.setupContentProvider(Gallery.class, "media");
        AssignHomeWorkActivity a = launch(AssignHomeWorkActivity.class);
        // pickClass fills class 5 and section A before the medium, each spinner once its list has
        // arrived.
        pickClass(a, R.id.sp_classname, "English");
        pick(a, R.id.sp_subject, "Maths");
        type(a, R.id.et_homework_content, "Learn the table of 7");
        // The check box enables the image picker, and the PDF box below does the same for the PDF
        // picker.
        a.findViewById(R.id.check_image_homework).performClick();
        a.findViewById(R.id.btn_select_image).performClick();
        // Item 0 of the source chooser is taken, then the dialog's OK button confirms the pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dgBtnOk).performClick();
        a.findViewById(R.id.check_pdf_homework).performClick();
        a.findViewById(R.id.pickPDF_Homework).performClick();
        pickFile(a, SEED + "HomeworkPDF/hw2_plant.pdf");
        a.findViewById(R.id.btn_submit).performClick();
        // The row is found by its unique question text, and %s takes the column or expression to
        // read.
        String newest = "SELECT %s FROM homework WHERE questions = 'Learn the table of 7'";
        // value wraps dbValue's checked exception so it can run inside the lambda; the wait ends
        // once the row exists.
        idleUntil(() -> value(String.format(newest, "teacher_id")) != null);
        // CONCAT_WS joins six columns with '|': teacher 2, class 5, section A, English, Maths and
        // ap_status 0, the status of newly assigned homework.
        assertEquals("2|5|A|English|Maths|0", value(String.format(newest, "CONCAT_WS('|', teacher_id, class_name, section, medium, subject_name, ap_status)")));
        // The stored PDF must be served byte for byte as the seed file.
        assertArrayEquals(Files.readAllBytes(Paths.get(SEED + "HomeworkPDF/hw2_plant.pdf")),
                served("HomeworkPDF/" + value(String.format(newest, "pdf_location"))));
        // The photo is only checked to be non-empty, not byte-equal to its source.
        assertTrue(served("HomeworkImages/" + value(String.format(newest, "photo1"))).length > 0);
    }

    @Test
    public void adminApprovesCancelsAndEditsHomework() throws Exception {
        signIn("9000000001", "admin123");
        ApproveHomeworkListActivity a = launch(ApproveHomeworkListActivity.class);
        // The list must first settle at six rows; hid("1") then picks the Maths homework, whose
        // approve button is still shown.
        View maths = row(list(a, R.id.lv_homework_view, 6), hid("1"));
        assertEquals(View.VISIBLE, maths.findViewById(R.id.ap_btn).getVisibility());
        maths.findViewById(R.id.ap_btn).performClick();
        // Approving starts a fresh list screen, so the next checks run on that relaunched
        // activity.
        a = launch(ApproveHomeworkListActivity.class, nextStarted(a));
        View approved = row(list(a, R.id.lv_homework_view, 6), hid("1"));
        assertEquals("Approved by Anita Desai", ((TextView) approved.findViewById(R.id.homework_status)).getText().toString());
        assertEquals(View.GONE, approved.findViewById(R.id.ap_btn).getVisibility());

        row(list(a, R.id.lv_homework_view, 6), hid("2")).findViewById(R.id.pdfImage_Homework).performClick();
        // Tapping the PDF icon passes a local copy's path in "pdfPath", and that copy must match
        // the seed PDF.
        assertArrayEquals(Files.readAllBytes(Paths.get(SEED + "HomeworkPDF/hw2_plant.pdf")), Files.readAllBytes(Paths.get(nextStarted(a).getStringExtra("pdfPath"))));
        row(list(a, R.id.lv_homework_view, 6), hid("3")).findViewById(R.id.cancel_btn).performClick();
        a = launch(ApproveHomeworkListActivity.class, nextStarted(a));
        // Cancelling stores ap_status 2 together with the message "Cancel by Administrator".
        assertEquals("2|Cancel by Administrator", dbValue("SELECT CONCAT_WS('|', ap_status, ap_msg) FROM homework WHERE id = 3"));

        row(list(a, R.id.lv_homework_view, 6), hid("6")).findViewById(R.id.up_ap_btn).performClick();
        // The update button opens UpdateHomeworkApActivity prefilled with the homework text.
        Activity edit = launch(com.vallenix.jlmcgrjn.teacher.Activities.UpdateHomeworkApActivity.class, nextStarted(a));
        assertEquals("Learn the poem by heart", ((TextView) edit.findViewById(R.id.et_notification)).getText().toString());
        type(edit, R.id.et_notification, "Learn the poem 'Rain' by heart");
        // WideGallery replaces Gallery for the "media" authority, so the newly picked picture is
        // 40x20.
        Robolectric.setupContentProvider(WideGallery.class, "media");
        edit.findViewById(R.id.btn_select_image).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dgBtnOk).performClick();
        edit.findViewById(R.id.btn_send).performClick();
        // Sending starts another screen; nextStarted consumes that intent, and the database is
        // read afterwards.
        nextStarted(edit);
        // An admin edit stores the new text with ap_status 1.
        assertEquals("Learn the poem 'Rain' by heart|1", dbValue("SELECT CONCAT_WS('|', questions, ap_status) FROM homework WHERE id = 6"));
        BufferedImage photo = ImageIO.read(new ByteArrayInputStream(served("HomeworkImages/" + dbValue("SELECT photo1 FROM homework WHERE id = 6"))));
        // The 40x20 picture is served as 900x450: both sides grow 22.5 times, so the 2:1 ratio is
        // kept.
        assertEquals("900x450", photo.getWidth() + "x" + photo.getHeight());
    }

    @Test
    public void studentSeesApprovedHomeworkOpensPhotoAndPdfAndAnswers() throws Exception {
        signIn("9000000003", "stud123");
        HomeWorkDetailsActivity a = launch(HomeWorkDetailsActivity.class);
        // The student sees two homework rows, with homework 5 first.
        ListView lv = list(a, R.id.lv_homework, 2);
        assertEquals("5", ((HomeworkPojo) lv.getAdapter().getItem(0)).getId());
        View plant = row(lv, i -> ((HomeworkPojo) i).getId().equals("2"));
        plant.findViewById(R.id.iv_photo1).performClick();
        // The "image" extra holds a URL, and reading it must give the seed leaf picture's bytes.
        String photo = nextStarted(a).getStringExtra("image");
        assertArrayEquals(Files.readAllBytes(Paths.get(SEED + "HomeworkImages/hw2_leaf.png")), new URL(photo).openStream().readAllBytes());
        plant.findViewById(R.id.pdfImage_Homework).performClick();
        Intent pdf = nextStarted(a);
        assertArrayEquals(Files.readAllBytes(Paths.get(SEED + "HomeworkPDF/hw2_plant.pdf")), Files.readAllBytes(Paths.get(pdf.getStringExtra("pdfPath"))));
        // Launching DisplayPDFActivity with the same intent checks that it opens the copied PDF
        // without failing.
        launch(DisplayPDFActivity.class, pdf);

        row(lv, i -> ((HomeworkPojo) i).getId().equals("5")).findViewById(R.id.btnReplyHomework).performClick();
        HomeworkReplyActivity reply = launch(HomeworkReplyActivity.class, nextStarted(a));
        reply.findViewById(R.id.btnPickPDF).performClick();
        // pickFile answers the picker that btnPickPDF started.
        pickFile(reply, SEED + "StudentHomeworkSubmitPDF/sub_101_hw2.pdf");
        reply.findViewById(R.id.btnSubmitReply).performClick();
        // The reply screen finishes once the upload is accepted; only then is the submission row
        // read.
        idleUntil(reply::isFinishing);
        // PDF_LOCATION holds a file name that the server serves under StudentHomeworkSubmitPDF.
        String answer = dbValue("SELECT PDF_LOCATION FROM homework_submission WHERE HOMEWORK_ID = '5' AND ADMISSION_ID = '101'");
        assertArrayEquals(Files.readAllBytes(Paths.get(SEED + "StudentHomeworkSubmitPDF/sub_101_hw2.pdf")), served("StudentHomeworkSubmitPDF/" + answer));
    }

    @Test
    public void studentSeesHomeworkDatesOnTheCalendarAndLeavesIt() throws Exception {
        signIn("9000000003", "stud123");
        // Built through a controller instead of launch, so the screen can be paused, stopped and
        // destroyed at the end.
        ActivityController<HomeWorkActivity> screen = Robolectric.buildActivity(HomeWorkActivity.class).setup();
        HomeWorkActivity a = screen.get();
        CaldroidFragment calendar = (CaldroidFragment) a.getSupportFragmentManager().findFragmentById(R.id.attendanceCalendar);
        // The calendar marks a background for each homework day; two marked days means the reply
        // has arrived.
        idleUntil(() -> calendar.getBackgroundForDateTimeMap().size() == 2);
        List<String> days = new ArrayList<>();
        // Each marked day is formatted as year-month-day text to compare with the expected days.
        calendar.getBackgroundForDateTimeMap().keySet().forEach(d -> days.add(d.format("YYYY-MM-DD")));
        assertTrue(days.contains("2024-06-06") && days.contains("2024-06-08"));
        // Taking the screen through pause, stop and destroy checks that leaving it with a loaded
        // calendar does not fail.
        screen.pause().stop().destroy();
    }

    @Test
    public void teacherChecksASubmissionAndTheStudentSeesItChecked() throws Exception {
        signIn("9000000002", "teach123");
        // The screen reads the homework id from the "HOMEWORK_ID" extra; homework 2 has two
        // submissions.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TeacherCheckSubmissionHomeworkActivity.class).putExtra("HOMEWORK_ID", "2");
        TeacherCheckSubmissionHomeworkActivity a = launch(TeacherCheckSubmissionHomeworkActivity.class, open);
        ListView lv = list(a, R.id.lv_submissions, 2);
        // A null convertView makes the adapter build a fresh row whose buttons can be clicked.
        View aarav = lv.getAdapter().getView(0, null, lv);
        assertEquals("Aarav Sharma", ((TextView) aarav.findViewById(R.id.txtStudentName)).getText().toString());
        aarav.findViewById(R.id.btnViewSubmission).performClick();
        // Viewing a submission copies its PDF to a local file passed in "pdfPath".
        assertTrue(new File(nextStarted(a).getStringExtra("pdfPath")).exists());
        aarav.findViewById(R.id.btnCheckHomework).performClick();
        // Checking a submission asks for a PDF; the pick is what gets the row marked IS_CHECKED
        // '1'.
        pickFile(a, SEED + "HomeworkPDF/hw2_plant.pdf");
        idleUntil(() -> "1".equals(value("SELECT IS_CHECKED FROM homework_submission WHERE ADMISSION_ID = '101'")));

        // The same test then signs in as the student to see the teacher's mark.
        signIn("9000000003", "stud123");
        HomeWorkDetailsActivity student = launch(HomeWorkDetailsActivity.class);
        ListView homework = list(student, R.id.lv_homework, 2);
        View plant = row(homework, i -> ((HomeworkPojo) i).getId().equals("2"));
        TextView checkedBy = plant.findViewById(R.id.txtHomeworkCheckedBy);
        idleUntil(() -> checkedBy.getText().toString().equals("Checked By: Ravi Kumar"));
        // Once an answer is checked, the reply button is hidden.
        assertEquals(View.GONE, plant.findViewById(R.id.btnReplyHomework).getVisibility());
    }

    @Test
    public void teacherFindsOwnHomeworkByClass() throws Exception {
        signIn("9000000002", "teach123");
        TeacherHomeworkFilterAcivity a = launch(TeacherHomeworkFilterAcivity.class);
        pickClass(a, R.id.sp_class, "English");
        a.findViewById(R.id.btn_submit).performClick();
        TeacherHomeworkView view = launch(TeacherHomeworkView.class, nextStarted(a));
        ListView lv = list(view, R.id.lv_homework_view, 4);
        // Own homework of class 5 A English, newest id first; hid 4 appears under All filters but
        // not here, so it lies outside that class.
        assertEquals("6,3,2,1", hids(lv));
    }

    @Test
    public void teacherRecordsDoneAndNotDoneAndReadsTheReports() throws Exception {
        signIn("9000000002", "teach123");
        // filter builds the same extras the filter screen would put on its intent.
        TeacherHomeworkView view = launch(TeacherHomeworkView.class, filter("5", "A", "English"));
        View plant = row(list(view, R.id.lv_homework_view, 4), hid("2"));
        plant.findViewById(R.id.set_status_btn).performClick();
        Activity entry = launch(com.vallenix.jlmcgrjn.teacher.HomeworkStatus.HomeworkStatusEntryActivity.class, nextStarted(view));
        ListView students = list(entry, R.id.lv_student_list, 2);
        // Every student starts checked as done; unchecking row 1 records that student as not done.
        assertTrue(students.isItemChecked(0) && students.isItemChecked(1));
        students.setItemChecked(1, false);
        entry.findViewById(R.id.btn_submit).performClick();
        idleUntil(entry::isFinishing);

        // The row view made before the entry screen still carries a working report button.
        plant.findViewById(R.id.status_btn).performClick();
        Activity report = launch(com.vallenix.jlmcgrjn.teacher.HomeworkStatus.TeacherHomeworkStatusReportView.class, nextStarted(view));
        ListView rows = list(report, R.id.lv_report, 2);
        // Each report row is the homework question, a line break, then name, admission id and
        // status.
        assertEquals("Label the parts of a plant\nAarav Sharma (A101): Done", rows.getAdapter().getItem(0));
        assertEquals("Label the parts of a plant\nRiya Kumar (A102): Not Done", rows.getAdapter().getItem(1));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void aSecondStatusEntryUpdatesTheMarks() throws Exception {
        signIn("9000000002", "teach123");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), com.vallenix.jlmcgrjn.teacher.HomeworkStatus.HomeworkStatusEntryActivity.class)
                .putExtra("hid", "2").putExtra("class_name", "5").putExtra("section", "A").putExtra("medium", "English");
        // The first pass unchecks student 0 (Not Done) and the second checks them again (Done).
        for (boolean done : new boolean[] {false, true}) {
            Activity entry = launch(com.vallenix.jlmcgrjn.teacher.HomeworkStatus.HomeworkStatusEntryActivity.class, open);
            ListView students = list(entry, R.id.lv_student_list, 2);
            students.setItemChecked(0, done);
            entry.findViewById(R.id.btn_submit).performClick();
            idleUntil(entry::isFinishing);
        }
        // The second entry must update the first row rather than add one, leaving exactly one row
        // with Done.
        assertEquals("Done", dbValue("SELECT homework_status FROM homework_status WHERE hid = '2' AND AdmissionId = '101'"));
        assertEquals("1", dbValue("SELECT COUNT(*) FROM homework_status WHERE AdmissionId = '101'"));
    }

    @Test
    public void theDateReportReadsTheSavedChoice() throws Exception {
        // A raw Not Done row for student 102 feeds the report without going through the entry
        // screen.
        server.db.createStatement().execute("INSERT INTO homework_status VALUES ('2', '102', 'Not Done')");
        // No sign-in is needed: the report takes class, section, medium, subject and day from
        // these default preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("hw_date", "2024-06-06")
                .putString("Class_Name", "5").putString("Class_Section", "A").putString("Class_Medium", "English").putString("hmSubject", "Science").commit();
        Activity report = launch(com.vallenix.jlmcgrjn.teacher.HomeworkStatus.TeacherHomeworkStatusReportView.class);
        assertEquals("Label the parts of a plant\nRiya Kumar (A102): Not Done", list(report, R.id.lv_report, 1).getAdapter().getItem(0));
    }

    @Test
    public void allFiltersListEveryOwnHomeworkAndNoOneElses() throws Exception {
        signIn("9000000002", "teach123");
        TeacherHomeworkView view = launch(TeacherHomeworkView.class, filter("All", "All", "All"));
        // All filters list five own homework rows, hid 4 included, and load_btn stays hidden.
        assertEquals("6,4,3,2,1", hids(list(view, R.id.lv_homework_view, 5)));
        assertEquals(View.GONE, view.findViewById(R.id.load_btn).getVisibility());
    }

    @Test
    public void theApproveListSearchesByDate() throws Exception {
        signIn("9000000001", "admin123");
        ApproveHomeworkListActivity a = launch(ApproveHomeworkListActivity.class);
        // Waiting for the first load of six rows keeps it from being mistaken for the search
        // result.
        list(a, R.id.lv_homework_view, 6);
        ((TextView) a.findViewById(R.id.et_from_date)).setText("2024-06-06");
        ((TextView) a.findViewById(R.id.et_to_date)).setText("2024-06-07");
        // The search must narrow the list to the three rows dated within the two typed days.
        a.findViewById(R.id.iv_search).performClick();
        ListView lv = list(a, R.id.lv_homework_view, 3);
        assertEquals("4,3,2", hids(lv));
    }

    @Test
    public void aResubmittedAnswerWaitsToBeCheckedAgain() throws Exception {
        // All submissions start as checked so the resubmission's reset can be seen.
        server.db.createStatement().execute("UPDATE homework_submission SET IS_CHECKED = '1', CHECKED_BY = 'Ravi Kumar'");
        signIn("9000000003", "stud123");
        HomeworkReplyActivity reply = launch(HomeworkReplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeworkReplyActivity.class).putExtra("HOMEWORK_ID", "2"));
        reply.findViewById(R.id.btnSubmitReply).performClick();
        // Submitting without a PDF is refused at once with a toast.
        assertEquals("Please Select PDF File.", ShadowToast.getTextOfLatestToast());
        reply.findViewById(R.id.btnPickPDF).performClick();
        pickFile(reply, SEED + "HomeworkPDF/hw2_plant.pdf");
        reply.findViewById(R.id.btnSubmitReply).performClick();
        idleUntil(reply::isFinishing);
        // COUNT(*) OVER () puts the number of matching rows on each row, so "0|1" means the one
        // existing submission was reset to unchecked rather than a second row added.
        assertEquals("0|1", dbValue("SELECT CONCAT_WS('|', IS_CHECKED, COUNT(*) OVER ()) FROM homework_submission WHERE HOMEWORK_ID = '2' AND ADMISSION_ID = '101'"));
    }

    @Test
    public void assigningNeedsClassToSubjectAndText() throws Exception {
        signIn("9000000002", "teach123");
        AssignHomeWorkActivity a = launch(AssignHomeWorkActivity.class);
        pickClass(a, R.id.sp_classname, "English");
        a.findViewById(R.id.btn_submit).performClick();
        // Validation runs in order: the subject is asked for before the homework text.
        assertEquals("Select Subject First", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.sp_subject, "Maths");
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter Homework First", ShadowToast.getTextOfLatestToast());
        // Neither refused submit may add a row; the table keeps its six rows.
        assertEquals("6", dbValue("SELECT COUNT(*) FROM homework"));
    }

    // ---- helpers ----

    /** Class 5, section A and the given medium, each once its list has arrived. */
    static void pickClass(Activity a, int classId, String medium) {
        pick(a, classId, "5");
        pick(a, R.id.sp_section, "A");
        pick(a, R.id.sp_medium, medium);
    }

    static void pickFile(Activity a, String path) throws Exception {
        // The file is copied into the cache under a "picked_" name, replacing any earlier copy, so
        // the same seed can be picked twice in one test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked_" + new File(path).getName());
        Files.copy(Paths.get(path), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        // The pending for-result intent is answered with a file URI to the copy, as a picker would
        // return.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    static ListView list(Activity a, int id, int rows) {
        ListView lv = a.findViewById(id);
        // The wait needs the exact row count, so a list that settles at another count keeps the
        // test waiting.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows);
        return lv;
    }

    static View row(ListView lv, Predicate<Object> which) {
        // The first matching item's row is built with a null convertView.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) if (which.test(lv.getAdapter().getItem(i))) return lv.getAdapter().getView(i, null, lv);
        throw new AssertionError("no such row");
    }

    static Predicate<Object> hid(String hid) {
        // Casts each item to HomeworkViewPojo, so it works only on lists holding that type.
        return i -> ((HomeworkViewPojo) i).getHid().equals(hid);
    }

    static String hids(ListView lv) {
        List<String> ids = new ArrayList<>();
        // Item hids in adapter order, joined with commas, e.g. "6,3,2,1".
        for (int i = 0; i < lv.getAdapter().getCount(); i++) ids.add(((HomeworkViewPojo) lv.getAdapter().getItem(i)).getHid());
        return String.join(",", ids);
    }

    static Intent filter(String cls, String sec, String medium) {
        // Extras under "class", "sec" and "medium" select what TeacherHomeworkView lists; "All"
        // for each lists every own homework.
        return new Intent(RuntimeEnvironment.getApplication(), TeacherHomeworkView.class).putExtra("class", cls).putExtra("sec", sec).putExtra("medium", medium);
    }

    String value(String sql) {
        // Wraps dbValue's checked exception in an AssertionError so it can run inside idleUntil
        // lambdas.
        try {
            return dbValue(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A gallery whose one picture is twice as wide as it is high. */
    public static class WideGallery extends Gallery {
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Each call writes a new temporary PNG, so every open returns the same 40x20
                // picture.
                File wide = File.createTempFile("wide", ".png");
                ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", wide);
                return ParcelFileDescriptor.open(wide, ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                // An IOException becomes FileNotFoundException, the only checked exception
                // openFile may throw.
                throw new FileNotFoundException(e.toString());
            }
        }
    }

    byte[] served(String path) throws Exception {
        // Fetches the file the server serves under its client_code path; the stream is closed by
        // try-with-resources.
        try (InputStream in = new URL(server.baseUrl() + "client_code/24/" + path).openStream()) {
            return in.readAllBytes();
        }
    }
}
