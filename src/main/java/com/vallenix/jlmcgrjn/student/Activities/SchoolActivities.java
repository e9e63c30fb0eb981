/*
 * Loads the signed-in student's school activities into a list. onCreate calls getActivities(),
 * which posts to BASE_URL plus url() with the fields from params(). It turns each ActivityReport
 * entry into a ModelActivity and binds a ViewActivitiesAdapter. url() and params() are protected
 * hooks, so a subclass can point the same screen and parsing at another endpoint and body. The
 * response must still use the same JSON keys.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.ViewActivitiesAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.ModelActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The student's approved school activities (tile Activity); the server marks them read once sent.
 * teacher.Activities.AssignedActivityView shows a class's activities through the same screen.
 */
public class SchoolActivities extends AppCompatActivity {
    ListView lv_activity;
    TextView tv_no_data_found;
    /**
     * Refilled in place on each response and handed to the adapter.
     */
    List<ModelActivity> list;
    String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_activities);
        setTitle("Activity");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        lv_activity = findViewById(R.id.lv_activity);
        tv_no_data_found = findViewById(R.id.tv_no_data_found);
        list = new ArrayList<>();
        getActivities();
    }

    /**
     * Override point: the endpoint path appended to BASE_URL. The default is the student activity
     * endpoint.
     */
    protected String url() {
        return WebUtil.GET_SCHOOL_ACTIVITY;
    }

    /**
     * Override point for the POST body. The student version sends the session's id under
     * "AdmissionID" plus class, section and medium.
     */
    protected Map<String, String> params() {
        SessionManager SM = new SessionManager(this);
        Map<String, String> params = new HashMap<>();
        params.put("AdmissionID", SM.getUserId());
        params.put("className", SM.getClassName());
        params.put("section", SM.getSection());
        params.put("medium", SM.getMedium());
        return params;
    }

    /**
     * Public and repeatable; each call queues a new request built from the current url() and
     * params().
     */
    public void getActivities() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + url(),
                response -> {
                    try {
                        // Cleared first so a repeated load does not append duplicates.
                        list.clear();
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("ActivityReport");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // The nine values are passed positionally. Their order must match the
                            // ModelActivity constructor, and any missing key throws and skips the
                            // rest of the parse.
                            list.add(new ModelActivity(obj.getString("Atype"), obj.getString("ASubject"), obj.getString("date"),
                                    obj.getString("Notes"), obj.getString("teacher_name"), obj.getString("photo1"),
                                    obj.getString("photo2"), obj.getString("photo3"), obj.getString("read_id")));
                        }
                        // An empty list shows the no-data text instead of the list.
                        if (list.size() > 0) {
                            lv_activity.setAdapter(new ViewActivitiesAdapter(this, list));
                        } else {
                            tv_no_data_found.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Parse failures are only logged: no toast is shown and the no-data text
                        // is not changed.
                        Log.e("SchoolActivities", e.toString());
                    }
                }, error -> {
            Toast.makeText(this, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
            Log.e("Volley", error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Delegates to the hook at send time, so an overriding params() is what is posted.
                return params();
            }
        };
        // Volley's policy with an 8000 ms timeout, one retry and a backoff multiplier of 1.0, so
        // two attempts of 8000 ms each at most.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
