/*
 * Exercises a student taking a timed multiple-choice test (the list, the instructions, the
 * question screen, submission, score and solutions), the score list and the ranking, the results
 * for teachers and students, and the admin's topper list. All of these run against the backend
 * whose database the tests seed and read through SQL. Question screens are built through
 * ActivityControllers kept in a list, so the @After step can pause any that are still resumed.
 * pass moves the main looper's clock forward for timers, while idleUntil polls in real time for
 * Volley answers. Answers are stored per question in mcq_answer and each attempt in mcq_score.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentExamInstructions;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentExamScore;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentExamStart;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentExamScoreList;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentExams;
import com.vallenix.jlmcgrjn.student.Activities.ExamActivity;
import com.vallenix.jlmcgrjn.student.Activities.GetGlobalScoresActivity;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityTopperStudent;
import com.vallenix.jlmcgrjn.teacher.Activities.ExamEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ExamListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ViewExamDescActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamsTest extends AppTestBase {

    /**
     * Every question screen a test opens is kept here so that leaveTests can reach it after the
     * test.
     */
    private final List<ActivityController<ActivityStudentExamStart>> tests = new ArrayList<>();

    private ActivityController<ActivityStudentExamStart> takeTest(Intent intent) {
        // setup runs create, start and resume, so the screen's timer and first requests start
        // immediately.
        ActivityController<ActivityStudentExamStart> test = Robolectric.buildActivity(ActivityStudentExamStart.class, intent).setup();
        tests.add(test);
        return test;
    }

    /** A test screen that finished itself goes through onPause, as on a device (its timer stops there). */
    @After
    public void leaveTests() {
        for (ActivityController<ActivityStudentExamStart> test : tests) {
            // Only screens still resumed are paused, so one a test has already paused is left as
            // it is.
            if (test.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) test.pause();
        }
    }

    /**
     * idleFor advances the looper's own clock and runs whatever falls due. For example,
     * pass(60_000) lets a minute of countdown elapse without a real wait.
     */
    private static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The question is rendered into a WebView through loadDataWithBaseURL. Returning an empty
     * string before the first load keeps the equals checks free of null.
     */
    private static String shown(View mathView) {
        android.webkit.WebView w = (android.webkit.WebView) mathView;
        return shadowOf(w).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Wraps the checked exception so the call can sit inside idleUntil's BooleanSupplier lambdas.
     */
    private String db(String sql) {
        try {
            return dbValue(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The stored answer of admission 101 to one question. Options are numbered from 1, so option B
     * is "2" and options A and C together are "1,3".
     */
    private String answer(int question) {
        return db("SELECT answer FROM mcq_answer WHERE student_id = '101' AND exam_question_id = '" + question + "'");
    }

    /** Aarav's tile Test: the live test of 5 A English only (the expired one and 6 A's are not listed). */
    private ActivityStudentExams openTests() throws Exception {
        signIn("9000000003", "stud123");
        ActivityStudentExams exams = launch(ActivityStudentExams.class);
        ListView list = exams.findViewById(R.id.examsListView);
        idleUntil(() -> count(list) == 1);
        return exams;
    }

    @Test
    public void studentTakesLeavesResumesAndSubmitsATest() throws Exception {
        ActivityStudentExams exams = openTests();
        ListView list = exams.findViewById(R.id.examsListView);
        // The row is built straight from the adapter, so its Start button can be clicked without a
        // layout pass.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btnStart).performClick();
        // The intent is kept so that the instructions screen can be opened again later for the
        // resume.
        Intent toInstructions = nextStarted(exams);
        ActivityStudentExamInstructions instructions = launch(ActivityStudentExamInstructions.class, toInstructions);
        assertEquals("Answer all questions. Wrong answers cost 1 mark.", text(instructions, R.id.txtInstructions));
        instructions.findViewById(R.id.btnStart).performClick();

        ActivityController<ActivityStudentExamStart> first = takeTest(nextStarted(instructions));
        ActivityStudentExamStart exam = first.get();
        // Waits for the first question and for the attempt's mcq_score row, which appears once the
        // test is opened.
        idleUntil(() -> shown(exam.findViewById(R.id.mathViewQuestion)).equals("2 + 3 = ?")
                && db("SELECT time_remaining FROM mcq_score WHERE student_id = '101'") != null);
        exam.findViewById(R.id.radioOptionB).performClick();
        idleUntil(() -> "2".equals(answer(1)));
        exam.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> shown(exam.findViewById(R.id.mathViewQuestion)).equals("9 - 4 = ?"));
        exam.findViewById(R.id.radioOptionA).performClick();
        idleUntil(() -> "1".equals(answer(2)));
        // A minute of looper time elapses, and the next tap saves the lower remaining time.
        pass(60_000);
        exam.findViewById(R.id.btnNext).performClick();
        // 1,740,000 ms is 29 minutes, so this waits until the saved time shows the elapsed minute.
        idleUntil(() -> Long.parseLong(db("SELECT time_remaining FROM mcq_score WHERE student_id = '101'")) <= 1_740_000);
        // Pausing leaves the test, and the screen finishes itself.
        first.pause();
        assertTrue(exam.isFinishing());

        long left = Long.parseLong(db("SELECT time_remaining FROM mcq_score WHERE student_id = '101'"));
        // Turns the milliseconds into mm:ss. For example, 1,735,000 ms gives 28 minutes, and 1735
        // % 60 gives 55 seconds, so "28:55".
        String kept = String.format(Locale.getDefault(), "%02d:%02d", left / 60000, left / 1000 % 60);
        ActivityStudentExamInstructions again = launch(ActivityStudentExamInstructions.class, toInstructions);
        // Reopening the same instructions intent shows Resume once the answer reports an
        // unfinished attempt.
        idleUntil(() -> text(again, R.id.btnStart).equals("Resume"));
        assertEquals(kept + " Min", text(again, R.id.txtDuration));
        again.findViewById(R.id.btnStart).performClick();
        ActivityStudentExamStart resumed = takeTest(nextStarted(again)).get();
        // The resumed screen restores the earlier answers, starting with option B on the first
        // question.
        idleUntil(() -> ((RadioButton) resumed.findViewById(R.id.radioOptionB)).isChecked());
        long shownSeconds = seconds(text(resumed, R.id.txtCountdown));
        // The countdown must resume at the saved time or up to four seconds below it. For example,
        // with 1735 s saved, it must show 1731 to 1735 s.
        assertTrue(shownSeconds <= left / 1000 && shownSeconds > left / 1000 - 5);

        resumed.findViewById(R.id.img_sidemenu).performClick();
        pass(500);
        RecyclerView grid = resumed.findViewById(R.id.questionList_RecyclerView);
        // Position 2 of the side menu's grid is the third question.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        idleUntil(() -> shown(resumed.findViewById(R.id.mathViewQuestion)).equals("Which are even?"));
        resumed.findViewById(R.id.radioOptionA).performClick();
        resumed.findViewById(R.id.radioOptionC).performClick();
        // A second of looper time passes before the test waits for the two-option answer to be
        // stored.
        pass(1000);
        idleUntil(() -> "1,3".equals(answer(3)));
        resumed.findViewById(R.id.btnEndExam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent toScore = nextStarted(resumed);
        // Ending the test sets is_end. Result 1 goes with Fail here, and 2 goes with Pass in
        // allAnswersRightPassesWithFullMarks.
        assertEquals("1", db("SELECT is_end FROM mcq_score WHERE student_id = '101'"));
        assertEquals("3", db("SELECT score FROM mcq_score WHERE student_id = '101'"));
        assertEquals("1", db("SELECT result FROM mcq_score WHERE student_id = '101'"));
        ActivityStudentExamScore score = launch(ActivityStudentExamScore.class, toScore);
        assertEquals("3/8", text(score, R.id.txtScore));
        assertEquals("Fail", text(score, R.id.txtResult));
        assertEquals("2", text(score, R.id.txtCorrect));
        assertEquals("1", text(score, R.id.txtWrong));
        pass(1000);
        RecyclerView solutions = score.findViewById(R.id.recycler_solution);
        // Waits until all four solution rows are bound with their correct options.
        idleUntil(() -> solutions.getChildCount() == 4 && java.util.stream.IntStream.range(0, 4).noneMatch(i ->
                ((TextView) solutions.getChildAt(i).findViewById(R.id.txtCorrectOption)).getText().toString().isEmpty()));
        assertEquals("1,3", ((TextView) solutions.getChildAt(2).findViewById(R.id.txtCorrectOption)).getText().toString());
        assertEquals(R.drawable.right_48px, shadowOf(((ImageView) solutions.getChildAt(2).findViewById(R.id.txtIconAnswer)).getDrawable()).getCreatedFromResId());
        // The fourth question was never answered, so its row shows the wrong icon and no option
        // checked.
        assertEquals(R.drawable.wrong_48px, shadowOf(((ImageView) solutions.getChildAt(3).findViewById(R.id.txtIconAnswer)).getDrawable()).getCreatedFromResId());
        assertFalse(((RadioButton) solutions.getChildAt(3).findViewById(R.id.radioOptionB)).isChecked());
    }

    private void sql(String statement) throws Exception {
        server.db.createStatement().executeUpdate(statement);
    }

    /** Aarav has answered 2 (right), 1 (wrong) and 1,3 (right) of the live test, 3 marks, submitted unless not. */
    private void aaravAnswered(boolean submitted) throws Exception {
        // Answers questions 1 to 3 of exam 1 as options B, A, and A with C.
        sql("INSERT INTO mcq_answer (exam_id, exam_question_id, student_id, answer_status, answer) VALUES"
                + " ('1', '1', '101', '1', '2'), ('1', '2', '101', '1', '1'), ('1', '3', '101', '1', '1,3')");
        // The score row keeps 600000 ms, which is ten minutes. It is stored as ended with score 3
        // and result 1, or as still open with zeros.
        sql("INSERT INTO mcq_score (exam_id, student_id, time_remaining, is_end, score, result) VALUES ('1', '101', '600000', '"
                + (submitted ? "1', '3', '1')" : "0', '0', '0')"));
    }

    /** The adapter's rows now (ListView.getCount() is the count of its last layout). */
    private static int count(ListView list) {
        // Returns 0 before any adapter is set, so it can be polled from the start.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View row(ListView list, int position) {
        // A fresh row from the adapter with no recycled view, so no layout of the list is needed.
        return list.getAdapter().getView(position, null, list);
    }

    private static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void studentSeesScoreListSolutionsAndRanking() throws Exception {
        aaravAnswered(true);
        signIn("9000000003", "stud123");
        ActivityStudentExamScoreList scores = launch(ActivityStudentExamScoreList.class);
        ListView list = scores.findViewById(R.id.scoreLists);
        idleUntil(() -> count(list) == 1);
        // The summary joins the score, the total and the pass or fail text.
        assertEquals("Score: 3/8 | Fail", rowText(list, 0, R.id.examScore));
        View row = row(list, 0);
        row.findViewById(R.id.txtCheckScore).performClick();
        GetGlobalScoresActivity ranking = launch(GetGlobalScoresActivity.class, nextStarted(scores));
        RecyclerView ranks = ranking.findViewById(R.id.rcv_scoreLists);
        // Two students took the test, so the ranking has two rows, and the seeded student appears
        // second with score 3.
        idleUntil(() -> ranks.getChildCount() == 2);
        assertEquals("Riya Kumar", ((TextView) ranks.getChildAt(0).findViewById(R.id.txtStudentName)).getText().toString());
        assertEquals("2", ((TextView) ranks.getChildAt(1).findViewById(R.id.txtRank)).getText().toString());
        assertEquals("Score: 3", ((TextView) ranks.getChildAt(1).findViewById(R.id.txtStudentScore)).getText().toString());

        // The same row also leads to the solutions screen, which shows the same 3/8.
        row.findViewById(R.id.txtCheckSolution).performClick();
        ActivityStudentExamScore solution = launch(ActivityStudentExamScore.class, nextStarted(scores));
        assertEquals("3/8", text(solution, R.id.txtScore));
        pass(1000);
        RecyclerView solutions = solution.findViewById(R.id.recycler_solution);
        idleUntil(() -> solutions.getChildCount() == 4 && text(solution, R.id.txtWrong).equals("1"));
        assertEquals("2", text(solution, R.id.txtCorrect));
    }

    @Test
    public void solutionTotalsCountTheQuestionsPastTheFirstPage() throws Exception {
        // Two more questions for exam 1, with ids the database assigns.
        sql("INSERT INTO mcq_question (exam_id, question, option_a, option_b, option_c, option_d, correct_option, exam_question_category)"
                + " VALUES ('1', '2 x 2 = ?', '2', '4', '6', '8', '2', '0'), ('1', '10 / 2 = ?', '2', '5', '10', '20', '2', '0')");
        aaravAnswered(true);
        // INSERT ... SELECT takes the generated id of the second new question and answers it
        // correctly with option B.
        sql("INSERT INTO mcq_answer (exam_id, exam_question_id, student_id, answer_status, answer)"
                + " SELECT '1', exam_question_id, '101', '1', '2' FROM mcq_question WHERE question = '10 / 2 = ?'");
        signIn("9000000003", "stud123");
        ActivityStudentExamScoreList scores = launch(ActivityStudentExamScoreList.class);
        ListView list = scores.findViewById(R.id.scoreLists);
        idleUntil(() -> count(list) == 1);
        row(list, 0).findViewById(R.id.txtCheckSolution).performClick();
        ActivityStudentExamScore solution = launch(ActivityStudentExamScore.class, nextStarted(scores));
        pass(1000);
        idleUntil(() -> text(solution, R.id.txtWrong).equals("1"));
        // Three correct and one wrong means that the answer to the later question is counted in
        // the totals.
        assertEquals("3", text(solution, R.id.txtCorrect));
    }

    @Test
    public void teacherFindsResultsByStudentAndByExam() throws Exception {
        signIn("9000000002", "teach123");
        ExamEntryActivity entry = launch(ExamEntryActivity.class);
        pick(entry, R.id.sp_class, "5");
        pick(entry, R.id.sp_section, "A");
        pick(entry, R.id.sp_medium, "English");
        entry.findViewById(R.id.btn_submit).performClick();
        ExamListActivity results = launch(ExamListActivity.class, nextStarted(entry));
        ListView list = results.findViewById(R.id.lv_exam_list);
        // All four seeded result rows are listed before any filter is applied.
        idleUntil(() -> count(list) == 4);
        pick(results, R.id.sp_names, "Aarav Sharma");
        // Filtering by student leaves two rows, and the wait also checks that the second row's
        // name has been refreshed.
        idleUntil(() -> count(list) == 2 && rowText(list, 1, R.id.tv_name).equals("Aarav Sharma"));
        pick(results, R.id.sp_exam, "Term 1");
        idleUntil(() -> count(list) == 1);
        assertEquals("Term 1 (5 A)", rowText(list, 0, R.id.tv_title));
        row(list, 0).findViewById(R.id.btn_view).performClick();
        ViewExamDescActivity marks = launch(ViewExamDescActivity.class, nextStarted(results));
        ListView subjects = marks.findViewById(R.id.lv_submark);
        // The marks screen gets its subject list from the row's data, so it is checked without
        // waiting.
        assertEquals(3, count(subjects));
        assertEquals("Maths", rowText(subjects, 0, R.id.sub_txt));
        assertEquals("81", rowText(subjects, 0, R.id.mark_txt));

        // Switching to sort by admission number resets the list to two rows.
        results.findViewById(R.id.tv_sort_by_no).performClick();
        idleUntil(() -> count(list) == 2);
        pick(results, R.id.sp_exam, "Unit Test 1");
        idleUntil(() -> count(list) == 2 && rowText(list, 1, R.id.tv_title).equals("Unit Test 1 (5 A)"));
        assertEquals("Riya Kumar", rowText(list, 1, R.id.tv_name));
        // Picking an admission number narrows the list to that student's single row.
        pick(results, R.id.sp_add_no, "A102");
        idleUntil(() -> count(list) == 1 && rowText(list, 0, R.id.tv_name).equals("Riya Kumar"));
    }

    @Test
    public void studentSeesOwnResultsUnderResult() throws Exception {
        signIn("9000000003", "stud123");
        ExamActivity result = launch(ExamActivity.class);
        ListView list = result.findViewById(R.id.lv_exam_list);
        idleUntil(() -> count(list) == 2);
        assertEquals("Term 1 marks", rowText(list, 0, R.id.tv_title));
        row(list, 0).findViewById(R.id.btn_view).performClick();
        // The result's description is passed as the e_desc extra of the started screen.
        assertEquals("Maths 81 Science 79 English 74", nextStarted(result).getStringExtra("e_desc"));
    }

    @Test
    public void adminAddsChangesAndDeletesToppers() throws Exception {
        ActivityTopperStudent toppers = addTopper("B", "Meera Joshi", "88");
        ListView list = toppers.findViewById(R.id.topperListView);
        idleUntil(() -> count(list) == 3);
        // Saving adds a topper row for student 103 with the typed percentage.
        assertEquals("88", db("SELECT percentage FROM topper WHERE student_id = 103"));

        row(list, 0).findViewById(R.id.btnEdit).performClick();
        // Edit fills the form from the first row, including its stored percentage.
        assertEquals("94.5", ((TextView) toppers.findViewById(R.id.txtPercentage)).getText().toString());
        type(toppers, R.id.txtPercentage, "96");
        toppers.findViewById(R.id.btnAddTopper).performClick();
        // The list shows the percentage as a decimal with a percent sign, while the database keeps
        // the typed "96".
        idleUntil(() -> count(list) == 3 && rowText(list, 0, R.id.txtPercentage).equals("96.0%"));
        assertEquals("96", db("SELECT percentage FROM topper WHERE student_id = 101"));

        assertEquals("Riya Kumar", rowText(list, 2, R.id.txtStudentName));
        row(list, 2).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> db("SELECT id FROM topper WHERE student_id = 102") == null && count(list) == 2);

        // Fetches the topper list URL over HTTP directly, to check what any screen asking for it
        // receives after the changes.
        java.net.URLConnection home = new java.net.URL(server.baseUrl() + WebUtil.URL_GET_TOPPER_LIST).openConnection();
        String shown = new String(home.getInputStream().readAllBytes());
        assertTrue(shown.contains("\"student_id\":\"103\",\"percentage\":\"88\""));
        assertTrue(shown.contains("\"student_id\":\"101\",\"percentage\":\"96\""));
        assertFalse(shown.contains("Riya"));
    }

    @Test
    public void aClearedEditKeepsTheShownStudentAndAClassWithoutStudentsLeavesNoneChosen() throws Exception {
        signIn("9000000001", "admin123");
        ActivityTopperStudent toppers = launch(ActivityTopperStudent.class);
        ListView list = toppers.findViewById(R.id.topperListView);
        idleUntil(() -> count(list) == 2);
        pick(toppers, R.id.spinner_className, "5");
        pick(toppers, R.id.spinner_sectionName, "B");
        pick(toppers, R.id.spinner_mediumName, "English");
        Spinner students = toppers.findViewById(R.id.spinner_studentName);
        // The student spinner fills once class, section and medium are all set.
        idleUntil(() -> "Meera Joshi".equals(String.valueOf(students.getSelectedItem())));
        row(list, 0).findViewById(R.id.btnEdit).performClick();
        pass(100);
        // Clear after Edit keeps the shown student, so saving again reports that student as
        // already a topper.
        toppers.findViewById(R.id.btnClear).performClick();
        type(toppers, R.id.txtPercentage, "90");
        toppers.findViewById(R.id.btnAddTopper).performClick();
        assertEquals("Student Exist With Same Name and Class", ShadowToast.getTextOfLatestToast());

        pick(toppers, R.id.spinner_className, "6");
        pick(toppers, R.id.spinner_sectionName, "A");
        pick(toppers, R.id.spinner_mediumName, "Marathi");
        // A class without students leaves the student spinner with no adapter, so saving asks for
        // a student.
        idleUntil(() -> students.getAdapter() == null);
        toppers.findViewById(R.id.btnAddTopper).performClick();
        assertEquals("Select Student", ShadowToast.getTextOfLatestToast());
        // A second of looper time, then a check that no topper row was written for the first
        // student of the earlier class.
        pass(1000);
        assertEquals(null, db("SELECT id FROM topper WHERE student_id = 103"));
    }

    @Test
    public void aSubmittedTestIsDoneAndCannotBeReopened() throws Exception {
        aaravAnswered(true);
        ActivityStudentExams exams = openTests();
        ListView list = exams.findViewById(R.id.examsListView);
        View row = row(list, 0);
        // A submitted attempt turns the row's button into Done and shows the stored score.
        idleUntil(() -> ((TextView) row.findViewById(R.id.btnStart)).getText().toString().equals("Done"));
        assertEquals("Score: 3", ((TextView) row.findViewById(R.id.txt_score)).getText().toString());
        // The list's exam item is passed as the serializable "exam" extra, as the screens expect
        // it.
        Intent open = new Intent(exams, ActivityStudentExamStart.class).putExtra("exam", (java.io.Serializable) list.getAdapter().getItem(0));
        ActivityStudentExamInstructions instructions = launch(ActivityStudentExamInstructions.class, open);
        // Both the instructions screen and the question screen finish themselves for an ended
        // attempt, and the stored score stays at 3.
        idleUntil(instructions::isFinishing);
        ActivityStudentExamStart exam = takeTest(open).get();
        idleUntil(exam::isFinishing);
        assertEquals("3", db("SELECT score FROM mcq_score WHERE student_id = '101'"));
    }

    @Test
    public void allAnswersRightPassesWithFullMarks() throws Exception {
        aaravAnswered(false);
        // Setting question 2 to option C and answering question 4 with option B makes all four
        // answers right.
        sql("UPDATE mcq_answer SET answer = '3' WHERE student_id = '101' AND exam_question_id = '2'");
        sql("INSERT INTO mcq_answer (exam_id, exam_question_id, student_id, answer_status, answer) VALUES ('1', '4', '101', '1', '2')");
        ActivityStudentExams exams = openTests();
        ListView list = exams.findViewById(R.id.examsListView);
        Intent open = new Intent(exams, ActivityStudentExamStart.class).putExtra("exam", (java.io.Serializable) list.getAdapter().getItem(0));
        ActivityStudentExamStart exam = takeTest(open).get();
        idleUntil(() -> ((RadioButton) exam.findViewById(R.id.radioOptionB)).isChecked());
        exam.findViewById(R.id.btnEndExam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toScore = nextStarted(exam);
        // The score screen's intent carries score, correct and result extras. All right gives full
        // marks, and result is stored as 2.
        assertEquals(8, toScore.getIntExtra("score", 0));
        assertEquals(4, toScore.getIntExtra("correct", 0));
        assertTrue(toScore.getBooleanExtra("result", false));
        assertEquals("2", db("SELECT result FROM mcq_score WHERE student_id = '101'"));
        assertEquals("Pass", text(launch(ActivityStudentExamScore.class, toScore), R.id.txtResult));
    }

    /** Opens question position of the side menu's grid. */
    private static void goTo(ActivityStudentExamStart exam, int position, String question) {
        // The side menu's grid is shown after half a second of looper time, and then the tapped
        // cell opens the question at that position.
        exam.findViewById(R.id.img_sidemenu).performClick();
        pass(500);
        RecyclerView grid = exam.findViewById(R.id.questionList_RecyclerView);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleUntil(() -> shown(exam.findViewById(R.id.mathViewQuestion)).equals(question));
    }

    @Test
    public void markingForReviewKeepsEveryOptionAndAnUnansweredOneCostsNothing() throws Exception {
        aaravAnswered(false);
        ActivityStudentExams exams = openTests();
        ListView list = exams.findViewById(R.id.examsListView);
        Intent open = new Intent(exams, ActivityStudentExamStart.class).putExtra("exam", (java.io.Serializable) list.getAdapter().getItem(0));
        ActivityStudentExamStart exam = takeTest(open).get();
        idleUntil(() -> ((RadioButton) exam.findViewById(R.id.radioOptionB)).isChecked());
        goTo(exam, 2, "Which are even?");
        idleUntil(() -> ((RadioButton) exam.findViewById(R.id.radioOptionC)).isChecked());
        // Marking an answered question for review sets its status to 2 and keeps both chosen
        // options.
        exam.findViewById(R.id.btnMarkForReview).performClick();
        idleUntil(() -> "2".equals(db("SELECT answer_status FROM mcq_answer WHERE student_id = '101' AND exam_question_id = '3'")));
        assertEquals("1,3", answer(3));
        goTo(exam, 3, "3 x 3 = ?");
        // Marking an unanswered question for review sets status 3, and ending the test still gives
        // score 3 with one wrong.
        exam.findViewById(R.id.btnMarkForReview).performClick();
        idleUntil(() -> "3".equals(db("SELECT answer_status FROM mcq_answer WHERE student_id = '101' AND exam_question_id = '4'")));
        exam.findViewById(R.id.btnEndExam).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toScore = nextStarted(exam);
        assertEquals(3, toScore.getIntExtra("score", 0));
        assertEquals(1, toScore.getIntExtra("wrong", 0));
    }

    @Test
    public void aStudentAlreadyTopperIsNotAddedTwice() throws Exception {
        addTopper("A", "Aarav Sharma", "90");
        // The seeded topper cannot be added again, so the table keeps its two rows.
        assertEquals("Student Exist With Same Name and Class", ShadowToast.getTextOfLatestToast());
        assertEquals("2", db("SELECT COUNT(*) FROM topper"));
    }

    @Test
    public void resultsNeedAClassFirst() {
        ExamEntryActivity entry = launch(ExamEntryActivity.class);
        // No one signs in here. Waiting for more than one class item means the class list has
        // arrived.
        idleUntil(() -> ((Spinner) entry.findViewById(R.id.sp_class)).getCount() > 1);
        entry.findViewById(R.id.btn_submit).performClick();
        // Submitting with no class chosen shows the toast and starts no screen.
        assertEquals("Please Select Class", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(entry).getNextStartedActivity());
    }

    /** As the admin: the topper screen with its two seeded rows, then Save for a student of 5 English. */
    private ActivityTopperStudent addTopper(String section, String student, String percentage) throws Exception {
        signIn("9000000001", "admin123");
        ActivityTopperStudent toppers = launch(ActivityTopperStudent.class);
        ListView list = toppers.findViewById(R.id.topperListView);
        // Waits for the two seeded toppers before changing any spinner.
        idleUntil(() -> count(list) == 2);
        pick(toppers, R.id.spinner_className, "5");
        pick(toppers, R.id.spinner_sectionName, section);
        pick(toppers, R.id.spinner_mediumName, "English");
        Spinner students = toppers.findViewById(R.id.spinner_studentName);
        // Saving is pressed only after the named student is selected, so the save uses that
        // student.
        idleUntil(() -> student.equals(String.valueOf(students.getSelectedItem())));
        type(toppers, R.id.txtPercentage, percentage);
        toppers.findViewById(R.id.btnAddTopper).performClick();
        return toppers;
    }
}
