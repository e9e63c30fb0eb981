/*
 * Lets a student pick one PDF through the system chooser and hand it in as a homework reply or a
 * subjective exam answer. The picker's result stores the file's Uri and shows its name. Submitting
 * uploads the file through PdfUploader, whose callback stores the returned name in fileName and
 * only then posts the submission. The submission is a form POST on the app-wide Volley queue, and
 * a "success" of "1" closes the screen.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.FileUtilsIClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.classes.PdfUploader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The student's answer file: for a homework (extra HOMEWORK_ID) or, with isSubjectiveExam "true", for a
 * subjective exam (extra SUBJECTIVE_EXAM_ID). The picked PDF is uploaded first; once the server answers
 * "success" the submission is recorded under the uploaded name.
 */
public class HomeworkReplyActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and used as the prefix of both the upload URL and the submission URL.
     */
    private String BASE_URL;
    Context context;
    TextView lblPickPDF;
    /**
     * Stays null until a PDF is picked; the submit button only shows a toast while it is null.
     */
    Uri uriFile;
    boolean isSubjectiveExam;
    /**
     * The id comes from whichever extra isSubjectiveExam selects; fileName is only set by the
     * upload callback, so submit() must never run before it.
     */
    String id, fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_reply);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = this;
        // Calling equals on the literal keeps a missing extra from throwing; any value other than
        // "true", or none, means homework.
        isSubjectiveExam = "true".equals(getIntent().getStringExtra("isSubjectiveExam"));
        id = getIntent().getStringExtra(isSubjectiveExam ? "SUBJECTIVE_EXAM_ID" : "HOMEWORK_ID");
        setTitle(isSubjectiveExam ? "Submit Answer" : "Reply Homework");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lblPickPDF = findViewById(R.id.lblPickPDF);

        findViewById(R.id.btnPickPDF).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                // The request code 10 must match the check in onActivityResult, or the picked file
                // is ignored.
                startActivityForResult(Intent.createChooser(intent, "Select PDF File"), 10);
            }
        });
        findViewById(R.id.btnSubmitReply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (uriFile == null) {
                    Toast.makeText(context, "Please Select PDF File.", Toast.LENGTH_SHORT).show();
                } else {
                    uploadFile();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the RESULT_OK test, so the earlier file and its label are kept.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            uriFile = data.getData();
            lblPickPDF.setText(new FileUtilsIClass(context).getFileName(uriFile));
        }
    }

    // Uploads the PDF, then records the submission under the uploaded name
    private void uploadFile() {
        String url = BASE_URL + (isSubjectiveExam ? WebUtil.URL_UPLOAD_SUBJECTIVE_EXAM_STUDENT : WebUtil.URL_UPLOAD_STUDENT_HOMEWORK);
        // The string handed to this listener is taken as the name under which the server stored
        // the file.
        PdfUploader.upload(this, url, uriFile, new Response.Listener<String>() {
            @Override
            public void onResponse(String uploadedName) {
                fileName = uploadedName;
                submit();
            }
        });
    }

    private void submit() {
        String url = BASE_URL + (isSubjectiveExam ? WebUtil.URL_STUDENT_SUBJECTIVE_SUBMISSION_EXAM : WebUtil.URL_STUDENT_HOMEWORK_SUBMISSION);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only the exact string "1" counts as success; "0", a missing key or a body
                    // that is not JSON all fall through to the "Could not submit" toast, the last
                    // two by way of the catch.
                    if (new JSONObject(response).getString("success").equals("1")) {
                        Toast.makeText(context, "Submitted Successfully", Toast.LENGTH_SHORT).show();
                        // The return keeps the failure toast below from also showing after a
                        // success.
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, "Could not submit", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This covers network and HTTP failures, as opposed to a server answer of "0",
                // which is handled above.
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The user id is read from the session when Volley builds the body. Exams send it
                // as STUDENT_ID and homework sends it as ADMISSION_ID.
                Map<String, String> params = new HashMap<>();
                String userId = new SessionManager(context).getUserId();
                if (isSubjectiveExam) {
                    params.put("SUBJECTIVE_EXAM_ID", id);
                    params.put("STUDENT_ID", userId);
                } else {
                    params.put("HOMEWORK_ID", id);
                    params.put("ADMISSION_ID", userId);
                }
                params.put("PDF_LOCATION", fileName);
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow simply closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
