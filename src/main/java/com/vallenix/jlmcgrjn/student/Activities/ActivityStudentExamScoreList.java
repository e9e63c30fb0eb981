/*
 * Shows the signed-in student's exam scores in a pull-to-refresh list and passes a chosen row on
 * to one of two other screens. onCreate wires the adapter and the refresh gesture, then loads
 * once. Each load clears the shared examStudentScoreList, posts the session user id to the
 * score-list endpoint and rebuilds the list from the JSON reply. The adapter's two callbacks read
 * that same list by position, so they rely on a load having filled it. Each reply path, whether
 * success, parse failure or network error, hides the blocking progress dialog and stops the
 * refresh spinner.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.ExamScoreListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.Exam;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStudentExamScoreList extends AppCompatActivity {

    private String BASE_URL = "";
    SwipeRefreshLayout swipe_refresh;
    ListView scoreLists;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter always sees the same instance and callback positions index into it.
     */
    List<ExamStudentScore> examStudentScoreList;
    ExamScoreListAdapter examScoreListAdapter;

    /**
     * Non-cancelable, so it stays on screen until a response or error handler below dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_score_list);
        setTitle("Exam");
        // Read before any request is built, since every request URL is this base plus a WebUtil
        // endpoint.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setCancelable(false);

        swipe_refresh = findViewById(R.id.swipe_refresh);
        scoreLists = findViewById(R.id.scoreLists);
        examStudentScoreList = new ArrayList<>();
        examScoreListAdapter = new ExamScoreListAdapter(this,R.layout.listview_examscore_list,examStudentScoreList);
        examScoreListAdapter.setOnSolutionListener(new ExamScoreListAdapter.setOnSelectListener() {
            @Override
            public void onSolution(int pos) {
                // finish() only schedules closing, so the list reads below still work, and back
                // navigation from the score screen skips this list.
                finish();
                // A new Exam carrying only ID, name and total marks is sent, not the row's own
                // Exam object.
                Exam exam = new Exam();
                exam.setExamID(examStudentScoreList.get(pos).getExam().getExamID());
                exam.setExamName(examStudentScoreList.get(pos).getExam().getExamName());
                exam.setTotalMarks(examStudentScoreList.get(pos).getExam().getTotalMarks());
                // PASS becomes true, and FAIL becomes false.
                boolean result = examStudentScoreList.get(pos).getExam_result().equals((ExamStudentScore.EXAM_RESULT.PASS));
                Intent intent = new Intent(ActivityStudentExamScoreList.this,ActivityStudentExamScore.class);
                intent.putExtra("exam",exam);
                intent.putExtra("action","scorelist");
                // The score is sent as an int, so the row's score string must be a plain integer
                // such as "45" for parseInt to succeed.
                intent.putExtra("score",Integer.parseInt(examStudentScoreList.get(pos).getScore()));
                intent.putExtra("result",result);
                startActivity(intent);
            }

            @Override
            public void getGlobalScoreList(int pos) {
                // Same hand-off as onSolution but to the global score screen, with no score or
                // result attached.
                finish();
                Exam exam = new Exam();
                exam.setExamID(examStudentScoreList.get(pos).getExam().getExamID());
                exam.setExamName(examStudentScoreList.get(pos).getExam().getExamName());
                exam.setTotalMarks(examStudentScoreList.get(pos).getExam().getTotalMarks());
                Intent intent = new Intent(ActivityStudentExamScoreList.this,GetGlobalScoresActivity.class);
                intent.putExtra("exam",exam);

                startActivity(intent);
            }
        });
        scoreLists.setAdapter(examScoreListAdapter);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getStudentScoreList();
            }
        });
        webservice_getStudentScoreList();
    }

    private void webservice_getStudentScoreList() {
        // Clearing and notifying at once removes old scores while the request is in flight, and
        // keeps a refresh from duplicating rows.
        examStudentScoreList.clear();
        examScoreListAdapter.notifyDataSetChanged();
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getStudentExamScoreList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any parse failure, including a missing "getScoreList" array or any missing
                    // field in a row, jumps to the catch below, which tells the user the scores
                    // could not be loaded.
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("getScoreList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String exam_id = object.getString("exam_id");
                        String exam_name = object.getString("exam_name");
                        String total_marks = object.getString("total_marks");
                        String student_id = object.getString("student_id");
                        String score = object.getString("score");
                        String result = object.getString("result");
                        // Only the exact string "2" counts as a pass, so "1", "0" or "pass" all
                        // become FAIL.
                        boolean result1 = result.equals("2");
                        ExamStudentScore examStudentScore = new ExamStudentScore();
                        Exam exam = new Exam();
                        exam.setExamID(exam_id);
                        exam.setExamName(exam_name);
                        exam.setTotalMarks(total_marks);
                        examStudentScore.setExam(exam);
                        examStudentScore.setScore(score);
                        examStudentScore.setExam_result(result1 ? (ExamStudentScore.EXAM_RESULT.PASS) : (ExamStudentScore.EXAM_RESULT.FAIL));
                        examStudentScoreList.add(examStudentScore);

                    }
                    examScoreListAdapter.notifyDataSetChanged();
                    // An empty array, on the first load or on a refresh, shows a message and
                    // closes this screen.
                    if (examStudentScoreList.size() == 0) {
                        Toast.makeText(ActivityStudentExamScoreList.this, "No Exam Score has been found", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    swipe_refresh.setRefreshing(false);
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows parsed before the failing one were already added, so this redraw shows
                    // them.
                    examScoreListAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    swipe_refresh.setRefreshing(false);
                    Toast.makeText(ActivityStudentExamScoreList.this, "Could not load exam scores, please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and HTTP error statuses all end here, and the list
                // stays empty because it was cleared before sending.
                progressDialog.dismiss();
                swipe_refresh.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                HashMap<String, String> param = new HashMap<>();

                SessionManager sessionManager = new SessionManager(ActivityStudentExamScoreList.this);

                // Built when Volley assembles the POST body, so the user id is read from the
                // session at send time and is the only parameter sent.
                param.put("S_ID", sessionManager.getUserId());

                return param;
            }
        };
        // 8-second initial timeout with Volley's default retry count and backoff multiplier, and
        // the error listener runs only after those retries are used up.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }
}
