/*
 * Runs a screen that lists lecture videos filtered by class, section, medium, subject and chapter,
 * and lets the user play or delete them. Each spinner choice sends a Volley POST whose JSON answer
 * fills the next spinner in the chain class → section → medium → subject → chapter, with a "Select
 * ..." placeholder at index 0 that the listeners skip. The selected values are kept in shared
 * fields that the Show button reads to request the matching videos into videoItems, the same list
 * the RecyclerView adapter draws from. A delete goes through a confirm dialog and a server call,
 * and then removes the row whose id matches. Every request goes through the queue from
 * AppMainClass, and its callbacks update views directly on the main thread.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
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
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.AdminVideolistAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.VideoListItems;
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

public class AdminYlistActivity extends AppCompatActivity {

    /**
     * The five filter spinners, in the order the cascade fills them: class, then section, medium,
     * subject and chapter.
     */
    private Spinner V_classSpinner, V_SubjSpinner, V_SpinnerSec,V_ChapterSpinner,V_MediumSpinner;
    private Button vAddButton;
    /**
     * The last real (non-placeholder) choices. The listeners write all five. The Show button
     * rewrites class, subject and section, but medium and chapter come only from the listeners.
     * BASE_URL prefixes every WebUtil path.
     */
    private String SelectedClass, SelectedSub, SelectedSec,SelectedChapter,SelectedMedium,
            BASE_URL;
    private RecyclerView vRecyclerView;
    private RecyclerView.LayoutManager vLayoutManager;
    private AdminVideolistAdapter vAdapter;
    /**
     * Backing rows for the spinners. Once filled, index 0 is the placeholder. The section, medium,
     * subject and chapter lists are replaced by new lists on each request, while listClass is
     * cleared in place.
     */
    List<String> listClass, listSubject, listSection,listChapter,listMedium;
    /**
     * The adapter holds this same instance, so after BuiltRecyclerView it must be changed in place
     * and never reassigned, or the adapter would keep drawing the old list.
     */
    ArrayList<VideoListItems> videoItems;
    private Button ShowBTN;
    private TextView ShowNodataText;
    /**
     * One progress bar is shared by the spinner and list requests. When requests overlap, the
     * first answer hides it while the others are still pending.
     */
    ProgressBar progressbar;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_ylist);
        setTitle("My Kit");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Read before any request is built, because every URL is BASE_URL plus a WebUtil path.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        V_classSpinner = findViewById(R.id.ClassSpinnerAD);
        V_SubjSpinner = findViewById(R.id.SubSpinnerAD);
        V_SpinnerSec = findViewById(R.id.SectionSpinnerAD);
        ShowNodataText = findViewById(R.id.TextAdminRec);
        V_ChapterSpinner = findViewById(R.id.ChapterSpinnerAD);
        V_MediumSpinner=findViewById(R.id.MediumSpinnerAD);

        ShowBTN=findViewById(R.id.ShowAD);
        progressbar=findViewById(R.id.progressbar);

        // The lists must exist before populateSpinnersOnload inserts the placeholders into them.
        listClass = new ArrayList<>();
        listSubject = new ArrayList<>();
        listSection = new ArrayList<>();
        listChapter= new ArrayList<>();
        listMedium= new ArrayList<>();
        // RecyclerData must run first: BuiltRecyclerView hands videoItems to the adapter, and a
        // null list there would leave the adapter without rows to draw.
        RecyclerData();
        BuiltRecyclerView();
        // getClassForSpinner only queues the request. Volley delivers the answer on the main
        // thread after onCreate returns, so the placeholder adapters from populateSpinnersOnload
        // are bound before the class list arrives.
        getClassForSpinner();                populateSpinnersOnload();


        ShowBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spinner whose adapter was set to null after an empty server list has no
                // selected item, so this check stops the request before any toString call.
                if (V_classSpinner.getSelectedItem() == null || V_SubjSpinner.getSelectedItem() == null
                        || V_SpinnerSec.getSelectedItem() == null || V_ChapterSpinner.getSelectedItem() == null
                        || V_MediumSpinner.getSelectedItem() == null) {
                    Toast.makeText(AdminYlistActivity.this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Class, subject and section are read straight from the spinners here. Medium and
                // chapter are not read again and keep whatever the listeners stored.
                SelectedClass = V_classSpinner.getSelectedItem().toString();
                SelectedSub = V_SubjSpinner.getSelectedItem().toString();
                SelectedSec = V_SpinnerSec.getSelectedItem().toString();


                // The checks run in chain order and stop at the first placeholder. For example,
                // with a class and a section chosen but "Select Medium" still showing, the first
                // two checks pass and the medium check shows the toast.
                if (V_classSpinner.getSelectedItem().toString().equals("Select Class")) {
                    Toast.makeText(AdminYlistActivity.this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
                } else if (V_SubjSpinner.getSelectedItem().toString().equals("Select Subject")) {
                    Toast.makeText(AdminYlistActivity.this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
                } else if (V_SpinnerSec.getSelectedItem().toString().equals("Select Section")) {
                    Toast.makeText(AdminYlistActivity.this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
                }
                else if (V_ChapterSpinner.getSelectedItem().toString().equals("Select Chapter")){
                    Toast.makeText(AdminYlistActivity.this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
                }
                else if (V_MediumSpinner.getSelectedItem().toString().equals("Select Medium")){
                    Toast.makeText(AdminYlistActivity.this, "Please Select All the Options", Toast.LENGTH_SHORT).show();
                    }
                else {
                    // The argument order is class, subject, section, medium, chapter, which
                    // matches the method's parameters. It is not the order of the POST keys.
                    getDataforRecyclerView(SelectedClass, SelectedSub, SelectedSec,SelectedMedium, SelectedChapter);
                }
            }
        });
        //For Spinner's Item Selection..........................................................................................
        //On Class selection
        V_classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // A placeholder selection, such as the first row of a freshly bound adapter,
                    // sends no request. If the spinner has no adapter, getSelectedItem gives null,
                    // toString throws, and the catch swallows it.
                    if (!V_classSpinner.getSelectedItem().toString().equals("Select Class")){
                        SelectedClass = V_classSpinner.getSelectedItem().toString();
                        // Only the section spinner is refreshed here. The medium, subject and
                        // chapter spinners keep their current rows until their own requests run.
                        getSectionForSpinner(SelectedClass);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//On Medium selection
        V_MediumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The subject request is built from the stored class and this medium. The section
                // choice is not sent with it.
                if (!V_MediumSpinner.getSelectedItem().toString().equals("Select Medium")) {
                    SelectedMedium = V_MediumSpinner.getSelectedItem().toString();
                    getSubjectforSpinner(SelectedClass, SelectedMedium);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//On chapter selection
        V_ChapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The chapter is the end of the chain: it only stores the value for the Show
                    // button and starts no request.
                    if (!V_ChapterSpinner.getSelectedItem().toString().equals("Select Chapter")) {
                        SelectedChapter= V_ChapterSpinner.getSelectedItem().toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//On Section selection
        V_SpinnerSec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // A section choice asks for mediums, sending both the stored class and this
                // section.
                if (!V_SpinnerSec.getSelectedItem().toString().equals("Select Section")){
                    SelectedSec = V_SpinnerSec.getSelectedItem().toString();
                    getMediumforSpinner(SelectedClass,SelectedSec);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//On subject selection
        V_SubjSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!V_SubjSpinner.getSelectedItem().toString().equals("Select Subject")){
                        SelectedSub = V_SubjSpinner.getSelectedItem().toString();
                        // The subject is passed first, matching getChapterforSpinner's parameter
                        // order (subject, class, medium).
                        getChapterforSpinner(SelectedSub,SelectedClass,SelectedMedium);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }
//for admin Class Spinner data------------------------------------------
    public void getClassForSpinner() {
        // Clears the list in place rather than replacing it. This method runs only from onCreate,
        // before any adapter is bound to listClass.
        listClass.clear();
        progressbar.setVisibility(View.VISIBLE);
        // POSTs an empty parameter map, because the class list does not depend on any earlier
        // choice.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.adminSpinnerData, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The progress bar is hidden once the response parses as a JSON object.
                    // The error listener hides it as well.
                    progressbar.setVisibility(View.GONE);
                    // The answer must be an object whose "classes" array holds objects with a
                    // "name" string. A missing key throws JSONException, the catch only logs it,
                    // and the spinner stays unchanged.
                    JSONArray students = jsonObject.getJSONArray("classes");
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject jsonObject1 = students.getJSONObject(i);
                        String classAs =jsonObject1.getString("name");

                        listClass.add(classAs);
                    }
                    // The placeholder goes in after the loop. For example, names A and B give the
                    // rows "Select Class", A, B, with the placeholder selected first.
                    listClass.add(0, "Select Class");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listClass);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // When the array is empty, the adapter is removed instead of showing a lone
                    // placeholder. The Show button's null check then stops any search.
                    if (students.length() > 0) {
                        try {
                            V_classSpinner.setAdapter(dataAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        V_classSpinner.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, timeouts included, shows this generic toast. The spinner
                // keeps its earlier rows.
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // A timeout of 8000 ms with one retry. With a backoff multiplier of 1.0, Volley grows the
        // timeout by 8000 × 1.0, so the retry waits up to 16000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }
    //-----------------------------------------------------------------
    //for admin Medium Spinner data------------------------------------------
    public void getMediumforSpinner(final String ClassN,final String SectionN) {
        listMedium = new ArrayList<>(); // a new list: the spinner still shows the old one until the answer
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getDataForVideoLactures3, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressbar.setVisibility(View.GONE);
                    // Reads the "mediums" array with the same name-per-object shape as the other
                    // spinner answers.
                    JSONArray students = jsonObject.getJSONArray("mediums");
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject jsonObject1 = students.getJSONObject(i);
                        String mediumAs =jsonObject1.getString("name");

                        listMedium.add(mediumAs);
                    }
                    listMedium.add(0, "Select Medium");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listMedium);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // An empty mediums array unbinds the spinner, so its listener can no longer
                    // move the chain on to subjects.
                    if (students.length() > 0) {
                        try {
                            V_MediumSpinner.setAdapter(dataAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        V_MediumSpinner.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the other error handlers, this one shows Volley's own error message
                // instead of a fixed text.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // The medium lookup depends on both class and section, sent as class_name and
                // section.
                params.put("class_name", ClassN);
                params.put("section", SectionN);
                return params;
            }
        };
        // A single attempt with a 40000 ms timeout. With zero retries, the backoff multiplier has
        // no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }

    //for admin Section Spinner data------------------------------------------
    public void getSectionForSpinner(final String ClassN) {
        // A fresh list is built each time, so earlier sections never pile up across class changes.
        // The spinner keeps showing the old adapter until the answer arrives.
        listSection = new ArrayList<>();
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.adminSpinnerData2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressbar.setVisibility(View.GONE);
                    // Reads the "sections" array, one "name" per object.
                    JSONArray students = jsonObject.getJSONArray("sections");
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject jsonObject1 = students.getJSONObject(i);
                        String sectionAs =jsonObject1.getString("name");

                        listSection.add(sectionAs);
                    }
                    listSection.add(0, "Select Section");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listSection);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // With no sections, the spinner is unbound, which also blocks the medium step
                    // that follows.
                    if (students.length() > 0) {
                        try {
                            V_SpinnerSec.setAdapter(dataAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        V_SpinnerSec.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Sections are looked up by class alone.
                params.put("class_name", ClassN);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }
//-----------------------------------------------------------------
    //for admin Chapter Spinner data------------------------------------------
    public void getChapterforSpinner(final String subN,final String classN, final String medN) {
        // Built fresh like the other downstream lists, so chapters from an earlier subject are not
        // carried over.
        listChapter = new ArrayList<>();
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getDataForVideoLactures5, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressbar.setVisibility(View.GONE);
                    // Reads the "chapters" array, one "name" per object.
                    JSONArray students = jsonObject.getJSONArray("chapters");
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject jsonObject1 = students.getJSONObject(i);
                        String chapterAs =jsonObject1.getString("name");

                        listChapter.add(chapterAs);
                    }
                    listChapter.add(0, "Select Chapter");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listChapter);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // With no chapters, the spinner is unbound, and the Show button's null check
                    // then refuses to search.
                    if (students.length() > 0) {
                        try {
                            V_ChapterSpinner.setAdapter(dataAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        V_ChapterSpinner.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // Sends class, medium and subject under these keys, plus clteacher with an empty
                // value.
                params.put("class_name", classN);
                params.put("medium",medN);
                params.put("subject_name",subN);
                params.put("clteacher","");
                return params;
            }
        };
        // Same single 40000 ms attempt as the medium request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }




//---------------------------------------Get Subject-------------------------------------
    public void getSubjectforSpinner(final String class_N, final String MedN) {
        // A fresh list per call, so subjects from an earlier medium are dropped.
        listSubject = new ArrayList<>();
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getDataForVideoLactures4, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    progressbar.setVisibility(View.GONE);
                    // Reads the "subjects" array, one "name" per object.
                    JSONArray students = jsonObject.getJSONArray("subjects");
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject jsonObject1 = students.getJSONObject(i);
                        String subjectAs =jsonObject1.getString("name");

                        listSubject.add(subjectAs);
                    }
                    listSubject.add(0, "Select Subject");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listSubject);
                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // With no subjects, the spinner is unbound, so no chapter request can follow
                    // from it.
                    if (students.length() > 0) {
                        try {
                            V_SubjSpinner.setAdapter(dataAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        V_SubjSpinner.setAdapter(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                // Subjects are looked up by class and medium only. The section choice is not part
                // of this request.
                params.put("class_name", class_N);
                params.put("medium", MedN);


                return params;
            }
        };


        // 8000 ms timeout with one retry, giving the retry up to 16000 ms at backoff 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }
    //-------------------------------------Get List-----------------------------------------------
    public void getDataforRecyclerView(final String classN, final String subN, final String SecN ,final String MedN, final String ChapN) {
        // The spinners are left as they are. Only the list area and the no-data text change.
        progressbar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.adminAllVideoLactures, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A reply that is not a JSON array lands in the catch block. In that case the
                    // old rows stay visible and the progress bar is hidden there.
                    JSONArray jsonArray = new JSONArray(response);
                    progressbar.setVisibility(View.GONE);
                    // Cleared in place, never replaced, so the adapter still points at the list
                    // that gets refilled.
                    if (videoItems != null && videoItems.size() > 0) {
                        videoItems.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Every one of these keys must be present. A single missing key throws,
                        // and only the rows already added are shown.
                        VideoListItems videoListItems = new VideoListItems(jsonObject.getString("id"),
                                jsonObject.getString("video_code"),
                                jsonObject.getString("title"),
                                jsonObject.getString("des"),
                                jsonObject.getString("pdf_path"),
                                jsonObject.getString("class_name"),
                                jsonObject.getString("section"),
                                jsonObject.getString("medium"),
                                jsonObject.getString("subject_name"),
                                jsonObject.getString("chapter"));
                        videoItems.add(videoListItems);

                    }

                    // The no-data text appears only after a parse that reached this point with
                    // zero rows. Parse errors and network errors leave it as it was.
                    if (videoItems.size() < 1) {
                        ShowNodataText.setVisibility(View.VISIBLE);
                    } else {
                        ShowNodataText.setVisibility(View.GONE);
                    }

                    // A full refresh is needed because the old rows were cleared and a new set
                    // added in one pass.
                    vAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressbar.setVisibility(View.GONE);
                    // Redraws whatever rows the loop had added before the parse failed. For
                    // example, a failure on the third object leaves two rows.
                    vAdapter.notifyDataSetChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure, videoItems is not touched, so the earlier search results
                // stay on screen.
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                progressbar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The POST keys are class_name, section, medium, subject_name and chapter_name,
                // each filled from the matching parameter.
                Map<String, String> params = new HashMap<>();
                params.put("class_name", classN);
                params.put("section", SecN);
                params.put("medium", MedN);
                params.put("subject_name", subN);
                params.put("chapter_name", ChapN);
                return params;
            }
        };
        // 8000 ms timeout with one retry, giving the retry up to 16000 ms at backoff 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }
//----------------------------------------------------------------------------------------
    public void BuiltRecyclerView() {
        vRecyclerView = findViewById(R.id.recyclerView_VideoAD);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself on updates.
        vRecyclerView.setHasFixedSize(true);
        vLayoutManager = new LinearLayoutManager(this);
        // The adapter receives the videoItems reference created by RecyclerData. Every later
        // change goes through that list plus a notify call.
        vAdapter = new AdminVideolistAdapter(videoItems);
        vRecyclerView.setLayoutManager(vLayoutManager);
        vRecyclerView.setAdapter(vAdapter);

        vAdapter.setOnItemClickListener(new AdminVideolistAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
            }

            @Override
            public void OndeleteClicked(int position) {
                // The id is taken from the list now, at click time. The row is found again by
                // this id after the server confirms.
                VideoListItems videoListItems = videoItems.get(position);
                // The dialog receives the row's id and position. Nothing is sent until the user
                // confirms.
                showMultiButtonAlertDialog(AdminYlistActivity.this, "Yes", "No", "Delete Lecture", "Are you sure you want to delete it?", videoListItems.getId(), position);
            }

            @Override
            public void OnPlayClicked(int position) {

                // The position comes from the adapter at click time and must still be within
                // videoItems.
                VideoListItems videoListItems = videoItems.get(position);
                // Passes the row's getUrl() value under video_code, together with the title and
                // description, to the player screen.
                final Intent intent = new Intent(getBaseContext(), TeacherYouPlayActivity.class);
                intent.putExtra("video_code", videoListItems.getUrl());
                intent.putExtra("title", videoListItems.getTitle());
                intent.putExtra("des", videoListItems.getDes());
                startActivity(intent);


            }
        });
    }

//----------------------------alert dialog box
    public void showMultiButtonAlertDialog(Context context, String positiveBtnTxt, String negativeBtnTxt, String alertDialogTitle, String alertMessage, String id, int position) {
        // One dialog is built per delete click. Each button closes it with cancel.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(alertDialogTitle)
                .setMessage(alertMessage)
                .setPositiveButton(positiveBtnTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DeleteRecord only queues the request. The dialog closes at once, and the
                        // row leaves the list only if the server reports success.
                        DeleteRecord(id, position);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(negativeBtnTxt, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "No" just closes the dialog, and the list stays unchanged.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
//------------------------------------------------------------------------------------------
    private void DeleteRecord(final String id, final int position) {
        // No progress bar is shown for a delete. The only feedback is the toast from the answer.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.deleteVideoLacture, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // org.json's getString turns a non-string value into text, so both
                    // {"success":1} and {"success":"1"} give "1" and count as success. A missing
                    // key goes to the parse-error toast.
                    String success = jsonObject.getString("success");
                    if (success.equals("1")) {
                        // The row is looked up by id, because the list may have been reordered or
                        // refilled while the request was in flight.
                        int index = -1;
                        for (int i = 0; i < videoItems.size(); i++) {
                            if (id.equals(videoItems.get(i).getId())) {
                                index = i;
                                break;
                            }
                        }
                        // If no row has this id, for example because a new search cleared the list
                        // while the delete was pending, nothing is removed.
                        if (index >= 0) {
                            videoItems.remove(index);
                            // Only the removed row is announced, so the rows below shift up by one
                            // without a full redraw.
                            vAdapter.notifyItemRemoved(index);
                        }
                        // This toast follows the server's answer alone, so it also shows when no
                        // matching row was found locally.
                        Toast.makeText(getApplicationContext(), "Record deleted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Record not deleted", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Shown when the answer is not a JSON object or has no "success" key. The list
                    // is left as it was.
                    Toast.makeText(getApplicationContext(), "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for timeouts and network failures. The row stays in the list.
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };


        // 8000 ms timeout with one retry, giving the retry up to 16000 ms at backoff 1.0.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }

    public void RecyclerData() {
        // The only place videoItems is created. It must run before BuiltRecyclerView hands the
        // list to the adapter.
        videoItems = new ArrayList<>();

    }
//-----------------------------------------------------------------------
    private void populateSpinnersOnload() {
        // Binds a placeholder-only adapter to the four downstream spinners. Each then has a
        // non-null selection, so the Show button gets past its null check and reports the
        // placeholder with a toast.
        listSection.add(0, "Select Section");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listSection);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        try{
            V_SpinnerSec.setAdapter(dataAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The medium spinner starts with only its placeholder, so its listener sends nothing until
        // a section choice brings in real mediums.
        listMedium.add(0, "Select Medium");
        ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listMedium);
        dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        try{
            V_MediumSpinner.setAdapter(dataAdapter1);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Chapter starts as a lone placeholder, so SelectedChapter stays null until the user picks
        // a real chapter.
        listChapter.add(0, "Select Chapter");
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listChapter);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        try{
            V_ChapterSpinner.setAdapter(dataAdapter2);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Subject starts as a lone placeholder. Its listener asks for chapters only after a real
        // subject is picked.
        listSubject.add(0, "Select Subject");
        ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<>(AdminYlistActivity.this, android.R.layout.simple_spinner_item, listSubject);
        dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        try{
            V_SubjSpinner.setAdapter(dataAdapter3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //----------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, closes this screen. Every other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
