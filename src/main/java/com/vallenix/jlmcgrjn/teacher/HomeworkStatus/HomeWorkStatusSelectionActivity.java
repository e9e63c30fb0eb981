/*
 * Lets a teacher pick a date, class, section, medium and subject for homework status, then opens
 * the pending homework list. On start it fills in today's date and asks the holiday endpoint
 * whether that day is a holiday, hiding the form if so. It also loads class, medium and section
 * names into spinners with one request. Choosing both a class and a medium loads that pair's
 * subjects. Submit checks that each field is set, stores the choices in default shared
 * preferences, re-checks the chosen date against the holiday endpoint, and starts
 * HomeWorkPendingListActivity only when it is not a holiday. The AttendanceDate field and the
 * single progress dialog reference are shared across these steps.
 */
package com.vallenix.jlmcgrjn.teacher.HomeworkStatus;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkStatusSelectionActivity extends AppCompatActivity {

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Button btn_submit;
    Spinner sp_classname, sp_medium, sp_section, sp_subject;
    EditText et_date;
    List<String> listClass, listMedium, listSection, listSubject;
    ProgressDialog pd;
    /**
     * Date in yyyy-MM-dd form that the holiday checks post as "AttendanceDate"; onCreate sets it
     * to today and the date picker overwrites it, each time together with et_date.
     */
    String AttendanceDate = "";
    LinearLayout ll_main;
    TextView tv_holiday_msg;
    /**
     * Last spinner values read by the item-selected listeners; both must differ from their
     * placeholders before subjects are requested.
     */
    String selected_medium, selected_class;
    /**
     * Prefix joined to every WebUtil endpoint path; it must be set before any request below is
     * built.
     */
    private String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_statu_selection);

        // The Up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        context = this;
        // initView must run before getData, because getData's response adds to the lists and fills
        // the spinners that initView creates.
        initView();
        getData();
        setTitle("Homework Status");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Today's date is formatted with a zero-padded month and day so it matches the format the
        // date picker produces later.
        AttendanceDate = dateFormat.format(cal.getTime());
        et_date.setText("" + AttendanceDate);
        // Only today's date is checked here; a date picked later is checked for holidays only on
        // submit.
        CheckForHoliday(AttendanceDate);

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFunction();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast. The null checks
                // cover spinners that have no adapter yet: sp_subject gets one only after
                // getSubjectList succeeds, and the other three get theirs only after getData
                // parses its response.
                if (et_date.getText().toString().length() == 0) {
                    Toast.makeText(context, "Please Select Date", Toast.LENGTH_SHORT).show();
                } else if (sp_classname.getSelectedItem() == null || sp_classname.getSelectedItem().toString().equals("Select Class")) {
                    Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
                } else if (sp_section.getSelectedItem() == null || sp_section.getSelectedItem().toString().equals("Select Section")) {
                    Toast.makeText(context, "Please Select Section", Toast.LENGTH_SHORT).show();
                } else if (sp_medium.getSelectedItem() == null || sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                    Toast.makeText(context, "Please Select Medium", Toast.LENGTH_SHORT).show();
                } else if (sp_subject.getSelectedItem() == null || sp_subject.getSelectedItem().toString().equals("Select Subject")) {
                    Toast.makeText(context, "Please Select Subject", Toast.LENGTH_SHORT).show();
                } else {
                    // Each value is committed synchronously under its own key, so the choices are
                    // saved before the holiday request is sent, whatever that request returns.
                    editor.putString("hw_date", et_date.getText().toString()).commit();
                    editor.putString("hwClassName", sp_classname.getSelectedItem().toString()).commit();
                    editor.putString("hwSection", sp_section.getSelectedItem().toString()).commit();
                    editor.putString("hwMedium", sp_medium.getSelectedItem().toString()).commit();
                    editor.putString("hmSubject", sp_subject.getSelectedItem().toString()).commit();
                    // Checks the stored AttendanceDate rather than today, and moves on to the next
                    // screen only if the server says it is not a holiday.
                    CheckForHolidaySelectedDate();
                }
            }
        });
        sp_medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_medium = (String) sp_medium.getSelectedItem();
                selected_class = (String) sp_classname.getSelectedItem();

                // Subjects depend on both class and medium, so the request is sent only when
                // neither spinner shows its placeholder. The same check in the class listener
                // means changing either spinner reloads the list.
                if ((selected_medium.equals("Select Medium") || (selected_class.equals("Select Class")))) {
                } else {
                    getSubjectList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_classname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_medium = (String) sp_medium.getSelectedItem();
                selected_class = (String) sp_classname.getSelectedItem();
                // Same rule as the medium listener; the two spinners can be changed in any order.
                if ((selected_medium.equals("Select Medium") || (selected_class.equals("Select Class")))) {
                } else {
                    getSubjectList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Finds the views, gets the preferences editor, and seeds each list with its placeholder at
     * index 0. The submit checks and spinner listeners compare against these exact placeholder
     * strings.
     */
    public void initView() {
        et_date = findViewById(R.id.et_date);
        sp_classname = findViewById(R.id.sp_classname);
        sp_section = findViewById(R.id.sp_section);
        sp_medium = findViewById(R.id.sp_medium);
        btn_submit = findViewById(R.id.btn_submit);
        listClass = new ArrayList<>();
        listMedium = new ArrayList<>();
        listSection = new ArrayList<>();
        listSubject = new ArrayList<>();
        ll_main = findViewById(R.id.ll_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        tv_holiday_msg = findViewById(R.id.tv_holiday_msg);
        sp_subject = findViewById(R.id.sp_subject);
        listClass.add(0, "Select Class");
        listMedium.add(0, "Select Medium");
        // getSubjectList clears this placeholder and adds it back at index 0 after each response.
        listSubject.add(0, "Select Subject");
        listSection.add(0, "Select Section");
    }

    /**
     * Opens a date picker that starts on today. The picked day is built as d/M/yyyy, parsed with
     * dd/MM/yyyy, and written back as yyyy-MM-dd. For example, day 5 of month index 2 becomes
     * "5/3/<year>" and then "<year>-03-05".
     */
    public void dateFunction() {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                String InputDate = "";
                // DatePicker months are zero-based, so 1 is added before parsing.
                InputDate = day + "/" + (month + 1) + "/" + year;
                SimpleDateFormat sdf2 = new SimpleDateFormat("dd/MM/yyyy");
                Date p_date = null;
                try {
                    p_date = sdf2.parse(InputDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Only AttendanceDate and the text field change here; no holiday check is run
                // until submit.
                AttendanceDate = targetFormat.format(p_date);
                et_date.setText(AttendanceDate);
            }
        }, mYear, mMonth, mDay);
        // Limits the picker to the current moment, so future dates cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * Posts the given date to the holiday endpoint. The parameter hides the field, so the passed
     * value is what gets sent. A "success" of "1" means a holiday: the form and submit button are
     * hidden and the holiday message is shown. Any other value shows the form. Network or parse
     * errors are only logged, and the layout stays as it was.
     */
    public void CheckForHoliday(final String AttendanceDate) {
        StringRequest stringRequestnews = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_CHECK_HOLDAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json_data = new JSONObject(response);
                            if (json_data.getString("success").equals("1")) {
                                ll_main.setVisibility(View.GONE);
                                tv_holiday_msg.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.GONE);
                            } else {
                                ll_main.setVisibility(View.VISIBLE);
                                tv_holiday_msg.setVisibility(View.GONE);
                                btn_submit.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("AttendanceDate", AttendanceDate);
                return params;
            }
        };
        // Waits 40000 ms with zero retries; the backoff multiplier of 1.0 has no effect when there
        // are no retries.
        stringRequestnews.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequestnews);
    }

    /**
     * Sends the same request as CheckForHoliday but posts the AttendanceDate field. On a holiday
     * it hides the form as before. Otherwise it starts the pending list screen and does not finish
     * this activity, so each successful submit starts another instance on top of it.
     */
    public void CheckForHolidaySelectedDate() {
        StringRequest stringRequestnews = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_CHECK_HOLDAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json_data = new JSONObject(response);
                            if (json_data.getString("success").equals("1")) {
                                ll_main.setVisibility(View.GONE);
                                tv_holiday_msg.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.GONE);
                            } else {
                                btn_submit.setVisibility(View.VISIBLE);
                                startActivity(new Intent(context, HomeWorkPendingListActivity.class));
                            }
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("AttendanceDate", AttendanceDate);
                return params;
            }
        };
        stringRequestnews.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequestnews);
    }

    /**
     * Creates a new dialog on every call and replaces pd. getData and getSubjectList both use this
     * method, so each dismiss acts on whichever dialog was created most recently.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(context);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * Sends one POST with no parameters. The response must hold three arrays: getClassDetails with
     * CLName, getMedium with Medium, and getSection with section. Each name is appended after its
     * list's placeholder. The adapters are built only after all three arrays are read, so a
     * missing key leaves all three spinners empty.
     */
    public void getData() {
        showprogressdialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GETCLASSES_MEDIUM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json_data = new JSONObject(response);
                            // The dialog is dismissed before the arrays are read, so a missing key
                            // still clears the spinner dialog; the error listener dismisses it too.
                            pd.dismiss();
                            // A missing or malformed array throws into the catch below, which
                            // dismisses the dialog again and logs the error.
                            JSONArray array = json_data.getJSONArray("getClassDetails");
                            for (int i = 0; i < array.length(); i++) {
                                ClassesMediumsPojo pojo = new ClassesMediumsPojo();
                                JSONObject jsonObject = array.getJSONObject(i);
                                String CLName = jsonObject.getString("CLName");
                                pojo.setClassName(CLName);
                                listClass.add(CLName);
                            }
                            JSONArray MediumArray = json_data.getJSONArray("getMedium");
                            for (int i = 0; i < MediumArray.length(); i++) {
                                JSONObject jsonObject = MediumArray.getJSONObject(i);
                                String Medium = jsonObject.getString("Medium");
                                listMedium.add(Medium);
                            }
                            JSONArray SectionArray = json_data.getJSONArray("getSection");
                            for (int i = 0; i < SectionArray.length(); i++) {
                                JSONObject jsonObject = SectionArray.getJSONObject(i);
                                String section = jsonObject.getString("section");
                                listSection.add(section);
                            }
                            // Setting the adapters selects index 0, the placeholder, so the
                            // initial selection callbacks fall into the listeners' empty branches.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listClass);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_classname.setAdapter(adapter);

                            ArrayAdapter<String> sectionadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listSection);
                            sectionadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_section.setAdapter(sectionadapter);

                            ArrayAdapter<String> mediumadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listMedium);
                            mediumadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_medium.setAdapter(mediumadapter);
                        } catch (Exception e) {
                            pd.dismiss();
                            Log.e("Volley", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        // Waits 40000 ms with no retries, the same as the holiday requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Clears the subject list, including its placeholder, before the request is queued. The
     * response then refills the list, and sp_subject gets a new adapter each time, so an earlier
     * subject choice is not kept.
     */
    public void getSubjectList() {
        showprogressdialog();
        listSubject.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pd.dismiss();
                            JSONObject json_data = new JSONObject(response);
                            JSONArray array = json_data.getJSONArray("getSubjectList");
                            for (int i = 0; i < array.length(); i++) {
                                ClassesMediumsPojo pojo = new ClassesMediumsPojo();
                                JSONObject jsonObject = array.getJSONObject(i);
                                String Subject_Name = jsonObject.getString("Subject_Name");
                                listSubject.add(Subject_Name);
                            }
                            // Adds the placeholder back at the front after the loop. For example,
                            // a response of [A, B] gives ["Select Subject", A, B], so the submit
                            // check still rejects index 0.
                            listSubject.add(0, "Select Subject");
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listSubject);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_subject.setAdapter(adapter);
                        } catch (Exception e) {
                            // On a parse failure only a log line is written here; the list stays
                            // cleared, and any older adapter on sp_subject is left in place.
                            Log.e("Volley", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pd.dismiss();
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                // Volley reads these values when it builds the request body, so they come from the
                // spinners' selections at send time.
                params.put("className", sp_classname.getSelectedItem().toString());
                params.put("medium", sp_medium.getSelectedItem().toString());
                return params;
            }
        };
        // Uses a shorter 8000 ms timeout with one retry, unlike the other requests here, which
        // wait 40000 ms with none.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow closes this screen. Other menu items are passed to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
