/*
 * Chooses the class and date, shows them in a header line, then posts them to fetch the students
 * together with their attendance for that date. Each JSON row becomes a StudentLIstPojo numbered
 * from 1 in response order. The list goes to StudentPresentListAdapter along with the submit
 * button and the date, and this activity sets no handler on that button itself. An empty result
 * shows a no-records label and hides the button instead.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.StudentPresentListAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.StudentLIstPojo;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks a class present, absent or on leave for a date. The admin's class and date come from the
 * attendance* preferences that AttendanceEntryActivity saves; with the extra admin_status 1 (a
 * class teacher from the drawer) it is the teacher's own class, today.
 */
public class StudentAttendanceActivity extends AppCompatActivity {
    ListView lv_student_list;
    TextView tv_class_date, tv_no_records;
    Button btn_submit;
    Context context;
    /**
     * Reused across loads; getStudentList clears it before refilling, so the adapter's rows come
     * only from the latest response.
     */
    List<StudentLIstPojo> list = new ArrayList<>();
    String className, section, medium, attendanceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_attendance);
        setTitle("Take Attendance");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = this;
        lv_student_list = findViewById(R.id.lv_student_list);
        tv_class_date = findViewById(R.id.tv_class_date);
        tv_no_records = findViewById(R.id.tv_no_records);
        btn_submit = findViewById(R.id.btn_submit);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing extra defaults to 0 and takes the preferences branch.
        if (getIntent().getIntExtra("admin_status", 0) == 1) {
            SessionManager sm = new SessionManager(context);
            className = sm.getClassName();
            section = sm.getSection();
            medium = sm.getMedium();
            // Today in year-month-day form with zero-padded month and day, using the device's
            // default time zone.
            attendanceDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        } else {
            // Missing keys fall back to "", and that empty value is then posted as is.
            className = preferences.getString("attendanceClassName", "");
            section = preferences.getString("attendanceSection", "");
            medium = preferences.getString("attendanceMedium", "");
            attendanceDate = preferences.getString("attendance_date", "");
        }
        tv_class_date.setText("Class: " + className + "  Sec: " + section + "  " + medium + "  Date: " + attendanceDate);
        getStudentList();
    }

    /** Loads the class's students with their mark on the date (status "insert" when none is saved yet). */
    public void getStudentList() {
        StringRequest request = new StringRequest(Request.Method.POST, GlobalVariableConfig.getBaseUrl(context)
                + WebUtil.url_getClassWiseStudentList, response -> {
            try {
                JSONArray jsonArray = new JSONObject(response).getJSONArray("getStudentList");
                // Cleared only after the array has been read, so a response without getStudentList
                // leaves the earlier rows untouched.
                list.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    StudentLIstPojo item = new StudentLIstPojo();
                    // The serial number is the 1-based position in the response, separate from
                    // rollNo; the third row gets "3".
                    item.setSrno(String.valueOf(i + 1));
                    item.setRollno(o.getString("rollNo"));
                    // First and last names are joined with two spaces.
                    item.setName(o.getString("StudentFN") + "  " + o.getString("StudentLN"));
                    item.setAdmissionId(o.getString("AdmissionId"));
                    item.setAdmission_no(o.getString("AdmissionNo"));
                    item.setAttendDate(o.getString("AttendDate"));
                    item.setPresent_status(o.getString("AttendStatus"));
                    item.setStatus(o.getString("status"));
                    item.setAttendance_time(o.getString("attendance_time"));
                    list.add(item);
                }
                // The adapter has one view type per row, and a ListView refuses zero view types.
                if (list.isEmpty()) {
                    tv_no_records.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.GONE);
                } else {
                    // A new adapter is built for each load and is handed the submit button and the
                    // date along with the rows.
                    lv_student_list.setAdapter(new StudentPresentListAdapter(context, list, btn_submit, attendanceDate));
                }
            } catch (JSONException e) {
                // A missing key in any row stops the load here; rows added before it stay in list,
                // but no adapter is set and the visibility of the label and button does not
                // change.
                e.printStackTrace();
            }
        }, error -> Log.e("Volley", error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("className", className);
                params.put("Section", section);
                params.put("Medium", medium);
                params.put("AttendDate", attendanceDate);
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes the screen.
        finish();
        return true;
    }
}
