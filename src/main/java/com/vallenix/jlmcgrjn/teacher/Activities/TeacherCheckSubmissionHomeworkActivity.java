/*
 * Posts the HOMEWORK_ID extra, turns each JSON row into a StudentHomeworkSubmission, and shows the
 * rows through the inner SubmissionAdapter. A row's View button downloads the answer into the
 * cache dir, and the download callbacks open it in DisplayPDFActivity. Check stores the row in
 * selected and opens a PDF picker. The picked file goes to PdfUploader, its returned name is kept
 * in fileName, and markChecked then posts that name with the row's id and the teacher's user name
 * before reloading the list. Across recreation, only the selected row's ST_HOME_ID is kept.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.DisplayPDFActivity;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.StudentHomeworkSubmission;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadFileUtility;
import com.vallenix.jlmcgrjn.teacher.classes.PdfUploader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The students' answers to one homework (extra HOMEWORK_ID). View downloads an answer into the cache and
 * shows it; Check asks for the checked copy (a PDF), uploads it, and marks the answer checked by this
 * teacher with the checked copy in its place, which the student then opens as the submission.
 */
public class TeacherCheckSubmissionHomeworkActivity extends AppCompatActivity implements DownloadFileUtility.OnDownloadCompleteListener {

    private String BASE_URL;
    Context context;
    ListView lv_submissions;
    List<StudentHomeworkSubmission> list;
    /**
     * The row whose Check was tapped; it is set before the picker opens and read by markChecked
     * after the upload returns, which may be after the activity was recreated.
     */
    StudentHomeworkSubmission selected;
    /**
     * The name the server gave the uploaded checked copy; markChecked's getParams reads it when
     * the request is built.
     */
    String fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_check_submission_homework);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = this;
        setTitle("Submitted Homework");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_submissions = findViewById(R.id.lv_submissions);
        list = new ArrayList<>();
        // Only the id is restored, because markChecked reads nothing else from selected; the other
        // fields stay unset.
        if (savedInstanceState != null && savedInstanceState.getString("ST_HOME_ID") != null) {
            selected = new StudentHomeworkSubmission();
            selected.setST_HOME_ID(savedInstanceState.getString("ST_HOME_ID"));
        }
        // Runs on every creation, including after rotation, so the list is always fetched again
        // rather than saved.
        getSubmissions();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selected != null) {
            outState.putString("ST_HOME_ID", selected.getST_HOME_ID());
        }
    }

    public void getSubmissions() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_STUDENT_HOMEWORK_SUBMISSION_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Cleared before parsing, so if parsing throws part way through, the
                            // list holds only the rows read so far and no new adapter is set.
                            list.clear();
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("getSubmissionList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                StudentHomeworkSubmission submission = new StudentHomeworkSubmission();
                                submission.setST_HOME_ID(obj.getString("ST_HOME_ID"));
                                submission.setPDF_LOCATION(obj.getString("PDF_LOCATION"));
                                submission.setIS_CHECKED(obj.getString("IS_CHECKED"));
                                submission.setCHECKED_BY(obj.getString("CHECKED_BY"));
                                submission.setSUBMISSION_DATE(obj.getString("SUBMISSION_DATE"));
                                submission.setSTUDENT_FN(obj.getString("STUDENT_FN"));
                                submission.setSTUDENT_LN(obj.getString("STUDENT_LN"));
                                list.add(submission);
                            }
                            // The adapter is set even when the list is empty, so earlier rows
                            // vanish from the view.
                            if (list.isEmpty()) {
                                Toast.makeText(context, "No Submission Found", Toast.LENGTH_SHORT).show();
                            }
                            lv_submissions.setAdapter(new SubmissionAdapter());
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Read from the launching intent each time the params are built.
                params.put("HOMEWORK_ID", getIntent().getStringExtra("HOMEWORK_ID"));
                return params;
            }
        };
        // An 8-second first timeout with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public void onDownloadComplete(String fileName) {
        Intent intent = new Intent(context, DisplayPDFActivity.class);
        // The download was stored in the cache dir under this name, so the full path is rebuilt
        // from it.
        intent.putExtra("pdfPath", getCacheDir() + "/" + fileName);
        startActivity(intent);
    }

    @Override
    public void onDownloadError() {
        Toast.makeText(context, "Unable to download the file", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the picker started by a row's Check button; a cancelled pick
        // returns another result code and is ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            uploadCheckedCopy(data.getData());
        }
    }

    // The checked copy is uploaded first; the answer is then marked checked with it in its place
    private void uploadCheckedCopy(Uri uri) {
        // Only a success listener is passed, and markChecked runs from it alone, so the answer is
        // marked only once the upload has returned a name.
        PdfUploader.upload(this, BASE_URL + WebUtil.URL_UPLOAD_TEACHER_CHECKED_HOMEWORK, uri, new Response.Listener<String>() {
            @Override
            public void onResponse(String uploadedName) {
                fileName = uploadedName;
                markChecked();
            }
        });
    }

    private void markChecked() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_UPDATE_CHECKED_HOMEWORK, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A success value other than "1" is ignored silently, and the list is not
                    // reloaded.
                    if (new JSONObject(response).getString("success").equals("1")) {
                        Toast.makeText(context, "Homework Checked", Toast.LENGTH_SHORT).show();
                        // The reload fetches the new checked state and checker name that each row
                        // shows.
                        getSubmissions();
                    }
                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // selected was set by the Check button, or restored from saved state, before the
                // picker opened.
                params.put("ST_HOME_ID", selected.getST_HOME_ID());
                // Sent as PDF_LOCATION, so after the reload that row's View downloads this file.
                params.put("PDF_LOCATION", fileName);
                // The session's user name, which the row later shows after "Checked By:".
                params.put("CHECKED_BY", new SessionManager(context).getUserName());
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the activity's list directly; getSubmissions sets a new instance after each load
     * rather than notifying an old one.
     */
    class SubmissionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public StudentHomeworkSubmission getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their child views, but all three texts and both click listeners
            // are set again below, so nothing carries over from the row shown before.
            if (view == null) {
                view = View.inflate(context, R.layout.row_homework_submission, null);
            }
            final StudentHomeworkSubmission item = list.get(i);
            ((TextView) view.findViewById(R.id.txtStudentName)).setText(item.getSTUDENT_FN() + " " + item.getSTUDENT_LN());
            ((TextView) view.findViewById(R.id.txtSubmissionDate)).setText("Submitted: " + item.getSUBMISSION_DATE());
            ((TextView) view.findViewById(R.id.txtCheckedStatus)).setText(item.getIS_CHECKED().equals("1")
                    ? "Checked By: " + item.getCHECKED_BY() : "Not Checked");
            view.findViewById(R.id.btnViewSubmission).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored name is URL-encoded into the fileName query and also passed on
                    // its own as the local file name.
                    new DownloadFileUtility(context, TeacherCheckSubmissionHomeworkActivity.this).DownloadFileInCacheDir(
                            BASE_URL + WebUtil.GET_STUDENT_PDF_HOMEWORK_FILE + "fileName=" + Uri.encode(item.getPDF_LOCATION()), item.getPDF_LOCATION());
                }
            });
            view.findViewById(R.id.btnCheckHomework).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = item;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    // Request code 10 ties the chosen file back to onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "Select Checked PDF File"), 10);
                }
            });
            return view;
        }
    }
}
