/*
 * Drives the attendance screens end to end against the backend that AppTestBase starts for each
 * test. Each test signs in through the login screen, which stores the session, and then either
 * launches a screen directly or follows the intent a screen started. It then sets spinners,
 * checkboxes and buttons, waits on the main looper for the Volley answers, and checks both the
 * views and the attendance table read back through dbValue. The assertions rely on the seeded
 * students, classes and earlier marks, so the expected counts assume a fresh database in every
 * test.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.student.Activities.StudentAttendenceActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.AttendanceStatusNotDoneListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.StudentAttendanceActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherMonthlyReportActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherMonthlyReportStatus;
import com.vallenix.jlmcgrjn.teacher.Attendance.AttendanceEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Attendance: taking it, holidays, the classes not done, the teacher's reports and the student's month. */
public class AttendanceTest extends AppTestBase {
    /**
     * ISO form from LocalDate.toString, the same text the AttendDate column is compared with in
     * the SQL below.
     */
    static final String TODAY = LocalDate.now().toString();

    /** Picks as a user does: the listener runs once, on layout (the test base's pick may run it twice). */
    static void choose(Activity a, int id, String text) {
        // Unlike AppTestBase.pick, this calls setSelection once, so the screen's selection
        // listener fires a single time on the next layout instead of possibly again when pick
        // re-selects.
        Spinner sp = a.findViewById(id);
        idleUntil(() -> index(sp.getAdapter(), text) >= 0);
        // Passing animate as false selects at once; the second wait only confirms that the spinner
        // now reports the chosen item.
        sp.setSelection(index(sp.getAdapter(), text), false);
        idleUntil(() -> text.equals(String.valueOf(sp.getSelectedItem())));
    }

    /**
     * Each pick returns only after its choice has held across more than ten checks, so class,
     * section and medium are settled one after another.
     */
    static void pickClass(Activity a, String cls, String sec, String medium) {
        pick(a, R.id.sp_class, cls);
        pick(a, R.id.sp_section, sec);
        pick(a, R.id.sp_medium, medium);
    }

    /** The list's row for position, as laid out on screen. */
    static View row(ListView lv, int position) {
        // The list gets no layout pass of its own here, so it is measured and laid out at a fixed
        // 480 by 1600 size to create its row views before getChildAt is used.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 1600);
        // Converts an adapter position to a child index. For example, with one header and the
        // first visible position at 0, position 1 is child 2.
        return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The stored mark of one student on one day, or null when no row exists.
     */
    String mark(String admissionId, String date) throws Exception {
        return dbValue("SELECT AttendStatus FROM attendance WHERE AdmissionID = '" + admissionId + "' AND AttendDate = '" + date + "'");
    }

    StudentAttendanceActivity markingScreen(Intent intent) {
        StudentAttendanceActivity marking = launch(StudentAttendanceActivity.class, intent);
        ListView lv = marking.findViewById(R.id.lv_student_list);
        // A non-null adapter means the student list has arrived, so the rows can be touched.
        idleUntil(() -> lv.getAdapter() != null);
        return marking;
    }

    @Test
    public void teacherMarksAClassThenChangesOneMark() throws Exception {
        signIn("9000000002", "teach123");
        AttendanceEntryActivity entry = launch(AttendanceEntryActivity.class);
        pickClass(entry, "5", "A", "English");
        entry.findViewById(R.id.btn_submit).performClick();
        // The entry screen only starts the marking screen, so the test launches it from the intent
        // the entry screen started.
        StudentAttendanceActivity marking = markingScreen(nextStarted(entry));
        ListView lv = marking.findViewById(R.id.lv_student_list);
        ((CheckBox) row(lv, 0).findViewById(R.id.cb_leave)).setChecked(true);
        ((CheckBox) row(lv, 1).findViewById(R.id.cb_absent)).setChecked(true);
        marking.findViewById(R.id.btn_submit).performClick();
        // The success toast shows that the first submission was stored before the database is
        // read.
        idleUntil(() -> "Attendance Submitted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("L", mark("101", TODAY));
        assertEquals("AB", mark("102", TODAY));
        // The teacher id is checked on the row of the second student, so the id is saved with each
        // mark.
        assertEquals("2", dbValue("SELECT teacher_id FROM attendance WHERE AdmissionID = '102' AND AttendDate = '" + TODAY + "'"));

        // Clearing the toast makes the next wait see only the second submission's answer.
        ShadowToast.reset();
        ((CheckBox) row(lv, 1).findViewById(R.id.cb_present)).setChecked(true);
        marking.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("P", mark("102", TODAY));
        // Still two rows for today, so a second submission updates the existing marks rather than
        // adding new rows.
        assertEquals("2", dbValue("SELECT COUNT(*) FROM attendance WHERE AttendDate = '" + TODAY + "'"));
    }

    @Test
    public void adminPicksAHolidayAndIsTold() throws Exception {
        signIn("9000000001", "admin123");
        AttendanceEntryActivity entry = launch(AttendanceEntryActivity.class);
        entry.findViewById(R.id.et_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from zero, so month 5 becomes 06 in the field's text.
        picker.updateDate(2024, 5, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> text(entry.getWindow().getDecorView(), R.id.et_date).equals("2024-06-07"));
        pickClass(entry, "5", "A", "English");
        entry.findViewById(R.id.btn_submit).performClick();
        // A holiday shows the message and hides the main form, and no marking screen is started.
        idleUntil(() -> entry.findViewById(R.id.tv_holiday_msg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, entry.findViewById(R.id.ll_main).getVisibility());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void adminSeesTheClassesThatHaveNotTakenAttendanceToday() throws Exception {
        signIn("9000000001", "admin123");
        // A present mark for admission 101 today makes that student's class count as done, which
        // leaves two classes in the list.
        server.db.createStatement().execute("INSERT INTO attendance (AdmissionID, AttendDate, AttendStatus) VALUES ('101', '" + TODAY + "', 'P')");
        AttendanceStatusNotDoneListActivity status = launch(AttendanceStatusNotDoneListActivity.class);
        ListView lv = status.findViewById(R.id.lv_list);
        idleUntil(() -> lv.getAdapter() != null);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("5 B English", text(row(lv, 0), R.id.tv_class) + " " + text(row(lv, 0), R.id.tv_section) + " " + text(row(lv, 0), R.id.tv_medium));
        assertEquals("6", text(row(lv, 1), R.id.tv_class));
    }

    @Test
    public void teacherReadsADaysClassReportAndOneStudents() throws Exception {
        signIn("9000000002", "teach123");
        TeacherMonthlyReportActivity picker = launch(TeacherMonthlyReportActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TeacherMonthlyReportActivity.class).putExtra("check_from", "Att"));
        pickClass(picker, "5", "A", "English");
        picker.findViewById(R.id.btn_submit).performClick();
        TeacherMonthlyReportStatus report = launch(TeacherMonthlyReportStatus.class, nextStarted(picker));
        ListView lv = report.findViewById(R.id.lv_attendance_report);
        idleUntil(() -> ((Spinner) report.findViewById(R.id.sp_names)).getAdapter() != null);
        // Laying out the list makes the header's spinner select "All Student", and that fires the
        // first report request.
        row(lv, 0); // the header's spinner picks "All Student" when first laid out
        // Polls the looper for 300 ms of wall time so that the first answer settles before the
        // empty-state check.
        long until = System.currentTimeMillis() + 300;
        idleUntil(() -> System.currentTimeMillis() > until);
        assertEquals(View.VISIBLE, report.findViewById(R.id.tv_no_records).getVisibility());
        LocalDate day = LocalDate.now().minusMonths(1);
        // The calendar's cells are the children of its first child's first child.
        ViewGroup cells = (ViewGroup) ((ViewGroup) ((ViewGroup) report.findViewById(R.id.calendarView)).getChildAt(0)).getChildAt(0);
        // The cell index counts days from twelve months back, so the clicked cell is the day one
        // month ago.
        cells.getChildAt((int) ChronoUnit.DAYS.between(LocalDate.now().minusMonths(12), day)).performClick();
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // text is called on the ListView itself, so the totals are found wherever they sit among
        // its children.
        assertEquals("Present: 1", text(lv, R.id.tv_done));
        assertEquals("Absent: 1", text(lv, R.id.tv_notdone));
        assertEquals("Riya Kumar", text(row(lv, 1), R.id.tv_name));
        assertEquals("AB", text(row(lv, 1), R.id.tv_attend_status));

        // Choosing one student narrows the report to that student's rows for the picked day.
        choose(report, R.id.sp_names, "Riya Kumar");
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        assertEquals("A102", text(row(lv, 0), R.id.tv_addId));
        assertEquals("Absent: 1", text(lv, R.id.tv_notdone));
        assertEquals("Present: 0", text(lv, R.id.tv_done));

        choose(report, R.id.sp_names, "All Student"); // back to the whole class on the picked day
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        assertEquals("Present: 1", text(lv, R.id.tv_done));
    }

    @Test
    public void studentSeesTheMonthAndThePreviousOne() throws Exception {
        signIn("9000000003", "stud123");
        StudentAttendenceActivity month = launch(StudentAttendenceActivity.class);
        // Waiting for the current month's total first makes the arrow step back from a month that
        // has already loaded.
        idleUntil(() -> text(month.getWindow().getDecorView(), R.id.tv_present_days).equals("Present Days :0"));
        month.findViewById(R.id.iv_left_arrow).performClick();
        ListView lv = month.findViewById(R.id.lv_attendance_list);
        idleUntil(() -> lv.getAdapter() != null);
        assertEquals("Present Days :1", text(month.getWindow().getDecorView(), R.id.tv_present_days));
        // The previous month's first row is dated exactly one month before today and holds the
        // seeded present mark.
        assertEquals(LocalDate.now().minusMonths(1).toString(), text(row(lv, 0), R.id.txtScheduleDate));
        assertEquals("P", text(row(lv, 0), R.id.tv_attendance));
    }

    @Test
    public void aPresentDayShownInARowThatHeldAnUnusualStatusIsNotYellow() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Puts an uncommon status on the first of the month and a present mark on the second, both
        // for admission 101.
        server.db.createStatement().execute("INSERT INTO attendance (AdmissionID, AttendDate, AttendStatus) VALUES ('101', '"
                + first + "', 'HD'), ('101', '" + first.plusDays(1) + "', 'P')");
        signIn("9000000003", "stud123");
        StudentAttendenceActivity month = launch(StudentAttendenceActivity.class);
        ListView lv = month.findViewById(R.id.lv_attendance_list);
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        // Passing null builds a fresh row, which gets a background for the uncommon status.
        View unusual = lv.getAdapter().getView(0, null, lv);
        assertTrue(unusual.findViewById(R.id.tv_srno).getBackground() != null);
        // Passing the earlier row as the convert view makes the adapter reuse it, so its
        // background must be cleared for a present day.
        View present = lv.getAdapter().getView(1, unusual, lv);
        assertEquals("P", text(present, R.id.tv_attendance));
        assertEquals(null, present.findViewById(R.id.tv_srno).getBackground());
    }

    /** The class teacher (drawer, admin_status 1) marks Aarav on leave today: his month and the home pie both count it. */
    @Test
    public void studentsNumbersMatchTheHomePie() throws Exception {
        signIn("9000000002", "teach123");
        // Launching with admin_status 1 opens the marking screen directly, without going through
        // the entry screen.
        StudentAttendanceActivity marking = markingScreen(new Intent(RuntimeEnvironment.getApplication(),
                StudentAttendanceActivity.class).putExtra("admin_status", 1));
        ListView lv = marking.findViewById(R.id.lv_student_list);
        ((CheckBox) row(lv, 0).findViewById(R.id.cb_leave)).setChecked(true);
        marking.findViewById(R.id.btn_submit).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // login launches the home screen that the student's sign-in opens, so its pie loads for
        // that student.
        Activity home = login("9000000003", "stud123");
        StudentAttendenceActivity month = launch(StudentAttendenceActivity.class);
        idleUntil(() -> text(month.getWindow().getDecorView(), R.id.tv_leave_days).equals("Leave Days: 1"));
        assertEquals("Present Days :0", text(month.getWindow().getDecorView(), R.id.tv_present_days));
        idleUntil(() -> pie(home) != null);
        // the home pie's slices are Present, Absent, Leave: the seed's earlier leave and today's
        assertEquals(2, (int) pie(home).dataSet.entries.get(2).value);
    }

    @Test
    public void aClassWithoutStudentsShowsNoList() throws Exception {
        signIn("9000000001", "admin123");
        // These preferences give the date and class that the marking screen loads when it is
        // launched without extras. Class 7 A has no students.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("attendance_date", TODAY)
                .putString("attendanceClassName", "7").putString("attendanceSection", "A").putString("attendanceMedium", "English").commit();
        StudentAttendanceActivity marking = launch(StudentAttendanceActivity.class);
        idleUntil(() -> marking.findViewById(R.id.tv_no_records).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, marking.findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void submitNeedsAClassSectionAndMedium() throws Exception {
        signIn("9000000001", "admin123");
        AttendanceEntryActivity entry = launch(AttendanceEntryActivity.class);
        // Only the class is chosen, so the check for section fails first and the form stays
        // visible.
        pick(entry, R.id.sp_class, "5");
        entry.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Section", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.findViewById(R.id.ll_main).getVisibility() == View.VISIBLE);
    }
}
