/*
 * Lists the video lectures for one chapter of a subject and lets the student play a lecture's
 * video or read its PDF. onCreate reads the class, section, medium, subject and chapter names from
 * the starting Intent and sets up the list over studentYVideoLists. getStudyMaterial then posts
 * those names and fills that same list from the reply. A tap on the image starts
 * YoutubePlayActivity with the lecture's video code and description. A tap on the PDF text
 * downloads the file into the cache directory through DownloadFileUtility, which reports back to
 * onDownloadComplete or onDownloadError here, and a finished download opens DisplayPDFActivity.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.DisplayPDFActivity;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.VideoListAdatperS;
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadFileUtility;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chapter's study material for the student's class: each lecture's video (opened in the player) and PDF
 * (downloaded, then shown in DisplayPDFActivity).
 */
public class ActivityStudyMaterialDetail extends AppCompatActivity implements DownloadFileUtility.OnDownloadCompleteListener {

    /**
     * Read once in onCreate, so the lecture request and every PDF download use the server that was
     * set when the screen opened.
     */
    private String BASE_URL;
    ProgressBar progressBar;
    TextView txtStatusLabel;
    /**
     * Shared by the adapter and the click handlers: the positions the adapter passes back index
     * this list, so it must change only together with a notifyDataSetChanged.
     */
    final ArrayList<StudentYVideoList> studentYVideoLists = new ArrayList<>();
    VideoListAdatperS videoListAdatperS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_material_detail);
        setTitle(getIntent().getStringExtra("chapterName"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        progressBar = findViewById(R.id.progressBar);
        txtStatusLabel = findViewById(R.id.txtStatusLabel);

        RecyclerView recycler_studyMaterial = findViewById(R.id.recycler_studyMaterial);
        recycler_studyMaterial.setLayoutManager(new LinearLayoutManager(this));
        videoListAdatperS = new VideoListAdatperS(studentYVideoLists);
        // onClicked is empty, so a tap on the row itself does nothing; only the image and the PDF
        // text react.
        videoListAdatperS.setOnItemClickListener(new VideoListAdatperS.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
            }

            @Override
            public void OnImageClicked(int position) {
                Intent intent = new Intent(ActivityStudyMaterialDetail.this, YoutubePlayActivity.class);
                intent.putExtra("Video_C", studentYVideoLists.get(position).YoutubeVideo_code());
                intent.putExtra("Descp_C", studentYVideoLists.get(position).getDes());
                startActivity(intent);
            }

            @Override
            public void OnPDFTextClicked(int position) {
                // The name is encoded only as a query value, so a space or an & cannot split the
                // URL. The raw name is kept as the cache file name, so "Unit 1.pdf" is requested
                // as Unit%201.pdf but saved as Unit 1.pdf.
                String fileName = studentYVideoLists.get(position).Pdf_FileName();
                // The activity is passed twice, once as the context and once as the
                // OnDownloadCompleteListener that receives the result.
                new DownloadFileUtility(ActivityStudyMaterialDetail.this, ActivityStudyMaterialDetail.this).DownloadFileInCacheDir(
                        BASE_URL + WebUtil.getPDFFile + "&homework=VideoLecturePDF&fileName=" + Uri.encode(fileName), fileName);
            }
        });
        recycler_studyMaterial.setAdapter(videoListAdatperS);
        getStudyMaterial();
    }

    private void getStudyMaterial() {
        progressBar.setVisibility(View.VISIBLE);
        // Built once here and returned as-is from getParams, so the request posts the names the
        // Intent held when the screen opened.
        final Map<String, String> params = new HashMap<>();
        params.put("class_name", getIntent().getStringExtra("className"));
        params.put("section", getIntent().getStringExtra("sectionName"));
        params.put("medium", getIntent().getStringExtra("mediumName"));
        params.put("subject_name", getIntent().getStringExtra("subjectName"));
        params.put("chapter_name", getIntent().getStringExtra("chapterName"));
        StringRequest strReq = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getAllVideoLactures, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // The reply is a bare JSON array. Each entry needs title, des, video_code and
                    // pdf_path, or parsing stops at that entry.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        // Rows are appended rather than replaced; the request runs once per
                        // onCreate, so the list starts empty.
                        studentYVideoLists.add(new StudentYVideoList(item.getString("title"), item.getString("des"),
                                item.getString("video_code"), item.getString("pdf_path")));
                    }
                    // The "empty" label shows only when the reply held no lectures; a reply that
                    // fails to parse leaves it as laid out.
                    txtStatusLabel.setVisibility(studentYVideoLists.isEmpty() ? View.VISIBLE : View.GONE);
                    videoListAdatperS.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Each try waits 8 seconds, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(strReq);
    }

    @Override
    public void onDownloadComplete(String fileName) {
        Intent intent = new Intent(this, DisplayPDFActivity.class);
        // The path joins the cache directory with the same file name given to
        // DownloadFileInCacheDir, so the two must stay in step.
        intent.putExtra("pdfPath", getCacheDir() + "/" + fileName);
        startActivity(intent);
    }

    @Override
    public void onDownloadError() {
        Toast.makeText(this, "Unable to download the file", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen and returns to the one beneath it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
