/*
 * Shows a PDF from the intent's "pdfPath" extra and, when the intent carries a "countDownTimer"
 * duration, runs a timed exam over it. A background thread waits for the file to appear, then
 * loads it into the PDFView on the UI thread behind a spinner. For timed exams, checkResume asks
 * the server for the exam status and then ends the exam, resumes from the stored remaining time,
 * or starts from the intent's duration. Timer ticks update the label and post the remaining time
 * every eleventh second. Ending the exam posts a final update, and the response opens
 * HomeworkReplyActivity.
 */
package com.vallenix.jlmcgrjn;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.PREVIOUS_STATE;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.HomeworkReplyActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveHomeworkListActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;
import java.time.Duration;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DisplayPDFActivity extends AppCompatActivity {

    Context context;
    PDFView pdfView;
    private static final int STORAGE_PERMISSION_CODE = 101;
    PREVIOUS_STATE state;

    //for timer
    private static long START_TIME_IN_MILLIS;
    /**
     * Copied from the static START_TIME_IN_MILLIS at construction, which holds whatever the last
     * timer in this process set, or 0 the first time; startTimer overwrites it before use.
     */
    private long timeLeftInMillis = START_TIME_IN_MILLIS;
    Button btnEndExam;

    TextView txtCountdown;
    CountDownTimer countDownTimer;
    RelativeLayout rr_timerLayout;
    String duration;
    /**
     * Remaining milliseconds from the latest tick; onResume restarts the timer from it and the
     * periodic upload sends it as LAPSED_TIME.
     */
    private long timerStore = 0;
    private String subjectiveExamID = "";
    private String BASE_URL;
    /**
     * Once set by onEndExam it stops onResume from restarting the timer, and it switches the
     * request parameters and response handling to the end-of-exam path.
     */
    private boolean isEnd = false;
    boolean isCountdownTimeFeature = false;
    /**
     * Tick count that triggers an upload; with sendDataAfter counting 0..10, a request goes out on
     * every eleventh one-second tick.
     */
    int initTimer = 10;
    int sendDataAfter = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_p_d_f);

        context = this;
        this.BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                STORAGE_PERMISSION_CODE);

        checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                STORAGE_PERMISSION_CODE);

        rr_timerLayout = findViewById(R.id.rr_timerLayout);
        txtCountdown = findViewById(R.id.txtCountdown);
        btnEndExam = findViewById(R.id.btnEndExam);

        String pdfPath = getIntent().getStringExtra("pdfPath");
        // PREVIOUS_STATE decides what onBackPressed does after the activity is left.
        state = (PREVIOUS_STATE) getIntent().getSerializableExtra("PREVIOUS_STATE");


        // Only the presence of this extra turns on the exam timer, the end button's layout and the
        // status check below.
        if (getIntent().hasExtra("countDownTimer")) {
            rr_timerLayout.setVisibility(View.VISIBLE);
            duration = getIntent().getStringExtra("countDownTimer");
            subjectiveExamID = getIntent().getStringExtra("subjectiveExamID");
            isCountdownTimeFeature = true;
        }

        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Downloading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // busy-wait until the file has been written
                while (!new File(pdfPath).exists()) {
                    // Yields while polling so the loop gives other threads a turn until the file
                    // exists.
                    Thread.yield();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();

                        // Checked again on the UI thread before loading, falling back to a toast
                        // if the file is gone.
                        if (new File(pdfPath).exists()) {
                            pdfView = findViewById(R.id.pdfView);
                            try {
                                // Load errors thrown here show a toast instead of ending the
                                // activity.
                                pdfView.fromFile(new File(pdfPath)).load();
                            } catch (Exception e) {
                                Toast.makeText(context, "PDF Might Corrupted or not Supported", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "No PDF File Exists", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        }).start();

        // The timer is not started here; checkResume starts it, ends the exam or finishes the
        // activity once the server answers.
        if (isCountdownTimeFeature) {
            SubjectiveExam subjectiveExam = new SubjectiveExam();
            subjectiveExam.setId(this.subjectiveExamID);
            checkResume(subjectiveExam);
        }

        btnEndExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndExam();
            }
        });


    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isCountdownTimeFeature) {
            // Stops ticks and uploads while paused; timerStore keeps the last remaining time for
            // onResume.
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume timerStore is still 0, so startTimer builds a zero-length timer
        // whose onFinish runs at once with timeLeftInMillis 0 and does not end the exam.
        if (isCountdownTimeFeature && !isEnd) {
            startTimer(true, timerStore);
        }
    }

    private void checkPermission(String permission, int requestCode) {
        // Checking if permission is not granted
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    /**
     * fromResume true restarts from the given remaining milliseconds; false parses duration as a
     * clock time. Both paths also set the shared static START_TIME_IN_MILLIS.
     */
    private void startTimer(boolean fromResume, long millis) {
        if (fromResume) {
            START_TIME_IN_MILLIS = millis;
            timeLeftInMillis = START_TIME_IN_MILLIS;
        } else {

            // Treats duration as a time of day measured from midnight, e.g. "01:30" or "01:30:00"
            // gives 5,400,000 ms; a value LocalTime cannot parse throws DateTimeParseException.
            long timerMilliSeconds = Duration.between(LocalTime.MIN, LocalTime.parse(duration)).toMillis();
            Log.d("STARTTIMER: ", "TIME: " + timerMilliSeconds);
            START_TIME_IN_MILLIS = timerMilliSeconds;
            timeLeftInMillis = START_TIME_IN_MILLIS;
        }

        // Ticks once per second, and each tick stores the remaining time and may trigger an upload
        // through updateCountDownText.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                timerStore = timeLeftInMillis; //store timer
                updateCountDownText();
            }

            @Override
            public void onFinish() {
                // Skips ending the exam when the timer started at 0 ms, such as the first resume,
                // so only a timer that had time left ends it on expiry.
                if (timeLeftInMillis != 0) {
                    onEndExam();
                }
            }
        }.start();

    }

    private void updateCountDownText() {
        // Minutes are not wrapped into hours, e.g. 5,400,000 ms is 5400 s, shown as "90:00".
        int minutes = (int) (timeLeftInMillis / 1000) / 60;
        int seconds = (int) (timeLeftInMillis / 1000) % 60;

        String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        txtCountdown.setText(timeLeftFormatted);


        // Example: starting from 0, ticks one to ten raise the counter to 10, and the eleventh
        // tick sends the request and resets it to 0.
        if(sendDataAfter == initTimer) {
            try {
                webservice_submitSubjectiveExam(isEnd);
            } catch (Exception e) {

            }
            sendDataAfter = 0;
        }else{
            sendDataAfter = sendDataAfter + 1;
        }
    }

    private void onEndExam() {
        // Set before cancelling and submitting so the request sends IS_END "1" and its response
        // opens the reply screen.
        isEnd = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        webservice_submitSubjectiveExam(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // NO_STATE just finishes; APPROVE_HOME_WORK_LIST_ACTIVITY also reopens
        // ApproveHomeworkListActivity with FLAG_ACTIVITY_CLEAR_TOP, so a matching instance already
        // in the task is brought to the top.
        if (state == PREVIOUS_STATE.NO_STATE) {
            finish();
        }
        if (state == PREVIOUS_STATE.APPROVE_HOME_WORK_LIST_ACTIVITY) {
            Intent iii = new Intent(context, ApproveHomeworkListActivity.class);
            iii.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(iii);
            finish();
        }
    }


    // Uploads the remaining time, or marks the exam as ended
    private void webservice_submitSubjectiveExam(boolean isExamEnded) {

        // Form POST whose parameters come from getParams below; a failed request only shows a
        // toast and is not sent again apart from Volley's retries.
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST,
                this.BASE_URL + WebUtil.URL_UPDATE_STUDENT_SUBJECTIVE_EXAM_TIMER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("iss", "Response=" + response);
                        try {
                            JSONObject obj = new JSONObject(response);

                            // Reads the field at response time, so a periodic upload that returns
                            // after the exam has ended also takes this branch.
                            if (isEnd) { //end exam means submit
                                Toast.makeText(context, "Exam End", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(context, HomeworkReplyActivity.class);
                                i.putExtra("isSubjectiveExam", "true");
                                i.putExtra("SUBJECTIVE_EXAM_ID", subjectiveExamID);
                                context.startActivity(i);
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), e + "", Toast.LENGTH_SHORT).show();
                        }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //This indicates that the request has either time out or there is no connection
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Built when Volley prepares the body, so it uses isEnd and timerStore as they
                // stand then rather than when the request was created.
                Map<String, String> params = new HashMap<String, String>();
                params.put("SUBJECTIVE_EXAM_ID", subjectiveExamID);
                params.put("STUDENT_ID", new SessionManager(context).getUserId());
                if(isEnd) {
                    // An ended exam always reports LAPSED_TIME "0" together with IS_END "1".
                    params.put("LAPSED_TIME", String.valueOf("0"));
                    params.put("IS_END", "1");
                }else{
                    // Sends the remaining milliseconds from the last tick, with an empty IS_END.
                    params.put("LAPSED_TIME", String.valueOf(timerStore));
                    params.put("IS_END", "");
                }


                return params;
            }
        };

        // 8000 ms socket timeout, with Volley's default retry count and backoff multiplier.
        MyStringRequest.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding our request to our Volley request queue
        AppMainClass.getInstance().addToReqQueue(MyStringRequest);
    }

    // Fetches the exam status and ends, resumes or starts the timer accordingly
    private void checkResume(SubjectiveExam subjectiveExam) {
        // GET request carrying the exam and student IDs as '&'-joined query parameters.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                this.BASE_URL + WebUtil.URL_GET_SUBJECTIVE_EXAM_STUDENT_STATUS + "&SUBJECTIVE_EXAM_ID=" + subjectiveExam.getId() +
                        "&STUDENT_ID=" + new SessionManager(context).getUserId(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            // getString throws JSONException when "success" is missing, so no
                            // branch runs and the timer stays stopped.
                            String statusExam = obj.getString("success");
                            String pdfLocation = "";
                            String timeElapsed = "";
                            String isEnded = "";

                            try {
                                // optString returns the given default "" when a key is absent, so
                                // missing fields fall into the empty-string checks below.
                                pdfLocation = obj.optString("pdf_location", "");
                                timeElapsed = obj.optString("time_elapsed", "");
                                isEnded = obj.optString("is_end", "");
                            } catch (Exception e) {

                            }


                            Log.d("iss", statusExam);
                            // success "1" with is_end "1": no pdf_location ends the exam,
                            // otherwise it finishes. success "1" without is_end: resume. Any other
                            // success value: a fresh start from the intent's duration.
                            if (statusExam.equals("1")) {
                                if (isEnded.equals("1")) {
                                    if (pdfLocation.equals("")) {
                                        Toast.makeText(context, "You have not submitted your file", Toast.LENGTH_SHORT).show();
                                        onEndExam();
                                    } else {
                                        Toast.makeText(context, "Exam Submitted", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    //resume timer
                                    if (!timeElapsed.equals("0")) {
                                        // time_elapsed is taken as remaining milliseconds, e.g.
                                        // "120000" resumes with two minutes left; "0" leaves the
                                        // timer unstarted.
                                        startTimer(true, Long.valueOf(timeElapsed));
                                    }
                                }
                            } else {
                                Toast.makeText(context, "Exam Started", Toast.LENGTH_SHORT).show();
                                startTimer(false, 0L);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {
                // Empty because a GET sends its values in the URL built above.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };

        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding our request to our Volley request queue
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

}
