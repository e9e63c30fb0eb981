/*
 * Lists the homework entries returned for the logged-in student's admission ID, class, section and
 * medium, with pull-to-refresh and a separate load button. GetHomeworkDetails is the single
 * loader: it starts a fresh list, shows a spinner HUD and posts the session values. On reply it
 * builds HomeworkPojo rows and binds a fresh HomeworkAdapter. Its state argument is 0 for the
 * opening load and refreshes and 1 for the load button, which adds a read_id flag to the request
 * and hides the button once rows come back. The response decides whether the button and the
 * no-data text are shown.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.HomeworkAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.HomeworkPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkDetailsActivity extends AppCompatActivity {

    private String BASE_URL;
    String date = "";
    ListView lv_homework;
    KProgressHUD hud;
    /**
     * Replaced with a fresh list at the start of each load and filled by that load's response; each
     * new adapter is built on the list of its own load.
     */
    List<HomeworkPojo> homeworkPojoList;
    SwipeRefreshLayout swipe_refresh_homework;
    Button load_btn;
    TextView tv_no_data_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_details);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        homeworkPojoList = new ArrayList<>();
        lv_homework = (ListView) findViewById(R.id.lv_homework);
        lv_homework.setDivider(null);
        tv_no_data_found = (TextView) findViewById(R.id.tv_no_data_found);
        swipe_refresh_homework = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_homework);
        // The user can dismiss the spinner early; the request keeps running and its callbacks call
        // dismiss again.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);

        load_btn = (Button) findViewById(R.id.load_btn);
        // The button path requests with state 1, which adds read_id to the request.
        load_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetHomeworkDetails(1);
            }
        });
        this.setTitle(getResources().getString(R.string.homework_details));
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

        swipe_refresh_homework.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once because the HUD shows progress for the
                // reload instead.
                swipe_refresh_homework.setRefreshing(false);
                GetHomeworkDetails(0);
            }
        });

        GetHomeworkDetails(0);
    }

    /**
     * Only 1 is tested, so any other value behaves like 0. The argument is final so both the
     * response handler and getParams can read it.
     */
    public void GetHomeworkDetails(final int state) {
        homeworkPojoList = new ArrayList<>();
        final List<HomeworkPojo> rows = homeworkPojoList;
        // Both the success and error listeners dismiss this HUD; on success it is dismissed before
        // parsing starts.
        hud.show();
        StringRequest postRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.GET_HOMEWORK_DETAIL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hud.dismiss();
                        try {
                            String visibility = "";
                            JSONObject jObj = new JSONObject(response);
                            JSONArray jsonArray = jObj.getJSONArray("gethomework");
                            int countHomeworkDetailsByDate = 0;

                            // Every listed key must be present in each item: org.json getString
                            // throws on a missing key, which jumps to the catch and leaves the
                            // ListView without a new adapter.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject paraObject = jsonArray.getJSONObject(i);
                                String faculty_name = paraObject.getString("faculty_name");
                                String subject_name = paraObject.getString("subject_name");
                                String questions = paraObject.getString("questions");
                                String id = paraObject.getString("id");
                                String photo1 = paraObject.getString("photo1");
                                String photo2 = paraObject.getString("photo2");
                                String photo3 = paraObject.getString("photo3");
                                String read_id = paraObject.getString("read_id");

                                String hm_status = paraObject.getString("hm_status");
                                String pdf_file_name = paraObject.getString("pdf_location") != null ?
                                        paraObject.getString("pdf_location") : "";

                                // Only the load-button path hides the button here, and only when
                                // at least one row came back.
                                if (state == 1)
                                    load_btn.setVisibility(View.GONE);

                                // Overwritten per item, so the value from the last item alone
                                // decides the check after the loop.
                                visibility = paraObject.getString("visible");

                                HomeworkPojo homeworkPojo = new HomeworkPojo(faculty_name, subject_name, questions, id, photo1, photo2, photo3, read_id,pdf_file_name);
                                homeworkPojo.setHdate(paraObject.getString("hdate"));
                                homeworkPojo.setHm_status(hm_status);
                                rows.add(homeworkPojo);
                                Log.d("iss", "status=" + hm_status);
                                countHomeworkDetailsByDate++;
                            }
                            // The counter ends equal to jsonArray.length(); with zero items the
                            // button is hidden here as well as in the else branch below.
                            if (countHomeworkDetailsByDate == 0) {
                                load_btn.setVisibility(View.GONE);
                            }

                            // A "0" from the last item hides the button; an empty array leaves
                            // visibility as "", so this check does nothing then.
                            if (visibility.equals("0"))
                                load_btn.setVisibility(View.GONE);

                            Log.d("iss", "vis=" + visibility);

                            // A fresh adapter is set on each non-empty response, so the ListView
                            // shows the list just built.
                            if (jsonArray.length() > 0) {
                                HomeworkAdapter homeworkListAdapter = new HomeworkAdapter(rows, HomeWorkDetailsActivity.this);
                                lv_homework.setAdapter(homeworkListAdapter);
                                tv_no_data_found.setVisibility(View.GONE);
                            } else {
                                // The no-data text is shown when the array is empty and hidden
                                // otherwise.
                                lv_homework.setAdapter(new HomeworkAdapter(rows, HomeWorkDetailsActivity.this));
                                tv_no_data_found.setVisibility(View.VISIBLE);
                                load_btn.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                            // Parse failures are logged and reported; the HUD is already dismissed.
                            Toast.makeText(HomeWorkDetailsActivity.this, "Unable to load homework, Please try again", Toast.LENGTH_LONG).show();
                            Log.e("VolleyHomeworkDetail", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hud.dismiss();
                        Toast.makeText(HomeWorkDetailsActivity.this, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                        Log.e("VolleyHomeworkDetail", error.toString());
                    }
                }
        ) {
            // A new SessionManager is built for each value; all four come from the stored login
            // session.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("AdmissionID", new SessionManager(HomeWorkDetailsActivity.this).getUserId());
                params.put("class", new SessionManager(HomeWorkDetailsActivity.this).getClassName());
                params.put("sec", new SessionManager(HomeWorkDetailsActivity.this).getSection());
                params.put("Medium", new SessionManager(HomeWorkDetailsActivity.this).getMedium());
                // read_id=1 is sent only on the load-button path.
                if(state == 1){
                    params.put("read_id", "1");
                }
                return params;
            }

        };
        // Same retry setup as the other screens: an 8000 ms start, doubled by Volley on each retry
        // because of the 1.0 multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        AppMainClass.getInstance().addToReqQueue(postRequest);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes this screen and returns to whatever started it.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
