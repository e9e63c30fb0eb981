/*
 * Shows the recorded video lectures for one subject and chapter passed in the launching intent,
 * fetched with a POST request and listed in a vertical RecyclerView. Tapping a row opens
 * YoutubePlayActivity with that video's code and description. onCreate reads the extras and views,
 * then setUpLectureRecycler builds the adapter and starts getVideoLectures. The response callback
 * fills the same list instance the adapter already holds. A "teacher_id" extra switches the
 * request from the student's class, section and medium to the logged-in user's id as teacher.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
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
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerRecordedLectureListAdapter2;
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;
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

public class ActivityLectureDetail extends AppCompatActivity {

    /**
     * Resolved once in onCreate; each request appends an endpoint path from WebUtil to it.
     */
    private String BASE_URL;
    ProgressBar progressBar;


    RecyclerRecordedLectureListAdapter2 recyclerRecordedLectureListAdapter;
    RecyclerView recycler_recordedLecture;
    /**
     * Handed to the adapter by reference and filled in place, never reassigned, so positions in
     * click callbacks index straight into it.
     */
    List<StudentYVideoList> studentYVideoLists;
    TextView txtStatusLabel;

    private String subjectName = "";
    private String chapterName = "";

    /**
     * Set only by the presence of the "teacher_id" extra; the extra's value is not read here, and
     * the id sent comes from SessionManager.
     */
    private boolean isTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lecture_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        if (getIntent().hasExtra("teacher_id"))
            isTeacher = true;
        // Both are null if the launcher did not put them, and are sent as-is in the request
        // parameters.
        subjectName = getIntent().getStringExtra("subjectName");
        chapterName = getIntent().getStringExtra("chapterName");
        txtStatusLabel = findViewById(R.id.txtStatusLabel);
        progressBar = findViewById(R.id.progressBar);

        // Must run after progressBar and txtStatusLabel are looked up, because the request shows
        // the progress bar at once and the callbacks touch both views.
        setUpLectureRecycler();
    }


    private void setUpLectureRecycler() {
        recycler_recordedLecture = findViewById(R.id.recycler_recordedLecture);
        studentYVideoLists = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_recordedLecture.setLayoutManager(linearLayoutManager);
        recyclerRecordedLectureListAdapter = new RecyclerRecordedLectureListAdapter2(studentYVideoLists, this);
        recycler_recordedLecture.setAdapter(recyclerRecordedLectureListAdapter);
        recyclerRecordedLectureListAdapter.setOnItemClickListener(new RecyclerRecordedLectureListAdapter2.OnItemClickListener() {
            @Override
            public void onCardClick(int pos) {
                // pos matches this list because the adapter renders the same instance.
                StudentYVideoList lectureItem = studentYVideoLists.get(pos);
                Intent intent = new Intent(ActivityLectureDetail.this, YoutubePlayActivity.class);
                intent.putExtra("Video_C", lectureItem.getVideo_code());
                intent.putExtra("Descp_C", lectureItem.getDes());
                startActivity(intent);
            }
        });

        getVideoLectures();
    }


    private void getVideoLectures() {
        progressBar.setVisibility(View.VISIBLE);
        // Emptied before each load so rows are not duplicated; the adapter is only notified once
        // the response is handled.
        studentYVideoLists.clear();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_VIDEO_LECTURE,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);
                            // A missing or non-array "getVideoList" key throws JSONException and
                            // goes to the catch branch, as does any missing field inside an item.
                            JSONArray getVideoList = jObj.getJSONArray("getVideoList");
                            for (int i = 0; i < getVideoList.length(); i++) {
                                JSONObject videoObj = getVideoList.getJSONObject(i);
                                StudentYVideoList studentYVideoList = new StudentYVideoList(
                                        videoObj.getString("id"),
                                        videoObj.getString("title"),
                                        String.valueOf(R.drawable.yt1),
                                        videoObj.getString("video_code"),
                                        videoObj.getString("des"),
                                        videoObj.getString("created_date"));

                                studentYVideoLists.add(studentYVideoList);
                            }

                            // Shown only for an empty result; it is never hidden again, since this
                            // screen loads its list once.
                            if (studentYVideoLists.size() == 0)
                                txtStatusLabel.setVisibility(View.VISIBLE);

                            recyclerRecordedLectureListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // Drops any items parsed before the failure, so the list is either
                            // complete or empty.
                            studentYVideoLists.clear();
                            recyclerRecordedLectureListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(ActivityLectureDetail.this, "Unable to load lectures, Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityLectureDetail.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Teacher requests filter by teacher id and omit class, section and medium;
                // student requests filter by the session's class details. Both send IS_LATEST as
                // "0".
                if(isTeacher){
                    params.put("SUBJECT_NAME",subjectName);
                    params.put("CHAPTER_NAME",chapterName);
                    params.put("TEACHER_ID",new SessionManager(ActivityLectureDetail.this).getUserId());
                    params.put("IS_LATEST","0");
                }else{
                    params.put("CLASS_NAME", new SessionManager(ActivityLectureDetail.this).getClassName());
                    params.put("SECTION_NAME", new SessionManager(ActivityLectureDetail.this).getSection());
                    params.put("MEDIUM_NAME", new SessionManager(ActivityLectureDetail.this).getMedium());
                    params.put("SUBJECT_NAME",subjectName);
                    params.put("CHAPTER_NAME",chapterName);
                    params.put("IS_LATEST","0");
                }
                return params;
            }

        };
        // 8000 ms initial timeout with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(strReq);
    }


    /**
     * The action-bar Up arrow just closes this screen and returns to whatever launched it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
