/*
 * Shows a teacher the attendance of their class for one day, using the class name, section and
 * medium kept in the default shared preferences. At start the activity loads today's whole-class
 * report and the student list. After that, a horizontal calendar picks the date, and two
 * searchable spinners in the list header pick either the whole class or one student, by name or by
 * admission number. Each pick goes through getAttendanceReport or getStudentAttendanceReport.
 * These clear the rows, reset the present, absent and leave counts and post a Volley request, and
 * their response rebuilds the rows and counts. check_date, stud_id, sort_by and the "studentlist"
 * preference carry the current choice between the calendar and the spinners.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Fab;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.AttendanceTeacherRecordPojo;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ModelHomework;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeacherMonthlyReportStatus extends AppCompatActivity {
    ListView lv_attendance_report;

    LinearLayout linearLayout_homework;
    ProgressBar progressbar;

    /**
     * Rows of the report on screen. AttendanceReportAdapter reads this list directly, so it is
     * cleared when each report request is sent and refilled only in that request's response.
     */
    List<AttendanceTeacherRecordPojo> list_attendance;
    AttendanceReportAdapter adaptor;
    Context context;
    HorizontalCalendar horizontalCalendar;


    List<ModelHomework> list;
    String faculty_name, subject_name, questions;
    TextView tv_teacher_name, tv_calss, tv_no_records, tv_total_streangth, tv_total_present, tv_total_absent, tv_total_leave;

    /**
     * Default shared preferences. They supply the teacher name and class keys, and they hold
     * "studentlist", which the calendar listener reads to choose between the class report and one
     * student's report.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ViewGroup header;

    TextView tv_absent, tv_present, tv_leave, tv_date, tv_sort_by_no, tv_sort_by_name;


    /**
     * Parallel lists filled by getStudentNames: index i of each describes the same student, and
     * index 0 holds an "All ..." entry, so a spinner position maps to the same index in all three.
     */
    List<String> listNmaes, listAdmissionNo, listAdmissionId;
    /**
     * Array copies of listNmaes and listAdmissionId, rebuilt on each student list load; ad_id is
     * indexed by the name spinner's position.
     */
    String[] name_ar, ad_id;

    SearchableSpinner sp_names, sp_add_no;
    /**
     * stud_id is "all" or the AdmissionID of the picked student; the calendar listener passes it
     * to getStudentAttendanceReport whenever "studentlist" is not "all".
     */
    String select_student = "",stud_id = "";
    String sort_by = "name", check_date = ""; // sort by name , admisson no
    int present = 0, absent = 0, leave = 0; // counts per attendance status
    int report_seq = 0; // numbers the report requests, so only the latest response is shown

    private String BASE_URL; //base url from Global Variable config file.

    /**
     * Sheet opened from the floating button; it holds the two sort options, and each option hides
     * the sheet after switching.
     */
    private MaterialSheetFab materialSheetFab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_monthly_report_status);

        // Read before init, because init already starts a report request whose URL is built from
        // BASE_URL.
        BASE_URL= GlobalVariableConfig.getBaseUrl(getApplicationContext()); //base url from Global Variable config file.

        // init has to run first: it finds the header views and creates preferences and editor,
        // which every line below uses, and it also sends today's class report request.
        init();




        // The floating button, the sheet and the dim overlay are the three views MaterialSheetFab
        // animates together.
        Fab fab = (Fab) findViewById(R.id.fab);


        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);

        int sheetColor = getResources().getColor(R.color.White);
        int fabColor = getResources().getColor(R.color.colorAccent);

        // Initialize material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay,
                sheetColor, fabColor);


        final long date = System.currentTimeMillis();

// format of the date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String dateString = sdf.format(date);

        // check_date starts as today in yyyy-MM-dd form, the same form the calendar listener
        // stores, so a spinner pick before any date pick reports on today.
        check_date = dateString;



        // Html.fromHtml turns the font tags into coloured spans: the label in #000000 and the
        // stored name in #cc0029. A missing "Name" key shows as empty text.
        String name = "<font color=#000000>Welcome Teacher, </font> " +
                "<font color=#cc0029>  " + preferences.getString("Name", "") + "</font> ";

        tv_teacher_name.setText(Html.fromHtml(name));



        String text = "<font color=#000000>Class: </font> <font color=#cc0029>  " + preferences.getString("Class_Name", "") +
                "</font> <font color=#000000>Sec:  </font>  <font color=#cc0029>"
                + preferences.getString("Class_Section", "") + "</font> ";

        tv_calss.setText(Html.fromHtml(text));

        // Zero counts until the first report response replaces them.
        tv_present.setText("Present: " + present);
        tv_absent.setText("Absent: " + absent);
        tv_leave.setText("Leave: " + leave);


        // Sorting starts by name, matching the initial sort_by, so only the name spinner is shown.
        sp_names.setVisibility(View.VISIBLE);
        sp_add_no.setVisibility(View.GONE);


        // Marks the whole class as chosen, so a date picked before any student is chosen reloads
        // the class report.
        editor.putString("studentlist", "all").commit();
        // sort_by is set before getStudentNames, because that response uses sort_by to decide
        // which spinner receives the new adapter.
        tv_sort_by_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sort_by = "name";

                sp_add_no.setVisibility(View.GONE);
                sp_names.setVisibility(View.VISIBLE);

                materialSheetFab.hideSheet();

                getStudentNames();


            }
        });


        // Same switch for admission-number order; the title is the heading of the spinner's search
        // dialog.
        tv_sort_by_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp_add_no.setVisibility(View.VISIBLE);
                sp_names.setVisibility(View.GONE);

                sort_by="admission_no";
                sp_add_no.setTitle("Admission No");

                materialSheetFab.hideSheet();

                getStudentNames();


            }
        });



        // select item

        sp_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // position indexes name_ar and ad_id, where index 0 is the "All Student" entry. The
            // AdmissionID is stored as "admissionid" before any check, so picking the "All" entry
            // stores the "All ..." text.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                editor.putString("admissionid", "" + ad_id[position]).commit();

                if (sort_by.equals("name")) {

                    // An entry equal to "Select Student" leaves the report and the preferences
                    // other than "admissionid" unchanged.
                    if (!name_ar[position].equals("Select Student")) {

                        if (name_ar[position].equals("All Student")) {

                            // Whole-class report for the date currently chosen on the calendar.
                            getAttendanceReport(check_date);

                            editor.putString("studentlist", "all").commit();

                            stud_id="all";
                        }

                        else {


                            // "single" plus stud_id make later calendar picks reload this
                            // student's report instead of the class report.
                            editor.putString("studentlist", "single").commit();
                            editor.putString("stud_id", "" + ad_id[position]);

                            stud_id=ad_id[position];


                            list.clear();

                            // With students A and B, name_ar is ["All Student","A","B"] and ad_id
                            // holds the matching ids, so position 2 requests B's report with
                            // ad_id[2].
                            getStudentAttendanceReport(check_date,ad_id[position]);

                        }

                    }

                } else {

                    // In admission order the labels come from listAdmissionNo, whose indices match
                    // listAdmissionId.
                    if (!listAdmissionNo.get(position).equals("Select Student")) {

                        if (listAdmissionNo.get(position).equals("All Admission No")) {

                            stud_id = "all";

                            // Position 0 of listAdmissionId holds the text "All AdmissinId No", so
                            // the whole-class report is loaded here instead of a student's.
                            getAttendanceReport(check_date);

                            editor.putString("studentlist", "all").commit();

                        } else {


                            editor.putString("studentlist", "single").commit();

                            editor.putString("stud_id", "" + listAdmissionId.get(position));

                            stud_id=listAdmissionId.get(position);

                            list.clear();

                            getStudentAttendanceReport(check_date, listAdmissionId.get(position));

                        }

                    }


                }


            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }


        });


        // This spinner's adapter is built over listAdmissionNo, so position indexes the three
        // parallel lists directly.
        sp_add_no.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Stored before any branch, so even the "All" entry writes its index-0 text here.
                editor.putString("admissionid", "" + listAdmissionId.get(position)).commit();

                if (sort_by.equals("name")) {

                    if (!listNmaes.get(position).equals("Select Student")) {

                        if (listNmaes.get(position).equals("All Student")) {

                            // This branch requests dateString, the date captured when onCreate
                            // ran, rather than check_date.
                            getAttendanceReport(dateString);

                            editor.putString("studentlist", "all").commit();

                            stud_id="all";
                        }

                        else {


                            editor.putString("studentlist", "single").commit();
                            editor.putString("stud_id", "" + listAdmissionId.get(position));

                            stud_id=listAdmissionId.get(position);


                            list.clear();
                            getStudentAttendanceReport(check_date, listAdmissionId.get(position));

                        }

                    }

                } else {

                    if (!listAdmissionNo.get(position).equals("Select Student")) {

                        if (listAdmissionNo.get(position).equals("All Admission No")) {

                            stud_id="all";

                            getAttendanceReport(check_date);

                            editor.putString("studentlist", "all").commit();

                        } else {


                            editor.putString("studentlist", "single").commit();
                            editor.putString("stud_id", "" + listAdmissionId.get(position));

                            stud_id=listAdmissionId.get(position);


                            list.clear();

                            getStudentAttendanceReport(check_date, listAdmissionId.get(position));

                        }

                    }

                }


            }

            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }

        });


        // Loads the student list; the name spinner is filled because sort_by starts as "name".
        getStudentNames();



    }

    /**
     * Finds the views, creates the lists and preferences, sends today's class report request and
     * builds the calendar.
     */
    public void init() {

        tv_sort_by_no = (TextView) findViewById(R.id.tv_sort_by_no);
        tv_sort_by_name = (TextView) findViewById(R.id.tv_sort_by_name);


        // Created empty here and filled only by getStudentNames' response.
        listNmaes = new ArrayList<String>();
        listAdmissionNo = new ArrayList<String>();
        listAdmissionId = new ArrayList<String>();

        lv_attendance_report = (ListView) findViewById(R.id.lv_attendance_report);

        // Inflated with the list as parent for layout parameters but not attached. addHeaderView
        // with false keeps the header unselectable, and the header scrolls with the rows.
        header = (ViewGroup) getLayoutInflater().inflate(R.layout.header_attendance_report, lv_attendance_report, false);
        lv_attendance_report.addHeaderView(header, null, false);


        tv_no_records = (TextView) findViewById(R.id.tv_no_records);
        // The counts, spinners, teacher and class labels live in the header, so they are found
        // through header. The present and absent labels are the header's tv_done and tv_notdone
        // views.
        tv_present = (TextView) header.findViewById(R.id.tv_done);
        tv_absent = (TextView) header.findViewById(R.id.tv_notdone);
        tv_leave = (TextView) header.findViewById(R.id.tv_leave);
        sp_add_no = (SearchableSpinner) header.findViewById(R.id.sp_add_no);
        sp_names = (SearchableSpinner) header.findViewById(R.id.sp_names);

        tv_teacher_name = (TextView) header.findViewById(R.id.tv_teacher_name);
        tv_calss = (TextView) header.findViewById(R.id.tv_calss);

        tv_total_streangth = (TextView) header.findViewById(R.id.tv_total_streangth);
        tv_total_present = (TextView) header.findViewById(R.id.tv_total_present);
        tv_total_absent = (TextView) header.findViewById(R.id.tv_total_absent);
        tv_total_leave = (TextView) header.findViewById(R.id.tv_total_leave);


        tv_date = (TextView) header.findViewById(R.id.txtScheduleDate);


        // The activity itself, used as the context for adapters, rows and toasts.
        context = TeacherMonthlyReportStatus.this;

        list_attendance = new ArrayList<>();


        final long date = System.currentTimeMillis();

// format of the date
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String dateString = sdf.format(date);


        // Assigned before getAttendanceReport below, whose request parameters read the class keys
        // from it.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();


        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        list = new ArrayList<>();

        progressbar.setVisibility(View.GONE);


        setTitle("Attendance Report");

        /* ends 3 days after today */
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.DATE, 3);

        DateFormat df = DateFormat.getDateTimeInstance();

        Date date2 = new Date();
        df.format(date2);


        /* starts 12 months before today */
        Calendar startDate = Calendar.getInstance();


        // With endDate, this gives the calendar a range from twelve months back to three days
        // ahead.
        startDate.add(Calendar.MONTH, -12);


        // Today's class report, using the local dateString; onCreate sets check_date to the same
        // value afterwards.
        getAttendanceReport(dateString);


        // Five dates are visible at a time, each showing the weekday name and a two-digit day; the
        // selected date gets a transparent background.
        horizontalCalendar = new HorizontalCalendar.Builder(this, R.id.calendarView)
                .startDate(startDate.getTime())
                .endDate(endDate.getTime())
                .datesNumberOnScreen(5)
                .dayFormat("EEE")
                .dayNumberFormat("dd")
                .textColor(Color.LTGRAY, Color.WHITE)
                .selectedDateBackground(Color.TRANSPARENT)
                .build();


        // Turns the picked Date into yyyy-MM-dd, stores it as "date", makes it check_date, and
        // reloads the class report or stud_id's report.
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {


                Date c = new Date();
                SimpleDateFormat currentDate = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = DateFormat.getDateInstance().format(c);


                String s = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
                SimpleDateFormat sdate = new SimpleDateFormat("yyyy-MM-dd");

                try {
                    Date start_date = sdate.parse(s);
                } catch (ParseException e) {
                    e.printStackTrace();

                }

                SimpleDateFormat curr_date = new SimpleDateFormat("yyyy-MM-dd");

                // Same form as the attendance_date request field.
                String selectedDateStr = curr_date.format(date);


                editor.putString("date", "" + selectedDateStr).commit();

                progressbar.setVisibility(View.GONE);

                // Clears the rows at once; the report method called next clears them again and
                // detaches the adapter.
                list_attendance.clear();

                check_date = selectedDateStr;


                // "studentlist" is "all" after onCreate or after a pick of an "All" entry, and
                // "single" after a student pick.
                if (preferences.getString("studentlist", "").equals("all")) {

                    getAttendanceReport(check_date);
                } else {


                    getStudentAttendanceReport(check_date, stud_id);
                    Log.d("iss", preferences.getString("studentlist", ""));


                }


            }
        });


    }

    /**
     * Requests the whole class's attendance for attendance_date in yyyy-MM-dd form. Rows and
     * counts are cleared before the request is sent, so old data disappears while it is pending.
     * The response refills list_attendance, the three counts and the strength label.
     */
    public void getAttendanceReport(final String attendance_date) {
        list_attendance.clear();

        // With no adapter the list shows only its header until a response with rows attaches a new
        // adapter.
        lv_attendance_report.setAdapter(null);

        absent=0; present=0; leave=0;
        // Calls share one counter with getStudentAttendanceReport. If call 3 is still pending when
        // call 4 is sent, report_seq becomes 4 and call 3's response sees 3 != 4 and is dropped,
        // whichever kind of report either call was.
        final int seq = ++report_seq;

        // The response does not set these three totals, so they keep the zeros set here.
        tv_total_absent.setText("" + absent);
        tv_total_leave.setText("" + leave);
        tv_total_present.setText("" + present);
        tv_present.setText("Present: " + present);
        tv_absent.setText("Absent: " + absent);
        tv_leave.setText("Leave: " + leave);

        // Form-encoded POST; getParams supplies the fields when Volley sends it.
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_TEACHER_ATEENDANCE_REPORT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // A response to an older request is dropped, so only the latest one fills
                        // the list.
                        if (seq != report_seq) {
                            return;
                        }


                        try {
                            // The response must hold "AttendanceReport" and "class_strength"
                            // arrays. getJSONArray throws on a missing key and the catch only
                            // logs, so rows parsed before the throw stay in list_attendance but no
                            // adapter is attached.
                            JSONObject jsonObject = new JSONObject(response);


                            progressbar.setVisibility(View.GONE);


                            JSONArray jsonArray = jsonObject.getJSONArray("AttendanceReport");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                AttendanceTeacherRecordPojo pojo = new AttendanceTeacherRecordPojo();

                                // getString throws on any missing key, which stops the parse at
                                // that row.
                                String name = jsonObject1.getString("student_name");
                                String admission_id = jsonObject1.getString("admission_id");
                                String status = jsonObject1.getString("attendance_status");
                                String time = jsonObject1.getString("attendance_time");

                                pojo.setAdmission_no(jsonObject1.getString("admission_no"));
                                pojo.setName(name);
                                pojo.setAttendance_time(time);
                                pojo.setAdmission_id(admission_id);
                                pojo.setAttend_status(status);

                                list_attendance.add(pojo);


                                // Only P, AB and L are counted; any other code is listed but
                                // counted in none. Statuses P, AB, P and X give Present 2, Absent
                                // 1, Leave 0 from four rows.
                                if (status.equals("P")) {

                                    present = present + 1;

                                }
                                if (status.equals("AB")) {

                                    absent = absent + 1;

                                }
                                if (status.equals("L")) {

                                    leave = leave + 1;

                                }


                                // Set on every row, so the header ends with the final counts. With
                                // no rows, the header keeps the zeros set when the request was
                                // sent.
                                tv_present.setText("Present: " + present);
                                tv_absent.setText("Absent: " + absent);
                                tv_leave.setText("Leave: " + leave);


                            }


                            // Each entry overwrites the strength label, so the last entry's
                            // total_strength is shown; an empty array leaves the previous text.
                            JSONArray jsonArray1 = jsonObject.getJSONArray("class_strength");

                            for (int j = 0; j < jsonArray1.length(); j++) {

                                JSONObject jsonObjectJ = jsonArray1.getJSONObject(j);

                                String name = jsonObjectJ.getString("total_strength");

                                String text = "<font color=#000000>Total Strength:  </font> " +
                                        "<font color=#cc0029>  " + name + "</font> ";


                                tv_total_streangth.setText(Html.fromHtml(text));


                            }

                            // An empty report shows the no-records label and keeps the adapter
                            // null from the start of the call.
                            if (list_attendance.size() == 0) {

                                tv_no_records.setVisibility(View.VISIBLE);

                            } else {
                                tv_no_records.setVisibility(View.INVISIBLE);


                                // A fresh adapter per response; it reads list_attendance directly,
                                // so there is no copy to keep in sync.
                                adaptor = new AttendanceReportAdapter();
                                lv_attendance_report.setAdapter(adaptor);



                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {


                // Reached after the retry policy gives up or the server returns an error; the rows
                // stay cleared.
                Toast.makeText(context,"Internet Connection Error, Please try again",Toast.LENGTH_SHORT).show();
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Class keys default to "" when absent from preferences.
                params.put("class_name", preferences.getString("Class_Name", ""));
                params.put("section", preferences.getString("Class_Section", ""));
                params.put("medium", preferences.getString("Class_Medium", ""));
                params.put("attendance_date", attendance_date);


                return params;
            }


        };
        // 8000 ms timeout and one retry; Volley adds timeout times the 1.0 multiplier on retry, so
        // the second attempt waits 16000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                1,
                1.0f));
        AppMainClass.getInstance().addToReqQueue(request);

    }


    /**
     * Same flow as getAttendanceReport, but it posts to the student-wise report path with an extra
     * id field. Failures are only logged, with no toast, and report_seq is shared, so any later
     * report request supersedes this one.
     */
    public void getStudentAttendanceReport(final String attendance_date, final String id) {
        list_attendance.clear();


        lv_attendance_report.setAdapter(null);

        absent=0; present=0; leave=0;
        final int seq = ++report_seq;


        tv_total_absent.setText("" + absent);
        tv_total_leave.setText("" + leave);
        tv_total_present.setText("" + present);
        tv_present.setText("Present: " + present);
        tv_absent.setText("Absent: " + absent);
        tv_leave.setText("Leave: " + leave);

        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_STUDENTWISE_ATEENDANCE_REPORT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (seq != report_seq) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            progressbar.setVisibility(View.GONE);
                            jsonObject = new JSONObject(response);

                            // Parsed with the same keys and the same status counting as the class
                            // report.
                            JSONArray jsonArray = jsonObject.getJSONArray("AttendanceReport");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                AttendanceTeacherRecordPojo pojo = new AttendanceTeacherRecordPojo();

                                String name = jsonObject1.getString("student_name");
                                String admission_id = jsonObject1.getString("admission_id");
                                String status = jsonObject1.getString("attendance_status");
                                String time = jsonObject1.getString("attendance_time");

                                pojo.setAdmission_no(jsonObject1.getString("admission_no"));
                                pojo.setName(name);
                                pojo.setAttendance_time(time);
                                pojo.setAdmission_id(admission_id);
                                pojo.setAttend_status(status);

                                list_attendance.add(pojo);

                                if (status.equals("P")) {

                                    present = present + 1;

                                }
                                if (status.equals("AB")) {

                                    absent = absent + 1;

                                }
                                if (status.equals("L")) {

                                    leave = leave + 1;

                                }


                                tv_present.setText("Present: " + present);
                                tv_absent.setText("Absent: " + absent);
                                tv_leave.setText("Leave: " + leave);


                            }


                            // Same strength handling: the last entry's value is shown.
                            JSONArray jsonArray1 = jsonObject.getJSONArray("class_strength");

                            for (int j = 0; j < jsonArray1.length(); j++) {

                                JSONObject jsonObjectJ = jsonArray1.getJSONObject(j);

                                String name = jsonObjectJ.getString("total_strength");

                                String text = "<font color=#000000>Total Strength:  </font> " +
                                        "<font color=#cc0029>  " + name + "</font> ";


                                tv_total_streangth.setText(Html.fromHtml(text));


                            }

                            if (list_attendance.size() == 0) {

                                tv_no_records.setVisibility(View.VISIBLE);

                            } else {
                                tv_no_records.setVisibility(View.INVISIBLE);



                                adaptor = new AttendanceReportAdapter();
                                lv_attendance_report.setAdapter(adaptor);





                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Only logs; the list stays cleared and the counts stay at zero.
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_name", preferences.getString("Class_Name", ""));
                params.put("section", preferences.getString("Class_Section", ""));
                params.put("medium", preferences.getString("Class_Medium", ""));
                params.put("attendance_date", attendance_date);
                // id is the AdmissionID of the chosen student.
                params.put("id", id);


                return params;
            }


        };
        // Same policy as the class report: 8000 ms, one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                1,
                1.0f));
        AppMainClass.getInstance().addToReqQueue(request);

    }

    /**
     * Shows admission number, name, status and time per row from list_attendance. Because it reads
     * the outer list live, the report methods replace it after each refill instead of keeping it.
     */
    public class AttendanceReportAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list_attendance.size();
        }

        @Override
        public AttendanceTeacherRecordPojo getItem(int position) {
            return list_attendance.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, since the rows carry no id of their own here.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            Holder holder;

            // A new row is inflated only when no recycled view is offered. The Holder constructor
            // stores itself as the view's tag, so the getTag below works for new and recycled
            // rows.
            if (convertView == null) {


                convertView = View.inflate(TeacherMonthlyReportStatus.this.context, R.layout.row_attendance_report_teacher, null);
                holder = new Holder(convertView);
            }

            View view_item = convertView;

            final AttendanceTeacherRecordPojo pojo = list_attendance.get(position);

            holder = (Holder) view_item.getTag();


            holder.tv_addId.setText(pojo.getAdmission_no());
            holder.tv_name.setText(pojo.getName());

            // AB is red, L is blue and P is green. Any other code is shown in the row's original
            // colour.
            holder.tv_attend_status.setTextColor(holder.status_colors);
            holder.tv_attend_status.setText(pojo.getAttend_status());
            if (pojo.getAttend_status().equals("AB")) {

                holder.tv_attend_status.setTextColor((getResources().getColor(R.color.Red)));
                holder.tv_attend_status.setText(pojo.getAttend_status());

            }

            if (pojo.getAttend_status().equals("L")) {

                holder.tv_attend_status.setTextColor((getResources().getColor(R.color.Blue)));
                holder.tv_attend_status.setText(pojo.getAttend_status());

            }
            if (pojo.getAttend_status().equals("P")) {

                holder.tv_attend_status.setTextColor((getResources().getColor(R.color.Green)));
                holder.tv_attend_status.setText(pojo.getAttend_status());
            }
            // attendance_time is shown as received, with no reformatting.
            holder.tv_time.setText(pojo.getAttendance_time());





            if (list_attendance.size() == 0) {

                lv_attendance_report.removeHeaderView(header);


            }

            return view_item;
        }

        /**
         * Caches one row's views. status_colors records tv_attend_status's colours as inflated,
         * before any status colour is applied, for the reset in getView.
         */
        class Holder {
            LinearLayout ll_attendance_data;
            TextView tv_name,
                    tv_attend_status, tv_time, tv_addId;
            ColorStateList status_colors;


            public Holder(View view) {

                this.tv_name = (TextView) view.findViewById(R.id.tv_name);
                this.tv_addId = (TextView) view.findViewById(R.id.tv_addId);
                this.tv_attend_status = (TextView) view.findViewById(R.id.tv_attend_status);
                this.tv_time = (TextView) view.findViewById(R.id.tv_time);
                this.status_colors = this.tv_attend_status.getTextColors();

                view.setTag(this);
            }


        }


    }


    /**
     * Loads the class's students and fills the spinner chosen by sort_by: the name spinner for
     * "name", the admission-number spinner otherwise. Each sort switch calls it again, so the
     * spinners follow sort_by.
     */
    public void getStudentNames() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_STUDENT_NAMES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Cleared only inside the response, so the old lists stay usable by the
                        // spinner listeners until new data arrives.
                        listNmaes.clear();
                        listAdmissionNo.clear();
                        listAdmissionId.clear();

                        try {
                            JSONObject jsonObject = new JSONObject(response);


                            JSONArray jsonArray = jsonObject.getJSONArray("getStudentNames");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                ClassesMediumsPojo usersPojo = new ClassesMediumsPojo();

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Each student needs AdmissionID, name and AdmissionNo; a missing
                                // key throws, and the outer catch logs it with the lists partly
                                // filled.
                                String id = jsonObject1.getString("AdmissionID");
                                String name = jsonObject1.getString("name");
                                String admission_no = jsonObject1.getString("AdmissionNo");


                                listNmaes.add(name);
                                listAdmissionId.add(id);
                                listAdmissionNo.add(admission_no);


                            }

                            // The "All" entries go in at index 0 after the loop, shifting students
                            // to 1..n, so position 0 in either spinner means the whole class.
                            listNmaes.add(0,"All Student");
                            listAdmissionNo.add(0,"All Admission No");
                            listAdmissionId.add(0,"All AdmissinId No");

                            if (listAdmissionId != null) {
                                // Sized after the insert, so ad_id has at least one slot: three
                                // students give four entries.
                                ad_id = new String[listAdmissionId.size()];
                            }
                            if (listAdmissionId.size() > 0) {

                                for (int i = 0; i < listAdmissionId.size(); i++) {

                                    ad_id[i] = listAdmissionId.get(i);
                                }
                            }


                            try {

                                if (sort_by.equals("name")) {

                                    // name_ar mirrors listNmaes. An adapter is built only when the
                                    // server returned at least one student; with none the spinner
                                    // gets a null adapter and offers no "All" entry.
                                    name_ar = new String[listNmaes.size()];

                                    if (jsonArray.length() > 0) {

                                        if (listNmaes != null) {
                                            if (listNmaes.size() > 0) {

                                                for (int i = 0; i < listNmaes.size(); i++) {

                                                    name_ar[i] = listNmaes.get(i);
                                                }


                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(TeacherMonthlyReportStatus.this.context,
                                                        android.R.layout.simple_spinner_item, name_ar);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                sp_names.setAdapter(adapter);
                                            }
                                        }

                                    } else {
                                        sp_names.setAdapter(null);

                                    }


                                } else {


                                    // The admission-number spinner uses listAdmissionNo as its
                                    // data and follows the same rule: a null adapter when the
                                    // server returned no students.
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(TeacherMonthlyReportStatus.this.context,
                                            android.R.layout.simple_spinner_item, listAdmissionNo);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    if (jsonArray.length() > 0) {
                                        sp_add_no.setAdapter(adapter);
                                    } else {
                                        sp_add_no.setAdapter(null);

                                    }

                                }
                            } catch (Exception e) {

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // Only class keys are sent; the student list does not depend on the chosen date.
                params.put("class_name", preferences.getString("Class_Name", ""));
                params.put("section", preferences.getString("Class_Section", ""));
                params.put("medium", preferences.getString("Class_Medium", ""));

                return params;
            }


        };
        // 40000 ms timeout with no retries, so one slow response surfaces as a single logged
        // error.
        request.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        this.finish();
    }


}
