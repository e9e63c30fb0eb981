/*
 * Lists a teacher's notifications for approval, either all of them or only those between two
 * chosen dates. Both lists come from the same request method, which differs only in the endpoint.
 * It always posts Teacher_id plus the from and to field texts. Each response rebuilds the list and
 * installs a new NotificationViewAdapterAp, which handles the actions on each row.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.NotificationViewAdapterAp;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.NotificationViewPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Notifications waiting for approval (drawer Manage Approval > Approve Notification), optionally between
 * two dates; NotificationViewAdapterAp approves, cancels or opens the edit screen for each.
 */
public class ApproveNotificationList extends AppCompatActivity {
    ListView lv_activity;
    TextView et_from_date, et_to_date;
    ImageView iv_search;
    List<NotificationViewPojo> list;
    SharedPreferences preferences;
    private String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Approve Notification");
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        lv_activity = findViewById(R.id.lv_activity);
        et_from_date = findViewById(R.id.et_from_date);
        et_to_date = findViewById(R.id.et_to_date);
        iv_search = findViewById(R.id.iv_search);
        list = new ArrayList<>();
        // Each date field opens its own picker and receives the chosen date.
        et_from_date.setOnClickListener(v -> pickDate(et_from_date));
        et_to_date.setOnClickListener(v -> pickDate(et_to_date));
        iv_search.setOnClickListener(v -> {
            // The date-wise search runs only when both fields hold text; an empty field gets a
            // toast instead.
            if (et_from_date.getText().toString().equals("") || et_to_date.getText().toString().equals("")) {
                Toast.makeText(this, "Select from and to date", Toast.LENGTH_SHORT).show();
            } else {
                getNotifications(WebUtil.URL_GET_TEACHER_NOTI_LIST_dateWise);
            }
        });
        // The first load uses the endpoint without a date filter and still sends the current from
        // and to texts, empty or not.
        getNotifications(WebUtil.URL_GET_TEACHER_NOTI_LIST);
    }

    /** A date picker up to today; the date goes into the field as yyyy-MM-dd. */
    private void pickDate(TextView field) {
        Calendar cal = Calendar.getInstance();
        // The picker's month is 0-based, so 1 is added. For example, day 5 of the third month
        // arrives as month 2 and is written as yyyy-03-05. Locale.US keeps the digits ASCII.
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, day) ->
                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)),
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The maximum date is now, so future dates cannot be picked.
        dialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
        dialog.show();
    }

    public void getNotifications(String url) {
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + url,
                response -> {
                    try {
                        // The list is cleared before parsing, so a new search replaces the old
                        // rows rather than adding to them.
                        list.clear();
                        JSONArray jsonArray = new JSONObject(response).getJSONArray("getTeacherNotification");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            NotificationViewPojo pojo = new NotificationViewPojo();
                            pojo.setNoti_id(obj.getString("noti_id"));
                            pojo.setNotification(obj.getString("notification"));
                            pojo.setNoti_date(obj.getString("D_O_N"));
                            pojo.setClassName(obj.getString("ENClass"));
                            pojo.setNoti_time(obj.getString("noti_time"));
                            pojo.setTeacher_name(obj.getString("teacher_name"));
                            pojo.setNotificationType(obj.getString("NotificationType"));
                            pojo.setPhoto1(obj.getString("photo1"));
                            pojo.setPhoto2(obj.getString("photo2"));
                            pojo.setPhoto3(obj.getString("photo3"));
                            pojo.setStatusMsg(obj.getString("ap_msg"));
                            list.add(pojo);
                        }
                        // A new adapter is set on each response instead of notifying the old one.
                        lv_activity.setAdapter(new NotificationViewAdapterAp(list, this));
                    } catch (Exception e) {
                        // Any exception, such as a missing key, leaves an empty list on screen.
                        // Rows from an earlier load are removed.
                        list.clear();
                        lv_activity.setAdapter(new NotificationViewAdapterAp(list, this));
                        Log.e("ApproveNotification", e.toString());
                    }
                }, error -> {
            // A network error keeps the previous rows and shows a long toast.
            Toast.makeText(this, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
            Log.e("Volley", error.toString());
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The field texts are read when Volley builds the body, so whatever the fields
                // show at send time is what the server filters on.
                Map<String, String> params = new HashMap<>();
                params.put("Teacher_id", preferences.getString("Teacher_id", ""));
                params.put("from", et_from_date.getText().toString());
                params.put("to", et_to_date.getText().toString());
                return params;
            }
        };
        // Each try waits 8000 ms, with one retry whose timeout doubles to 16000 ms.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
