/*
 * Shows a student's exam result along with the exam's questions and their correct options, five at
 * a time. onCreate fills in the score, the pass or fail text and the correct and wrong counts from
 * the launching intent, and animates the score bar. After a one-second delay, onStart runs a chain
 * of POST requests. The first fetches the full question list into allQuestions and totalCount, the
 * second fetches the page at OFFSET, and the third, only when the screen was opened from the score
 * list, fetches the student's answers and recounts the correct and wrong totals. Each step starts
 * the next from its request's onFinish, so they run in that order, and they share one progress
 * dialog that each step shows and dismisses. Next and Prev move OFFSET by LIMIT and reload the
 * page, while QNO carries the serial number for the next question listed.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.ProgressBarAnimation;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerExamSolutionAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.Exam;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestion;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestionMapStudent;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects an Exam under the "exam" extra whose total marks parse as an int. The "result",
 * "correct", "wrong" and "score" extras fall back to false or 0 when absent, and an "action" of
 * "scorelist" marks a launch from the score list.
 */
public class ActivityStudentExamScore extends AppCompatActivity {

    Exam exam = null;

    ProgressBar progressbar_score;
    TextView txtScore;
    TextView txtResult;
    TextView txtExamName;
    TextView txtCorrect;
    TextView txtWrong;
    RecyclerView recycler_solution;
    RecyclerExamSolutionAdapter examSolutionAdapter;
    Button btnNext;
    Button btnPrev;
    LinearLayoutManager manager;
    ProgressDialog progressDialog;

    /**
     * The page shown by the solution list. The adapter holds this same list object, so pages are
     * loaded by clearing and refilling it, never by assigning a new list.
     */
    List<ExamQuestion> examQuestionList;
    // Every question of the exam, from the count request; the solution totals are counted over it.
    List<ExamQuestion> allQuestions = new ArrayList<>();
    /**
     * Answers returned for this student, one entry per solution row, matched against allQuestions
     * by question id when the totals are counted.
     */
    List<ExamStudentScore> examStudentScoreList;

    /**
     * Serial number for the next question added to a page. It starts at 1, and once a page of 5
     * has loaded from OFFSET 0 it is 6.
     */
    int QNO = 1;
    /**
     * Number of questions in the exam, taken from the length of the count request's list. Next
     * uses it to tell whether more pages remain.
     */
    int totalCount = 0;
    int currentList = 0;
    /**
     * Page size sent to the server, by which Next and Prev shift OFFSET. Prev also subtracts a
     * fixed 5 from QNO and sets it to 6, and Next compares against 10; these numbers match this
     * size of 5.
     */
    int LIMIT = 5;
    /**
     * Index of the first question on the shown page, sent as OFFSET in the page request.
     */
    int OFFSET = 0;

    boolean isFromScoreList = false;
    /**
     * Set by a Prev click that began at an offset below 10. Later Prev clicks then skip the fetch
     * until a Next click clears it.
     */
    boolean isPreviousPoint = false;
    /**
     * Set by a Next click that found 10 or fewer questions left from its starting offset. Later
     * Next clicks then skip the fetch until a Prev click clears it.
     */
    boolean isNextPoint = false;

    private String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_score);
        setTitle("Result");

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user and stays up until the request chain started
        // in onStart dismisses it.
        progressDialog.show();

        // The exam must be present, because it is dereferenced below for its total marks and name,
        // and later for its id in every request.
        exam = (Exam)getIntent().getSerializableExtra("exam");
        boolean isPass = getIntent().getBooleanExtra("result",false);
        int correctCount = getIntent().getIntExtra("correct",0);
        int wrongCount = getIntent().getIntExtra("wrong",0);
        int score = getIntent().getIntExtra("score",0);
        try {
            // getStringExtra returns null when no action was passed, and the resulting exception
            // is swallowed, so isFromScoreList stays false unless the action is exactly
            // "scorelist".
            if(getIntent().getStringExtra("action").equals("scorelist")){
                isFromScoreList = true;
            }
        }catch (Exception e){
            //Do nothing
        }

        // Reference to all views
        progressbar_score = (ProgressBar)findViewById(R.id.progressbar_score);
        txtScore = (TextView)findViewById(R.id.txtScore);
        txtResult = (TextView)findViewById(R.id.txtResult);
        txtExamName = (TextView)findViewById(R.id.txtExamName);
        txtCorrect = (TextView)findViewById(R.id.txtCorrect);
        txtWrong = (TextView)findViewById(R.id.txtWrong);
        recycler_solution = (RecyclerView)findViewById(R.id.recycler_solution);
        btnNext = (Button) findViewById(R.id.btnNext);
        btnPrev = (Button) findViewById(R.id.btnPrev);

        // Animate the score progress bar and set max score
        ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(progressbar_score,0f,score);
        // The bar fills from 0 to the score over 300 ms, and only when that animation ends do the
        // score and result texts fade in.
        progressBarAnimation.setDuration(300);
        progressBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtScore.setVisibility(View.VISIBLE);
                txtScore.setAnimation(AnimationUtils.loadAnimation(ActivityStudentExamScore.this,android.R.anim.fade_in));

                txtResult.setVisibility(View.VISIBLE);
                txtResult.setAnimation(AnimationUtils.loadAnimation(ActivityStudentExamScore.this,android.R.anim.fade_in));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        progressbar_score.startAnimation(progressBarAnimation);
        // The maximum is the exam's total marks parsed as an int, so a non-numeric value throws
        // NumberFormatException here.
        progressbar_score.setMax(Integer.parseInt(exam.getTotalMarks()));

        // Set value to views
        txtScore.setVisibility(View.INVISIBLE);
        txtResult.setVisibility(View.INVISIBLE);

        // Shows the score over the total, so a score of 7 on a 10-mark exam reads "7/10". The
        // correct and wrong counts set below come from the intent and are replaced if the answers
        // are fetched.
        txtScore.setText(String.format("%d/%d",score, Integer.parseInt(exam.getTotalMarks())));
        txtResult.setText(isPass ? "Pass" : "Fail");
        txtExamName.setText(exam.getExamName());
        txtCorrect.setText(String.valueOf(correctCount));
        txtWrong.setText(String.valueOf(wrongCount));

        // Initialize exam question list
        examQuestionList = new ArrayList<>();
        manager = new LinearLayoutManager(this);
        recycler_solution.setLayoutManager(manager);
        // The adapter is given examQuestionList itself, so refilling that list and notifying the
        // adapter is how each page appears.
        examSolutionAdapter = new RecyclerExamSolutionAdapter(examQuestionList,this);
        recycler_solution.setAdapter(examSolutionAdapter);
        recycler_solution.setNestedScrollingEnabled(false);

        // Initialize exam student score list
        examStudentScoreList = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start of the activity, so returning to this screen reloads the count and
        // the page at the current OFFSET, with numbering restarting at OFFSET + 1. The delay is
        // posted on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                QNO = OFFSET + 1;
                webservice_getExamQuestionListCount();
            }
        },1000);

        // Moves forward one page. With 12 questions at OFFSET 0, 12 left is over 10, so OFFSET
        // becomes 5 and questions 6 to 10 load. The next click sees 7 left, shows the toast, still
        // loads 11 and 12 at OFFSET 10 and sets isNextPoint, so a third click fetches nothing. QNO
        // stays as it is because it already holds the number after the last shown question.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any Next click re-enables the fetch for Prev.
                isPreviousPoint = false;
                boolean reachedEnd;
                if(totalCount-OFFSET<=10){
                    Toast.makeText(ActivityStudentExamScore.this, "All Solution is Fetched", Toast.LENGTH_SHORT).show();
                    reachedEnd = true;
                }else{
                    reachedEnd = false;
                }
                // The fetch is skipped when a previous click already reached the end or no
                // questions lie past the current page, so the click that reaches the end still
                // loads its page.
                if(!isNextPoint && totalCount-OFFSET>LIMIT){
                    OFFSET+=LIMIT;
                    webservice_getExamQuestionList(false);
                }
                isNextPoint = reachedEnd;
                NestedScrollView scrollView = new NestedScrollView(ActivityStudentExamScore.this);
                scrollView.fullScroll(View.FOCUS_UP);
                scrollView.scrollTo(0,0);

                // Brings the list back to its first item so the new page is seen from the top.
                RecyclerView.LayoutManager manager = recycler_solution.getLayoutManager();
                manager.scrollToPosition(0);
            }
        });

        // Moves back one page and rewinds QNO so the reloaded page keeps its numbers. At OFFSET 10
        // showing questions 11 and 12 with QNO 13, QNO drops by the 2 shown to 11, then by 5 to 6,
        // and OFFSET 5 reloads questions 6 to 10.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean reachedStart = false;
                // Any Prev click re-enables the fetch for Next.
                isNextPoint = false;
                // Below offset 10 the target is the first page, so QNO is set to 6 and the fetch
                // below lowers it to 1. When the first page is already shown and the fetch is
                // skipped, 6 is the correct next number after questions 1 to 5.
                if(OFFSET<10){
                    Toast.makeText(ActivityStudentExamScore.this, "All Solution is Fetched", Toast.LENGTH_SHORT).show();
                    QNO = 6;
                    reachedStart = true;
                }else{
                    QNO-=examQuestionList.size();
                }
                if(!isPreviousPoint && OFFSET>0){
                    QNO-=5;
                    // Decrement the offset
                    OFFSET-=LIMIT;
                    webservice_getExamQuestionList(true);
                }
                isPreviousPoint = reachedStart;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        if(!isFromScoreList) {
            startActivity(new Intent(ActivityStudentExamScore.this, ActivityStudentExams.class));
        }else{
            startActivity(new Intent(ActivityStudentExamScore.this, ActivityStudentExamScoreList.class));
        }
    }

    // To get the total questions related to that exam
    private void webservice_getExamQuestionListCount() {
        progressDialog.show();
        examQuestionList.clear();

        StringRequest request = new StringRequest(Request.Method.POST,BASE_URL + WebUtil.getExamQuestionList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("getQuestionList");

                    // totalCount is set before the rows are parsed. If a row fails, totalCount
                    // keeps the full length while allQuestions holds only the rows before the
                    // failing one.
                    totalCount = array.length();
                    // Cleared first because onStart reruns this request, so a rerun does not add
                    // the questions a second time.
                    allQuestions.clear();
                    for(int i=0; i<array.length(); i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        allQuestions.add(toQuestion(jsonObject));
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                SessionManager sessionManager = new SessionManager(ActivityStudentExamScore.this);
                params.put("EXAM_ID", exam.getExamID());
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                webservice_getExamQuestionList(false);
            }
        };

        // Each request waits up to 8000 ms per attempt, with Volley's default retry count and
        // backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(
                8000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        AppMainClass.getInstance().addToReqQueue(request);
    }

    // One question of a getQuestionList answer, as both the count and the page requests read it.
    private static ExamQuestion toQuestion(JSONObject jsonObject) throws JSONException {
        String questionId = jsonObject.getString("exam_question_id");
        String examId = jsonObject.getString("exam_id");
        String correctOption = jsonObject.getString("correct_option");
        String strCategory = jsonObject.getString("exam_question_category");
        ExamQuestion.EXAM_QUESTION_CATEGORY category = null;
        // Only the category "0" is single choice; every other value is treated as multiple choice.
        if(strCategory.equals("0")){
            category = ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE;
        }else{
            category = ExamQuestion.EXAM_QUESTION_CATEGORY.MULTIPLE_CHOICE;
        }

        return new ExamQuestion(questionId,examId,correctOption,category);
    }

    /**
     * Loads one page of up to LIMIT questions starting at OFFSET into examQuestionList, numbering
     * them from QNO.
     */
    private void webservice_getExamQuestionList(final boolean fromPrevious) {
        progressDialog.show();
        // Emptied at once, before the response arrives, so the list ends up holding only the
        // questions of this response.
        examQuestionList.clear();

        StringRequest request = new StringRequest(Request.Method.POST,BASE_URL + WebUtil.getExamQuestionList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("getQuestionList");

                    for(int i=0; i<array.length(); i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        ExamQuestion examQuestion = toQuestion(jsonObject);
                        // Each question takes the current QNO, which then advances. With QNO 6 and
                        // five rows, the page is numbered 6 to 10 and QNO ends at 11.
                        examQuestion.setSrno(String.valueOf(QNO));
                        examQuestionList.add(examQuestion);
                        // The list is never empty right after an add, so QNO advances exactly once
                        // per question.
                        if(examQuestionList.size()>0){
                            QNO+=1;
                        }
                    }

                    progressDialog.dismiss();
                    // The adapter reads examQuestionList directly, so this refresh shows the new
                    // page.
                    examSolutionAdapter.notifyDataSetChanged();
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
                Map<String,String> params = new HashMap<>();
                SessionManager sessionManager = new SessionManager(ActivityStudentExamScore.this);
                params.put("EXAM_ID", exam.getExamID());
                params.put("LIMIT", String.valueOf(LIMIT));
                params.put("OFFSET",String.valueOf(OFFSET));
                return params;
            }

            @Override
            protected void onFinish() {
                // Runs after success or failure alike, so the answers are still requested when the
                // page fails to load.
                super.onFinish();
                progressDialog.dismiss();
                // Student answers are only fetched when opened from the score list
                if(isFromScoreList) {
                    webservice_getStudentExamSolutionList();
                }
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                8000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Fetches this student's answers for the exam, then recounts the correct and wrong totals
     * against allQuestions. It depends on the count request having filled allQuestions first.
     */
    private void webservice_getStudentExamSolutionList() {
        progressDialog.show();
        examStudentScoreList.clear();

        StringRequest request = new StringRequest(Request.Method.POST,BASE_URL + WebUtil.getStudentExamSolutionList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray array = object.getJSONArray("getSolutionList");

                    for(int i=0; i<array.length(); i++){
                        JSONObject jsonObject = array.getJSONObject(i);
                        String questionId = jsonObject.getString("exam_question_id");
                        String examId = jsonObject.getString("exam_id");
                        String examName = jsonObject.getString("exam_name");
                        String question = jsonObject.getString("question");
                        String correctOption = jsonObject.getString("correct_option");
                        String strStatus = jsonObject.getString("answer_status");
                        ExamQuestionMapStudent.ANSWER_STATUS answer_status = null;
                        // Codes "1" to "3" map to attempted, answered and marked, and unanswered
                        // and marked; any other value counts as unattempted.
                        switch (strStatus){
                            case "1":
                                answer_status = ExamQuestionMapStudent.ANSWER_STATUS.ATTEMPT;
                                break;
                            case "2":
                                answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_ANSWERED;
                                break;
                            case "3":
                                answer_status = ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_UNANSWERED;
                                break;
                            default:
                                answer_status = ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT;
                                break;
                        }
                        String answer = jsonObject.getString("answer");

                        // The question built here carries only its id, exam id, text and correct
                        // option. The counting below matches it to allQuestions by id and takes
                        // the category and correct option from there.
                        ExamStudentScore examStudentScore = new ExamStudentScore();
                        ExamQuestion examQuestion = new ExamQuestion();
                        examQuestion.setExamQuestionID(questionId);
                        examQuestion.setExamID(examId);
                        examQuestion.setQuestion(question);
                        examQuestion.setCorrectOption(correctOption);
                        examStudentScore.setExamQuestion(examQuestion);
                        examStudentScore.setAnswer_status(answer_status);
                        examStudentScore.setAnswer(answer);
                        examStudentScoreList.add(examStudentScore);
                    }

                    progressDialog.dismiss();
                    examSolutionAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                SessionManager sessionManager = new SessionManager(ActivityStudentExamScore.this);
                params.put("E_ID",exam.getExamID());
                // S_ID is the id of the logged-in user, read from the session.
                params.put("S_ID", new SessionManager(ActivityStudentExamScore.this).getUserId());
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The counts computed here replace the correct and wrong totals passed in the
                // intent. They cover every question of the exam that also appears in the
                // student's solution list, whichever page is shown. A question with no matching
                // solution, or one left unanswered, counts as neither correct nor wrong.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.show();
                        // Compares every question with every solution row, so a question id that
                        // appears in two rows is counted twice.
                        int totalCorrect = 0;
                        int totalWrong = 0;
                        for(int i=0; i<allQuestions.size(); i++){
                            for(ExamStudentScore score : examStudentScoreList){
                                ExamQuestion question = allQuestions.get(i);
                                if(question.getExamQuestionID().equals(score.getExamQuestion().getExamQuestionID())
                                        && score.getAnswer_status() != ExamQuestionMapStudent.ANSWER_STATUS.UNATTEMPT
                                        && score.getAnswer_status() != ExamQuestionMapStudent.ANSWER_STATUS.MARK_FOR_REVIEW_UNANSWERED){
                                    // The category and correct option come from the count
                                    // request's copy in allQuestions, not from the solution row. A
                                    // single-choice answer must equal the correct option string
                                    // exactly, with no trimming or case folding.
                                    if(allQuestions.get(i).getExam_question_category().equals(ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE)){
                                        if(question.getCorrectOption().equals(score.getAnswer())){
                                            totalCorrect = totalCorrect + 1;
                                        }else{
                                            totalWrong = totalWrong + 1;
                                        }
                                    }else{
                                        // Options are comma-separated. The correct options and
                                        // the answer options are sorted numerically, so every
                                        // entry must parse as an int or Integer.valueOf throws.
                                        String[] corrects = question.getCorrectOption().split(",");
                                        String[] answers = score.getAnswer().split(",");



                                        Comparator<String> numeric = new Comparator<String>() {
                                            @Override
                                            public int compare(String o1, String o2) {
                                                Integer o11 = Integer.valueOf(o1);
                                                Integer o22 = Integer.valueOf(o2);
                                                return o11.compareTo(o22);
                                            }
                                        };
                                        // Arrays.sort returns without comparing when there are
                                        // fewer than two entries, so a string holding a single
                                        // option is never parsed.
                                        Arrays.sort(corrects, numeric);
                                        Arrays.sort(answers, numeric);

                                        // Both lists are joined with a comma after each entry
                                        // before comparing. For example, a correct value of "3,1"
                                        // becomes "1,3,", so answers of "1,3" and "3,1" both
                                        // match it.
                                        StringBuilder builder = new StringBuilder();
                                        for(String element : corrects){
                                            builder.append(element).append(",");
                                        }
                                        String strCorrect = builder.toString();

                                        StringBuilder builder1 = new StringBuilder();
                                        for(String element : answers){
                                            builder1.append(element).append(",");
                                        }
                                        String strAnswer = builder1.toString();

                                        if(strCorrect.equals(strAnswer)){
                                            totalCorrect = totalCorrect + 1;
                                        }else{
                                            totalWrong = totalWrong + 1;
                                        }
                                    }
                                }
                            }
                        }

                        // The recounted totals overwrite the counts that came from the intent.
                        txtCorrect.setText(String.valueOf(totalCorrect));
                        txtWrong.setText(String.valueOf(totalWrong));
                        progressDialog.dismiss();
                    }
                });
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(
                8000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));

        AppMainClass.getInstance().addToReqQueue(request);
    }
}
