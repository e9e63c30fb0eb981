/*
 * Shows a month calendar for homework. It marks in green every date the server reports for the
 * student's class, section and medium, and opens the detail screen for any tapped date. onCreate
 * builds the calendar through InitCalendar and then calls GetAllHomeworks, whose response colors
 * dates on the caldroidFragment field that InitCalendar installed. Tapping a date starts
 * HomeWorkDetailsActivity with the date formatted as yyyy-MM-dd. The up button and back both close
 * the screen.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkActivity extends AppCompatActivity {

    CaldroidFragment caldroidFragment;
    private String BASE_URL;
    List<String> storedEvents, datesList;

    JSONArray jsonArray;
    ArrayList<String> holyDayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work);
        ActionBar bar = getSupportActionBar();
        // The theme must supply an action bar, since getSupportActionBar's result is used without
        // a check.
        bar.setDisplayHomeAsUpEnabled(true);
        this.setTitle(getResources().getString(R.string.homework));

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        caldroidFragment = new CaldroidFragment();
        storedEvents = new ArrayList<String>();
        datesList = new ArrayList<>();

        // Must run before GetAllHomeworks, because the response handler paints dates on the
        // fragment this installs.
        InitCalendar(savedInstanceState);
        flag = true;
        GetAllHomeworks();
    }

    /**
     * Creates and attaches a CaldroidFragment opened on the current month and wires its date-tap
     * listener.
     */
    private void InitCalendar(Bundle savedInstanceState) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Replaces the instance made in onCreate; from here the field refers to the fragment
        // attached below, which is the one GetAllHomeworks later colors.
        caldroidFragment = new CaldroidFragment();
        if (savedInstanceState != null) {
            // After a configuration change, the calendar's earlier state is read back from the
            // activity's saved bundle under this key.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }

        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so in March it returns 2 and the fragment is given 3.
        args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
        args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
        args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
        // The calendar shows only as many week rows as the month needs instead of always six.
        args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, false);
        if (caldroidFragment.getArguments() == null) {
            caldroidFragment.setArguments(args);
        }

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // The fragment fills the container with id attendanceCalendar in this layout.
        t.replace(R.id.attendanceCalendar, caldroidFragment);
        t.commit();

        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                // The tapped date is sent in the same yyyy-MM-dd form that GetAllHomeworks parses
                // from the server.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = dateFormat.format(date);

                Intent i = new Intent(HomeWorkActivity.this, HomeWorkDetailsActivity.class);
                i.putExtra("date", dateStr);
                startActivity(i);
            }
            @Override
            public void onCaldroidViewCreated() {
                Button leftButton = caldroidFragment.getLeftArrowButton();
            }
            @Override
            public void onChangeMonth(int month, int year) { }
            @Override
            public void onLongClickDate(Date date, View view) { }

        };

        caldroidFragment.setCaldroidListener(listener);
    }


    boolean flag = false;
    /**
     * Posts the session's section, class and medium and colors each returned homework date. Dates
     * are only added here, never cleared, so a second call can only mark more dates.
     */
    public void GetAllHomeworks() {
        StringRequest postRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.GET_ALL_HOMEWORK,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Expects an object with a "getHomework" array whose items each carry
                            // a "date" string.
                            JSONArray jsonArray = jsonObject.getJSONArray("getHomework");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject e = jsonArray.getJSONObject(i);

                                String dateStr = e.getString("date");

                                // yyyy-MM-dd matches both the server's dates and the string built
                                // in onSelectDate.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                Date strDate = null;
                                try {
                                    strDate = sdf.parse(dateStr);
                                } catch (ParseException pe) {
                                    // A date that does not parse leaves strDate null, and it is
                                    // skipped below.
                                    pe.printStackTrace();
                                }

                                if (caldroidFragment != null && strDate != null) {
                                    ColorDrawable green = new ColorDrawable(getResources().getColor(R.color.green));
                                    caldroidFragment.setBackgroundDrawableForDate(green, strDate);
                                    // The text color is passed as a resource id, while the
                                    // background is a resolved color. refreshView runs per item so
                                    // each date shows as soon as it is marked. Any failure in the
                                    // loop, such as a missing "date" key, jumps to the outer catch
                                    // and leaves later dates unmarked.
                                    caldroidFragment.setTextColorForDate(R.color.white, strDate);
                                    caldroidFragment.refreshView();
                                }

                            }
                        } catch (Exception ex) {
                            // Failures are only logged; the user sees the calendar without marks
                            // and with no message.
                            Log.e("Volley", ex.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(HomeWorkActivity.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            // Values are read from SessionManager each time the request body is built.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                SessionManager sm = new SessionManager(HomeWorkActivity.this);
                params.put("sec", sm.getSection());
                params.put("std", sm.getClassName());
                params.put("Medium",sm.getMedium());
                return params;
            }

        };
        // Same 8000 ms starting timeout as the other requests; the 1.0 multiplier makes Volley
        // double it on each retry.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        AppMainClass.getInstance().addToReqQueue(postRequest);

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow just closes this screen, returning to whatever started it.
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
