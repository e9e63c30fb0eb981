/*
 * Robolectric tests for the class schedule, the fee details and the student's Ask screen, run
 * against a stub server and database through the AppTestBase helpers. Each test signs in as a
 * role, or stays signed out, and launches a screen. Where needed it picks a class and clicks
 * submit, then launches the intent that screen started, so each step hands over to the next by
 * hand. Lists are read only once their adapter is set, through loaded and rowText. Links are
 * checked as intent extras and by fetching them, and saved rows through SQL.
 */
package com.vallenix.jlmcgrjn;

import static com.vallenix.jlmcgrjn.AttendanceTest.pickClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentAsk;
import com.vallenix.jlmcgrjn.teacher.Activities.AccountDetailListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.AccountDetailsActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ScheduleEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.SchedulerWebviewActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherExamWebView;
import com.vallenix.jlmcgrjn.teacher.Activities.ViewScheduleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

/** The class schedule, the fee details and the student's Ask screen. */
public class ScheduleAccountTest extends AppTestBase {

    /**
     * Waits until the screen has set an adapter on the list, since the list is filled later;
     * calling getAdapter().getCount() before that would fail on a null adapter.
     */
    static ListView loaded(android.app.Activity a, int id) {
        ListView lv = a.findViewById(id);
        idleUntil(() -> lv.getAdapter() != null);
        return lv;
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so any
     * position can be read; the id picks the TextView, e.g. android.R.id.text1 for the first line.
     */
    static String rowText(ListView lv, int position, int id) {
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void teacherReadsAClassScheduleAndOpensAMonth() throws Exception {
        signIn("9000000002", "teach123");
        ScheduleEntryActivity entry = launch(ScheduleEntryActivity.class);
        pickClass(entry, "5", "A", "English");
        entry.findViewById(R.id.btn_submit).performClick();
        // The submit click only records an intent; the schedule screen is launched here from that
        // recorded intent.
        ViewScheduleActivity schedule = launch(ViewScheduleActivity.class, nextStarted(entry));
        ListView lv = loaded(schedule, R.id.lv_sch_list);
        // Class 5 A English has two months of schedule, June first.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("June", rowText(lv, 0, android.R.id.text1));
        // Clicking the view built by getView fires the row's own click listener, which starts the
        // page viewer with the month's link.
        lv.getAdapter().getView(0, null, lv).performClick();
        Intent open = nextStarted(schedule);
        String link = open.getStringExtra("file_path");
        // The expected file name joins class and section with the lower-case month: 5, A and june
        // give 5A_june.html.
        assertEquals(server.baseUrl() + "client_code/24/Schedule/5A_june.html", link);
        // Fetching the link proves it points at a real page for that class and month.
        assertTrue(new String(new URL(link).openStream().readAllBytes()).contains("Class 5 A, June"));
        SchedulerWebviewActivity page = launch(SchedulerWebviewActivity.class, open);
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.wv_exam)).getLastLoadedUrl());
    }

    /** The student home's Calendar tile opens the schedule with the session's class. */
    @Test
    public void studentReadsTheClassSchedule() throws Exception {
        signIn("9000000003", "stud123");
        SessionManager sm = new SessionManager(RuntimeEnvironment.getApplication());
        // Class, section and medium come from the session that signIn filled, so the schedule is
        // the signed-in student's own class.
        ViewScheduleActivity schedule = launch(ViewScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ViewScheduleActivity.class).putExtra("schClassName", sm.getClassName()).putExtra("schSection", sm.getSection())
                .putExtra("schMedium", sm.getMedium()));
        ListView lv = loaded(schedule, R.id.lv_sch_list);
        assertEquals("July", rowText(lv, 1, android.R.id.text1));
    }

    @Test
    public void aClassWithoutScheduleIsTold() throws Exception {
        // Signed out, class 6 A Marathi has no schedule, and the test waits for the screen's
        // toast.
        ViewScheduleActivity schedule = launch(ViewScheduleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ViewScheduleActivity.class).putExtra("schClassName", "6").putExtra("schSection", "A").putExtra("schMedium", "Marathi"));
        idleUntil(() -> "Schedule Not Available".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void adminPicksAClassAndReadsItsFeeDetails() throws Exception {
        signIn("9000000001", "admin123");
        AccountDetailsActivity picker = launch(AccountDetailsActivity.class);
        pickClass(picker, "5", "A", "English");
        picker.findViewById(R.id.btn_submit).performClick();
        AccountDetailListActivity fees = launch(AccountDetailListActivity.class, nextStarted(picker));
        ListView lv = loaded(fees, R.id.lv_list);
        assertEquals(2, lv.getAdapter().getCount());
        // The first line shows the id and the name, two spaces apart; the second shows the term,
        // the amount due and the date.
        assertEquals("A102  Riya Kumar", rowText(lv, 1, android.R.id.text1));
        assertEquals("Term 1 fee due: 12000 (2024-06-10)", rowText(lv, 1, android.R.id.text2));
        // Unlike the schedule test, this goes through the list's item-click listener, at position
        // 1.
        lv.performItemClick(null, 1, 1);
        Intent open = nextStarted(fees);
        assertEquals(TeacherExamWebView.class.getName(), open.getComponent().getClassName());
        // The fee file for student A102 opens in the exam web view under the FeeDetails folder.
        assertEquals(server.baseUrl() + "client_code/24/FeeDetails/A102_term1.pdf", open.getStringExtra("file_path"));
        assertEquals("Fee Detail", launch(TeacherExamWebView.class, open).getTitle().toString());
    }

    @Test
    public void feeDetailsNeedAClassFirst() throws Exception {
        AccountDetailsActivity picker = launch(AccountDetailsActivity.class);
        // Waits for the class spinner to fill, so the click reaches the screen's check for a
        // chosen class.
        idleUntil(() -> ((android.widget.Spinner) picker.findViewById(R.id.sp_class)).getAdapter() != null);
        picker.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Select Class", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentAsksAQuestion() throws Exception {
        signIn("9000000003", "stud123");
        ActivityStudentAsk ask = launch(ActivityStudentAsk.class);
        ListView lv = loaded(ask, R.id.lv_list);
        // The student already has one question.
        assertEquals(1, lv.getAdapter().getCount());
        // An empty question is refused with a toast before anything is sent.
        ask.findViewById(R.id.btn_send).performClick();
        assertEquals("Please write your question", ShadowToast.getTextOfLatestToast());
        type(ask, R.id.et_question, "When is the science fair?");
        ask.findViewById(R.id.btn_send).performClick();
        // The list reloads after sending and now holds two questions.
        idleUntil(() -> lv.getAdapter().getCount() == 2);
        // The new question comes first; startsWith allows for more text after it on the row.
        assertTrue(rowText(lv, 0, android.R.id.text1).startsWith("When is the science fair?"));
        // The saved row carries student id 101, the signed-in student.
        assertEquals("101", dbValue("SELECT student_id FROM student_ask WHERE question = 'When is the science fair?'"));
    }
}
