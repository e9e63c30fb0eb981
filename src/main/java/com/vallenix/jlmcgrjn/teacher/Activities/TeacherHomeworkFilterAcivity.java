/*
 * Collects a class, section and medium filter for homework and opens TeacherHomeworkView with
 * those choices. Choosing a class asks WebServiceGlobal for that class's sections, and choosing a
 * section asks it for the mediums of the stored class and section, so the three spinners are
 * filled in that order. On submit, a placeholder left in any spinner blocks navigation; otherwise
 * the choices are written to default shared preferences and also passed as intent extras. Student
 * names and admission numbers are loaded separately through a Volley POST into index-aligned lists
 * behind two further spinners.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.android.volley.DefaultRetryPolicy;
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

public class TeacherHomeworkFilterAcivity extends AppCompatActivity {

    Spinner sp_class, sp_section, sp_medium;
    Context context;
    Button btn_submit;
    /**
     * Last real class and section chosen, kept between listener calls so the section listener can
     * send the class along with its medium request.
     */
    private String SelectedClass, SelectedSec;
    List<String> listClassNames;
    List<String> listSections;
    List<String> listMediums;

    LinearLayout ll_main;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    TextView tv_holiday_msg;
    private String BASE_URL;
    WebServiceGlobal webServiceGlobal;
    ProgressDialog pd;
    TextView title_text;
    Button btn_search_student;
    RadioGroup rg_student_search;
    RadioButton rb_student_name, rb_admission_no;
    Spinner sp_names, sp_admission_no;

    /**
     * These three lists stay index-aligned: the same position in each refers to the same student,
     * with the placeholder at position 0.
     */
    List<String> listNmaes;
    List<String> listAdmissionNo;
    List<String> listAdmissionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework_filter_acivity);

        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Homework Search");
        // BASE_URL must be read before initView, because initView builds WebServiceGlobal from it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());


        // context is assigned above, so initView can already use it to get the shared preferences.
        initView();
        getIntent();

        listNmaes = new ArrayList<>();
        listAdmissionNo = new ArrayList<>();
        listAdmissionId = new ArrayList<>();
        sp_names = findViewById(R.id.sp_names);
        sp_admission_no = findViewById(R.id.sp_admission_no);
        title_text = findViewById(R.id.title_text);


        // "All" goes into the class list before the list is handed to WebServiceGlobal, so it is
        // already present when that call uses the list.
        listClassNames.add("All");
        webServiceGlobal.getClassList(listClassNames, sp_class, listSections, sp_section, listMediums, sp_medium);

        getStudentNames();

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each spinner is checked against its placeholder in order (class, then section,
                // then medium), and only the first missing choice is reported.
                if (sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class")) {
                    Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else if (sp_section.getSelectedItem().toString().equals("Select Section")) {
                    Toast.makeText(context, "Please Select Section", Toast.LENGTH_SHORT).show();
                } else if (sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                    Toast.makeText(context, "Please Select Medium", Toast.LENGTH_SHORT).show();
                } else {
                    // Each commit writes synchronously, so the three values are saved before the
                    // next screen starts.
                    editor.putString("Class_Name", sp_class.getSelectedItem().toString()).commit();
                    editor.putString("Class_Section", sp_section.getSelectedItem().toString()).commit();
                    editor.putString("Class_Medium", sp_medium.getSelectedItem().toString()).commit();
                    Intent i = new Intent(TeacherHomeworkFilterAcivity.this, TeacherHomeworkView.class);
                    i.putExtra("class", sp_class.getSelectedItem().toString());
                    i.putExtra("sec", sp_section.getSelectedItem().toString());
                    i.putExtra("medium", sp_medium.getSelectedItem().toString());

                    startActivity(i);
                }
            }
        });


        // Placeholder selections are ignored, so choosing "Select Class" neither changes
        // SelectedClass nor reloads the sections.
        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (!sp_class.getSelectedItem().toString().equals("Select Class")) {
                        SelectedClass = sp_class.getSelectedItem().toString();
                        // Sections are requested for the newly chosen class; any exception thrown
                        // here is only printed.
                        webServiceGlobal.getSectionforSpinner(listSections, sp_section, SelectedClass, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                try {
                    if (!sp_section.getSelectedItem().toString().equals("Select Section")) {
                        SelectedSec = sp_section.getSelectedItem().toString();
                        // The medium request uses SelectedClass from the class listener, so a
                        // class must be chosen before a section gives a meaningful request.
                        webServiceGlobal.getMediumforSpinner(listMediums, sp_medium, SelectedClass, SelectedSec, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Finds the views, creates the filter lists, opens the default shared preferences with an
     * editor, and builds WebServiceGlobal from BASE_URL and this activity. It must run after
     * context and BASE_URL are set.
     */
    public void initView() {
        sp_class = findViewById(R.id.sp_class);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        btn_submit = findViewById(R.id.btn_submit);
        listClassNames = new ArrayList<>();
        listMediums = new ArrayList<>();
        listSections = new ArrayList<>();
        ll_main = findViewById(R.id.ll_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();

        tv_holiday_msg = findViewById(R.id.tv_holiday_msg);
        btn_submit.setVisibility(View.VISIBLE);
        btn_search_student = findViewById(R.id.btn_search_student);
        rg_student_search = findViewById(R.id.rg_student_search);
        rb_student_name = findViewById(R.id.rb_student_name);
        rb_admission_no = findViewById(R.id.rb_admission_no);
        webServiceGlobal = new WebServiceGlobal(BASE_URL, TeacherHomeworkFilterAcivity.this);
    }

    /**
     * Sends a POST with no parameters to the attendance details URL and expects "getClass",
     * "getSection" and "getMedium" arrays in the reply. Each list gets its placeholder and is then
     * set as the adapter of its spinner.
     */
    public void getData() {

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL + WebUtil.urlAttendanceDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray_classes = jsonObject.getJSONArray("getClass");
                            String className, sectionName, mediumName;

                            for (int i = 0; i < jsonArray_classes.length(); i++) {
                                JSONObject object = jsonArray_classes.getJSONObject(i);

                                className = object.getString("class");
                                // Class names are appended after whatever the list already holds,
                                // so they follow any earlier entries such as "All".
                                listClassNames.add(className);
                            }
                            // Inserting at index 0 after the loop puts the placeholder first; with
                            // two classes "A" and "B" on an otherwise empty list the result is
                            // "Select Class", "A", "B".
                            listClassNames.add(0,"Select Class");

                            ArrayAdapter classAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listClassNames);
                            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_class.setAdapter(classAdapter);

                            JSONArray jsonArray_sections = jsonObject.getJSONArray("getSection");

                            // Section names are only read, not added to the list
                            for (int i = 0; i < jsonArray_sections.length(); i++) {
                                JSONObject object = jsonArray_sections.getJSONObject(i);

                                sectionName = object.getString("section");
                            }
                            listSections.add(0,"Select Section");

                            ArrayAdapter sectionAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listSections);
                            sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_section.setAdapter(sectionAdapter);

                            JSONArray jsonArray_mediums = jsonObject.getJSONArray("getMedium");

                            // Medium names are only read, not added to the list
                            for (int i = 0; i < jsonArray_mediums.length(); i++) {
                                JSONObject object = jsonArray_mediums.getJSONObject(i);

                                mediumName = object.getString("medium");
                            }
                            listMediums.add(0,"Select Medium");

                            ArrayAdapter mediumAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listMediums);
                            mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_medium.setAdapter(mediumAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };


        // Timeout per attempt is 8000 ms, with Volley's default retry count and backoff.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    /**
     * Fetches every student name with admission number and ID in one POST, sending empty class,
     * section and medium values, and fills the names and admission-number spinners from the reply.
     */
    public void getStudentNames() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL + WebUtil.URL_GET_STUDENT_NAMES,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // The lists are cleared before parsing, so a repeated response replaces
                        // the previous students instead of adding to them.
                        listAdmissionNo.clear();
                        listNmaes.clear();
                        listAdmissionId.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray_StudentDetail = jsonObject.getJSONArray("getStudentNames");
                            for (int i = 0; i < jsonArray_StudentDetail.length(); i++) {
                                ClassesMediumsPojo pojo = new ClassesMediumsPojo();
                                JSONObject object = jsonArray_StudentDetail.getJSONObject(i);

                                // Each entry must contain "AdmissionID", "name" and "AdmissionNo";
                                // a missing key throws a JSONException, which skips the
                                // placeholders and the adapters.
                                String admissionID = object.getString("AdmissionID");
                                String admissionName = object.getString("name");
                                String admissionNo = object.getString("AdmissionNo");

                                listNmaes.add(admissionName);
                                listAdmissionId.add(admissionID);
                                listAdmissionNo.add(admissionNo);

                            }
                            // Placeholders go to index 0 of all three lists together so they stay
                            // aligned; two students give lists of size 3, where index 1 in each
                            // refers to the first student.
                            listNmaes.add(0, "Select Student");
                            listAdmissionNo.add(0, "Select Admission No");
                            listAdmissionId.add(0, "Select Admission Id");

                            try{
                                ArrayAdapter classAdapter = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listNmaes);
                                classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // With no students the spinner gets a null adapter and is left
                                // empty rather than showing only the placeholder.
                                if (jsonArray_StudentDetail.length() > 0)
                                    sp_names.setAdapter(classAdapter);
                                else
                                    sp_names.setAdapter(null);


                                ArrayAdapter classAdapter1 = new ArrayAdapter(context, android.R.layout.simple_spinner_item, listAdmissionNo);
                                classAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                if (jsonArray_StudentDetail.length() > 0)
                                    sp_admission_no.setAdapter(classAdapter1);
                                else
                                    sp_admission_no.setAdapter(null);

                            }catch (Exception e){}

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_name", "");
                params.put("section", "");
                params.put("medium", "");
                return params;
            }
        };

        // Timeout is 40000 ms and the retry count is 0, so the request is sent once and fails
        // after that single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
