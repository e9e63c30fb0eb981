/*
 * Lists the notifications sent for the signed-in student's class. In onCreate, getNotifications()
 * posts the class, section, medium, id and user type from SessionManager and the login
 * preferences. The success lambda rebuilds the shared list from the getNotification array and
 * binds a fresh ShowNotificationAdapter. A parse failure shows the no-data text and a toast. A
 * network failure shows only a toast. The calendar button opens SchoolNotificationActivity
 * independently of the loaded list.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.ShowNotificationAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.NotificationPojo;
import com.vallenix.jlmcgrjn.teacher.Activities.SchoolNotificationActivity;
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
 * The student's approved notifications (tile Notification), newest first; the server marks them read
 * once sent. The calendar button opens the same notifications by date.
 */
public class NotificationDetailsActivity extends AppCompatActivity {
    ListView lv_notification;
    TextView tv_no_data_found;
    Button btn_calendar;
    /**
     * Created once in onCreate and refilled in place by each response; the adapter is handed this
     * same list.
     */
    List<NotificationPojo> list;
    /**
     * Read once in onCreate, before getNotifications() is first called; the request URL is this
     * value plus the endpoint path.
     */
    String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        setTitle("Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        lv_notification = findViewById(R.id.lv_notification);
        tv_no_data_found = findViewById(R.id.tv_no_data_found);
        btn_calendar = findViewById(R.id.btn_calendar);
        list = new ArrayList<>();
        btn_calendar.setOnClickListener(v -> startActivity(new Intent(this, SchoolNotificationActivity.class)));
        getNotifications();
    }

    /**
     * Public, so it can be called again to reload. Each call builds and queues a new request.
     */
    public void getNotifications() {
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.GET_NOTIFICATION_DETAILS,
                response -> {
                    try {
                        // Cleared first, so a repeated load replaces the entries instead of
                        // appending duplicates.
                        list.clear();
                        // A missing getNotification key or a malformed body throws and goes to the
                        // catch, which shows the no-data text and a toast.
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("getNotification");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            NotificationPojo data = new NotificationPojo();
                            data.setNoti_ID(obj.getString("Noti_ID"));
                            data.setD_O_N(obj.getString("D_O_N"));
                            data.setNotification(obj.getString("notification"));
                            data.setFaculty_name(obj.getString("faculty_name"));
                            data.setNoti_time(obj.getString("noti_time"));
                            data.setPhoto1(obj.getString("photo1"));
                            data.setPhoto2(obj.getString("photo2"));
                            data.setPhoto3(obj.getString("photo3"));
                            data.setRead_noti_id(obj.getString("read_noti_id"));
                            list.add(data);
                        }
                        // Shows the no-data text only for an empty array and hides it otherwise,
                        // so a reload that finds items clears an earlier no-data state.
                        tv_no_data_found.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                        // A new adapter is set on every successful load rather than notifying an
                        // existing one.
                        lv_notification.setAdapter(new ShowNotificationAdapter(this, list));
                    } catch (Exception e) {
                        Log.e("NotificationDetails", e.toString());
                        tv_no_data_found.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "Unable to load notifications, Please try again", Toast.LENGTH_LONG).show();
                    }
                }, error -> {
            // A connection failure leaves the list and the no-data text as they were and only
            // informs the user.
            Toast.makeText(this, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
            Log.e("Volley", error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls getParams() when it builds the body, so the session values are read
                // at send time, not when the request object was created.
                SessionManager SM = new SessionManager(NotificationDetailsActivity.this);
                Map<String, String> params = new HashMap<>();
                params.put("className", SM.getClassName());
                params.put("section", SM.getSection());
                params.put("medium", SM.getMedium());
                params.put("admission_id", SM.getUserId());
                // The user type is the "islogin" value written at login; "" is sent if that key
                // was never stored.
                params.put("userType", PreferenceManager.getDefaultSharedPreferences(NotificationDetailsActivity.this).getString("islogin", ""));
                return params;
            }
        };
        // Volley's policy with an 8000 ms timeout, one retry and a backoff multiplier of 1.0. A
        // stalled request is tried twice, each attempt allowed 8000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
