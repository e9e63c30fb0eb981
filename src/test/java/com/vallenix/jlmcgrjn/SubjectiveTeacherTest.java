/*
 * Robolectric tests of the teacher's subjective exam screens: setting an exam with a PDF paper and
 * a photo, deleting one, and filtering the list by subject. Dialogs are driven through
 * ShadowDialog. pickTime sets the latest TimePickerDialog and confirms it through ok, which
 * presses the positive button and idles the main looper so the click's follow-up work runs.
 * Results are checked in the subjective_exam table and by status, which gives the HTTP code of a
 * file under client_code/24: 200 while it exists, 404 once it is removed.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.teacher.Activities.ActivityAddSubjectiveExam;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivitySubjectiveExam;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;

public class SubjectiveTeacherTest extends AppTestBase {

    @Test
    public void teacherSetsAnExamWithAPaperAndAPhoto() throws Exception {
        signIn("9000000002", "teach123");
        ActivitySubjectiveExam list = launch(ActivitySubjectiveExam.class);
        list.findViewById(R.id.btnCreateSubjectiveExam).performClick();
        // The create button's intent is recorded, and the add screen is launched from it here.
        ActivityAddSubjectiveExam add = launch(ActivityAddSubjectiveExam.class, shadowOf(list).getNextStartedActivity());
        pick(add, R.id.sp_classname, "5");
        pick(add, R.id.sp_section, "A");
        pick(add, R.id.sp_medium, "English");
        pick(add, R.id.sp_subject, "English");
        // Tapping the schedule field opens a date picker first, then a time picker.
        add.findViewById(R.id.txtScheduleDateTime).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 6, 1);
        // DatePickerDialog months count from zero, so 2024, 6, 1 is 1 July, stored as 2024-07-01;
        // confirming opens the time picker.
        ok(ShadowDialog.getLatestDialog());
        // the 24-hour time picker opens on the hour of the day
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                shadowOf((TimePickerDialog) ShadowDialog.getLatestDialog()).getHourOfDay());
        // 9:05 is stored as 09:05:00.
        pickTime(9, 5);
        // The duration is also chosen with a time picker, so 1 hour 30 is stored as 01:30:00.
        add.findViewById(R.id.txtDuration).performClick();
        pickTime(1, 30);
        type(add, R.id.edtExamTitle, "Poem test");
        type(add, R.id.edtExamInstruction, "Write the poem");
        type(add, R.id.txtTotalMarks, "10");

        // The paper checkbox is ticked before picking, and the chooser's result is answered with a
        // copy of a stub paper in the cache folder.
        add.findViewById(R.id.check_pdf_homework).performClick();
        add.findViewById(R.id.pickPDF_Homework).performClick();
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poem.pdf");
        Files.copy(Paths.get("stubs/server/files/TeacherSubjectiveExam/plants_paper.pdf"), pdf.toPath());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(pdf)));

        add.findViewById(R.id.check_image_homework).performClick();
        // Registers the Gallery provider under the authority media before the image button is
        // pressed.
        Robolectric.setupContentProvider(Gallery.class, "media");
        add.findViewById(R.id.btn_select_image).performClick();
        // Picks the first choice in the image dialog, then confirms with the next dialog's OK
        // button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dgBtnOk).performClick();

        add.findViewById(R.id.btn_submit).performClick();
        // Waits for the result dialog, which has a tv_msg view.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        assertEquals("Subjective Exam Assigned Successfully",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        // CONCAT_WS joins the saved columns with a bar so all seven values are compared in one
        // line.
        assertEquals("2024-07-01 09:05:00|01:30:00|5|A|English|English|10", dbValue("SELECT CONCAT_WS('|', schedule_date_time,"
                + " duration, class_name, section_name, medium_name, subject_name, total_marks) FROM subjective_exam WHERE exam_title = 'Poem test'"));
        // The new exam is row id 4, and both its paper and its photo must exist on the server.
        assertEquals(200, status("TeacherSubjectiveExam/" + dbValue("SELECT pdf_location FROM subjective_exam WHERE id = 4")));
        assertEquals(200, status("TeacherSubjectiveExam/" + dbValue("SELECT photo1 FROM subjective_exam WHERE id = 4")));
    }

    @Test
    public void teacherDeletesAnExamAndItsFiles() throws Exception {
        signIn("9000000002", "teach123");
        ActivitySubjectiveExam list = launch(ActivitySubjectiveExam.class);
        RecyclerView rows = list.findViewById(R.id.recyclerSubjectiveExam);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        // Row 2 is the Grammar test; scrolling makes its holder bound before it is read.
        rows.scrollToPosition(2);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(2) != null);
        android.view.View row = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Grammar test", ((TextView) row.findViewById(R.id.txtExamTitle)).getText().toString());
        row.findViewById(R.id.btnDelete).performClick();
        // Deleting asks for confirmation first.
        ok(ShadowAlertDialog.getLatestAlertDialog());
        idleUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("0", dbValue("SELECT COUNT(*) FROM subjective_exam WHERE exam_title = 'Grammar test'"));
        // Deleting removes the exam's paper and the student's answer file, while another exam's
        // paper stays.
        assertEquals(404, status("TeacherSubjectiveExam/grammar_paper.pdf"));
        assertEquals(404, status("StudentSubjectiveExam/aarav_grammar.pdf"));
        assertEquals(200, status("TeacherSubjectiveExam/fractions_paper.pdf"));
    }


    @Test
    public void findShowsOnlyTheChosenSubjectsExams() throws Exception {
        signIn("9000000002", "teach123");
        ActivitySubjectiveExam list = launch(ActivitySubjectiveExam.class);
        RecyclerView rows = list.findViewById(R.id.recyclerSubjectiveExam);
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        list.findViewById(R.id.btnFindSubject).performClick(); // no medium yet, so the subject spinner is empty
        assertEquals("Please Select Subject", ShadowToast.getTextOfLatestToast());
        pick(list, R.id.sp_classname, "5");
        pick(list, R.id.sp_section, "A");
        pick(list, R.id.sp_medium, "English");
        // Only English 5 A has a Maths exam, the Fractions test.
        pick(list, R.id.sp_subject, "Maths");
        list.findViewById(R.id.btnFindSubject).performClick();
        // Waits for the rows to be laid out too, so getChildAt(0) is the single remaining row.
        idleUntil(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        assertEquals("Fractions test", ((TextView) rows.getChildAt(0).findViewById(R.id.txtExamTitle)).getText().toString());
    }

    /**
     * Sets the time on the latest time picker and confirms it; the picker must be the latest
     * dialog shown.
     */
    private static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        ok(dialog);
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the HTTP status of a file under client_code/24 on the stub server.
     */
    private int status(String file) throws Exception {
        return ((HttpURLConnection) new URL(server.baseUrl() + "client_code/24/" + file).openConnection()).getResponseCode();
    }
}
