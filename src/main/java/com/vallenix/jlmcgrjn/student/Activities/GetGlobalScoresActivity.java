/*
 * Shows a ranked score list for one exam passed in through the launching intent, loading it from
 * the server when the screen opens and again on each swipe-to-refresh. The header is filled from
 * the intent's Exam, then webservice_getExamStudentsScoreList posts the exam ID, parses the
 * returned array into ExamStudentScore rows and hands them to the RecyclerView adapter. The
 * adapter holds the same list instance the request fills, so the list is cleared and refilled in
 * place and the adapter is notified after each change. A non-cancellable progress dialog and the
 * refresh spinner stay up for the whole request and are hidden on success, parse error, network
 * error and finish.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerExamStudentsScoreAdapter;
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

public class GetGlobalScoresActivity extends AppCompatActivity {
    /**
     * Set from the "exam" intent extra in onCreate; the launching intent must supply it, since the
     * header text and the request parameter both dereference it.
     */
    Exam exam = null;
    TextView txtExamName, txtMarks;
    private String BASE_URL;

    SwipeRefreshLayout swipe_refresh;
    LinearLayoutManager manager;
    RecyclerView rcv_scoreLists;
    RecyclerExamStudentsScoreAdapter recyclerExamStudentsScoreAdapter;
    /**
     * Shared with recyclerExamStudentsScoreAdapter, which is built on this exact list, so it must
     * be changed in place rather than reassigned.
     */
    List<ExamStudentScore> examStudentScoreList;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_global_scores);

        setTitle("Scores");
        // Resolved once per activity instance; every request URL is this base plus a WebUtil path.
        BASE_URL= GlobalVariableConfig.getBaseUrl(getApplicationContext());
        exam=(Exam) getIntent().getSerializableExtra("exam");

        progressDialog=new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setMessage("Fetching...");
        // The user cannot dismiss the dialog with back or an outside touch while the request runs;
        // only the request callbacks close it.
        progressDialog.setCancelable(false);

        txtExamName=(TextView) findViewById(R.id.txtExamName);
        txtMarks=(TextView) findViewById(R.id.txtMarks);

        txtExamName.setText(exam.getExamName());
        txtMarks.setText("Total Marks: "+exam.getTotalMarks());

        rcv_scoreLists=(RecyclerView) findViewById(R.id.rcv_scoreLists);
        swipe_refresh=(SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        examStudentScoreList=new ArrayList<>();
        manager=new LinearLayoutManager(this);
        rcv_scoreLists.setLayoutManager(manager);
        recyclerExamStudentsScoreAdapter=new RecyclerExamStudentsScoreAdapter(examStudentScoreList, this);
        rcv_scoreLists.setAdapter(recyclerExamStudentsScoreAdapter);

        // Initial load; the refresh listener below reuses the same method.
        webservice_getExamStudentsScoreList();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getExamStudentsScoreList();
            }
        });
    }

    /**
     * Posts the exam ID and rebuilds the score list from the response. Clearing first means a
     * refresh replaces the previous rows instead of appending to them.
     */
    private void webservice_getExamStudentsScoreList() {
        progressDialog.show();
        swipe_refresh.setRefreshing(true);
        examStudentScoreList.clear();
        recyclerExamStudentsScoreAdapter.notifyDataSetChanged();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.getStudentExamGlobalScoreList,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    JSONArray jsonArray=jsonObject.getJSONArray("getStudentsScoreList");

                    // Ranks come from position in the server array, not from the score, so the
                    // server's order decides them: the third element gets rank "3".
                    int rank=1;
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject scoreListsObject=jsonArray.getJSONObject(i);

                        ExamStudentScore examStudentScore=new ExamStudentScore();
                        examStudentScore.setExam(exam);
                        examStudentScore.setRank(String.valueOf(rank));
                        examStudentScore.setStudentID(scoreListsObject.getString("student_id"));
                        examStudentScore.setStudentFName(scoreListsObject.getString("StudentFN"));
                        examStudentScore.setStudentMName(scoreListsObject.getString("StudentMN"));
                        examStudentScore.setStudenLName(scoreListsObject.getString("StudentLN"));
                        examStudentScore.setStudentENClass(scoreListsObject.getString("ENClass"));
                        examStudentScore.setStudentSection(scoreListsObject.getString("Section"));
                        examStudentScore.setStudentMedium(scoreListsObject.getString("Medium"));
                        examStudentScore.setScore(scoreListsObject.getString("score"));
                        // Only a result string equal to "2" yields PASS; any other value,
                        // including an empty one, yields FAIL.
                        examStudentScore.setExam_result(
                                scoreListsObject.getString("result").equals("2") ? ExamStudentScore.EXAM_RESULT.PASS:
                                ExamStudentScore.EXAM_RESULT.FAIL
                        );
                        rank++;
                        examStudentScoreList.add(examStudentScore);
                    }
                    swipe_refresh.setRefreshing(false);
                    progressDialog.dismiss();
                    // Called once after the whole loop so the RecyclerView redraws with the
                    // complete list.
                    recyclerExamStudentsScoreAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A missing key or malformed body stops the loop part way; rows parsed before
                    // the failure are dropped, the adapter is notified and the user sees a
                    // message.
                    examStudentScoreList.clear();
                    recyclerExamStudentsScoreAdapter.notifyDataSetChanged();
                    swipe_refresh.setRefreshing(false);
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Unable to load scores, Please try again", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh.setRefreshing(false);
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }){
            // Sends only E_ID, so the list depends on the exam alone and not on any session value.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                SessionManager sm=new SessionManager(GetGlobalScoresActivity.this);
                params.put("E_ID", exam.getExamID());
                return params;
            }

            // Runs when Volley finishes the request and repeats the listeners' cleanup, so the
            // dialog and spinner end hidden whichever way the request ends.
            @Override
            protected void onFinish() {
                super.onFinish();
                swipe_refresh.setRefreshing(false);
                progressDialog.dismiss();
            }
        };
        // Starts with an 8000 ms timeout; with a backoff multiplier of 1.0, Volley doubles the
        // timeout on each retry, so a retry waits 16000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        // The request goes through the app-wide queue held by AppMainClass, so this method returns
        // at once and the listeners run later.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
