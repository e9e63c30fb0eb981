/*
 * Builds the request for the homework status report in onCreate, posts it through the app-wide
 * Volley queue, and turns the answer into plain text rows in lv_report. The intent decides which
 * endpoint is used and what goes in the form body; the preference keys are read only when there is
 * no "hid" extra. The network callbacks run after onCreate returns and reach the screen through
 * the context and lv_report fields set before the request is queued. The up arrow simply finishes
 * the screen.
 */
package com.vallenix.jlmcgrjn.teacher.HomeworkStatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each student's done / not-done mark: for one homework when started with the extra hid (own homework
 * list), else for the date, class, section, medium and subject HomeworkTeacherViewActivity saved in the
 * default preferences (hw_date, Class_Name, Class_Section, Class_Medium, hmSubject).
 */
public class TeacherHomeworkStatusReportView extends AppCompatActivity {

    /**
     * Read once in onCreate and prefixed to the endpoint path, so a changed base URL takes effect
     * only for screens created afterwards.
     */
    private String BASE_URL;
    Context context;
    ListView lv_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework_status_report_view);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // Kept as a field because the anonymous listeners below need an Activity context for
        // toasts and the adapter.
        context = this;
        setTitle("Homework Status Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_report = findViewById(R.id.lv_report);

        final Map<String, String> params = new HashMap<>();
        String url;
        if (getIntent().hasExtra("hid")) {
            url = WebUtil.URL_GET_STUDENTWISE_Homework_REPORT;
            params.put("hid", getIntent().getStringExtra("hid"));
        } else {
            url = WebUtil.URL_getHomeworkReportOnDate;
            // Missing preference keys come back as empty strings, so the request is still sent,
            // just with blank form fields.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            params.put("hw_date", preferences.getString("hw_date", ""));
            params.put("class_name", preferences.getString("Class_Name", ""));
            params.put("section", preferences.getString("Class_Section", ""));
            params.put("medium", preferences.getString("Class_Medium", ""));
            params.put("subject", preferences.getString("hmSubject", ""));
        }
        // Volley sends the map from getParams() as a form-encoded POST body; the map is filled
        // completely before the request is queued.
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("getHomeworkReport");
                    List<String> rows = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each element becomes two lines, for example questions "Q1", name "N",
                        // AdmissionNo "7" and homework_status "done" give "Q1\nN (7): done"; a
                        // missing key throws and lands in the catch below.
                        rows.add(obj.getString("questions") + "\n" + obj.getString("name") + " (" + obj.getString("AdmissionNo")
                                + "): " + obj.getString("homework_status"));
                    }
                    // An empty array still reaches setAdapter, so the list is cleared as well as
                    // the toast being shown.
                    if (rows.isEmpty()) {
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_SHORT).show();
                    }
                    lv_report.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Sets an 8000 ms initial timeout while keeping Volley's default retry count and backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow, enabled in onCreate, closes this screen instead of navigating
        // to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
