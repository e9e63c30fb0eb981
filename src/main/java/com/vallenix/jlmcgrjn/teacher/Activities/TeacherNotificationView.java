/*
 * Shows the teacher's notifications in a list: first a default set, then the full set, requested
 * with an "all" flag once the load button is tapped. getNotifications shows a progress dialog and
 * posts the teacher ID read from default SharedPreferences. On reply it refills the shared list
 * and sets a fresh NotificationViewAdapter. The load button is hidden when a full load returns
 * records, when no records arrive, or when the last record's visible field is "0".
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.NotificationViewAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.NotificationViewPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherNotificationView extends AppCompatActivity {
    /**
     * Shared by every reply: it is cleared and refilled each time, so a full load replaces the
     * default set instead of adding to it.
     */
    List<NotificationViewPojo> list;
    ListView lv_noti_list;
    KProgressHUD hud;
    HorizontalCalendar horizontalCalendar;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    Context context;
    private String BASE_URL;
    /**
     * Replaced on each showprogressdialog call; the response and error handlers dismiss whichever
     * dialog pd refers to when they run.
     */
    ProgressDialog pd;
    Button load_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_notification_view);

        context = this;
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        // load_btn has to be found before initView, which attaches its click listener.
        load_btn = (Button) findViewById(R.id.load_btn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Notifications");
        initView();
        // 0 asks for the default set; only the load button passes 1.
        getNotifications(0);

    }
    public void initView() {
        // preference instance
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        lv_noti_list = findViewById(R.id.lv_noti_list);
        list = new ArrayList<>();

        load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNotifications(1);
            }
        });

    }

    private void showprogressdialog() {
        pd = new ProgressDialog(context);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }
    public void getNotifications(int loadAll) {
        showprogressdialog();
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_TEACHER_NOTI,
                response -> {
                    pd.dismiss();
                    try {
                        pd.dismiss();
                        JSONObject jsonObj = new JSONObject(response);
                        JSONArray jsonArray = jsonObj.getJSONArray("getTeacherNotification");
                        list.clear();
                        // loop advances together with i, so after the loop it equals the number of
                        // records.
                        int i;
                        int loop = 0;
                        String visible = "";
                        for (i = 0; i < jsonArray.length(); i++, loop++) {
                            NotificationViewPojo pojo = new NotificationViewPojo();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            pojo.setNotification(jsonObject.getString("notification"));
                            pojo.setNoti_date(jsonObject.getString("D_O_N"));
                            pojo.setClassName(jsonObject.getString("ENClass"));
                            pojo.setNoti_time(jsonObject.getString("noti_time"));
                            pojo.setTeacher_name(jsonObject.getString("teacher_name"));
                            String NotificationType = jsonObject.getString("NotificationType");
                            // visible is overwritten for each record, so only the last record's
                            // value reaches the check below; with values "1", "1", "0" the button
                            // is hidden.
                            visible = jsonObject.getString("visible");
                            pojo.setNotificationType(NotificationType);
                            pojo.setPhoto1(jsonObject.getString("photo1"));
                            pojo.setPhoto2(jsonObject.getString("photo2"));
                            pojo.setPhoto3(jsonObject.getString("photo3"));
                            pojo.setStatusMsg(jsonObject.getString("ap_msg"));
                            list.add(pojo);
                            // Runs per record, so a full load with at least one record hides the
                            // button.
                            if (loadAll == 1) {
                                load_btn.setVisibility(View.GONE);
                            }
                        }
                        // An empty array also hides the button, and the adapter is still rebuilt
                        // over the empty list.
                        if (loop == 0) {
                            load_btn.setVisibility(View.GONE);
                        }
                        if (visible.equals("0")) {
                            load_btn.setVisibility(View.GONE);
                        }
                        NotificationViewAdapter notificationViewAdapter = new NotificationViewAdapter(list,context);
                        lv_noti_list.setAdapter(notificationViewAdapter);
                    } catch (Exception e) {
                        Log.e("Volley", e.toString());
                    }
                }, error -> {
            Log.e("Volley", error.toString());
            pd.dismiss();
            Toast.makeText(context, "Unable to load notifications", Toast.LENGTH_SHORT).show();
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The teacher ID comes from the Teacher_id preference, or an empty string if none
                // was stored.
                params.put("admission_staff_id", preferences.getString("Teacher_id", preferences.getString("Teacher_id", "")));
                if (loadAll == 1) {
                    // The "all" key is sent only for a full load; the default request carries just
                    // the ID.
                    params.put("all", "all");
                }
                return params;
            }
        };
        // Timeout 8 s, one retry, backoff multiplier 1.0. The error path dismisses the
        // progress dialog.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(8 * 1000, 1, (float) 1.0));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //respond to menu item selection
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
