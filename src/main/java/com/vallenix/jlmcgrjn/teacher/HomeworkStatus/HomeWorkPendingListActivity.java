/*
 * Loads the not-done homework for a saved set of filters and shows it in a list. onCreate reads
 * five filter values from the default preferences and passes them to GetHomeWork. GetHomeWork
 * shows a progress HUD and posts the filters together with the staff id from SessionManager. Its
 * success listener turns each entry of the "getTeacherHomework" array into a row. IntiView must
 * run first, because it creates the HUD and the list that GetHomeWork uses.
 */
package com.vallenix.jlmcgrjn.teacher.HomeworkStatus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkNotDoneListPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the homework that is not done for one date, class, section, medium and subject. All of
 * these come from the default preferences.
 */
public class HomeWorkPendingListActivity extends AppCompatActivity {

    ListView lv_homework_view;
    HorizontalCalendar horizontalCalendar;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    ProgressDialog pd;
    Context context;
    KProgressHUD hud;
    /**
     * Filter values read from preferences; each defaults to an empty string, which is sent as-is.
     */
    String dateString;
    String ClassName;
    String hwSection;
    String hwMedium;
    String hmSubject;
    /**
     * Backing list for the adapter; GetHomeWork appends to it without clearing, and in this class
     * it is called only from onCreate, right after IntiView creates it empty.
     */
    List<HomeworkNotDoneListPojo> list;
    private String BASE_URL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_pending_list);
        BASE_URL= GlobalVariableConfig.getBaseUrl(getApplicationContext());
         IntiView();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Homework View");
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        Intent intent=getIntent();
         // HomeWorkStatusSelectionActivity starts this screen with no extras, after saving the
         // filters in the default preferences.
         dateString=preferences.getString("hw_date", "");
         ClassName=preferences.getString("hwClassName", "");
         hwSection=preferences.getString("hwSection", "");
         hwMedium=preferences.getString("hwMedium", "");
         hmSubject=preferences.getString("hmSubject", "");

        // The reply arrives later in the Volley listeners; nothing here waits for it.
        GetHomeWork(dateString,ClassName,hwSection,hwMedium,hmSubject);

    }

    public void IntiView()
    {
        context=HomeWorkPendingListActivity.this;
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        lv_homework_view= (ListView) findViewById(R.id.lv_homework_view);
        list = new ArrayList<>();
        
        // Cancellable HUD shown while the request runs and dismissed by both the success and the
        // error listener.
        hud = KProgressHUD.create(HomeWorkPendingListActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")
                .setDetailsLabel("Login in progress")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
    }

    private void showprogressdialog() {

        pd = new ProgressDialog(context);
        pd.setTitle("Loading .....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();

    }

    /**
     * Parameters are final so the anonymous getParams can put them into the POST body when Volley
     * builds it.
     */
    public void GetHomeWork(final String check_date, final String hw_class_name, final String hw_section, final String hw_medium, final String hw_subject)
    {
        hud.show();
        StringRequest request=new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.HomeworkNotdoneEntryList, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    // The HUD is dismissed before parsing, so a malformed response still clears
                    // it. The failure is logged and shown to the user.
                    hud.dismiss();
                    Log.d("iss",response);

                    JSONObject jsonObject=new JSONObject(response);
                    // getJSONArray throws if the key is missing or is not an array, which goes to
                    // the catch and shows the toast; an empty array gives an empty list.
                    JSONArray jsonArray=jsonObject.getJSONArray("getTeacherHomework");

                    for (int i=0;i<jsonArray.length();i++)
                    {
                        HomeworkNotDoneListPojo listPojo=new HomeworkNotDoneListPojo();
                        JSONObject jsonObject1=jsonArray.getJSONObject(i);
                        // Each entry needs both "hid" and "questions"; a missing one ends the loop
                        // in the catch, so earlier rows stay in the list but no adapter is set.
                        String hid=jsonObject1.getString("hid");
                        String Homework=jsonObject1.getString("questions");

                        listPojo.setHid(hid);
                        listPojo.setHomework(Homework);
                        list.add(listPojo);
                    }
                    // The adapter is set only after every entry has parsed.
                    HomeworkNotDoneAdapter adapter=new HomeworkNotDoneAdapter(list,HomeWorkPendingListActivity.this);
                    lv_homework_view.setAdapter(adapter);



                }
                catch (Exception e)
                {
                    Log.e("Volley",e.toString());
                    Toast.makeText(context, "Unable to load homework list", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors only dismiss the HUD and log; no toast appears and the list view
                // keeps no adapter.
                hud.dismiss();

                Log.e("Volley",error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramV = new HashMap<>();

                // The staff id is read when the body is built, from the session for this activity.
                SessionManager session=new SessionManager(HomeWorkPendingListActivity.this);

                paramV.put("admission_staff_id", session.getUserId());
                paramV.put("check_date", check_date);
                paramV.put("hw_class_name", hw_class_name);
                paramV.put("hw_section", hw_section);
                paramV.put("hw_medium", hw_medium);
                paramV.put("hw_subject", hw_subject);



                return paramV;
            }
        };
        // 8-second timeout with Volley's default retry count.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
