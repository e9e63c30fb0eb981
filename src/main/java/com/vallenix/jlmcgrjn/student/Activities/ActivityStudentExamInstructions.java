/*
 * Shows the instructions, question count and duration of the Exam passed as the serializable
 * "exam" extra. Start closes this screen and opens ActivityStudentExamStart with the same exam. On
 * create and on each resume, it posts the exam id and the student's id to fetch saved attempt
 * records. An unfinished record turns the button into "Resume" with the remaining time shown, and
 * a finished one closes the screen.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.ModelClasses.Exam;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStudentExamInstructions extends AppCompatActivity {

    private String BASE_URL;
    TextView txtExamName, txtNoOfQuestion, txtDuration, txtInstructions, txtDurationTitle;
    Button btnStart;
    /**
     * Read from the "exam" extra in onCreate; it is null if the extra is missing, and the first
     * getter call would then throw.
     */
    Exam exam = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_exam_instructions);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        exam = (Exam) getIntent().getSerializableExtra("exam");

        txtExamName = findViewById(R.id.txtExamName);
        txtNoOfQuestion = findViewById(R.id.txtNoOfQuestion);
        txtDuration = findViewById(R.id.txtDuration);
        txtInstructions = findViewById(R.id.txtInstructions);
        btnStart = findViewById(R.id.btnStart);
        txtDurationTitle = findViewById(R.id.txtDurationTitle);

        txtNoOfQuestion.setText(exam.getNoOfQuestion());
        txtDuration.setText(exam.getDuration());
        txtInstructions.setText(exam.getInstructions());

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // finish only takes effect after the click handler returns, so startActivity still
                // runs; this screen is then gone from the back stack, and Back from the exam does
                // not return to it.
                ActivityStudentExamInstructions.this.finish();
                Intent intent = new Intent(ActivityStudentExamInstructions.this, ActivityStudentExamStart.class);
                intent.putExtra("exam", exam);
                startActivity(intent);
            }
        });

        // onResume also follows onCreate, so a first launch queues two identical requests whose
        // responses apply the same changes.
        webservice_getStudentExamScore();
    }


    @Override
    protected void onResume() {
        super.onResume();
        webservice_getStudentExamScore();
    }

    private void webservice_getStudentExamScore() {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.getStudentExamScore,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            JSONArray jArray = jObj.getJSONArray("getStudentAnswer");

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject js = jArray.getJSONObject(i);

                                // Read to fail on incomplete records, values are not used
                                js.getString("exam_score_id");
                                js.getString("exam_id");
                                js.getString("student_id");
                                // time_remaining is in milliseconds. For example, 754000 becomes
                                // 754 s, then Mins 12 and Secs 34, shown as "12:34 Min". A
                                // non-numeric value throws NumberFormatException, which the catch
                                // below also handles.
                                long timeRemaining = Long.valueOf(js.getString("time_remaining"));
                                // Only the exact string "1" counts as ended; any other value is
                                // treated as an attempt still open.
                                ExamStudentScore.IS_END is_end = js.getString("is_end").equals("1") ? ExamStudentScore.IS_END.END : ExamStudentScore.IS_END.NOT_END;
                                js.getString("score");

                                // Every record is applied in turn, so with several records the
                                // last one decides the button text and duration.
                                if (is_end != ExamStudentScore.IS_END.END) {
                                    btnStart.setText("Resume");
                                    txtDurationTitle.setText("Time Remaining");
                                    long millis = (timeRemaining);
                                    int Mins = (int) (millis / 1000) / 60;
                                    int Secs = (int) (millis / 1000) % 60;
                                    String time = String.format(Locale.getDefault(), "%02d:%02d", Mins, Secs);
                                    txtDuration.setText(time + " Min");
                                } else {
                                    // finish marks the activity to close, but the button changes
                                    // below still run on the closing screen.
                                    finish();
                                    btnStart.setText("Done");
                                    btnStart.setEnabled(false);
                                    btnStart.setBackgroundResource(R.drawable.bg_login_button_another);
                                }
                            }

                        } catch (JSONException | NumberFormatException e) {
                            // JSON error
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            // Network errors are ignored, leaving the exam's own duration and the Start button in
            // place.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("E_ID", exam.getExamID());
                params.put("S_ID", new SessionManager(ActivityStudentExamInstructions.this).getUserId());
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
            }
        };

        // 8000 ms initial timeout with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(strReq);
    }


}
