/*
 * Loads the students for one homework and lets the teacher tick who finished it. onCreate reads
 * the extras and starts getStudentList, which fills list and a multiple-choice ListView in the
 * same order, so row i always matches list entry i. sendStatus walks that shared list, reads each
 * row's tick into a JSON array and posts it. A "success" of "1" closes the screen.
 */
package com.vallenix.jlmcgrjn.teacher.HomeworkStatus;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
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
 * Marks each student of the homework's class done (ticked) or not done for one homework (extras hid,
 * class_name, section, medium, sub_name, hw_date). Students without a mark yet start ticked; the first save
 * goes to sendHomeworkStatus, later ones to updateHomeworkStatus.
 */
public class HomeworkStatusEntryActivity extends AppCompatActivity {

    private String BASE_URL;
    Context context;
    ListView lv_student_list;
    /**
     * Filled only by getStudentList; sendStatus relies on its order matching the ListView rows.
     */
    List<StudentHomeworkListPojo> list;
    /**
     * Homework id from the extras; it goes into both the fetch params and every saved entry.
     */
    String hid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_status_entry);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context = this;
        setTitle("Homework Status");
        // Shows the up arrow, which onOptionsItemSelected turns into finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hid = getIntent().getStringExtra("hid");
        ((TextView) findViewById(R.id.tv_homework_title)).setText(getIntent().getStringExtra("sub_name") + " ("
                + getIntent().getStringExtra("hw_date") + ")");
        lv_student_list = findViewById(R.id.lv_student_list);
        // Multiple choice makes isItemChecked meaningful for each row when sendStatus reads the
        // ticks.
        lv_student_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list = new ArrayList<>();
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendStatus();
            }
        });
        // Runs last so the views and list exist before the response arrives.
        getStudentList();
    }

    public void getStudentList() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.url_getClassWiseStudentListHomeworkStatus,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any missing key throws into the catch below, leaving the rows parsed
                            // so far in list but no adapter set.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("getStudentList");
                            List<String> names = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                StudentHomeworkListPojo pojo = new StudentHomeworkListPojo();
                                pojo.setHid(hid);
                                pojo.setAdmissionId(obj.getString("AdmissionId"));
                                pojo.setAdmission_no(obj.getString("AdmissionNo"));
                                pojo.setName(obj.getString("name"));
                                // homework_status drives the initial tick; status decides later
                                // whether saving inserts or updates.
                                pojo.setHomework_status(obj.getString("homework_status"));
                                pojo.setStatus(obj.getString("status"));
                                // Serial numbers are one-based: the first student gets "1".
                                pojo.setSrno(String.valueOf(i + 1));
                                list.add(pojo);
                                // Gives a row such as "1. name (admission no)".
                                names.add(pojo.getSrno() + ". " + pojo.getName() + " (" + pojo.getAdmission_no() + ")");
                            }
                            lv_student_list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
                            // Ticks must be set after setAdapter; only the exact text "Not Done"
                            // leaves a row unticked.
                            for (int i = 0; i < list.size(); i++) {
                                lv_student_list.setItemChecked(i, !list.get(i).getHomework_status().equals("Not Done"));
                            }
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
                Map<String, String> params = new HashMap<>();
                params.put("hid", hid);
                // Extras are read when Volley builds the body, not when the request is created.
                params.put("class_name", getIntent().getStringExtra("class_name"));
                params.put("section", getIntent().getStringExtra("section"));
                params.put("medium", getIntent().getStringExtra("medium"));
                return params;
            }
        };
        // 8000 ms socket timeout with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    // One form field, homeworkData: a JSON array of {hid, AdmissionId, homework_status}
    public void sendStatus() {
        final JSONArray homeworkData = new JSONArray();
        // Becomes true if any student still has status "insert"; with an empty list it stays
        // false.
        boolean isInsert = false;
        try {
            for (int i = 0; i < list.size(); i++) {
                StudentHomeworkListPojo pojo = list.get(i);
                // Short-circuit: once one "insert" is found, later statuses are not compared.
                // Statuses update, insert, update give true.
                isInsert = isInsert || pojo.getStatus().equals("insert");
                // The tick on row i is paired with list entry i, so each student gets "Done" or
                // "Not Done".
                homeworkData.put(new JSONObject().put("hid", hid).put("AdmissionId", pojo.getAdmissionId())
                        .put("homework_status", lv_student_list.isItemChecked(i) ? "Done" : "Not Done"));
            }
        } catch (Exception e) {
            Log.e("HomeworkStatus", e.toString());
        }
        // A single insert row sends the whole batch to the insert endpoint; otherwise everything
        // goes to the update endpoint.
        String url = BASE_URL + (isInsert ? WebUtil.url_sendHomeworkStatus : WebUtil.URL_updateHomeworkStatus);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only a "success" of exactly "1" counts as saved.
                    if (new JSONObject(response).getString("success").equals("1")) {
                        Toast.makeText(context, "Homework Status Saved", Toast.LENGTH_SHORT).show();
                        // The return skips the failure toast below.
                        finish();
                        return;
                    }
                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
                // Reached for any other success value and for unparsable replies.
                Toast.makeText(context, "Could not save", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The whole array travels as one string field.
                params.put("homeworkData", homeworkData.toString());
                return params;
            }
        };
        // Unlike the fetch, this request keeps Volley's default retry policy.
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
