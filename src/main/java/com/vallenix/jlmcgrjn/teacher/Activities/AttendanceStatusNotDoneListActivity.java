/*
 * Fetches and lists the class, section and medium combinations that have no attendance for today's
 * date. A single POST sends the date, parses "attNotDoneList" into AttNotDoneModel rows, and shows
 * them with AttendanceStatusAdapter, or shows an empty-state message.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.AttendanceStatusAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.AttNotDoneModel;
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
 * The classes (class, section, medium) that have not taken attendance today.
 */
public class AttendanceStatusNotDoneListActivity extends AppCompatActivity {
    ListView lv_list;
    TextView tv_title, tv_no_records;
    List<AttNotDoneModel> list = new ArrayList<>();
    String attendanceDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_title);
        setTitle("Attendance Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_list = findViewById(R.id.lv_list);
        tv_title = findViewById(R.id.tv_title);
        tv_no_records = findViewById(R.id.tv_no_records);
        // The date is formatted once and reused for both the title and the request, so the two
        // agree even if midnight passes before the request is sent.
        attendanceDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        tv_title.setText("Attendance not taken on " + attendanceDate);
        tv_no_records.setText("Every class has taken attendance");

        StringRequest request = new StringRequest(Request.Method.POST, GlobalVariableConfig.getBaseUrl(this)
                + WebUtil.Get_attendance_Not_done, response -> {
            try {
                // A missing key throws JSONException. Control then goes to the catch, so no
                // adapter is set.
                JSONArray jsonArray = new JSONObject(response).getJSONArray("attNotDoneList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    AttNotDoneModel model = new AttNotDoneModel();
                    model.setClassName(o.getString("class_name"));
                    model.setSection(o.getString("Section"));
                    model.setMedium(o.getString("Medium"));
                    list.add(model);
                }
                // "Every class has taken attendance" is shown only when the server returns zero
                // rows.
                tv_no_records.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                lv_list.setAdapter(new AttendanceStatusAdapter(list, this));
            } catch (JSONException e) {
                e.printStackTrace();
                // On a parse failure, the empty-state view is reused to show the error text.
                tv_no_records.setText("Could not load attendance status");
                tv_no_records.setVisibility(View.VISIBLE);
            }
        }, error -> Log.e("Volley", error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The date is sent as yyyy-MM-dd in the default locale.
                params.put("attendance_date", attendanceDate);
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
