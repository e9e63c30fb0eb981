/*
 * Android screen where a teacher lists subjective exams, filters them by subject and deletes them.
 * onCreate reads the base URL, builds the views, lists and WebServiceGlobal in InitView, fills the
 * class spinner, then wires the listeners. Picking a class, then a section, then a medium each
 * asks WebServiceGlobal for the next spinner's choices. Exams are fetched by a Volley POST into
 * subjectiveExamList, which backs the recycler adapter. One ProgressDialog is shared by every
 * request, and a delete always ends by reloading the list with the current subject filter.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.RecyclerTeacherSubjectiveExamAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;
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
import org.json.JSONObject;

public class ActivitySubjectiveExam extends AppCompatActivity {


    /**
     * Read once in onCreate before InitView runs. Every request and the WebServiceGlobal helper
     * prefix their endpoint with this value.
     */
    private String BASE_URL;
    Context context;
    ProgressDialog pd;
    /**
     * Spinner choice lists. Index 0 of each holds a placeholder text, and the spinner listeners
     * compare the selected text against that exact string to ignore it.
     */
    List<String> listClass, listMedium, listSection, listSubject;
    /**
     * Backs the recycler adapter. Fetch and delete clear it, and the fetch refills it from the
     * server.
     */
    List<SubjectiveExam> subjectiveExamList;
    Spinner sp_classname, sp_medium, sp_section, sp_subject;
    WebServiceGlobal webServiceGlobal;
    /**
     * Values chosen in the cascading spinners. An empty selectedSubject means the exam list is
     * requested without a subject filter.
     */
    String selected_class, selected_medium, selected_section, selectedSubject;
    RecyclerTeacherSubjectiveExamAdapter recyclerTeacherSubjectiveExamAdapter;
    RecyclerView recyclerSubjectiveExam;
    Button btnCreateSubjectiveExam, btnFindSubject;
    SwipeRefreshLayout swipe_refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subjective_exam);
        // Turns on the Up arrow. Its press reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // This must run before InitView, which passes BASE_URL to WebServiceGlobal and starts the
        // first exam fetch.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // This must also be set before InitView, because the recycler adapter and WebServiceGlobal
        // are built with this context.
        context = ActivitySubjectiveExam.this;
        InitView();
        // Uses webServiceGlobal and the lists created in InitView, so it can only run after
        // InitView.
        webServiceGlobal.getClassList(listClass, sp_classname, listSection, sp_section, listMedium, sp_medium);

        // Runs last because it registers a click listener on the adapter, which is only created
        // inside InitView.
        Listeners();
    }

    private void InitView() {
        pd = new ProgressDialog(this);
        btnCreateSubjectiveExam = findViewById(R.id.btnCreateSubjectiveExam);
        sp_classname = findViewById(R.id.sp_classname);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        sp_subject = findViewById(R.id.sp_subject);
        recyclerSubjectiveExam = findViewById(R.id.recyclerSubjectiveExam);
        btnFindSubject = findViewById(R.id.btnFindSubject);
        swipe_refresh = findViewById(R.id.swipe_refresh);

        listClass = new ArrayList<>();
        listMedium = new ArrayList<>();
        listSection = new ArrayList<>();
        listSubject = new ArrayList<>();
        subjectiveExamList = new ArrayList<>();

        // These placeholder strings must match the texts checked in Listeners. Changing one
        // without the other would let a placeholder be treated as a real selection.
        listClass.add(0, "Select Class");
        listMedium.add(0, "Select Medium");
        listSubject.add(0, "Select Subject");
        listSection.add(0, "Select Section");
        // Starts the filter empty so that a swipe refresh or a reload after a delete fetches every
        // exam until a subject is found.
        selectedSubject = "";
        webServiceGlobal = new WebServiceGlobal(BASE_URL, context);

        // Creates the adapter before getSubjectiveExamList calls notifyDataSetChanged on it.
        setRecyclerView();

        // The first load sends no subject_name parameter.
        getSubjectiveExamList("");
    }

    private void Listeners() {
        btnCreateSubjectiveExam.setOnClickListener(view -> {
            startActivity(new Intent(ActivitySubjectiveExam.this, ActivityAddSubjectiveExam.class));
        });

        // Start of the cascade: class, then section, then medium, then subject. A spinner can
        // report a selection as soon as its adapter is set, and the placeholder check stops that
        // from sending a request.
        sp_classname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!sp_classname.getSelectedItem().toString().equals("Select Class")) {
                    // Stored so the section and medium listeners can send it with their own
                    // requests.
                    selected_class = sp_classname.getSelectedItem().toString();
                    webServiceGlobal.getSectionforSpinner(listSection, sp_section, selected_class, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!sp_section.getSelectedItem().toString().equals("Select Section")) {
                    selected_section = sp_section.getSelectedItem().toString();
                    // Uses whatever the class listener last stored in selected_class. This is null
                    // if a section is picked before any class.
                    webServiceGlobal.getMediumforSpinner(listMedium, sp_medium, selected_class, selected_section, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        sp_medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                    selected_medium = sp_medium.getSelectedItem().toString();
                    // Subjects are requested by class and medium only. The chosen section is not
                    // passed.
                    webServiceGlobal.getSubjectforSpinner(listSubject, sp_subject, selected_class, selected_medium);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        recyclerTeacherSubjectiveExamAdapter.setOnItemClickListener(new RecyclerTeacherSubjectiveExamAdapter.OnItemClickListener() {
            @Override
            public void onEdit(int position) {

            }

            @Override
            public void onDelete(int position) {
                // The exam is taken before the dialog opens. Confirming then uses the item that
                // was tapped, even though deleteSubjectiveExamList clears the list.
                final SubjectiveExam subjectiveExam = subjectiveExamList.get(position);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage("Click 'Ok' To Confirm.");
                alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Sends the id together with the stored PDF and photo locations of
                                // that exam.
                                deleteSubjectiveExamList(subjectiveExam.getId(),
                                        subjectiveExam.getPdf_location(),
                                        subjectiveExam.getPhoto1(),
                                        subjectiveExam.getPhoto2(),
                                        subjectiveExam.getPhoto3());

                                dialogInterface.dismiss();
                            }
                        });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                alertDialog.show();
            }
        });

        btnFindSubject.setOnClickListener(view -> {
            // Index 0 of listSubject is the placeholder text; an empty spinner selects -1.
            if (sp_subject.getSelectedItemPosition() <= 0) {
                Toast.makeText(context, "Please Select Subject", Toast.LENGTH_SHORT).show();
                return;
            }
            // Kept in a field so that swipe refresh and the reload after a delete keep the same
            // filter.
            selectedSubject = sp_subject.getSelectedItem().toString();

            getSubjectiveExamList(selectedSubject);

        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSubjectiveExamList(selectedSubject);
                // The spinner is stopped at once, not when the response arrives. The progress
                // dialog shows the wait instead.
                swipe_refresh.setRefreshing(false);
            }
        });
    }

    private void setRecyclerView() {
        // The adapter receives the same list object that the fetch and delete code clear and
        // refill.
        recyclerTeacherSubjectiveExamAdapter = new RecyclerTeacherSubjectiveExamAdapter(context, subjectiveExamList);
        recyclerSubjectiveExam.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerSubjectiveExam.setAdapter(recyclerTeacherSubjectiveExamAdapter);
    }

    //ProgressDialog
    private void showprogressdialog(String title) {
        pd.setTitle(title);
        pd.setMessage("Please Wait !");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * POSTs with no parameters. It appends class names, mediums and sections after the
     * placeholders already in the three lists, then binds a new ArrayAdapter to each spinner.
     */
    private void getData() {
        showprogressdialog("Getting...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GETCLASSES_MEDIUM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.d("HOMEWORK_RESPONSE", "onResponse: " + response);
                            JSONObject obj = new JSONObject(response);
                            pd.dismiss();
                            // Parsing json object response response will be a json object
                            JSONArray jTopic = obj.getJSONArray("getClassDetails");
                            for (int j = 0; j < jTopic.length(); j++) {
                                ClassesMediumsPojo classesPojo = new ClassesMediumsPojo();

                                JSONObject jClass = jTopic.getJSONObject(j);
                                //get ClassName
                                String ClassName = jClass.getString("CLName");
                                classesPojo.setClassName(ClassName);
                                listClass.add(ClassName);
                            }
                            //get Medium
                            JSONArray jMedium = obj.getJSONArray("getMedium");
                            for (int j = 0; j < jMedium.length(); j++) {

                                String Medium = jMedium.getJSONObject(j).getString("Medium");
                                listMedium.add(Medium);

                            }
                            //get Section
                            JSONArray jSection = obj.getJSONArray("getSection");
                            for (int j = 0; j < jSection.length(); j++) {

                                String Section = jSection.getJSONObject(j).getString("section");
                                listSection.add(Section);

                            }

                            // Creating Resource for spinner

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listClass);

// Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
                            sp_classname.setAdapter(adapter);
// Creating Resource for spinner

                            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listSection);

// Drop down layout style - list view with radio button
                            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
                            sp_section.setAdapter(adapter1);

                            // Creating Resource for spinner

                            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listMedium);

// Drop down layout style - list view with radio button
                            adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
                            sp_medium.setAdapter(adapter2);
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;

            }
        };
        // Waits 40000 ms with no retry, so a timeout reaches the error listener after a single
        // attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Sends subject_name only when it is non-empty. Callers pass either an empty string or
     * selectedSubject, which starts empty, so subject_name is never null here.
     */
    private void getSubjectiveExamList(final String subject_name) {
        showprogressdialog("Getting...");
        // The list is emptied, and the view updated, before the request is sent. It is refilled
        // from the response, and the view is updated again on a successful parse.
        subjectiveExamList.clear();
        recyclerTeacherSubjectiveExamAdapter.notifyDataSetChanged();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_SUBJECTIVE_EXAM_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.d("getSubjectiveExamList", "onResponse: " + response);
                            JSONObject obj = new JSONObject(response);
                            // The dialog closes only after the body has parsed as JSON. If parsing
                            // fails, the catch below closes it instead.
                            pd.dismiss();

                            // Every field is read with getString, which throws if a key is
                            // missing. The catch then logs the error, closes the dialog and skips
                            // the notify at the end.
                            JSONArray jArray = obj.getJSONArray("getSubjectiveExamList");

                            for (int i = 0; i < jArray.length(); i++) {

                                JSONObject jObject = jArray.getJSONObject(i);

                                SubjectiveExam subjectiveExam = new SubjectiveExam();
                                subjectiveExam.setId(jObject.getString("id"));
                                subjectiveExam.setAdmission_staff_id(jObject.getString("admission_staff_id"));
                                subjectiveExam.setFaculty_name(jObject.getString("faculty_name"));
                                subjectiveExam.setSchedule_date_time(jObject.getString("schedule_date_time"));
                                subjectiveExam.setDuration(jObject.getString("duration"));
                                subjectiveExam.setClass_name(jObject.getString("class_name"));
                                subjectiveExam.setSection_name(jObject.getString("section_name"));
                                subjectiveExam.setMedium_name(jObject.getString("medium_name"));
                                subjectiveExam.setSubject_name(jObject.getString("subject_name"));
                                subjectiveExam.setExam_title(jObject.getString("exam_title"));
                                subjectiveExam.setExam_instructions(jObject.getString("exam_instructions"));
                                subjectiveExam.setTotal_marks(jObject.getString("total_marks"));
                                subjectiveExam.setPdf_location(jObject.getString("pdf_location"));
                                subjectiveExam.setPhoto1(jObject.getString("photo1"));
                                subjectiveExam.setPhoto2(jObject.getString("photo2"));
                                subjectiveExam.setPhoto3(jObject.getString("photo3"));

                                subjectiveExamList.add(subjectiveExam);
                            }

                            // An empty array leaves the list empty, so the user gets a toast
                            // instead of a blank screen with no explanation.
                            if (subjectiveExamList.size() == 0) {
                                Toast.makeText(context, "No Subjective Exam Found", Toast.LENGTH_SHORT).show();
                            }
                            if (pd.isShowing())
                                pd.dismiss();

                            recyclerTeacherSubjectiveExamAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
                if (pd.isShowing())
                    pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                if (!subject_name.equals(""))
                    params.put("subject_name", subject_name);
                return params;
            }
        };
        // Uses an 8000 ms timeout and one retry. With Volley's default backoff multiplier of 1,
        // the retry's timeout grows to 8000 + 8000 × 1 = 16000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


    /**
     * Empties the visible list at once, then POSTs the exam id and its file locations. The
     * response only chooses a success or failure toast, because onFinish reloads the list either
     * way.
     */
    private void deleteSubjectiveExamList(final String id, final String pdfLocation,
                                          final String photo1, final String photo2,
                                          final String photo3) {
        showprogressdialog("Delete");
        subjectiveExamList.clear();
        recyclerTeacherSubjectiveExamAdapter.notifyDataSetChanged();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.DELETE_SUBJECTIVE_EXAM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Log.d("getSubjectiveExamList", "onResponse: " + response);
                            JSONObject obj = new JSONObject(response);
                            // The delete counts as successful only when the success field equals
                            // the string "1". Any other value shows the failure toast.
                            if (obj.getString("success").equals("1"))
                                Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(context, "Failed to Delete", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                            if (pd.isShowing())
                                pd.dismiss();

                            // The list was cleared before the request, so this shows an empty view
                            // until the reload from onFinish fills it.
                            recyclerTeacherSubjectiveExamAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                            if (pd.isShowing())
                                pd.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
                if (pd.isShowing())
                    pd.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("id", id);
                params.put("pdf_location", pdfLocation);
                params.put("photo1", photo1);
                params.put("photo2", photo2);
                params.put("photo3", photo3);
                return params;
            }

            @Override
            protected void onFinish() {
                super.onFinish();

                // Reloads with the current filter, so the list shows the same subject's exams as
                // before the delete.
                getSubjectiveExamList(selectedSubject);
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


    /**
     * Replaces all subject choices. The list is cleared before the request, filled from the
     * Subject_Name fields, and then given its placeholder back at index 0.
     */
    private void getSubjectList() {
        showprogressdialog("Getting...");
        listSubject.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            pd.dismiss();
                            JSONObject obj = new JSONObject(response);
                            JSONArray jTopic = obj.getJSONArray("getSubjectList");

                            for (int j = 0; j < jTopic.length(); j++) {
                                ClassesMediumsPojo classesPojo = new ClassesMediumsPojo();

                                String Medium = jTopic.getJSONObject(j).getString("Subject_Name");
                                listSubject.add(Medium);

                            }
                            // The placeholder goes in after the loop so it stays at index 0. The
                            // Find button depends on that when it rejects any position of 0 or
                            // below.
                            listSubject.add(0, "Select Subject");
                            // Creating Resource for spinner
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, listSubject);

                            // Drop down layout style - list view with radio button
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            // attaching data adapter to spinner
                            sp_subject.setAdapter(adapter);

                            pd.dismiss();
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Sends the spinners' current texts. If nothing real has been chosen, these are
                // the placeholder strings.
                params.put("className", sp_classname.getSelectedItem().toString());
                params.put("medium", sp_medium.getSelectedItem().toString());

                return params;
            }
        };
        // Same timing as the exam fetch: 8000 ms, then one retry at 16000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate closes this screen and returns to the previous one.
            case android.R.id.home:
                // Respond to the action bar's Up/Home button
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
