/*
 * Robolectric tests of the student's subjective exams: the exam list, the timed paper screen
 * (DisplayPDFActivity) and the answer upload screen (HomeworkReplyActivity). Private helpers link
 * them: row waits for the list's three exams and returns the row at a position after checking its
 * title. openPaper clicks Start on the Fractions test and checks the intent before building the
 * paper screen. nextOf returns the next started intent that names a component. The stub database
 * links the screens and is read to check their work: time_elapsed, is_end and pdf_location for
 * exam 2 and student 101.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentSubjectiveExam;
import com.vallenix.jlmcgrjn.student.Activities.HomeworkReplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class SubjectiveStudentTest extends AppTestBase {

    @Test
    public void studentIsToldAnExamHasNotStartedAndSeesTheMarksOfAChecked() throws Exception {
        signIn("9000000003", "stud123");
        ActivityStudentSubjectiveExam list = launch(ActivityStudentSubjectiveExam.class);
        // Grammar test has been checked, so its row shows the marks and hides the start button.
        View grammar = row(list, 2, "Grammar test");
        idleUntil(() -> text(grammar, R.id.txtStatus).equals("Exam submitted and checked. \nGot 16 out of 20."));
        assertEquals(View.GONE, grammar.findViewById(R.id.btnStartSubjectiveExam).getVisibility());
        // Plants essay is scheduled in the future, so starting it only shows a toast.
        row(list, 0, "Plants essay").findViewById(R.id.btnStartSubjectiveExam).performClick();
        assertEquals("Exam Schedule for Future", ShadowToast.getTextOfLatestToast());
        // Idling first means a start that was only queued would still be caught by the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void studentTakesTheExamLeavesResumesAndSubmitsAnAnswer() throws Exception {
        signIn("9000000003", "stud123");
        ActivityStudentSubjectiveExam list = launch(ActivityStudentSubjectiveExam.class);
        ActivityController<DisplayPDFActivity> paper = openPaper(list);
        TextView countdown = paper.get().findViewById(R.id.txtCountdown);
        // The countdown starts from 45:00, so the first value shown is 45:xx or 44:xx.
        idleUntil(() -> countdown.getText().toString().matches("4[45]:[0-5][0-9]"));
        // Moves the clock on 12 seconds so the paper screen has time to save the time left to the
        // database.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        String sql = "SELECT time_elapsed FROM student_subjective_exam WHERE subjective_exam_id = '2' AND student_id = '101'";
        idleUntil(() -> value(sql) != null);
        // time_elapsed is read as milliseconds left, so it must lie between 44 and 45 minutes,
        // 2,640,000 to 2,700,000 ms.
        long left = Long.parseLong(dbValue(sql));
        assertTrue(left < 45 * 60000 && left > 44 * 60000);
        // Destroying the paper screen stands for the student leaving the exam midway.
        paper.pause().stop().destroy();

        ActivityStudentSubjectiveExam again = launch(ActivityStudentSubjectiveExam.class);
        // With time saved, the list's start button now reads Resume.
        idleUntil(() -> text(row(again, 1, "Fractions test"), R.id.btnStartSubjectiveExam).equals("Resume"));
        paper = openPaper(again);
        TextView resumed = paper.get().findViewById(R.id.txtCountdown);
        // The first tick may come a fraction of a second after the timer starts from the saved time.
        idleUntil(() -> resumed.getText().toString().matches("\\d\\d:\\d\\d"));
        long shown = seconds(resumed.getText().toString());
        // The shown seconds must equal the saved time in whole seconds or one less: 2,690,400 ms
        // left accepts 2690 or 2689.
        assertTrue(shown <= left / 1000 && shown >= left / 1000 - 1);

        // Ending the exam opens the answer screen, flagged as a subjective exam with id 2.
        paper.get().findViewById(R.id.btnEndExam).performClick();
        Intent reply = nextOf(paper.get());
        assertEquals(HomeworkReplyActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("true|2", reply.getStringExtra("isSubjectiveExam") + "|" + reply.getStringExtra("SUBJECTIVE_EXAM_ID"));
        HomeworkReplyActivity answer = launch(HomeworkReplyActivity.class, reply);
        // Picking a PDF starts a chooser for a result; the test answers it with a file Uri from
        // the stub server's files.
        answer.findViewById(R.id.btnPickPDF).performClick();
        shadowOf(answer).receiveResult(shadowOf(answer).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/files/StudentSubjectiveExam/aarav_grammar.pdf"))));
        answer.findViewById(R.id.btnSubmitReply).performClick();
        // The answer screen finishes itself once the upload is done.
        idleUntil(answer::isFinishing);
        assertEquals("1", dbValue("SELECT is_end FROM student_subjective_exam WHERE subjective_exam_id = '2' AND student_id = '101'"));
        // The stored file name must exist on the server, giving status 200.
        String file = dbValue("SELECT pdf_location FROM student_subjective_exam WHERE subjective_exam_id = '2' AND student_id = '101'");
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(server.baseUrl()
                + "client_code/24/StudentSubjectiveExam/" + file).openConnection()).getResponseCode());

        ActivityStudentSubjectiveExam after = launch(ActivityStudentSubjectiveExam.class);
        View row = row(after, 1, "Fractions test");
        // A submitted but unchecked exam hides Start and shows View submission instead.
        idleUntil(() -> text(row, R.id.txtStatus).equals("Exam submitted but not checked"));
        assertEquals(View.GONE, row.findViewById(R.id.btnStartSubjectiveExam).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnViewSubmission).getVisibility());
    }

    @Test
    public void anExamEndedWithoutAnAnswerSendsTheStudentBackToTheAnswerScreen() throws Exception {
        signIn("9000000003", "stud123");
        ActivityController<DisplayPDFActivity> paper = openPaper(launch(ActivityStudentSubjectiveExam.class));
        // The exam is ended but no answer is uploaded before the paper screen is destroyed.
        paper.get().findViewById(R.id.btnEndExam).performClick();
        nextOf(paper.get());
        paper.pause().stop().destroy();

        ActivityStudentSubjectiveExam list = launch(ActivityStudentSubjectiveExam.class);
        View row = row(list, 1, "Fractions test");
        idleUntil(() -> text(row, R.id.txtStatus).equals("Exam not submitted yet"));
        // Reopening the paper sends the student straight back to the answer screen with a toast.
        DisplayPDFActivity again = openPaper(list).get();
        Intent reply = nextOf(again);
        assertTrue(ShadowToast.showedToast("You have not submitted your file"));
        assertEquals("2", reply.getStringExtra("SUBJECTIVE_EXAM_ID"));
    }

    /** The next screen the activity starts (permission requests skipped). */
    private static Intent nextOf(Activity activity) {
        // A one-element array lets the lambda update the result, since lambdas only capture
        // effectively final locals; intents without a component are skipped and polling goes on.
        Intent[] next = new Intent[1];
        idleUntil(() -> {
            if (next[0] == null || next[0].getComponent() == null) next[0] = shadowOf(activity).getNextStartedActivity();
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    private ActivityController<DisplayPDFActivity> openPaper(ActivityStudentSubjectiveExam list) {
        // Row 1 is the Fractions test, exam 2, which runs 45 minutes.
        row(list, 1, "Fractions test").findViewById(R.id.btnStartSubjectiveExam).performClick();
        Intent next = nextOf(list);
        assertEquals("00:45:00|2", next.getStringExtra("countDownTimer") + "|" + next.getStringExtra("subjectiveExamID"));
        // The paper file named in pdfPath must already exist on the device.
        assertTrue(new File(next.getStringExtra("pdfPath")).exists());
        // setup takes the paper screen through create, start and resume, so its timer starts.
        return Robolectric.buildActivity(DisplayPDFActivity.class, next).setup();
    }

    /**
     * Rethrows any failure from dbValue as an unchecked AssertionError, so the query can be used
     * inside an idleUntil condition.
     */
    private String value(String sql) {
        try {
            return dbValue(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static View row(Activity list, int position, String title) {
        RecyclerView rows = list.findViewById(R.id.recyclerSubjectiveExam);
        // Waits for all three exams; scrolling then makes the RecyclerView bind a holder for the
        // position before it is read.
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        rows.scrollToPosition(position);
        idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null);
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        // Checking the title catches a change in the order of the list.
        assertEquals(title, text(row, R.id.txtExamTitle));
        return row;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
