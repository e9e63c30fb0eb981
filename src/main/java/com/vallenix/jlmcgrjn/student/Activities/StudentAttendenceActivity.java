/*
 * Shows a student's attendance one month at a time. onCreate finds the views, selects the device's
 * current month and requests that month. The two arrow images move a shared Calendar back or
 * forward and request again. Each request posts the session's user id, the month as "yyyy-MM", its
 * English name and its year. The reply handler counts the P, AB and L statuses, fills the summary
 * labels and passes the daily rows to StudentAttendanceAdapter. The fields current_date, month and
 * year hold the selected month, and the handler checks current_date to drop replies for months no
 * longer shown.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.StudentAttendanceAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.AttendancePojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentAttendenceActivity extends AppCompatActivity {
    //Declaring Views
    TextView tv_student_name, tv_total_working_days, tv_present_days, tv_days_absent, tv_leave_days, tv_total_holidays;
    TextView tv_month_name, tv_no_items;
    ImageView iv_right_arrow, iv_left_arrow;
    ListView lv_attendance_list;
    Context context;
    /**
     * Calendar moved by both arrow listeners; it is formatted by dateFormat for the label and by
     * df for the request key, so both readings always come from the same instant.
     */
    Calendar currentMonth;
    /**
     * Label text of the month selected in onCreate, set once and never changed; the right arrow
     * compares against it to stop forward navigation there.
     */
    String current_month;

    /**
     * Last "MMMM-yyyy" string, split on the hyphen into the month and year fields that getParams
     * sends.
     */
    String current_month_year;
    SimpleDateFormat dateFormat;
    List<AttendancePojo> attendancePojoList;
    int i=0;
    /**
     * Numeric "yyyy-MM" form of the selected month; each navigation writes it before requesting,
     * and replies compare against it.
     */
    String current_date="";
    SimpleDateFormat df;
    String month="";
    String year="";
    /**
     * Counters are fields shared by all replies, so onResponse resets them before each tally.
     */
    int absent =0;
    int present=0;
    int leave=0;
    private String BASE_URL ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendence);
        context = this;


        // Must be read before the first GetAttendanceData call, because the request URL is this
        // value joined with the endpoint path.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        tv_no_items = (TextView) findViewById(R.id.tv_no_items);
        attendancePojoList = new ArrayList<>();

        setTitle("Attendance");
        // The up arrow this enables is handled in onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Has to run before the label is used on the next line and before the arrow listeners are
        // attached, since every view field starts null.
        initView();

        tv_student_name.setText(new SessionManager(context).getUserName());

        currentMonth = Calendar.getInstance();
        // Locale.ENGLISH keeps month names fixed across device languages, so the text split below
        // and the month parameter sent to the server do not vary.
        dateFormat = new SimpleDateFormat("MMMM-yyyy", Locale.ENGLISH);
        currentMonth.add(Calendar.MONTH, 0);
        tv_month_name.setText(dateFormat.format(currentMonth.getTime()));
        current_month = tv_month_name.getText().toString();

        // Numeric year-month format used for the month_year parameter and as the key for matching
        // replies to the selected month.
        df = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        currentMonth.add(Calendar.MONTH, 0);
        current_date=df.format(currentMonth.getTime());

        current_month_year = current_month;
        // Splitting "MMMM-yyyy" on "-" gives the month name at index 0 and the year at index 1;
        // this holds because English month names have no hyphen.
        String[] temp = current_month_year.split("-");
        month = temp[0];
        year = temp[1];
        // Initial load for the current month; later loads come only from the arrow listeners.
        GetAttendanceData(current_date,month,year);


        iv_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // no navigation past the current month
                if (current_month.equals(dateFormat.format(currentMonth.getTime()))) {
                    // A disabled view delivers no clicks, so further taps on the right arrow do
                    // nothing until the left arrow enables it again. Example: with the start month
                    // shown, a right tap disables the arrow; a left tap moves back one month and
                    // re-enables it; the next right tap returns to the start month.
                    iv_right_arrow.setEnabled(false);


                } else {
                    iv_right_arrow.setEnabled(true);
                    currentMonth.add(Calendar.MONTH, +1);
                    tv_month_name.setText(dateFormat.format(currentMonth.getTime()));

                    current_month_year = dateFormat.format(currentMonth.getTime());
                    String[] temp = current_month_year.split("-");
                    month = temp[0];
                    year = temp[1];
                    // current_date is set before the request so that the reply's captured month
                    // equals the field and passes the stale-reply check.
                    current_date=df.format(currentMonth.getTime());
                    GetAttendanceData(current_date,month,year);

                }
            }
        });

        //if previous month is clicked
        iv_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_right_arrow.setEnabled(true);
                // Calendar.add carries across years, so stepping back from January gives December
                // of the previous year in both formats.
                currentMonth.add(Calendar.MONTH, -1);
                System.out.println("Next month : " + dateFormat.format(currentMonth.getTime()));
                tv_month_name.setText(dateFormat.format(currentMonth.getTime()));

                current_month_year = dateFormat.format(currentMonth.getTime());
                String[] temp = current_month_year.split("-");
                month = temp[0];
                year = temp[1];
                current_date=df.format(currentMonth.getTime());
                GetAttendanceData(current_date,month,year);
            }
        });

    }

    /**
     * Binds the summary labels, month label, arrows and list from the activity layout; tv_no_items
     * is bound separately in onCreate and handed to the adapter.
     */
    private void initView() {
        tv_student_name = (TextView) findViewById(R.id.tv_student_name);
        tv_total_working_days = (TextView) findViewById(R.id.tv_total_working_days);
        tv_present_days = (TextView) findViewById(R.id.tv_present_days);
        tv_days_absent = (TextView) findViewById(R.id.tv_days_absent);
        tv_leave_days = (TextView) findViewById(R.id.tv_leave_days);
        tv_total_holidays = (TextView) findViewById(R.id.tv_total_holidays);
        tv_month_name = (TextView) findViewById(R.id.tv_month_name);
        iv_right_arrow = (ImageView) findViewById(R.id.iv_right_arrow);
        iv_left_arrow = (ImageView) findViewById(R.id.iv_left_arrow);
        lv_attendance_list = (ListView) findViewById(R.id.lv_attendance_list);
    }

    /**
     * Posts one month's request and, on success, rebuilds the counters, the daily list and the
     * summary labels from the reply; each arrow click starts a new request, and a reply is applied
     * only while its month is still the one selected.
     */
    public void GetAttendanceData(String current_date, String month,String year) {
        StringRequest getReq = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.GET_STUDENT_ATTENDANCE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The listener keeps the current_date argument it was created with, while
                        // each arrow click replaces the field. A reply for a month already left
                        // returns here, before any counter or label changes.
                        if (!current_date.equals(StudentAttendenceActivity.this.current_date)) {
                            return;
                        }
                        present=0;
                        absent =0;
                        leave=0;

                        try {

                            // Rows are parsed into a new list and applied only once the whole
                            // reply has parsed; on a failure the catch below empties the list.
                            List<AttendancePojo> parsedList = new ArrayList<>();
                            JSONObject obj = new JSONObject(response);

                            // getJSONArray throws when the key is missing or is not an array; that
                            // exception, like a bad row or date, is handled by the catch below.
                            JSONArray present_detailsArry = obj.getJSONArray("AttendanceReport");

                            for (int i = 0; i < present_detailsArry.length(); i++) {
                                JSONObject studentObject = present_detailsArry.getJSONObject(i);
                                String AttendStatus = studentObject.getString("AttendStatus");

                                // Comparisons are exact and case-sensitive. A row with any other
                                // status still becomes a list row but adds to no counter. Example:
                                // statuses P, AB, P, X give present 2, absent 1, leave 0 and four
                                // rows.
                                if (AttendStatus.equals("P"))
                                {
                                    present++;
                                }

                                if (AttendStatus.equals("AB"))
                                {
                                    absent++;

                                }

                                if (AttendStatus.equals("L"))
                                {
                                    leave++;
                                }



                                String AttendDate = studentObject.getString("AttendDate");
                                // A date not in "yyyy-MM-dd" form makes parse throw, which
                                // abandons the whole reply through the catch.
                                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = inputFormat.parse(AttendDate);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("EE");// the day of the week abbreviated
                                String weekDay = outputFormat.format(date);
                                // The last argument is the row's 1-based position as text, so
                                // array index 0 becomes "1".
                                parsedList.add(new AttendancePojo(AttendStatus, AttendDate, weekDay, "" + (i + 1)));


                            }


                            JSONArray attend_details = obj.getJSONArray("working_days");

                            // Each element overwrites the value, so when the array has several
                            // entries only the last one is shown; when it is empty the previous
                            // month's text stays.
                            String workingDays = null;
                            for (int j = 0; j < attend_details.length(); j++) {
                                JSONObject workingDaysObj = attend_details.getJSONObject(j);
                                workingDays = workingDaysObj.getString("working_days");
                            }


                            // Read with the same overwrite loop as working_days: the last entry
                            // wins, and an empty array keeps the old label.
                            JSONArray arry = obj.getJSONArray("holiday_count");
                            String holidays = null;
                            for (int i=0; i<arry.length(); i++)
                            {
                                JSONObject student = arry.getJSONObject(i);
                                holidays = student.getString("holiday_count");
                            }

                            tv_present_days.setText("Present Days :"+present);

                            tv_days_absent.setText("Absent Days: "+absent);
                            tv_leave_days.setText("Leave Days: "+leave);
                            if (workingDays != null) {
                                tv_total_working_days.setText("Total Working days :"+workingDays);
                            }
                            if (holidays != null) {
                                tv_total_holidays.setText("Total Holidays : "+holidays);
                            }
                            // The field is replaced only after every row has parsed, so a failed
                            // reply never leaves a half-filled list.
                            attendancePojoList = parsedList;

                            //Calling StudentAttendanceAdapter to set data
                            StudentAttendanceAdapter adapter = new StudentAttendanceAdapter(context, attendancePojoList, tv_no_items);

                            // An empty report clears the ListView by setting a null adapter
                            // instead of attaching an empty one.
                            if (present_detailsArry.length() > 0) {
                                lv_attendance_list.setAdapter(adapter);
                            } else {
                                lv_attendance_list.setAdapter(null);
                            }


                        } catch (Exception e) {
                            // Any parse failure blanks all five summary labels and the list, so
                            // figures from an earlier month are not left beside the new month
                            // label.
                            Log.e("Volley", e.toString());
                            lv_attendance_list.setAdapter(null);
                            tv_present_days.setText("");
                            tv_days_absent.setText("");
                            tv_leave_days.setText("");
                            tv_total_working_days.setText("");
                            tv_total_holidays.setText("");
                            Toast.makeText(context, "Unable to load attendance, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the labels and list keep their previous values, while
                        // the month label already shows the new month.
                        Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The user id is read from SessionManager each time Volley builds the request
                // body.
                params.put("admission_id", new SessionManager(context).getUserId());
                params.put("month_year", current_date);
                params.put("month", month);
                params.put("year",year);
                return params;
            }
        };
        // 8000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        getReq.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request joins the queue held by the AppMainClass singleton; Volley calls the
        // listeners back on the main thread.
        AppMainClass.getInstance().addToReqQueue(getReq);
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
