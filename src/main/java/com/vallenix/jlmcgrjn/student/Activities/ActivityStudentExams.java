/*
 * Lists the exams open to the signed-in student and starts a chosen exam or opens the score list.
 * Exams whose expiry time has passed are dropped on the device. onCreate wires the adapter, the
 * refresh gesture and the scores button, then loads once. Each load clears the shared examList,
 * posts the session's class, section and medium, and rebuilds the list from the JSON reply.
 * Selecting a row reads examList by position and refuses exams with zero questions. Each reply
 * path hides the blocking progress dialog and stops the refresh spinner.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.ExamListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.Exam;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStudentExams extends AppCompatActivity {

    /**
     * Set in onCreate before the first request, and request URLs are this base plus a WebUtil
     * endpoint.
     */
    private String BASE_URL = "";
    SwipeRefreshLayout swipe_refresh;
    ListView examsListView;
    Button btnScores;
    ExamListAdapter examListAdapter;
    /**
     * Shared with the adapter and refilled in place, so the position passed to onSelect indexes
     * into this list.
     */
    List<Exam> examList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exams);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        // Non-cancelable, so only the response or error handlers below close it.
        progressDialog.setCancelable(false);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        btnScores = findViewById(R.id.btnScores);
        examsListView = findViewById(R.id.examsListView);
        examList = new ArrayList<>();
        examListAdapter = new ExamListAdapter(this, R.layout.listview_exam_list, examList);
        examsListView.setAdapter(examListAdapter);
        examListAdapter.setOnSelectListener(new ExamListAdapter.setOnSelectListener() {
            @Override
            public void onSelect(int pos) {
                Exam exam = examList.get(pos);
                // The question count is compared as text, so only the exact string "0" blocks the
                // start, and otherwise the row's own Exam object is passed on.
                if (exam.getNoOfQuestion().equals("0")) {
                    Toast.makeText(ActivityStudentExams.this, "Unable to start. No Question has been given.", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(ActivityStudentExams.this, ActivityStudentExamInstructions.class);
                    intent.putExtra("exam", exam);
                    startActivity(intent);
                }
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getExamList();
            }
        });
        btnScores.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityStudentExams.this, ActivityStudentExamScoreList.class));
            }
        });
        // Initial load, after which new loads come only from the refresh gesture.
        webservice_getExamList();
    }

    private void webservice_getExamList() {
        // Clearing first keeps a refresh from duplicating rows and removes old rows while the
        // request runs.
        examList.clear();
        examListAdapter.notifyDataSetChanged();
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getExamList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "getExamList" key or any missing field in one row aborts the whole
                    // loop; exams already added stay in the list and are shown with an error
                    // message.
                    JSONArray jsonArray = jsonObject.getJSONArray("getExamList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String exam_id = object.getString("exam_id");
                        String teacher_id = object.getString("teacher_id");
                        String exam_name = object.getString("exam_name");
                        String class_name = object.getString("class");
                        String section = object.getString("section");
                        String medium = object.getString("medium");
                        String duration = object.getString("duration");
                        String total_marks = object.getString("total_marks");
                        String passing_marks = object.getString("passing_marks");
                        String instructions = object.getString("instructions");
                        String negative_mark = object.getString("negative_mark");
                        String positive_mark = object.getString("positive_mark");
                        String schedule = object.getString("schedule");
                        String no_of_question = object.getString("no_of_question");
                        // Expected in yyyy-MM-dd HH:mm:ss form for the visibility check below.
                        String expire_date = object.getString("expiry");


                        // An exam is shown unless its expiry parses and has been reached.
                        boolean showExam = true;

                        //CHECK EXAM DATE
                        try {
                            DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Date mDate = mDateFormat.parse(expire_date);

                            // Both times pass through this seconds-only format in the default
                            // locale, which drops milliseconds, so they compare at whole-second
                            // resolution.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            String processedTime = sdf.format(mDate);
                            String currentTime = sdf.format(Calendar.getInstance().getTime());

                            Date processDate = sdf.parse(processedTime);
                            Date currentDate = sdf.parse(currentTime);
                            Log.d("EXAM", "EXAM_NAME: " + exam_name + ", Date: " + processedTime + " ,Android Date: " + currentTime);

                            // An expiry at or before now hides the exam. An expiry equal to the
                            // current second compares as 0 and is hidden, while one a second later
                            // compares as 1 and stays visible.
                            if (processDate.compareTo(currentDate) <= 0) {
                                showExam = false;
                            }
                        } catch (Exception exception1) {
                            // an unparseable expiry keeps the exam visible
                        }

                        if (showExam) {
                            // expire_date is stored in its raw server form, not the reformatted
                            // one.
                            Exam exam = new Exam(exam_id, teacher_id, exam_name, class_name, section, medium, duration, total_marks, passing_marks, instructions, negative_mark, positive_mark, schedule, no_of_question, expire_date);
                            examList.add(exam);
                        }


                    }
                    // Runs once after the loop, so the list redraws a single time with all visible
                    // exams. An empty result just leaves the list empty with no message.
                    examListAdapter.notifyDataSetChanged();
                    swipe_refresh.setRefreshing(false);
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Redrawing here shows whatever rows were added before the failure.
                    examListAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                    swipe_refresh.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), "Unable to load exams, Please try again", Toast.LENGTH_SHORT).show();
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
                SessionManager sessionManager = new SessionManager(ActivityStudentExams.this);
                // Read from the session when Volley builds the POST body, and these three values
                // are the only parameters sent.
                param.put("CLASS_NAME", sessionManager.getClassName());
                param.put("SECTION_NAME", sessionManager.getSection());
                param.put("MEDIUM_NAME", sessionManager.getMedium());

                return param;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };
        // 8-second initial timeout with Volley's default retries and backoff, and the error
        // listener runs only after they are used up.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }
}
