/*
 * Shows a teacher's homework entries in a list, fetched from the server with Volley. On creation
 * the activity reads class, section and medium from the launching intent and at once posts a
 * filtered request. The load button posts a second request that asks for all homework of the
 * signed-in staff member. Both requests share the same list, progress dialog field and load
 * button. Each response clears and refills the list, then sets a fresh adapter on the ListView,
 * and may hide the button. IntiView must run before either request, because it creates the list
 * and sets the context and filter strings they read.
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
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.HomeWorkViewAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkViewPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeacherHomeworkView extends AppCompatActivity {
    /**
     * Server prefix read once in onCreate; each request appends its own endpoint path to it.
     */
    private String BASE_URL;
    Context context;
    Button load_btn;
    HorizontalCalendar horizontalCalendar;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    KProgressHUD hud;
    ListView lv_homework_view;
    /**
     * Shared by both requests: emptied when a request starts and refilled in its response, then
     * handed to a new adapter.
     */
    List<HomeworkViewPojo>list;
    /**
     * Holds only the most recent dialog; each showprogressdialog call replaces it, so a response
     * dismisses whichever dialog was shown last.
     */
    ProgressDialog pd;
    /**
     * The empty defaults are overwritten in IntiView by the intent extras, which are null when the
     * launching intent lacks them.
     */
    String _class="",_sec="",_medium="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_homework_view);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // Has to come before GetHomeWorkFilter below, since it creates the list, sets the context
        // used by the dialog and reads the filter values.
        IntiView();
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
        load_btn = (Button)findViewById(R.id.load_btn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Homework View");
        long today = System.currentTimeMillis();
        // Captured once at creation, so every later click of the load button passes this same
        // text.
        String date=new SimpleDateFormat("yyyy-MM-dd").format(today);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        DateFormat formatter = DateFormat.getDateTimeInstance();
        formatter.format(new Date());
        calendar.add(Calendar.MONTH, -12);
        // Set only when all three extras are exactly "All", with matching case; any other
        // combination keeps the filtered request.
        boolean isAll=false;
        if (_class.equals("All")&&_sec.equals("All")&&_medium.equals("All"))
        {
            isAll=true;
        }
        // Loads the filtered list as soon as the screen opens, without waiting for the button.
        GetHomeWorkFilter(isAll);
        load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing 1 makes getParams add the "all" flag, as the comment inside GetHomeWork
                // explains.
                GetHomeWork(date, 1);
            }
        });
    }
    /**
     * Gathers the view, preference and intent state the rest of the activity reads.
     */
    public  void  IntiView()
    {
        context=this;
        preferences=PreferenceManager.getDefaultSharedPreferences(this);
        editor=preferences.edit();
        lv_homework_view=(ListView)findViewById(R.id.lv_homework_view);
        list=new ArrayList<>();
        _class=getIntent().getStringExtra("class");
        _sec=getIntent().getStringExtra("sec");
        _medium=getIntent().getStringExtra("medium");
    }
    /**
     * Builds a new spinner dialog on every call instead of reusing the previous one.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(context);
        pd.setTitle("Loading .....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }
    @Deprecated
    public void GetHomeWork(final String date, final int isCheck) {
        // Clearing first keeps rows from an earlier response out of the new result.
        list.clear();
        showprogressdialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_TEACHER_HOMEWork, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Dismissed before parsing so the dialog closes even when the JSON is
                    // malformed.
                    pd.dismiss();
                    // count ends equal to the array length, while visible keeps only the last
                    // row's value, overwritten on each pass.
                    int count=0;
                    String visible="";
                    JSONObject object=new JSONObject(response);
                    JSONArray array=object.getJSONArray("getTeacherHomework");
                    for (int i=0;i<array.length();i++)
                    {
                        count++;
                        HomeworkViewPojo pojo=new HomeworkViewPojo();
                        JSONObject obj=array.getJSONObject(i);
                        pojo.setSubject_name(obj.getString("subject_name"));
                        pojo.setFaculty_name(obj.getString("faculty_name"));
                        pojo.setStd(obj.getString("std"));
                        pojo.setDate(obj.getString("date"));
                        pojo.setQuestions(obj.getString("questions"));
                        visible=obj.getString("visible");
                        pojo.setSec(obj.getString("sec"));
                        pojo.setPhoto1(obj.getString("photo1"));
                        pojo.setPhoto2(obj.getString("photo2"));
                        pojo.setPhoto3(obj.getString("photo3"));
                        pojo.setPdf_location(obj.getString("pdf_location"));
                        pojo.setHid(obj.getString("hid"));
                        pojo.setMedium(obj.getString("medium"));
                        pojo.setHomeworkStatus(obj.getString("ap_msg"));
                        list.add(pojo);
                    }
                    // An empty array hides the button; visible then stays "", so the next check
                    // does not also fire.
                    if (count==0)
                    {
                        load_btn.setVisibility(View.GONE);
                    }
                    // Example: three rows whose last has visible "0" hide the button, even if the
                    // earlier rows had another value.
                    if (visible.equals("0"))
                    {
                        load_btn.setVisibility(View.GONE);
                    }
                    // A new adapter is set on every response instead of notifying an existing one.
                    HomeWorkViewAdapter adapter=new HomeWorkViewAdapter(list,context);
                    lv_homework_view.setAdapter(adapter);
                } catch (Exception e) {
                    Log.d("sss", "->->->=>" + response);
                    Log.e("Volley", e.toString());
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the list stays cleared and the ListView is not touched.
                pd.dismiss();
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The staff id is read from the session when Volley builds the request body, not
                // when the request is created.
                SessionManager manager=new SessionManager(TeacherHomeworkView.this);
                params.put("admission_staff_id", manager.getUserId());
                // The value 1 asks the server for all homework of this staff member. The load
                // button is then hidden so the full list is only requested once; this runs on
                // Volley's network thread, so the hiding is posted to the button's own thread.
                if(isCheck==1){

                    params.put("all", "all");
                    load_btn.post(() -> load_btn.setVisibility(View.GONE));
                }

                return params;
            }


        };
        // 8000 ms timeout with one retry; with Volley's default multiplier of 1 the retry waits up
        // to 8000 + 8000 × 1 = 16000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(8000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(strReq);

    }
    /**
     * Parses the same JSON shape as GetHomeWork but posts to the filtered endpoint with class,
     * section and medium. Only this variant shows a toast for an empty result.
     */
    public void GetHomeWorkFilter(final boolean isAll) {
        list.clear();
        showprogressdialog();

        StringRequest strReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_TEACHER_HOMEWork_FILTERED, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    pd.dismiss();
                    int count=0;
                    String visible="";
                    JSONObject object=new JSONObject(response);
                    JSONArray array=object.getJSONArray("getTeacherHomework");
                    for (int i=0;i<array.length();i++)
                    {
                        count++;
                        HomeworkViewPojo pojo=new HomeworkViewPojo();
                        JSONObject obj=array.getJSONObject(i);
                        pojo.setSubject_name(obj.getString("subject_name"));
                        pojo.setFaculty_name(obj.getString("faculty_name"));
                        pojo.setStd(obj.getString("std"));
                        pojo.setDate(obj.getString("date"));
                        pojo.setQuestions(obj.getString("questions"));
                        visible=obj.getString("visible");
                        pojo.setSec(obj.getString("sec"));
                        pojo.setPhoto1(obj.getString("photo1"));
                        pojo.setPhoto2(obj.getString("photo2"));
                        pojo.setPhoto3(obj.getString("photo3"));
                        pojo.setPdf_location(obj.getString("pdf_location"));
                        pojo.setHid(obj.getString("hid"));
                        pojo.setMedium(obj.getString("medium"));
                        pojo.setHomeworkStatus(obj.getString("ap_msg"));
                        list.add(pojo);
                    }
                    if (count==0)
                    {
                        load_btn.setVisibility(View.GONE);
                    }
                    if (visible.equals("0"))
                    {
                        load_btn.setVisibility(View.GONE);
                    }
                    HomeWorkViewAdapter adapter=new HomeWorkViewAdapter(list,context);
                    lv_homework_view.setAdapter(adapter);
                } catch (Exception e) {
                    Log.d("sss", "->->->=>" + response);
                    Log.e("Volley", e.toString());
                }
                // Runs after the try block, so the toast also appears when parsing fails before
                // any row is added; a network error skips this listener entirely.
                if (list.size()==0){
                    Toast.makeText(context, "No Homework Found", Toast.LENGTH_SHORT).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                SessionManager manager=new SessionManager(TeacherHomeworkView.this);
                params.put("admission_staff_id", manager.getUserId());
                // Sent as read from the intent, including the literal "All" values that also set
                // isAll.
                params.put("class",_class);
                params.put("section",_sec);
                params.put("medium",_medium);

                // When every filter is "All", the "all" flag is sent alongside the filter values,
                // and the load button is hidden (posted, as in GetHomeWork).
                if(isAll){
                    params.put("all", "all");
                    load_btn.post(() -> load_btn.setVisibility(View.GONE));
                }

                return params;
            }


        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(8000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding request to request queue
        AppMainClass.getInstance().addToReqQueue(strReq);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, closes this screen; other items go to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
