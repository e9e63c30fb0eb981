/*
 * Runs a timed exam for one student. It first asks the server whether an attempt already exists,
 * then resumes it with the saved remaining time, starts a new one from the exam's duration, or
 * closes. Questions are loaded as a list of IDs and categories, and each question shown is fetched
 * again by ID for its text, after which the student's saved answer is read back onto the option
 * buttons and the remaining time is saved. Selecting an option posts the answer at once, or after
 * a one-second pause for multiple-choice questions. Ending, by button or by timer, fetches all
 * saved answers, scores them against the loaded correct options, saves the result and opens the
 * score screen.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.Classes.library.MathView;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerQuestionListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.Exam;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestion;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestionMapStudent;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared across callbacks: currentQuestionPosition indexes examQuestionList,
 * currentQuestion holds the question on screen, and several fields are written by one request's
 * listener and then read by that same request's onFinish.
 */
public class ActivityStudentExamStart extends AppCompatActivity implements View.OnClickListener {
    private String BASE_URL;

    Exam exam = null;
    /**
     * The fully loaded question on screen, replaced by each by-ID fetch; it is null until the
     * first fetch arrives, and the clearing code and the answer senders check for that.
     */
    ExamQuestion currentQuestion = null;
    /**
     * Zero-based index into examQuestionList; the counter shows it plus one, and jumpToQuestion
     * derives it from a question's one-based serial number.
     */
    int currentQuestionPosition = 0;
    /**
     * Last answer row read for the current question; the answer listener sets it, and that
     * request's onFinish applies it and clears it.
     */
    ExamQuestionMapStudent attemptedQuestionMapStudent = null;
    /**
     * Every answer row for this student and exam, refilled just before scoring.
     */
    List<ExamQuestionMapStudent> examQuestionMapStudentList = null;

    //MCQ TIMER
    private static long START_TIME_IN_MILLIS = 0;
    /**
     * Milliseconds left, updated on each tick and sent as time_remaining with every checkpoint and
     * with the final save.
     */
    private long timeLeftInMillis = START_TIME_IN_MILLIS;
    private boolean timerRunning;
    CountDownTimer countDownTimer;

    final String TOTAL_MARK = "Total Marks: ";
    final String NEG_MARK = "(-) Neg Mark: ";
    final String POS_MARK = "(+) Pos Mark: ";
    final String PASS_MARK = "Passing Marks: ";

    /**
     * Ordinal plus one gives the option number used on the server, so A is 1 and D is 4; UNKNOWN
     * means no option and is skipped when answer strings are built.
     */
    enum OPTIONS {
        A,
        B,
        C,
        D,
        UNKNOWN
    }

    /**
     * Toggle state for multiple-choice options. A RadioButton that is clicked again stays checked,
     * so onClick flips these flags and writes them back, and checkChangedMultipleChoice resyncs
     * them from the buttons.
     */
    boolean isCheckedRD_A = false;
    boolean isCheckedRD_B = false;
    boolean isCheckedRD_C = false;
    boolean isCheckedRD_D = false;

    /**
     * The multiple-choice answer last sent and the comma list of options checked now;
     * resetMultipleQuestion clears both after a successful save while the current question is
     * multiple choice.
     */
    ExamQuestionMapStudent answeredMultipleQuestion = null;
    String selectedMultipleChoice = "";
    /**
     * Delays multiple-choice saves by one second, with the question object as message token so
     * that a later click on the same question can replace its pending save.
     */
    final Handler multipleChoiceHandler = new Handler();
    /**
     * Result values filled during scoring and passed to the score screen as extras; correct and
     * wrong count scored answer rows.
     */
    boolean isPass = false;
    int exam_score = 0;
    int correct = 0;
    int wrong = 0;

    /**
     * Set from the score lookup: isResume when a saved attempt has not ended, isNew when no
     * attempt exists; both stay false for an ended exam, and the screen then closes.
     */
    boolean isResume = false;
    boolean isNew = false;

    Button btnNext, btnPrev, btnMarkForReview;
    MathView mathViewQuestion;
    MathView mathViewAnswerOptionA;
    MathView mathViewAnswerOptionB;
    MathView mathViewAnswerOptionC;
    MathView mathViewAnswerOptionD;

    RadioButton radioOptionA;
    RadioButton radioOptionB;
    RadioButton radioOptionC;
    RadioButton radioOptionD;
    TextView txtQuestionSerialNo, txtCountdown, txtExamName, txtQuestionCategory;
    Button btnEndExam;
    RecyclerView questionList_RecyclerView;
    RecyclerQuestionListAdapter recyclerQuestionListAdapter;
    ImageView img_sidemenu;
    DrawerLayout drawerLayout;
    List<ExamQuestion> examQuestionList;
    TextView txtTotalMark, txtNegMark, txtPosMark, txtPassingMarks;
    ProgressDialog progressDialog;

    /**
     * Builds the views and wiring but loads no data, since loading starts from onStart.
     * FLAG_SECURE keeps the exam out of screenshots and out of the recent-apps preview.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ToDo: Do not capture into recent screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_student_exam_start);
        setTitle("Exam");

        //ToDo: Initializing fields.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // The exam extra must be present, since its marks and name are read a few steps below.
        exam = (Exam) getIntent().getSerializableExtra("exam");

        //ToDo: Initializing Question List
        examQuestionList = new ArrayList<>();

        //ToDo: Initializing map student list
        examQuestionMapStudentList = new ArrayList<>();

        //ToDo: Initialize Progress Dialog
        progressDialog = new ProgressDialog(ActivityStudentExamStart.this);
        // Not cancelable, so the student cannot dismiss it while a request is in flight; each
        // request's listeners or its onFinish dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");

        radioOptionA = findViewById(R.id.radioOptionA);
        radioOptionB = findViewById(R.id.radioOptionB);
        radioOptionC = findViewById(R.id.radioOptionC);
        radioOptionD = findViewById(R.id.radioOptionD);

        btnPrev = findViewById(R.id.btnPrev);
        btnNext = findViewById(R.id.btnNext);
        mathViewQuestion = findViewById(R.id.mathViewQuestion);

        mathViewAnswerOptionA = findViewById(R.id.mathViewAnswerOptionA);
        mathViewAnswerOptionB = findViewById(R.id.mathViewAnswerOptionB);
        mathViewAnswerOptionC = findViewById(R.id.mathViewAnswerOptionC);
        mathViewAnswerOptionD = findViewById(R.id.mathViewAnswerOptionD);

        txtQuestionSerialNo = findViewById(R.id.txtQuestionSerialNo);
        txtCountdown = findViewById(R.id.txtCountdown);
        btnEndExam = findViewById(R.id.btnEndExam);

        img_sidemenu = findViewById(R.id.img_sidemenu);
        drawerLayout = findViewById(R.id.drawerLayout);
        questionList_RecyclerView = findViewById(R.id.questionList_RecyclerView);

        txtTotalMark = findViewById(R.id.txtTotalMark);
        txtNegMark = findViewById(R.id.txtNegMark);
        txtPosMark = findViewById(R.id.txtPosMark);
        txtPassingMarks = findViewById(R.id.txtPassingMarks);

        btnMarkForReview = findViewById(R.id.btnMarkForReview);
        txtExamName = findViewById(R.id.txtExamName);
        txtQuestionCategory = findViewById(R.id.txtQuestionCategory);
        mathViewQuestion.setText("");

        // The marks are shown as the raw strings held by the exam; scoring later parses them as
        // whole numbers.
        txtTotalMark.setText(TOTAL_MARK + exam.getTotalMarks());
        txtPassingMarks.setText(PASS_MARK + exam.getPassingMarks());
        txtNegMark.setText(NEG_MARK + exam.getNegativeMark());
        txtPosMark.setText(POS_MARK + exam.getPositiveMark());

        txtExamName.setText(exam.getExamName());
        radioOptionA.setOnClickListener(this);
        radioOptionB.setOnClickListener(this);
        radioOptionC.setOnClickListener(this);
        radioOptionD.setOnClickListener(this);

        btnPrev.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnEndExam.setOnClickListener(this);
        img_sidemenu.setOnClickListener(this);
        btnMarkForReview.setOnClickListener(this);
        txtExamName.setOnClickListener(this);

        // Six columns of question numbers in the side drawer. The adapter is given
        // examQuestionList itself, so filling that list and calling notifyDataSetChanged is enough
        // to update the drawer.
        questionList_RecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        recyclerQuestionListAdapter = new RecyclerQuestionListAdapter(examQuestionList, this);
        recyclerQuestionListAdapter.setOnItemClickListener(new RecyclerQuestionListAdapter.OnItemClickListener() {

            @Override
            public void onClick(int position) {
                // position is the adapter index, which matches examQuestionList; jumpToQuestion
                // then works out the index again from the question's serial number.
                ExamQuestion selectedQuestion = examQuestionList.get(position);
                closeDrawer(drawerLayout);
                jumpToQuestion(selectedQuestion);
            }
        });
        questionList_RecyclerView.setAdapter(recyclerQuestionListAdapter);

        // The list is still empty here; it fills once the question list request returns.
        recyclerQuestionListAdapter.notifyDataSetChanged();
    }

    /**
     * Each start checks the saved attempt first, and questions and the timer are set up only when
     * that answer arrives.
     */
    @Override
    protected void onStart() {
        super.onStart();

        webservice_getStudentExamScore();
    }

    /**
     * Leaving the screen cancels the timer and finishes the activity. A later return starts afresh
     * from onStart and resumes from the time last saved on the server, which every question load
     * writes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (countDownTimer != null) countDownTimer.cancel();
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled during the exam
    }

    /**
     * The question drawer slides in from the right edge; closeDrawer acts only when the drawer is
     * open.
     */
    private static void openDrawer(DrawerLayout drawerLayout) {
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    private static void closeDrawer(DrawerLayout drawerLayout) {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * For a new exam the duration string is parsed as a clock time; on resume timeRemaining is
     * already in milliseconds, taken from the server. The timer ticks each second to keep
     * timeLeftInMillis current, and when it finishes it submits the exam without the confirm
     * dialog.
     */
    private void startTimer(boolean isResume, long timeRemaining) {
        long START_TIME_TMP = 0;
        if (!isResume) {
            String RAW_DURATION = exam.getDuration();
            // LocalTime.parse needs an ISO time such as "00:45" or "00:45:30". The gap from
            // midnight gives the length, so "00:45" becomes 2,700,000 ms, and the longest length
            // it can give is just under 24 hours.
            START_TIME_TMP = Duration.between(LocalTime.MIN, LocalTime.parse(RAW_DURATION)).toMillis();
            Log.d("STARTTIMER: ", "TIME: " + START_TIME_TMP);
            START_TIME_IN_MILLIS = START_TIME_TMP;
            timeLeftInMillis = START_TIME_IN_MILLIS;
        } else {
            START_TIME_IN_MILLIS = timeRemaining;
            timeLeftInMillis = START_TIME_IN_MILLIS;
        }

        // Started at once; the timer is kept so that onPause can cancel it.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long l) {
                timeLeftInMillis = l;
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                timerRunning = false;
                endExam(true);

            }
        }.start();

        timerRunning = true;
    }

    /**
     * Shows total minutes and seconds, with no hours: 5,400,000 ms is 5400 s and shows as "90:00",
     * and 61,500 ms shows as "01:01".
     */
    private void updateCountDownText() {
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeLeft = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        txtCountdown.setText(timeLeft);
    }

    /**
     * The category of the question at currentQuestionPosition is read before the switch, so every
     * click handled here needs examQuestionList to hold that index. The category decides whether
     * option clicks act as single-choice radio buttons or as multiple-choice toggles.
     */
    @Override
    public void onClick(View v) {
        ExamQuestion.EXAM_QUESTION_CATEGORY currentQsnCategory = examQuestionList.get(currentQuestionPosition).getExam_question_category();
        boolean isMultipleChoice = currentQsnCategory.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.MULTIPLE_CHOICE);
        switch (v.getId()) {
            case R.id.btnPrev:
                prevQuestion();
                break;

            case R.id.btnNext:
                nextQuestion();
                break;

            case R.id.img_sidemenu:
                // Refreshed before opening so the drawer draws the current list.
                recyclerQuestionListAdapter.notifyDataSetChanged();
                openDrawer(drawerLayout);
                break;

            case R.id.btnEndExam:
                endExam(false);
                break;

            // Marking for review saves the options checked now with a review status and leaves the
            // selection as it is.
            case R.id.btnMarkForReview:
                OPTIONS optionChecked = OPTIONS.UNKNOWN;
                ExamQuestionMapStudent.ANSWER_STATUS answer_status;

                if (radioOptionA.isChecked()) optionChecked = OPTIONS.A;
                else if (radioOptionB.isChecked()) optionChecked = OPTIONS.B;
                else if (radioOptionC.isChecked()) optionChecked = OPTIONS.C;
                else if (radioOptionD.isChecked()) optionChecked = OPTIONS.D;

                int CHOOSED_OPTION = optionChecked.ordinal() + 1;
                // Checked buttons become their option numbers in A to D order, so A and C checked
                // give "1,3"; none checked gives an empty answer.
                String CHOOSED_ANSWER = seperateByCommaFormat(new OPTIONS[]{
                        radioOptionA.isChecked() ? OPTIONS.A : OPTIONS.UNKNOWN,
                        radioOptionB.isChecked() ? OPTIONS.B : OPTIONS.UNKNOWN,
                        radioOptionC.isChecked() ? OPTIONS.C : OPTIONS.UNKNOWN,
                        radioOptionD.isChecked() ? OPTIONS.D : OPTIONS.UNKNOWN});

                // Any checked option makes this an answered review. With none checked it is an
                // unanswered review, which scoring skips.
                if (radioOptionA.isChecked() || radioOptionB.isChecked() || radioOptionC.isChecked() || radioOptionD.isChecked()) {
                    //Marked for review (Answered)
                    answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_ANSWERED;
                    Toast.makeText(this, "Marking for Review", Toast.LENGTH_SHORT).show();
                } else {
                    //Marked for review (Unanswered)
                    answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_UNANSWERED;
                    Toast.makeText(this, "Marking for Review (Unanswered)", Toast.LENGTH_SHORT).show();
                }

                // Uses currentQuestion, so the question on screen must have finished loading
                // before this button is used.
                ExamQuestionMapStudent examQuestionMapStudent = new ExamQuestionMapStudent(
                        currentQuestion.getExamQuestionID(), new SessionManager(this).getUserId(), answer_status, CHOOSED_ANSWER);
                webservice_updateQuestionStudentMap(examQuestionMapStudent);
                break;

            // For multiple choice the flag flips first, so a second click on a checked option
            // unchecks it; for single choice the clicked option is always selected and the others
            // cleared.
            case R.id.radioOptionA:
                if (isMultipleChoice) {
                    isCheckedRD_A = !isCheckedRD_A;
                    checkChangedMultipleChoice(OPTIONS.A, isCheckedRD_A);
                } else {
                    checkChanged(OPTIONS.A);
                }
                break;

            case R.id.radioOptionB:
                if (isMultipleChoice) {
                    isCheckedRD_B = !isCheckedRD_B;
                    checkChangedMultipleChoice(OPTIONS.B, isCheckedRD_B);
                } else {
                    checkChanged(OPTIONS.B);
                }
                break;

            case R.id.radioOptionC:
                if (isMultipleChoice) {
                    isCheckedRD_C = !isCheckedRD_C;
                    checkChangedMultipleChoice(OPTIONS.C, isCheckedRD_C);
                } else {
                    checkChanged(OPTIONS.C);
                }
                break;

            case R.id.radioOptionD:
                if (isMultipleChoice) {
                    isCheckedRD_D = !isCheckedRD_D;
                    checkChangedMultipleChoice(OPTIONS.D, isCheckedRD_D);
                } else {
                    checkChanged(OPTIONS.D);
                }
                break;

        }
    }


    /**
     * A manual end asks for confirmation first, and a timer end submits at once. Both paths score
     * only the answer rows the server returns for this student and exam.
     */
    private void endExam(boolean isAutoSubmit) {
        if (!isAutoSubmit) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Are you sure to End ?");
            alertDialog.setMessage("Please, check question status before ending exam !");
            alertDialog.setIcon(R.drawable.icon_notification);
            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    //calculate score
                    webservice_getAnswerStudentExamList();
                }
            });
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else {
            Toast.makeText(this, "Please wait, while we submitting your scores.", Toast.LENGTH_SHORT).show();
            webservice_getAnswerStudentExamList();
        }
    }


    /**
     * Makes the four buttons act as one radio group, then for a single-choice question posts the
     * chosen option number as an ATTEMPT. UNKNOWN only clears all four and posts nothing, which is
     * how the previous question's selection is wiped. Restoring a saved answer also calls this, so
     * restoring posts that answer again.
     */
    private void checkChanged(OPTIONS OPTION) {
        radioOptionA.setChecked(false);
        radioOptionB.setChecked(false);
        radioOptionC.setChecked(false);
        radioOptionD.setChecked(false);

        if (OPTION == OPTIONS.A) radioOptionA.setChecked(true);
        if (OPTION == OPTIONS.B) radioOptionB.setChecked(true);
        if (OPTION == OPTIONS.C) radioOptionC.setChecked(true);
        if (OPTION == OPTIONS.D) radioOptionD.setChecked(true);

        // The category comes from examQuestionList at the current position, and currentQuestion
        // must already be loaded for anything to be sent.
        ExamQuestion.EXAM_QUESTION_CATEGORY currentQsnCategory = examQuestionList.get(currentQuestionPosition).getExam_question_category();
        //Check the current marked option from choice
        if (currentQsnCategory.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE) && currentQuestion != null) {
            //The question is single question
            int CHOOSED_OPTION = OPTION.ordinal() + 1;
            int CORRECT_OPTION = Integer.valueOf(currentQuestion.getCorrectOption());

            // UNKNOWN would map to 5 through ordinal plus one, so it is kept out of the request.
            if (OPTION != OPTIONS.UNKNOWN) {
                ExamQuestionMapStudent examQuestionMapStudent = new ExamQuestionMapStudent(
                        currentQuestion.getExamQuestionID(), new SessionManager(this).getUserId(), ExamQuestionMapStudent.ANSWER_STATUS.ATTEMPT, String.valueOf(CHOOSED_OPTION));
                webservice_updateQuestionStudentMap(examQuestionMapStudent);
            }
        }
    }

    /**
     * Sets one option's button, rebuilds the comma answer from all four buttons, and schedules a
     * save one second later. Called with UNKNOWN it only resyncs state from the buttons and
     * returns before scheduling, which is how a question change resets the multiple-choice fields.
     */
    private void checkChangedMultipleChoice(OPTIONS OPTION, boolean isChecked) {
        // values() gives a fresh five-entry array. The first four slots are overwritten below and
        // the fifth stays UNKNOWN, which the formatter skips.
        OPTIONS[] answers = OPTIONS.values();

        Log.d("MCQ", "RAW_INPUT: " + OPTION.toString());
        if (OPTION == OPTIONS.A) radioOptionA.setChecked(isChecked);
        if (OPTION == OPTIONS.B) radioOptionB.setChecked(isChecked);
        if (OPTION == OPTIONS.C) radioOptionC.setChecked(isChecked);
        if (OPTION == OPTIONS.D) radioOptionD.setChecked(isChecked);
        // The flags are read back from the buttons so they match whatever this call, checkChanged
        // or the clearing code last set.
        isCheckedRD_A = radioOptionA.isChecked();
        isCheckedRD_B = radioOptionB.isChecked();
        isCheckedRD_C = radioOptionC.isChecked();
        isCheckedRD_D = radioOptionD.isChecked();

        Log.d("MCQ", "RadioButton A Checked: " + radioOptionA.isChecked() + ", " + (OPTION == OPTIONS.A));

        if (radioOptionA.isChecked()) answers[0] = OPTIONS.A;
        else answers[0] = OPTIONS.UNKNOWN;
        if (radioOptionB.isChecked()) answers[1] = OPTIONS.B;
        else answers[1] = OPTIONS.UNKNOWN;
        if (radioOptionC.isChecked()) answers[2] = OPTIONS.C;
        else answers[2] = OPTIONS.UNKNOWN;
        if (radioOptionD.isChecked()) answers[3] = OPTIONS.D;
        else answers[3] = OPTIONS.UNKNOWN;

        Log.d("MCQ", "checkChangedMultipleChoice:(1) ->" + answers[0].toString());
        Log.d("MCQ", "checkChangedMultipleChoice:(2) ->" + answers[1].toString());
        Log.d("MCQ", "checkChangedMultipleChoice:(3) ->" + answers[2].toString());
        Log.d("MCQ", "checkChangedMultipleChoice:(4) ->" + answers[3].toString() + "\r\n\r\n");

        // For example, A and D checked give "1,4", and all unchecked give an empty string, which
        // the sender turns into an UNATTEMPT.
        selectedMultipleChoice = seperateByCommaFormat(answers);
        if (OPTION == OPTIONS.UNKNOWN || currentQuestion == null) return;

        // Question and choice are captured now, so the delayed save goes to the question that was
        // on screen at click time even if the student has moved on.
        final ExamQuestion answeredQuestion = currentQuestion;
        final String answeredChoice = selectedMultipleChoice;
        // Removing messages that carry this question as token drops an earlier pending save for
        // the same question, so several clicks within a second send only the last combination. A
        // pending save made under another loaded question object is left alone.
        multipleChoiceHandler.removeCallbacksAndMessages(answeredQuestion);
        // Fires one second after the last click, measured on the uptime clock that postAtTime
        // uses.
        multipleChoiceHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                sendMultipleChoiceAnswerToWebServer(answeredQuestion, answeredChoice);
            }
        }, answeredQuestion, SystemClock.uptimeMillis() + 1000);
    }

    private void sendMultipleChoiceAnswerToWebServer(ExamQuestion question, String choice) {
        // A cleared choice is sent too, as unattempted, so the old answer is not scored.
        ExamQuestionMapStudent.ANSWER_STATUS status = choice.length() == 0
                ? ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT : ExamQuestionMapStudent.ANSWER_STATUS.ATTEMPT;
        ExamQuestionMapStudent examQuestionMapStudent = new ExamQuestionMapStudent(
                question.getExamQuestionID(), new SessionManager(this).getUserId(), status, choice);
        // Kept until a successful response, while the current question is multiple choice, clears
        // it through resetMultipleQuestion.
        answeredMultipleQuestion = examQuestionMapStudent;
        //Student with question and current selected answer,
        webservice_updateQuestionStudentMap(examQuestionMapStudent);
    }

    private void resetMultipleQuestion() {
        selectedMultipleChoice = "";
        answeredMultipleQuestion = null;
    }

    /**
     * Turns options into their numbers in array order, joined by commas, and skips UNKNOWN. For
     * example, [A, UNKNOWN, C, D, UNKNOWN] builds "1,3,4," and the trailing comma is cut to give
     * "1,3,4". The result follows array order, not sorted order; scoring sorts both sides before
     * comparing.
     */
    private String seperateByCommaFormat(OPTIONS[] answers) {
        String returnTmp = "";
        String INTERNAL_VALUE = "";

        for (OPTIONS ANSWER : answers) {
            if (ANSWER != OPTIONS.UNKNOWN) {
                if (ANSWER.toString().equals("A")) {
                    INTERNAL_VALUE += "1,";
                }
                if (ANSWER.toString().equals("B")) {
                    INTERNAL_VALUE += "2,";
                }
                if (ANSWER.toString().equals("C")) {
                    INTERNAL_VALUE += "3,";
                }
                if (ANSWER.toString().equals("D")) {
                    INTERNAL_VALUE += "4,";
                }
            }
        }

        // The comma is stripped only when something was added, so an all-UNKNOWN input returns the
        // empty string.
        if (INTERNAL_VALUE.length() != 0) {
            char[] CHAR_TMP = INTERNAL_VALUE.toCharArray();
            char[] RES_TMP = Arrays.copyOfRange(CHAR_TMP, 0, CHAR_TMP.length - 1);
            for (char ch : RES_TMP) {
                returnTmp += ch;
            }
        }
        return returnTmp;
    }

    /**
     * Serial numbers are one-based, so srno "3" selects index 2 before the question is fetched.
     * The last-question test comes first, so with a single question Next is hidden and Prev is
     * shown.
     */
    private void jumpToQuestion(ExamQuestion question) {
        currentQuestionPosition = Integer.valueOf(question.getSrno()) - 1;
        webservice_getExamQuestionByID(examQuestionList.get(currentQuestionPosition).getExamQuestionID());

        if (currentQuestionPosition == examQuestionList.size() - 1) {
            btnNext.setVisibility(View.INVISIBLE);
            btnPrev.setVisibility(View.VISIBLE);
        } else if (currentQuestionPosition == 0) {
            btnPrev.setVisibility(View.INVISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the last question a press only hides Next. Otherwise the index is advanced before the
     * fetch, so the fetch and the counter both use the new position.
     */
    private void nextQuestion() {
        if (currentQuestionPosition == examQuestionList.size() - 1) {
            btnNext.setVisibility(View.INVISIBLE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            webservice_getExamQuestionByID(examQuestionList.get(++currentQuestionPosition).getExamQuestionID());
        }
    }

    /**
     * On the first question a press only hides Prev. Otherwise the index is moved back before the
     * fetch.
     */
    private void prevQuestion() {
        if (currentQuestionPosition == 0) {
            btnPrev.setVisibility(View.INVISIBLE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
            btnPrev.setVisibility(View.VISIBLE);
            webservice_getExamQuestionByID(examQuestionList.get(--currentQuestionPosition).getExamQuestionID());
        }
    }

    /**
     * Loads the ID, correct option and category of every question in the exam and numbers them
     * from 1 in server order; question texts are fetched one at a time later. Its onFinish always
     * goes back to the first question, and it runs only when an attempt starts or resumes.
     */
    private void webservice_getExamQuestionList() {
        examQuestionList.clear();

        if (!progressDialog.isShowing())
            progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getExamQuestionList,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("getQuestionList");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataobj = array.getJSONObject(i);

                                String exam_question_id = dataobj.getString("exam_question_id");
                                String exam_id = dataobj.getString("exam_id");
                                String correct_option = dataobj.getString("correct_option");
                                String exam_question_category = dataobj.getString("exam_question_category");
                                ExamQuestion.EXAM_QUESTION_CATEGORY CATEGORY;

                                // Category "0" is single choice, and any other value is treated as
                                // multiple choice.
                                if (exam_question_category.equals("0")) {
                                    CATEGORY = ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE;
                                } else {
                                    CATEGORY = ExamQuestion.EXAM_QUESTION_CATEGORY.MULTIPLE_CHOICE;
                                }

                                ExamQuestion examQuestion = new ExamQuestion(exam_question_id, exam_id, correct_option, CATEGORY);
                                examQuestion.setSrno(String.valueOf(i + 1));

                                examQuestionList.add(examQuestion);
                            }

                            recyclerQuestionListAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SessionManager sessionManager = new SessionManager(ActivityStudentExamStart.this);

                params.put("EXAM_ID", exam.getExamID());
                return params;
            }


            @Override
            protected void onFinish() {
                super.onFinish();
                // Volley runs onFinish once the request is done, after the response or error
                // listener. It resets to the first question and loads it only when the list is not
                // empty.
                currentQuestionPosition = 0;
                if (examQuestionList.size() > 0) {
                    webservice_getExamQuestionByID(examQuestionList.get(currentQuestionPosition).getExamQuestionID());
                }
                progressDialog.dismiss();
            }
        };

        int socketTimeOut = 8000;
        // Each request waits 8000 ms and retries once; with the default backoff multiplier of 1
        // the retry waits 16,000 ms. The other requests here use the same policy.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Clears the previous question's selection, updates the counter, then fetches one question by
     * exam and question ID and shows its text and options. Its onFinish chains to the saved-answer
     * lookup, which restores the selection and saves a time checkpoint.
     */
    private void webservice_getExamQuestionByID(final String mQId) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Clear the options shown for the previous question
        try {
            // The way of clearing follows the category of the question still held in
            // currentQuestion, which is the one being left.
            ExamQuestion.EXAM_QUESTION_CATEGORY iscurrentQuestionSingle = this.currentQuestion.getExam_question_category();
            if (iscurrentQuestionSingle.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE)) {
                checkChanged(OPTIONS.UNKNOWN);
            } else {
                radioOptionA.setChecked(false);
                radioOptionB.setChecked(false);
                radioOptionC.setChecked(false);
                radioOptionD.setChecked(false);

                checkChangedMultipleChoice(OPTIONS.UNKNOWN, false);
            }
        } catch (Exception ex) {
            // Reached on the first load, while currentQuestion is still null; the buttons are
            // cleared and the multiple-choice fields reset.
            radioOptionA.setChecked(false);
            radioOptionB.setChecked(false);
            radioOptionC.setChecked(false);
            radioOptionD.setChecked(false);
            checkChangedMultipleChoice(OPTIONS.UNKNOWN, false);
        }


        // Index 2 of 10 questions, for example, shows "3/10".
        txtQuestionSerialNo.setText((currentQuestionPosition + 1) + "/" + examQuestionList.size());

        // Uses the list endpoint with Q_ID added, and reads the reply as a list.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getExamQuestionList,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("getQuestionList");

                            // Each row overwrites the views and currentQuestion, so if there is
                            // more than one row the last one stays shown.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataobj = array.getJSONObject(i);

                                String exam_question_id = dataobj.getString("exam_question_id");
                                String exam_id = dataobj.getString("exam_id");
                                String question = dataobj.getString("question");
                                String option_a = dataobj.getString("option_a");
                                String option_b = dataobj.getString("option_b");
                                String option_c = dataobj.getString("option_c");
                                String option_d = dataobj.getString("option_d");
                                String correct_option = dataobj.getString("correct_option");
                                String exam_question_category = dataobj.getString("exam_question_category");
                                ExamQuestion.EXAM_QUESTION_CATEGORY CATEGORY;

                                if (exam_question_category.equals("0")) {
                                    CATEGORY = ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE;
                                } else {
                                    CATEGORY = ExamQuestion.EXAM_QUESTION_CATEGORY.MULTIPLE_CHOICE;
                                }

                                mathViewQuestion.setText(question);
                                mathViewAnswerOptionA.setText(option_a);
                                mathViewAnswerOptionB.setText(option_b);
                                mathViewAnswerOptionC.setText(option_c);
                                mathViewAnswerOptionD.setText(option_d);
                                txtQuestionCategory.setText("(" + CATEGORY.toString() + ")");

                                //Now question found
                                currentQuestion = new ExamQuestion(exam_question_id, exam_id, question, option_a, option_b, option_c, option_d, correct_option, CATEGORY);
                            }

                            //update recycler list
                            recyclerQuestionListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SessionManager sessionManager = new SessionManager(ActivityStudentExamStart.this);

                params.put("EXAM_ID", exam.getExamID());
                params.put("Q_ID", mQId);

                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                final String userID = new SessionManager(ActivityStudentExamStart.this).getUserId();
                // Reads currentQuestion as the response listener left it, so the answer lookup is
                // for the question just shown.
                final ExamQuestionMapStudent examQuestionMapStudent = new ExamQuestionMapStudent(currentQuestion.getExamQuestionID(), userID);
                webservice_getAnswerStudentExam(examQuestionMapStudent);
                progressDialog.dismiss();
            }
        };

        int socketTimeOut = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Saves one answer row for this exam, question and student, with the status sent as its
     * ordinal. It shows no progress dialog of its own, so option clicks do not block the screen.
     */
    private void webservice_updateQuestionStudentMap(final ExamQuestionMapStudent examQuestionMapStudent) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.addUpdateStudentExam, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("result");
                    if (message.equals("success")) {
                        // The category is checked at response time, for the question at the
                        // current position then, not for the question whose answer was sent.
                        ExamQuestion.EXAM_QUESTION_CATEGORY category = examQuestionList.get(currentQuestionPosition).getExam_question_category();
                        if (category.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.MULTIPLE_CHOICE)) {
                            resetMultipleQuestion();
                        }

                    } else {
                        Toast.makeText(ActivityStudentExamStart.this, "Please try to recheck again..." + response, Toast.LENGTH_SHORT).show();
                    }

                    progressDialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                SessionManager sessionManager = new SessionManager(ActivityStudentExamStart.this);

                params.put("exam_id", exam.getExamID());
                params.put("exam_question_id", examQuestionMapStudent.getExamQuestionID());
                params.put("student_id", examQuestionMapStudent.getStudentID());
                // The read side maps 0 to 3 back to UNATTEMPT, ATTEMPT, MARK_FOR_REVIEW_ANSWERED
                // and MARK_FOR_REVIEW_UNANSWERED, so the enum's ordinals must keep this order for
                // answers to round-trip.
                params.put("answer_status", String.valueOf(examQuestionMapStudent.getAnswer_status().ordinal()));
                params.put("answer", examQuestionMapStudent.getAnswer());

                return params;
            }
        };

        int socketTimeOut = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Reads the student's saved answer for one question. Its onFinish puts that answer back on the
     * buttons and then saves a timer checkpoint.
     */
    private void webservice_getAnswerStudentExam(final ExamQuestionMapStudent examQuestionMapStudent) {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getAnswerStudentExam,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("getStudentAnswer");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataobj = array.getJSONObject(i);

                                String exam_map_student_id = dataobj.getString("exam_map_student_id");
                                String exam_question_id = dataobj.getString("exam_question_id");
                                String student_id = dataobj.getString("student_id");
                                String answer_status_raw = dataobj.getString("answer_status");
                                String answer = dataobj.getString("answer");

                                // Status codes outside 0 to 3 fall back to UNATTEMPT.
                                int answer_status_filter = Integer.valueOf(answer_status_raw);
                                ExamQuestionMapStudent.ANSWER_STATUS answer_status;
                                switch (answer_status_filter) {
                                    case 0:
                                        answer_status = ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT;
                                        break;

                                    case 1:
                                        answer_status = ExamQuestionMapStudent.ANSWER_STATUS.ATTEMPT;
                                        break;

                                    case 2:
                                        answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_ANSWERED;
                                        break;

                                    case 3:
                                        answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_UNANSWERED;
                                        break;

                                    default:
                                        answer_status = ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT;
                                        break;
                                }

                                // If there are several rows the last one wins; it is held in the
                                // field so that onFinish can apply it.
                                attemptedQuestionMapStudent = new ExamQuestionMapStudent(
                                        exam_map_student_id, exam_question_id, student_id, answer_status, answer
                                );

                                recyclerQuestionListAdapter.notifyDataSetChanged();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("Q_ID", examQuestionMapStudent.getExamQuestionID());
                params.put("S_ID", examQuestionMapStudent.getStudentID());
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Null when no row came back, so an unanswered question keeps the buttons cleared.
                if (attemptedQuestionMapStudent != null) {
                    ExamQuestion.EXAM_QUESTION_CATEGORY currentQsnCategory = examQuestionList.get(currentQuestionPosition).getExam_question_category();
                    if (currentQsnCategory.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE)) {
                        // For single choice, "1" to "4" select A to D through checkChanged, which
                        // also posts the answer again as an ATTEMPT; any other value clears the
                        // buttons.
                        if (attemptedQuestionMapStudent.getAnswer().equals("1")) checkChanged(OPTIONS.A);
                        else if (attemptedQuestionMapStudent.getAnswer().equals("2"))
                            checkChanged(OPTIONS.B);
                        else if (attemptedQuestionMapStudent.getAnswer().equals("3"))
                            checkChanged(OPTIONS.C);
                        else if (attemptedQuestionMapStudent.getAnswer().equals("4"))
                            checkChanged(OPTIONS.D);
                        else checkChanged(OPTIONS.UNKNOWN);
                    } else {
                        // For multiple choice, "1,3" checks A and then C, and each call schedules
                        // a delayed save. The second call replaces the first pending save, so a
                        // single save of "1,3" follows one second later.
                        String single = attemptedQuestionMapStudent.getAnswer();
                        String[] allMultipleChoice = single.split(",");

                        for (String value : allMultipleChoice) {
                            if (value.equals("1")) {
                                checkChangedMultipleChoice(OPTIONS.A, true);
                            }
                            if (value.equals("2")) {
                                checkChangedMultipleChoice(OPTIONS.B, true);
                            }
                            if (value.equals("3")) {
                                checkChangedMultipleChoice(OPTIONS.C, true);
                            }
                            if (value.equals("4")) {
                                checkChangedMultipleChoice(OPTIONS.D, true);
                            }
                        }
                    }
                    // Cleared so that the next question load does not reuse this row.
                    attemptedQuestionMapStudent = null;
                }

                //TODO: Student Exam Scorer
                ExamStudentScore examStudentScore = new ExamStudentScore(exam.getExamID(),
                        new SessionManager(ActivityStudentExamStart.this).getUserId(),
                        String.valueOf(timeLeftInMillis),
                        "0",
                        ExamStudentScore.IS_END.NOT_END);
                // The checkpoint saves the remaining time with score "0", NOT_END and INIT on
                // every question load; the score lookup reads this row to resume.
                examStudentScore.setExam_result(ExamStudentScore.EXAM_RESULT.INIT);
                webservice_updateStudentTimerScore(examStudentScore, false);
                progressDialog.dismiss();
            }
        };

        int socketTimeOut = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Fetches every saved answer row for this student and exam. In onFinish it scores them against
     * examQuestionList and saves the final result with isEnd true, which leads to the score
     * screen.
     */
    private void webservice_getAnswerStudentExamList() {
        examQuestionMapStudentList.clear();
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getAnswerStudentExam,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("getStudentAnswer");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataobj = array.getJSONObject(i);

                                String exam_map_student_id = dataobj.getString("exam_map_student_id");
                                String exam_id = dataobj.getString("exam_id");
                                String exam_question_id = dataobj.getString("exam_question_id");
                                String student_id = dataobj.getString("student_id");
                                String answer_status_raw = dataobj.getString("answer_status");
                                String answer = dataobj.getString("answer");

                                // The same status decoding as the single-answer lookup, written as
                                // ifs; unknown codes stay UNATTEMPT.
                                int answer_status_filter = Integer.valueOf(answer_status_raw);
                                ExamQuestionMapStudent.ANSWER_STATUS answer_status = ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT;
                                if (answer_status_filter == 1) answer_status = ExamQuestionMapStudent.ANSWER_STATUS.ATTEMPT;
                                else if (answer_status_filter == 2) answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_ANSWERED;
                                else if (answer_status_filter == 3) answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_UNANSWERED;

                                ExamQuestionMapStudent examQuestionMapStudent = new ExamQuestionMapStudent(
                                        exam_map_student_id, exam_question_id, student_id, answer_status, answer);
                                examQuestionMapStudent.setExam_ID(exam_id);

                                examQuestionMapStudentList.add(examQuestionMapStudent);
                                recyclerQuestionListAdapter.notifyDataSetChanged();
                            }

                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("E_ID", exam.getExamID());
                params.put("S_ID", new SessionManager(ActivityStudentExamStart.this).getUserId());
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Each question is compared with every answer row. A row counts only when its
                // question ID matches and its status shows a choice was made, so answered reviews
                // are scored, while unattempted rows, unanswered reviews and questions with no row
                // add nothing.
                int score = 0;

                for (int i = 0; i < examQuestionList.size(); i++) {
                    Log.d("STUDENTSCORE", "QUESTION: " + examQuestionList.get(i).getCorrectOption());
                    for (ExamQuestionMapStudent examQuestionMapStudent : examQuestionMapStudentList) {
                        ExamQuestion qsn = examQuestionList.get(i);
                        Log.d("STUDENTSCORE", "->->STUDENT ANSWER:  ");
                        if (qsn.getExamQuestionID().equals(examQuestionMapStudent.getExamQuestionID())
                                && examQuestionMapStudent.getAnswer_status() != ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT
                                && examQuestionMapStudent.getAnswer_status() != ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_UNANSWERED) {
                            Log.d("STUDENTSCORE", "->->->->Student Question and Question Matched");

                            ExamQuestion.EXAM_QUESTION_CATEGORY qsnCategory = qsn.getExam_question_category();
                            // Single choice compares the strings exactly, so a correct option of
                            // "2" matches only the answer "2".
                            if (qsnCategory.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE)) {
                                if (qsn.getCorrectOption().equals(examQuestionMapStudent.getAnswer())) {
                                    Log.d("STUDENTSCORE", "->->->->->->Answer");
                                    score += Integer.valueOf(exam.getPositiveMark());
                                    correct++;
                                } else {
                                    score -= Integer.valueOf(exam.getNegativeMark());
                                    wrong++;
                                }
                            } else {
                                // Multiple choice sorts both lists by number and joins them
                                // without commas. A correct "3,1" and an answer "1,3" both become
                                // "13" and earn the positive mark, while the answer "1" becomes
                                // "1" and loses the negative mark. Every entry must be an integer
                                // string for the comparator to parse it.
                                String[] strings = qsn.getCorrectOption().split(",");
                                String[] strings2 = examQuestionMapStudent.getAnswer().split(",");

                                //sort
                                Comparator<String> numeric = new Comparator<String>() {
                                    @Override
                                    public int compare(String s, String s2) {
                                        return Integer.valueOf(s).compareTo(Integer.valueOf(s2));
                                    }
                                };
                                Arrays.sort(strings, numeric);
                                Arrays.sort(strings2, numeric);


                                StringBuilder stringBuilder = new StringBuilder();
                                for (String s : strings) {
                                    stringBuilder.append(s);
                                }
                                String correctOption = stringBuilder.toString();

                                StringBuilder stringBuilder2 = new StringBuilder();
                                for (String s : strings2) {
                                    stringBuilder2.append(s);
                                }
                                String selectedOption = stringBuilder2.toString();

                                Log.d("STUDENTSCORE", "CorrectOption: " + correctOption);
                                Log.d("STUDENTSCORE", "StudentAnswer: " + selectedOption);
                                if (correctOption.equals(selectedOption)) {
                                    score += Integer.valueOf(exam.getPositiveMark());
                                    correct++;
                                } else {
                                    score -= Integer.valueOf(exam.getNegativeMark());
                                    wrong++;
                                }
                            }
                        }
                    }
                }

                Log.d("SSC", "onFinish: SCORE IS: " + score);

                //TODO: Student Exam Scorer
                ExamStudentScore examStudentScore = new ExamStudentScore(exam.getExamID(),
                        new SessionManager(ActivityStudentExamStart.this).getUserId(),
                        String.valueOf(timeLeftInMillis),
                        String.valueOf(score),
                        ExamStudentScore.IS_END.END);
                examStudentScore.setScore(String.valueOf(score));

                // Marks are parsed as whole numbers. With a positive mark of 4, a negative mark of
                // 1 and 10 to pass, three right and one wrong give 12 - 1 = 11, a pass; the score
                // can go below zero.
                if (score >= Integer.valueOf(exam.getPassingMarks())) {
                    examStudentScore.setExam_result(ExamStudentScore.EXAM_RESULT.PASS);
                } else {
                    examStudentScore.setExam_result(ExamStudentScore.EXAM_RESULT.FAIL);
                }

                // isEnd true makes this save's onFinish close the screen and open the score
                // screen.
                webservice_updateStudentTimerScore(examStudentScore, true);

                int passingMarks = Integer.valueOf(exam.getPassingMarks());
                Log.d("STUDENTSCORE", "onFinish: SCORE: " + score + ", PASSING: " + passingMarks);
                // These are set just after the final save is queued; that save's onFinish reads
                // them into the intent when the request completes.
                exam_score = score;
                isPass = score >= passingMarks;
            }
        };

        int socketTimeOut = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Saves the exam-level row of remaining time, end flag, score and result. It is used for
     * checkpoints with isEnd false and for the final result with isEnd true.
     */
    private void webservice_updateStudentTimerScore(final ExamStudentScore examStudentScore, final boolean isEnd) {
        if (!progressDialog.isShowing())
            progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.addUpdateStudentExamDetail, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.getString("result");
                    if (!message.equals("success")) {
                        Toast.makeText(ActivityStudentExamStart.this, "Please try to recheck again...", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                SessionManager sessionManager = new SessionManager(ActivityStudentExamStart.this);

                params.put("exam_id", examStudentScore.getExamID());
                params.put("student_id", examStudentScore.getStudentID());
                params.put("time_remaining", examStudentScore.getTimeRemaining());
                // NOT_END is sent as "0" and END as "1", the codes the score lookup reads back.
                params.put("is_end", (examStudentScore.getIs_end() == ExamStudentScore.IS_END.NOT_END) ? "0" : "1");
                params.put("score", examStudentScore.getScore());
                // The result is sent as its ordinal, and the lookup reads "0" as INIT, "1" as FAIL
                // and anything else as PASS, so EXAM_RESULT must keep that order.
                params.put("result", String.valueOf(examStudentScore.getExam_result().ordinal()));

                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                progressDialog.dismiss();

                // onFinish also runs after an error response, so on the final path the screen
                // closes and the score screen opens with the values computed on the device.
                if (isEnd) {
                    finish();

                    Intent intent = new Intent(ActivityStudentExamStart.this, ActivityStudentExamScore.class);
                    intent.putExtra("exam", exam);
                    intent.putExtra("result", isPass);
                    intent.putExtra("correct", correct);
                    intent.putExtra("wrong", wrong);
                    intent.putExtra("score", exam_score);
                    intent.putExtra("action", "fromexam");

                    startActivity(intent);
                }
            }
        };

        int socketTimeOut = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);


    }

    /**
     * Decides how the attempt starts from the saved exam-level row: ended, unfinished or absent.
     * The listener only sets isResume, isNew and the saved time, and onFinish acts on them.
     */
    private void webservice_getStudentExamScore() {
        examQuestionMapStudentList.clear();
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getStudentExamScore,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("getStudentAnswer");

                            for (int i = 0; i < array.length(); i++) {
                                JSONObject dataobj = array.getJSONObject(i);

                                String exam_score_id = dataobj.getString("exam_score_id");
                                String exam_id = dataobj.getString("exam_id");
                                String student_id = dataobj.getString("student_id");
                                String time_remaining = dataobj.getString("time_remaining");
                                String is_end_r = dataobj.getString("is_end");
                                String score = dataobj.getString("score");
                                String result_r = dataobj.getString("result");

                                ExamStudentScore.IS_END is_end;
                                ExamStudentScore.EXAM_RESULT exam_result;

                                // Only "1" counts as ended; any other value is treated as not
                                // ended.
                                if (is_end_r.equals("1"))
                                    is_end = ExamStudentScore.IS_END.END;
                                else
                                    is_end = ExamStudentScore.IS_END.NOT_END;

                                if (result_r.equals("0"))
                                    exam_result = ExamStudentScore.EXAM_RESULT.INIT;
                                else if (result_r.equals("1"))
                                    exam_result = ExamStudentScore.EXAM_RESULT.FAIL;
                                else
                                    exam_result = ExamStudentScore.EXAM_RESULT.PASS;

                                // For an unfinished attempt the saved remaining milliseconds
                                // replace the exam's duration, so from here the exam holds a
                                // millisecond count rather than a clock time.
                                if (is_end == ExamStudentScore.IS_END.END) {
                                    Toast.makeText(ActivityStudentExamStart.this, "You have been submitted your exam.", Toast.LENGTH_SHORT).show();
                                    isResume = false;
                                } else {
                                    Toast.makeText(ActivityStudentExamStart.this, "Resumes", Toast.LENGTH_SHORT).show();
                                    isResume = true;

                                    //Initialize latest remaining time
                                    exam.setDuration(time_remaining);
                                }
                            }

                            // No row at all means a new attempt.
                            if (array.length() == 0) {
                                isResume = false;
                                isNew = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                params.put("E_ID", exam.getExamID());
                params.put("S_ID", new SessionManager(ActivityStudentExamStart.this).getUserId());
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                Log.d("VALRES", "RESUME: " + isResume + ", New: " + isNew);
                // A resume needs a numeric remaining time; an empty or null one ends in finish().
                if (isResume && exam.getDuration().matches("\\d+")) {
                    // On resume the stored milliseconds start the timer directly, so "600000"
                    // gives ten minutes; for a new attempt startTimer parses the original duration
                    // string.
                    webservice_getExamQuestionList();
                    startTimer(true, Integer.valueOf(exam.getDuration()));
                } else if (isNew) {
                    webservice_getExamQuestionList();
                    startTimer(false, 0);
                } else {
                    // Reached for an ended exam, a failed lookup, or a resume without a numeric
                    // time; the screen closes without starting.
                    finish();
                }
                progressDialog.dismiss();
            }
        };

        int socketTimeOut = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeOut, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        //to send the request
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
