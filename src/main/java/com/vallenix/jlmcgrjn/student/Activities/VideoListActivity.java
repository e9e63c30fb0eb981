/*
 * Lists study-material subjects as horizontal tabs and the chosen subject's chapters as a vertical
 * list. Tapping a chapter opens ActivityStudyMaterialDetail with the subject, chapter, class,
 * section and medium. onCreate reads the student id from default SharedPreferences and the class,
 * medium and section from SessionManager. It then sets up both RecyclerViews and calls
 * getSubjectList; when subjects arrive, the first tab is selected, which calls getChapterList, and
 * tapping any tab not named "All" does the same. The subjectName field is set before each chapter
 * request, used to drop replies for other subjects, and sent to the detail screen.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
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

public class VideoListActivity extends AppCompatActivity {
    private Spinner V_SubjectSpinner,V_ChapSpinner;
    /**
     * Class_NAMe, Medium and Section are read once in onCreate and go into each ChapterItem and
     * the detail Intent; the chapter request reads the same values from sessionManager again when
     * it is sent.
     */
    private String Chapter,Subject,BASE_URL,Videocode,Desc_v,Class_NAMe,Student_ID,Medium,Section;
    private TextView ShowNodataText;
    private Button SearchBtn;

    private static final String TAG = "DEBUG_STUDENT_ACTIVITY";
    ProgressBar progressbar;
    /**
     * Text lists for the spinners; each gets a "Select …" placeholder inserted at index 0 only
     * after it has been filled.
     */
    List<String> listSubject;
    List<String> listChapter;

    /**
     * These lists are passed to the two RecyclerView adapters; the code changes them in place and
     * then calls notifyDataSetChanged.
     */
    List<TabLecture> tabLectureList;
    List<ChapterItem> chapterItemList;
    RecyclerView tabRecycler,recyclerChapterList;
    RecyclerLectureTabListAdapter recyclerLectureTabListAdapter;
    RecyclerChapterListAdapter recyclerChapterListAdapter;
    SessionManager sessionManager;
    String SelectedSub="";
    String SelectedChapter="";
    /**
     * Name of the subject whose chapters are shown or loading; stays empty until a subject other
     * than "All" is selected.
     */
    String subjectName="";
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext().getApplicationContext());
        // Defaults to an empty string when no id is stored, and that value is sent unchanged as
        // student_id.
        Student_ID = preferences.getString("student_id", "");
        Class_NAMe = new SessionManager(this).getClassName();
        Medium = new SessionManager(this).getMedium();
        Section = new SessionManager(this).getSection();
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        ShowNodataText =(TextView)findViewById(R.id.TextSRec);
        tabRecycler = findViewById(R.id.tabRecycler);
        recyclerChapterList = findViewById(R.id.recyclerChapterList);
        setTitle("Study Material");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listSubject = new ArrayList<>();
        listChapter = new ArrayList<>();
        tabLectureList = new ArrayList<>();
        chapterItemList = new ArrayList<>();
        sessionManager=new SessionManager(this);


        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        tabRecycler.setLayoutManager(linearLayoutManager);
        recyclerLectureTabListAdapter = new RecyclerLectureTabListAdapter(tabLectureList,VideoListActivity.this);
        tabRecycler.setAdapter(recyclerLectureTabListAdapter);
        recyclerLectureTabListAdapter.setOnItemClickListener(new RecyclerLectureTabListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                TabLecture tabLecture = tabLectureList.get(position);
                recyclerLectureTabListAdapter.setSelected(tabLecture);
                // An "All" tab is marked selected but sends no request and leaves subjectName as
                // it was, so the previous chapter list stays on screen.
                if(!tabLecture.getName().equals("All"))
                {
                    subjectName=tabLecture.getName();
                    getChapterList(tabLecture.getName());
                }

            }
        });

        LinearLayoutManager linearLayoutChapter =new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerChapterList.setLayoutManager(linearLayoutChapter);
        recyclerChapterListAdapter = new RecyclerChapterListAdapter(chapterItemList,VideoListActivity.this);
        recyclerChapterList.setAdapter(recyclerChapterListAdapter);
        recyclerChapterListAdapter.setOnItemClickListener(new RecyclerChapterListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {

                // The subject passed on is the last requested tab held in subjectName; ChapterItem
                // carries only its index, the chapter name and the class.
                ChapterItem chapterItem=chapterItemList.get(position);
                Intent intent=new Intent(VideoListActivity.this,ActivityStudyMaterialDetail.class);
                intent.putExtra("subjectName",subjectName );
                intent.putExtra("chapterName", chapterItem.getChapterName());
                intent.putExtra("className", Class_NAMe);
                intent.putExtra("sectionName", Section);
                intent.putExtra("mediumName", Medium);


                startActivity(intent);

            }


        });


        // getSubjectList only queues a request, so populateSpinnersOnload runs before any subject
        // or chapter reply arrives.
        getSubjectList();

        populateSpinnersOnload();

    }

    /**
     * Selects the first tab exactly as a tap on it would, loading its chapters unless it is named
     * "All".
     */
    private void setDefaultSelection() {

        if(tabLectureList.size()>0)
        {
            TabLecture tabLecture = tabLectureList.get(0);
            recyclerLectureTabListAdapter.setSelected(tabLecture);
            if(!tabLecture.getName().equals("All"))
            {
                subjectName=tabLecture.getName();
                getChapterList(tabLecture.getName());
            }
        }


    }

    /**
     * Clears only listSubject before the request; the progress bar shows until the reply or error
     * listener hides it.
     */
    public void getSubjectList() {
        listSubject.clear();
        progressbar.setVisibility(View.VISIBLE) ;

        StringRequest strReq1 = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getSpinnersDataForStudent
                , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Hidden before parsing, so a malformed reply that jumps to the catch still
                    // leaves the bar hidden.
                    progressbar.setVisibility(View.GONE) ;
                    JSONObject obj = new JSONObject(response);
                    progressbar.setVisibility(View.GONE) ;
                    JSONArray arry = obj.getJSONArray("subjects");


                    for (int i=0; i<arry.length(); i++) {
                        JSONObject pro = arry.getJSONObject(i);
                        String subjectName = pro.getString("name");
                        listSubject.add(subjectName);
                        // Each tab gets its array index as id and starts unselected;
                        // setDefaultSelection later marks the first one.
                        tabLectureList.add(new TabLecture(i,subjectName,false));


                    }

                    recyclerLectureTabListAdapter.notifyDataSetChanged();
                    // The placeholder is added after the tabs are built, so the tabs show no
                    // placeholder and listSubject is offset by one: the subject on tab 0 sits at
                    // index 1.
                    listSubject.add(0,"Select Subject");

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(VideoListActivity.this,android.R.layout.simple_spinner_item,listSubject);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // The default selection, and with it the first chapter request, happens only
                    // when at least one subject came back.
                    if(arry.length()>0)
                    {

                        // Any exception from selecting the default tab is printed and does not
                        // stop the reply from being handled.
                        try {
                            setDefaultSelection();
                        }catch (Exception e){
                            e.printStackTrace();

                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // On failure the progress bar is hidden as well.
                progressbar.setVisibility(View.GONE) ;
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();

            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // The subject list is requested for the student id read from preferences in
                // onCreate.
                params.put("student_id", Student_ID);

                return params;
            }

        };

        strReq1.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(strReq1);

    }

    public void getChapterList(String SubN)
    {
        // Both lists are cleared at once, before the reply, so the chapter list empties while the
        // new one loads; a reply for a tab that is no longer selected is ignored.
        listChapter.clear();
        chapterItemList.clear();
        recyclerChapterListAdapter.notifyDataSetChanged();
        progressbar.setVisibility(View.VISIBLE) ;

        StringRequest strReq1 = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_CHAPTER_LIST_BASED_ON_SUBJECT
                , new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    progressbar.setVisibility(View.GONE) ;
                    JSONObject obj = new JSONObject(response);
                    progressbar.setVisibility(View.GONE) ;
                    JSONArray arry = obj.getJSONArray("chapters");
                    // The check runs after parsing: if the user switched to another subject while
                    // waiting, this reply is dropped with the bar already hidden. Example: tap A,
                    // then B; subjectName is B, so the reply for A returns here.
                    if (!SubN.equals(subjectName)) {
                        return;
                    }
                    // Cleared again because tapping the same tab twice sends two requests whose
                    // replies both pass the check; without this the second reply would add its
                    // chapters after the first.
                    listChapter.clear();
                    chapterItemList.clear();
                    for (int i=0; i<arry.length(); i++) {
                        JSONObject pro = arry.getJSONObject(i);
                        String chapterName = pro.getString("name");
                        listChapter.add(chapterName);
                        // The chapter id is its index in the reply, matching its position in
                        // chapterItemList for the click handler.
                        chapterItemList.add(new ChapterItem(i,chapterName,Class_NAMe));


                    }

                    recyclerChapterListAdapter.notifyDataSetChanged();
                    // Inserted after the RecyclerView is notified, so only the spinner list
                    // carries the placeholder; listChapter then holds one more item than
                    // chapterItemList.
                    listChapter.add(0,"Select Chapter");

                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(VideoListActivity.this,android.R.layout.simple_spinner_item,listChapter);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                    // A non-empty reply gives the chapter spinner a new adapter; an empty one
                    // clears it. Any exception while setting the adapter is printed and ignored.
                    if(arry.length()>0) {


                        try {

                            V_ChapSpinner.setAdapter(dataAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                    else if (V_ChapSpinner != null)
                    {
                        V_ChapSpinner.setAdapter(null);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                progressbar.setVisibility(View.GONE) ;
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();

            }
        }){

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                // Sends the SubN argument rather than the subjectName field, so each request names
                // the subject that started it even if the selection changes before sending.
                params.put("subject_name", SubN);
                params.put("class",sessionManager.getClassName());
                params.put("section",sessionManager.getSection());
                params.put("medium",sessionManager.getMedium());


                return params;
            }

        };

        // Same timeout and retry settings as the subject request.
        strReq1.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(strReq1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Gives the chapter spinner a list with only the placeholder before any subject loads;
     * getChapterList clears listChapter, so the placeholder does not appear twice.
     */
    private void populateSpinnersOnload()
    {
        listChapter.add(0,"Select Chapter");

        ArrayAdapter<String> dataAdapterOnload = new ArrayAdapter<String>(VideoListActivity.this,android.R.layout.simple_spinner_item,listChapter);
        dataAdapterOnload.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        try {

            V_ChapSpinner.setAdapter(dataAdapterOnload);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
