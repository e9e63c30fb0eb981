/*
 * Lets a teacher pick a date, class, section, medium and subject, and then opens the homework
 * status report for that selection. On creation it fills the class, medium and section spinners
 * from one server request and checks whether today is a holiday, hiding the form if so. Whenever
 * both a real class and a real medium are chosen, the subject spinner is reloaded for that pair.
 * Submitting validates the spinners against their placeholder first entries, saves the choices to
 * default shared preferences, and repeats the holiday check for the chosen date, starting the
 * report screen only when the day is not a holiday. All server calls are Volley POSTs queued
 * through the shared application request queue, and their callbacks update views on this activity.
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

public class HomeworkTeacherViewActivity extends AppCompatActivity {

    /**
     * Server root read from the app configuration in onCreate; every request URL is this plus a
     * path from WebUtil.
     */
    private String BASE_URL;
    EditText et_date;
    Spinner sp_classname, sp_section, sp_medium, sp_subject;
    /**
     * Each spinner list holds a placeholder at index 0 ("Select ..."), and the submit checks rely
     * on that exact text to detect a missing choice.
     */
    List<String> listClass;// Creating ArrayList of Class
    List<String> listMedium;// Creating ArrayList of Medium
    List<String> listSection;// Creating ArrayList of Section
    List<String> listSubject;
    Button btn_submit;
    Context context;
    LinearLayout ll_main;
    TextView tv_holiday_msg;
    SharedPreferences preferences;
    /**
     * Snapshots of the medium and class spinners, refreshed by either spinner's listener before it
     * decides whether to load subjects.
     */
    String selected_medium, selected_class;
    SharedPreferences.Editor editor;
    /**
     * Shared by every request that shows a loading dialog; showprogressdialog replaces it, and the
     * response or error callback dismisses whichever dialog it holds then.
     */
    ProgressDialog pd;
    /**
     * Currently chosen date as yyyy-MM-dd; it starts as today and is replaced by the date picker,
     * and the selected-date holiday check sends this field.
     */
    String AttendanceDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_teacher_view);
        // Shows the up arrow, which onOptionsItemSelected handles by finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = HomeworkTeacherViewActivity.this;
        // initView must run before getData, because getData's response appends to the lists and
        // spinners that initView creates.
        initView();
        getData();
        setTitle("Homework Status");


        // Today is formatted as yyyy-MM-dd, the same pattern the date picker produces, so the
        // field always holds one format.
        final SimpleDateFormat multiformat = new SimpleDateFormat("yyyy-MM-dd");
        AttendanceDate = multiformat.format(Calendar.getInstance().getTime());
        et_date.setText(AttendanceDate + "");
        // The initial holiday check decides whether the form is shown at all; until its response
        // arrives, the layout's own visibility stays in effect.
        CheckForHoliday(AttendanceDate);

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateFunction();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in screen order and stop at the first failure, so only one toast is
                // shown per tap.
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
                    // Each put is committed at once, so the five values are saved before the
                    // holiday request is sent, and they stay saved even if the date turns out to
                    // be a holiday.
                    editor.putString("hw_date", et_date.getText().toString()).commit();
                    editor.putString("Class_Name", sp_classname.getSelectedItem().toString()).commit();
                    editor.putString("Class_Section", sp_section.getSelectedItem().toString()).commit();
                    editor.putString("Class_Medium", sp_medium.getSelectedItem().toString()).commit();
                    editor.putString("hmSubject", sp_subject.getSelectedItem().toString()).commit();
                    // Navigation happens only in this request's success callback, so nothing opens
                    // if the request fails or the reply cannot be parsed.
                    CheckForHolidaySelectedDate();

                }
            }
        });

        sp_medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both values are read again because either spinner may change; subjects depend on
                // the pair, and section plays no part.
                selected_medium = (String) sp_medium.getSelectedItem();
                selected_class = (String) sp_classname.getSelectedItem();
                // While either spinner shows its placeholder, nothing is requested. This is also
                // what happens when the adapters are first set, because index 0 is the
                // placeholder.
                if (selected_medium.equals("Select Medium") || selected_class.equals("Select Class")) {
                } else {
                    getSubjectList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Mirrors the medium listener, so changing either class or medium reloads the subject list
        // once both are real choices.
        sp_classname.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selected_medium = (String) sp_medium.getSelectedItem();
                selected_class = (String) sp_classname.getSelectedItem();
                if (selected_class.equals("Select Class") || selected_medium.equals("Select Medium")) {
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
     * Creates the lists and seeds each with its placeholder at index 0. getData then appends
     * server values after it, so the placeholder always stays first.
     */
    public void initView() {
        et_date = (EditText) findViewById(R.id.et_date);
        sp_classname = (Spinner) findViewById(R.id.sp_classname);
        sp_section = (Spinner) findViewById(R.id.sp_section);
        sp_medium = (Spinner) findViewById(R.id.sp_medium);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        listClass = new ArrayList<String>();
        listMedium = new ArrayList<String>();
        listSection = new ArrayList<String>();
        listSubject = new ArrayList<String>();
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        tv_holiday_msg = (TextView) findViewById(R.id.tv_holiday_msg);
        sp_subject = (Spinner) findViewById(R.id.sp_subject);

        listClass.add(0, "Select Class");

        listMedium.add(0, "Select Medium");
        listSubject.add(0, "Select Subject");
        listSection.add(0, "Select Section");
    }

    /**
     * Opens a date picker that starts on today and cannot go past today, and stores the chosen day
     * in AttendanceDate and the date field.
     */
    public void dateFunction() {
        final Calendar calendar = Calendar.getInstance();
        final int yy = calendar.get(Calendar.YEAR);
        final int mm = calendar.get(Calendar.MONTH);
        final int dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int yy, int mm, int dd) {
                // The picker's month is zero-based, so one is added. For example, dd=5 and mm=2
                // give "5/3/" followed by the year, which is then parsed as dd/MM/yyyy and written
                // again as year-03-05.
                String date_selected = dd + "/" + ((mm) + 1) + "/" + yy;

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(date_selected);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                // Reformatting pads the day and month to two digits, so the stored date matches
                // the yyyy-MM-dd pattern used in onCreate.
                AttendanceDate = simpleDateFormat1.format(date);
                et_date.setText(AttendanceDate);

            }
        }, yy, mm, dd);
        // The upper limit is the current time, which blocks picking any future day.
        Date todaysDate = new Date();
        long maxDate = todaysDate.getTime();
        datePickerDialog.getDatePicker().setMaxDate(maxDate);
        datePickerDialog.show();

    }

    /**
     * The parameter hides the field of the same name, so getParams sends the value passed in,
     * which is today's date from onCreate.
     */
    public void CheckForHoliday(final String AttendanceDate) {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_CHECK_HOLDAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A "success" of "1" is treated as a holiday: the form and submit
                            // button are hidden and the holiday message is shown, while any other
                            // value shows the form.
                            if (jsonObject.getString("success").equals("1")) {
                                ll_main.setVisibility(View.GONE);
                                tv_holiday_msg.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.GONE);
                            } else {
                                ll_main.setVisibility(View.VISIBLE);
                                tv_holiday_msg.setVisibility(View.GONE);
                                btn_submit.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            // A reply that is not JSON, or has no "success" key, is only logged
                            // and leaves visibility unchanged.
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("AttendanceDate", AttendanceDate);
                return params;
            }
        };
        // 40-second timeout with zero retries, so a slow reply gives one attempt only.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Same holiday request as CheckForHoliday, but it sends the AttendanceDate field (the picked
     * date), and on a non-holiday it opens TeacherHomeworkStatusReportView instead of just showing
     * the form.
     */
    public void CheckForHolidaySelectedDate() {
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_CHECK_HOLDAY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("success").equals("1")) {
                                ll_main.setVisibility(View.GONE);
                                tv_holiday_msg.setVisibility(View.VISIBLE);
                                btn_submit.setVisibility(View.GONE);
                            } else {
                                btn_submit.setVisibility(View.VISIBLE);
                                startActivity(new Intent(context, TeacherHomeworkStatusReportView.class));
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
                Map<String, String> params = new HashMap<String, String>();

                params.put("AttendanceDate", AttendanceDate);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Each call creates a new dialog and stores it in pd, replacing any earlier one.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(context);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * Sends a POST with no parameters and fills the class, medium and section spinners from the
     * one reply.
     */
    public void getData() {
        showprogressdialog();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GETCLASSES_MEDIUM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The dialog is dismissed once the body parses as JSON; if parsing
                            // throws, the catch below dismisses it and logs.
                            pd.dismiss();
                            // Reads "getClassDetails", "getMedium" and "getSection" in order. A
                            // missing array throws, and any spinner not yet given an adapter is
                            // then left unset.
                            JSONArray jsonArray = jsonObject.getJSONArray("getClassDetails");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // The object is filled with the class name but not stored
                                // anywhere; only listClass feeds the spinner.
                                ClassesMediumsPojo cmp = new ClassesMediumsPojo();

                                String classname = jsonArray.getJSONObject(i).getString("CLName");
                                cmp.setClassName(classname);
                                // Names are appended after the placeholder in server order, and
                                // duplicates are kept as separate entries.
                                listClass.add(classname);
                            }
                            JSONArray jsonObject1 = jsonObject.getJSONArray("getMedium");
                            for (int i = 0; i < jsonObject1.length(); i++) {


                                String mediumname = jsonObject1.getJSONObject(i).getString("Medium");

                                listMedium.add(mediumname);
                            }
                            JSONArray jsonObject2 = jsonObject.getJSONArray("getSection");
                            for (int i = 0; i < jsonObject2.length(); i++) {
                                String sectionname = jsonObject2.getJSONObject(i).getString("section");
                                listSection.add(sectionname);
                            }
                            ArrayAdapter<String> classAdapter = new ArrayAdapter<String>
                                    (context, android.R.layout.simple_spinner_item, listClass);
                            classAdapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            //Setting our array adapter to spinner
                            sp_classname.setAdapter(classAdapter);


                            ArrayAdapter<String> sectionAdapter = new ArrayAdapter<String>
                                    (context, android.R.layout.simple_spinner_item, listSection);
                            sectionAdapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            //Setting our array adapter to spinner
                            sp_section.setAdapter(sectionAdapter);

                            ArrayAdapter<String> mediumAdapter = new ArrayAdapter<String>
                                    (context, android.R.layout.simple_spinner_item, listMedium);
                            mediumAdapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            //Setting our array adapter to spinner
                            sp_medium.setAdapter(mediumAdapter);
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
                Map<String, String> params = new HashMap<String, String>();

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Reloads the subject spinner for the current class and medium and shows the loading dialog
     * while the request runs.
     */
    public void getSubjectList() {
        showprogressdialog();
        // The list is emptied before the request goes out, so old subjects do not survive into the
        // new list.
        listSubject.clear();
        listSubject.add(0, "Select Subject");
        sp_subject.setSelection(0);
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_SUBJECT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            pd.dismiss();
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("getSubjectList");
                            listSubject.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // This object is created and discarded; it has no effect on the
                                // list.
                                new ClassesMediumsPojo();
                                String subjectname = jsonArray.getJSONObject(i).getString("Subject_Name");
                                listSubject.add(subjectname);
                            }
                            // The placeholder is put back at index 0 after the loop, so it comes
                            // first even though the list was cleared. An empty server array leaves
                            // only the placeholder.
                            listSubject.add(0, "Select Subject");
                            ArrayAdapter<String> subjectArrayAdapter = new ArrayAdapter<String>
                                    (context, android.R.layout.simple_spinner_item, listSubject);
                            subjectArrayAdapter.setDropDownViewResource
                                    (android.R.layout.simple_spinner_dropdown_item);
                            //Setting our array adapter to spinner
                            sp_subject.setAdapter(subjectArrayAdapter);
                        } catch (Exception e) {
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
                Map<String, String> params = new HashMap<String, String>();

                // The spinners are read when Volley builds the request body, not when
                // getSubjectList is called.
                params.put("className", sp_classname.getSelectedItem().toString());
                params.put("medium", sp_medium.getSelectedItem().toString());
                return params;
            }
        };
        // Shorter policy than the other requests: an 8-second timeout with one retry, so up to two
        // attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // android.R.id.home is the up arrow enabled in onCreate; it closes this screen and returns
        // to the previous one in the back stack.
        if (i == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
