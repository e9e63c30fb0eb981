/*
 * Lets a teacher pick a class, section and medium from three chained spinners, then opens either
 * the attendance report or the activity view depending on the check_from extra the activity was
 * started with. onCreate builds the views through initView, asks WebServiceGlobal to fill the
 * class choices, and starts a student-name request whose reply fills the name and admission-number
 * spinners. Picking a class triggers a section lookup for it. Picking a section triggers a medium
 * lookup that uses both earlier choices, so selected_class must already be set when the section
 * listener runs. On submit the three choices are written to default SharedPreferences before the
 * next screen starts.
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
import android.widget.EditText;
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
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherMonthlyReportActivity extends AppCompatActivity {
    Spinner sp_class,sp_section,sp_medium,sp_names,sp_admission_no;
    Button btn_submit,btn_search_student;
    Context context;
    SharedPreferences preferences;
    /**
     * Three parallel lists for the student lookup: after getStudentNames runs, index i in
     * listNmaes, listAdmissionNo and listAdmissionId describes the same student, and each list
     * keeps its placeholder at index 0.
     */
    List<String> listClassNames, listSections, listMediums,listAdmissionNo,listNmaes,listAdmissionId;
    String selected_class,selected_section;
    ProgressDialog pd;
    LinearLayout ll_main;
    private String BASE_URL;
    SharedPreferences.Editor editor;
    TextView tv_holiday_msg, title_text;
    String AttendanceDate = "", check_from = "";
    WebServiceGlobal webServiceGlobal;
    RadioGroup rg_student_search;
    RadioButton rb_student_name,rb_admission_no;
    View v;
    EditText et_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_monthly_report);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // BASE_URL must be read before initView, which passes it to the WebServiceGlobal
        // constructor; the same prefix is joined with the endpoint paths in getData and
        // getStudentNames.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // initView relies on context being assigned above, because it opens the default
        // SharedPreferences with it.
        initView();
        // The launching intent must supply check_from; it is compared with "Att" below and again
        // on submit to pick the title and the next screen.
        check_from = getIntent().getStringExtra("check_from");

        listNmaes = new ArrayList<>();
        listAdmissionNo = new ArrayList<>();
        listAdmissionId = new ArrayList<>();

        // The student spinners are looked up before getStudentNames is called, because its
        // response handler sets their adapters.
        sp_names = findViewById(R.id.sp_names);
        sp_admission_no = findViewById(R.id.sp_admission_no);

        title_text = findViewById(R.id.title_text);

        // Hands all three lists and spinners to the shared helper so it can populate the class
        // choices; the selection listeners below refresh the section and medium choices as the
        // user narrows down.
        webServiceGlobal.getClassList(listClassNames,sp_class,listSections,sp_section,listMediums,sp_medium);
        
        // Requests every student, since class, section and medium are sent empty; the reply
        // arrives asynchronously.
        getStudentNames();
        if (check_from.equals("Att")) {
            title_text.setText("Attendance");
            setTitle("Attendance Report");
        } else {
            title_text.setText("Activity Report");
            setTitle("Activity View");
        }
        // Today's date as yyyy-MM-dd in the device's default time zone, taken once when the screen
        // is created.
        AttendanceDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        // Each spinner is checked in order and only the first missing choice is reported.
        // getSelectedItem() is null while a spinner has no adapter, so an early tap before loading
        // finishes counts as a missing choice.
        btn_submit.setOnClickListener(view -> {
            if (sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class")) {
                Toast toast = Toast.makeText(context,"Please Select Class",Toast.LENGTH_SHORT);
                toast.show();
            } else if (sp_section.getSelectedItem() == null || sp_section.getSelectedItem().toString().equals("Select Section")) {
                Toast toast = Toast.makeText(context,"Please Select Section",Toast.LENGTH_SHORT);
                toast.show();
            } else if (sp_medium.getSelectedItem() == null || sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                Toast toast = Toast.makeText(context,"Please Select Medium",Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // Each commit writes synchronously, so all three values are stored before
                // startActivity runs; the stored strings are the spinner texts as displayed.
                editor.putString("Class_Name",
                        sp_class.getSelectedItem().toString()).commit();
                editor.putString("Class_Section",
                        sp_section.getSelectedItem().toString()).commit();
                editor.putString("Class_Medium",
                        sp_medium.getSelectedItem().toString()).commit();
                // Same check_from test as the title: "Att" opens the attendance status screen, and
                // any other value opens the assigned-activity view.
                if (check_from.equals("Att")) {
                    startActivity(new Intent(context,TeacherMonthlyReportStatus.class));
                } else {
                    startActivity(new Intent(context,AssignedActivityView.class));
                }
            }
        });
        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // A spinner reports its first item as selected when an adapter is set, so the
                // "Select Class" placeholder is skipped here and no section lookup is made for it.
                if (!sp_class.getSelectedItem().toString().equals("Select Class")) {
                    selected_class = sp_class.getSelectedItem().toString();
                    // Fetches the sections of the chosen class into listSections and sp_section.
                    webServiceGlobal.getSectionforSpinner(listSections,sp_section,selected_class,false);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                // This listener also fires for the placeholder when the section adapter is set,
                // hence the same skip.
                if (!sp_section.getSelectedItem().toString().equals("Select Section")) {
                    selected_section = sp_section.getSelectedItem().toString();
                    // The medium lookup needs both selections; selected_class is the value stored
                    // by the class listener.
                    webServiceGlobal.getMediumforSpinner(listMediums,sp_medium,selected_class,selected_section,false);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id) {
            // The action-bar up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void initView() {
        sp_class = findViewById(R.id.sp_class);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);

        btn_submit = findViewById(R.id.btn_submit);

        // The lists are created here, before any request is queued, because the web-service helper
        // and the response handlers add to them.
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
        // Must be created after BASE_URL is set in onCreate; it also receives this activity.
        webServiceGlobal = new WebServiceGlobal(BASE_URL,this);
    }

    /**
     * Posts with no parameters and expects one JSON object holding getClass, getSection and
     * getMedium arrays. Each array becomes a spinner list, with its placeholder inserted at index
     * 0 after the loop. The three blocks run in order inside one try, so a missing key such as
     * getSection leaves the class spinner filled and the section and medium spinners untouched.
     */
    public void getData() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.urlAttendanceDetails,
                response -> {
                    try {
                        JSONObject jsonObj = new JSONObject(response);

                        //Class Spinner
                        JSONArray jsonArray = jsonObj.getJSONArray("getClass");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String classname = jsonObject.getString("class");
                            listClassNames.add(classname);
                        }
                        listClassNames.add(0, "Select Class");
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listClassNames);
                        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_class.setAdapter(arrayAdapter);

                        //Section Spinner
                        JSONArray sectionArray = jsonObj.getJSONArray("getSection");
                        for (int i = 0; i < sectionArray.length(); i++) {
                            JSONObject jsonObject = sectionArray.getJSONObject(i);
                            String section = jsonObject.getString("section");
                            listSections.add(section);
                        }
                        listSections.add(0, "Select Section");
                        ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listSections);
                        sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_section.setAdapter(sectionAdapter);

                        //Medium Spinner

                        JSONArray mediumArray = jsonObj.getJSONArray("getMedium");
                        for (int i = 0; i < mediumArray.length(); i++) {
                            JSONObject jsonObject = mediumArray.getJSONObject(i);
                            String medium = jsonObject.getString("medium");
                            listMediums.add(medium);
                        }
                        listMediums.add(0, "Select Medium");
                        ArrayAdapter<String> mediumAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listMediums);
                        mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_medium.setAdapter(mediumAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Log.e("Volley", error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        };
        // 8-second timeout, one retry, backoff multiplier 1.0; failures are only logged.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, (float) 1.0));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Posts empty class_name, section and medium values and fills three parallel lists from the
     * getStudentNames array. Only the name list and the admission-number list are bound to
     * spinners.
     */
    public void getStudentNames() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_STUDENT_NAMES,
                response -> {
                    // Clearing first means a second reply replaces the lists rather than extending
                    // them.
                    listAdmissionNo.clear();
                    listNmaes.clear();
                    listAdmissionId.clear();
                    try {

                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray jsonArray = jsonObj.getJSONArray("getStudentNames");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ClassesMediumsPojo classesMediumsPojo = new ClassesMediumsPojo();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String admissionId = jsonObject.getString("AdmissionID");
                            String name = jsonObject.getString("name");
                            String admission_no = jsonObject.getString("AdmissionNo");
                            listNmaes.add(name);
                            listAdmissionId.add(admissionId);
                            listAdmissionNo.add(admission_no);
                        }
                        // The placeholders go in at index 0 of all three lists together, so a
                        // student at index 1 in listNmaes has its number and ID at index 1 in the
                        // other two lists.
                        listNmaes.add(0, "Select Student");
                        listAdmissionNo.add(0, "Select Admission No");
                        listAdmissionId.add(0, "Select Admission Id");
                        try {
                            ArrayAdapter<String> name_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listNmaes);
                            name_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // With no students, the adapter is removed instead of showing a list
                            // that holds only the placeholder; the admission-number spinner below
                            // is handled the same way.
                            if (jsonArray.length() > 0) {
                                sp_names.setAdapter(name_adapter);
                            } else {
                                sp_names.setAdapter(null);
                            }

                            ArrayAdapter<String> admission_no_adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listAdmissionNo);
                            admission_no_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            if (jsonArray.length() > 0) {
                                sp_admission_no.setAdapter(admission_no_adapter);
                            } else {
                                sp_admission_no.setAdapter(null);
                            }

                        } catch (Exception e) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            Log.e("Volley", error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("class_name","");
                params.put("section","");
                params.put("medium","");
                return params;
            }
        };
        // 40-second timeout and no retries, unlike the 8-second, one-retry policy in getData.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(40 * 1000, 0, (float) 1.0));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }


}
