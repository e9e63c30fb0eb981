/*
 * A two-level lecture browser. A horizontal strip shows subject tabs loaded from the server, and a
 * vertical list shows the chapters of the selected subject, loaded again for each selection.
 * Tapping a chapter opens ActivityLectureDetail with the subject and chapter names. Control runs
 * from onCreate to setUpTabMenuRecycler and getSubjectList; the subject response calls
 * setDefaultSelection, which may call setUpLectureRecycler and getChapterList. Each subject
 * selection builds a fresh chapter list and adapter, and getChapterList compares list references
 * to discard responses for an earlier selection. A "teacher_id" extra changes which id key is sent
 * and which extras are forwarded.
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
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerChapterListAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerLectureTabListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.ChapterItem;
import com.vallenix.jlmcgrjn.student.ModelClasses.TabLecture;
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

public class ActivityLectures extends AppCompatActivity {

    private String BASE_URL;
    ProgressBar progressBar;
    /**
     * Filled in place by getSubjectList; an item's index here is also its tab position.
     */
    List<TabLecture> tabLecturesList;


    /**
     * Replaced by a new ArrayList on every subject selection; getChapterList depends on this
     * reference changing to recognise stale responses.
     */
    List<ChapterItem> chapterItemList;
    RecyclerLectureTabListAdapter recyclerLectureTabListAdapter;
    RecyclerView tabRecycler;

    RecyclerChapterListAdapter recyclerChapterListAdapter;
    RecyclerView recyclerChapterList;
    TextView txtStatusLabel;

    /**
     * Updated whenever a tab is selected and read later when a chapter is tapped, so it always
     * names the subject whose chapters are shown.
     */
    private String subjectName = "";
    private String chapterName = "";
    /**
     * Forwarded to the detail screen, where the key's presence alone selects teacher mode; the
     * subject request sends SessionManager's user id instead.
     */
    private String teacher_id = "";

    private boolean isTeacher = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lectures);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Lectures");

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        tabRecycler = findViewById(R.id.tabRecycler);
        recyclerChapterList = findViewById(R.id.recyclerChapterList);
        txtStatusLabel = findViewById(R.id.txtStatusLabel);
        progressBar = findViewById(R.id.progressBar);

        if (getIntent().hasExtra("teacher_id")) {
            isTeacher = true;
            teacher_id = getIntent().getStringExtra("teacher_id");
        }

        // Runs last because the tab setup immediately sends a request that uses BASE_URL and the
        // progress bar.
        setUpTabMenuRecycler();
    }


    private void setUpTabMenuRecycler() {
        tabLecturesList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        tabRecycler.setLayoutManager(linearLayoutManager);
        recyclerLectureTabListAdapter = new RecyclerLectureTabListAdapter(tabLecturesList, this);
        tabRecycler.setAdapter(recyclerLectureTabListAdapter);
        recyclerLectureTabListAdapter.setOnItemClickListener(new RecyclerLectureTabListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                TabLecture tabLecture = tabLecturesList.get(pos);
                // Marks the tapped tab as selected in the adapter before the chapters for it are
                // reloaded.
                recyclerLectureTabListAdapter.setSelected(tabLecture);

                subjectName = tabLecture.getName();

                // Builds a new list and adapter, so the previous subject's chapters vanish at once
                // and any of their pending responses is ignored.
                setUpLectureRecycler(tabLecture.getName());
            }
        });

        getSubjectList();
    }


    /**
     * Highlights the first tab but loads chapters only if it is not named "All". For example,
     * subjects ["All", "Maths"] highlight "All" and send no chapter request until a tab is tapped.
     */
    private void setDefaultSelection() {
        if (tabLecturesList.size() > 0) {
            TabLecture tabLecture = tabLecturesList.get(0);
            recyclerLectureTabListAdapter.setSelected(tabLecture);
            if (!tabLecture.getName().equals("All")) {
                subjectName = tabLecture.getName();
                setUpLectureRecycler(tabLecture.getName());
            }
        }
    }


    public void getSubjectList() {
        progressBar.setVisibility(View.VISIBLE);
        // Cleared before the request so a reload does not append duplicate tabs.
        tabLecturesList.clear();
        StringRequest strReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.getSpinnersDataForStudent,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObj = new JSONObject(response);

                            JSONArray subjects = jObj.getJSONArray("subjects");
                            for (int i = 0; i < subjects.length(); i++) {
                                JSONObject subjectItem = subjects.getJSONObject(i);
                                String name = subjectItem.getString("name");

                                // The tab's id is its index in the response array, and every tab
                                // starts unselected.
                                TabLecture tabLecture = new TabLecture(i,name,false);
                                tabLecturesList.add(tabLecture);
                            }

                            // Selection is set on the item before notifyDataSetChanged, so the
                            // redraw already shows the highlighted tab.
                            if (tabLecturesList.size() > 0)
                                setDefaultSelection();

                            recyclerLectureTabListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // Only the spinner is hidden on a parse failure; no message is shown
                            // and the adapter is not notified.
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityLectures.this.getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the key changes with the role; the value is the session's user id in both
                // cases.
                if(isTeacher)
                 params.put("teacher_id", new SessionManager(ActivityLectures.this).getUserId());
                else
                params.put("student_id", new SessionManager(ActivityLectures.this).getUserId());
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(strReq);
    }


    /**
     * Receives the subject name only to pass it to getChapterList; the list, layout manager and
     * adapter are rebuilt on every call.
     */
    private void setUpLectureRecycler(String SubN) {
        chapterItemList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerChapterList.setLayoutManager(linearLayoutManager);
        recyclerChapterListAdapter = new RecyclerChapterListAdapter(chapterItemList, this);
        recyclerChapterList.setAdapter(recyclerChapterListAdapter);
        recyclerChapterListAdapter.setOnItemClickListener(new RecyclerChapterListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes the current chapterItemList, which this adapter renders.
                ChapterItem chapterItem = chapterItemList.get(pos);

                chapterName = chapterItem.getChapterName();

                // The teacher intent carries "teacher_id", which makes ActivityLectureDetail send
                // teacher parameters; the student intent omits it, so the detail screen sends the
                // session's class details.
                if(isTeacher){
                    Intent intent = new Intent(ActivityLectures.this,ActivityLectureDetail.class);
                    intent.putExtra("teacher_id",teacher_id);
                    intent.putExtra("subjectName",subjectName);
                    intent.putExtra("chapterName",chapterItem.getChapterName());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ActivityLectures.this,ActivityLectureDetail.class);
                    intent.putExtra("subjectName",subjectName);
                    intent.putExtra("chapterName",chapterItem.getChapterName());
                    intent.putExtra("className", new SessionManager(ActivityLectures.this).getClassName());
                    intent.putExtra("sectionName", new SessionManager(ActivityLectures.this).getSection());
                    intent.putExtra("mediumName", new SessionManager(ActivityLectures.this).getMedium());

                    startActivity(intent);
                }
            }
        });

        getChapterList(SubN);
    }


    /**
     * The chapter request sends only the subject name. Responses for different tabs can come back
     * in any order, and a response whose list has since been replaced is ignored.
     */
    public void getChapterList(final String SubN) {
        progressBar.setVisibility(View.VISIBLE);
        chapterItemList.clear();
        // Keeps the list that existed when this request was sent. If another subject is selected
        // first, setUpLectureRecycler assigns a new list, the references differ, and this response
        // returns early. For example, tapping Maths then Science quickly means a late Maths reply
        // is dropped. The progress bar is then left to the newer request's callbacks.
        final List<ChapterItem> requestList = chapterItemList;
        StringRequest strReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.getSpinnersDataForStudent2,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            if (requestList != chapterItemList)
                                return;
                            JSONObject jObj = new JSONObject(response);

                            JSONArray chapterNames = jObj.getJSONArray("chapters");
                            for (int i = 0; i < chapterNames.length(); i++) {
                                JSONObject chapterObj = chapterNames.getJSONObject(i);
                                String chapter = chapterObj.getString("name");
                                ChapterItem chapterItem = new ChapterItem(i,chapter,
                                        new SessionManager(ActivityLectures.this).getClassName());
                                chapterItemList.add(chapterItem);
                            }

                            recyclerChapterListAdapter.notifyDataSetChanged();

                            // Set in both directions here because the chapter list reloads on each
                            // subject change.
                            if (chapterItemList.size() == 0)
                                txtStatusLabel.setVisibility(View.VISIBLE);
                            else
                                txtStatusLabel.setVisibility(View.GONE);

                            progressBar.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(ActivityLectures.this.getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("subject_name", SubN);
                return params;
            }

        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(strReq);
    }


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
