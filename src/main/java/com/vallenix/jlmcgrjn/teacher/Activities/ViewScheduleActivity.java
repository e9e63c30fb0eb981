/*
 * Fetches and lists the month-by-month schedule for one class. onCreate reads the class name,
 * section and medium from the intent extras, then calls getScheduleList. That method posts them to
 * the scheduler endpoint through the app's shared request queue. The response callback rebuilds
 * the shared list of SceduleListPojo entries from the JSON "result" array and binds a
 * SchedulerAdapter. When the array is empty it clears the list view and shows a toast instead.
 * Request failures are logged, hide the progress bar and show a toast.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.SchedulerAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewScheduleActivity extends AppCompatActivity {
     ListView lv_sch_list;
     ProgressBar p_bar;
     String schClassName,schMedium,schSection;
    private String BASE_URL;
     List<SceduleListPojo> list;
    /**
     * Holds one schedule row: the month label and the link string, both taken unchanged from the
     * server's JSON.
     */
    public static class SceduleListPojo {
       public String month,link;

       SceduleListPojo(String month, String link) {
            this.month = month;
            this.link = link;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_schedule);
        setTitle("Schedule");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The base URL must be resolved before getScheduleList runs, because the request URL is
        // built from it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        Intent in = getIntent();
        lv_sch_list =(ListView)findViewById(R.id.lv_sch_list);
        p_bar =(ProgressBar)findViewById(R.id.p_bar);
        list=new ArrayList<>();
        schClassName = in.getExtras().getString("schClassName");
        schSection = in.getExtras().getString("schSection");
        schMedium = in.getExtras().getString("schMedium");
         getScheduleList();

    }
    /**
     * Runs asynchronously: the method returns as soon as the request is queued, and the list and
     * views are only touched later, inside the response callback.
     */
    public void getScheduleList(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.URL_GET_SCHEDULER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    list.clear();
                    p_bar.setVisibility(View.GONE);
                    // A missing "result" key, or a missing "month" or "link" field in any entry,
                    // throws JSONException, which is printed and leaves the list view as it was.
                    JSONArray array = obj.getJSONArray("result");
                    list.clear();
                    for(int i = 0; i< array.length(); i++){
                        JSONObject o = array.getJSONObject(i);
                        String month = o.getString("month");
                        String link = o.getString("link");
                           SceduleListPojo calender = new SceduleListPojo(
                               month,
                               link
                       );
                        list.add(calender);
                    }
                    SchedulerAdapter adapter=new SchedulerAdapter(list,ViewScheduleActivity.this);
                    // With an empty array the adapter is removed, so rows from an earlier response
                    // do not stay on screen.
                    if(array.length()>0){
                        lv_sch_list.setAdapter(adapter);
                    }
                    else {
                        lv_sch_list.setAdapter(null);
                        Toast.makeText(ViewScheduleActivity.this, "Schedule Not Available",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                        p_bar.setVisibility(View.GONE);
                        Toast.makeText(ViewScheduleActivity.this, "Unable to load schedule", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("std", schClassName);
                params.put("sec", schSection);
                params.put("medium", schMedium);
                return params;
            }



        };
        // Each attempt waits up to 8000 ms before timing out, using Volley's default retry count
        // and backoff multiplier.
        stringRequest.setRetryPolicy( new DefaultRetryPolicy(
                8000,
               DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
