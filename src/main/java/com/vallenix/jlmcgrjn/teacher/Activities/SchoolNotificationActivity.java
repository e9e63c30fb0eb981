/*
 * Shows a month calendar of school notifications using Caldroid, and lists a tapped day's
 * notifications in a dialog. onCreate calls selectAllEvents, which queues a request whose response
 * replaces storedEvents with the notification dates and colours them. onCreate then builds the calendar and colours
 * today plus the days in datesList, which dateDifference derives from storedEvents as day offsets
 * from today. Tapping a date commits it as "selected_date" in the default SharedPreferences and,
 * when online, opens showDialog. showDialog's getNotification request reads that preference and
 * fills the dialog list. Pulling to refresh sends the event-date request again.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.CalendarData;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.Classes.Utils;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.ShowNotificationAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.NotificationPojo;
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
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolNotificationActivity extends AppCompatActivity {

    private String BASE_URL;
    private CaldroidFragment caldroidFragment;

    SwipeRefreshLayout swipeRefreshLayout;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    String dateselected;
    List<String> shiftTimeLocation;
    String selectedDate, notification, Noti_ID, D_O_N, event_id, event_title, event_description,member_id, faculty_name, event_date;
    TextView tv_no_records;
    /**
     * Notification date strings, replaced by every selectAllEvents response that holds a
     * getNotification array.
     */
    List<String> storedEvents;
    /**
     * Day offsets from today, one per storedEvents entry at the time dateDifference ran, e.g. 2
     * for two days ahead or -1 for yesterday.
     */
    List<Integer> datesList = new ArrayList<>();
    ListView listview_events;
    ProgressBar pBar;
    List<NotificationPojo> list;
    ShowNotificationAdapter adaptor;
    /**
     * Total notifications received by all getNotification responses since the activity started. It
     * is never reset, so once any dialog has shown items, later dialogs attach their adapter
     * before their own request returns.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notification);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        initializeView();
        storedEvents = new ArrayList<>();
        datesList = new ArrayList<>();
        isNetworkConnected();
        caldroidFragment = new CaldroidFragment();
        // This only queues the request. storedEvents is filled, and its days coloured, when the
        // response arrives, after the calendar code below has already run.
        selectAllEvents(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the calendar state from the key that onSaveInstanceState writes.
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }
        // Setup caldroid as an embedded fragment
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based but this argument is one-based, so January's 0 becomes 1.
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        if (caldroidFragment.getArguments() == null) {
            caldroidFragment.setArguments(args);
        }
        try {
            // Today is coloured first. If a stored date is badly formatted, the ParseException is
            // printed and no event day is coloured in this call.
            setCustomResourceForDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Puts the calendar into the attendanceCalendar container, replacing any fragment already
        // there.
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.attendanceCalendar, caldroidFragment);
        t.commit();
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {

                // Saved as yyyy-MM-dd and committed synchronously before the dialog opens, because
                // getNotification's params read it back from preferences.
                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");

                dateselected = output.format(date);
                editor.putString("selected_date", dateselected).commit();

                Utils utils = new Utils(SchoolNotificationActivity.this);
                // Without a connection only a toast is shown; no dialog opens and no request is
                // made.
                if (utils.checkInternetConenction()) {
                    showDialog();
                } else {
                    Toast.makeText(SchoolNotificationActivity.this, "\"Network connection is closed...Please enable data connection\"", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

        };


        caldroidFragment.setCaldroidListener(listener);
        //Performing when swipe layout is refreshed
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes the Bundle captured in onCreate; selectAllEvents never reads it.
                selectAllEvents(savedInstanceState);
            }
        });




    }

    /**
     * Must run before selectAllEvents, which uses swipeRefreshLayout and preferences.
     */
    public void initializeView() {
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        SimpleDateFormat df2 = new SimpleDateFormat("dd MMM");
        String dateStr = df2.format(Calendar.getInstance().getTime());
        list = new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Returns true when the system reports an active network.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves under the same key that onCreate and InitCalendar restore from.
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }
    }


    /**
     * Stops the refresh indicator at once, before the request is sent. It then queues a POST with
     * className and userType and reads the getNotification array. Only each entry's D_O_N is kept,
     * through CalendarData's date. The other fields are still read, so a missing key throws
     * JSONException and ends the loop, keeping dates already added. Network errors are only
     * logged.
     */
    public void selectAllEvents(final Bundle savedInstanceState) {
        swipeRefreshLayout.setRefreshing(false);
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.urlgeteventdate,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsnobject = new JSONObject(response);


                            JSONArray jsonArray = jsnobject.getJSONArray("getNotification");
                            storedEvents.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject explrObject = jsonArray.getJSONObject(i);
                                String dateOfNotification = explrObject.getString("D_O_N");
                                explrObject.getString("notification");
                                explrObject.getString("Noti_ID");
                                CalendarData data = new CalendarData(dateOfNotification);
                                storedEvents.add(data.date);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        datesList.clear();
                        try {
                            setCustomResourceForDates();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        caldroidFragment.refreshView();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params1 = new HashMap<>();
                params1.put("className", new SessionManager(SchoolNotificationActivity.this).getClassName());
                params1.put("userType", preferences.getString("islogin", ""));

                return params1;
            }

        };
        // Allows 8000 ms per attempt, with Volley's default retry count and backoff multiplier.
        strRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    /**
     * Builds a calendar like onCreate's, but in the calendar1 container. Its date taps also keep a
     * dd/MM/yyyy copy in selectedDate and open showDialog without a connectivity check.
     */
    private void InitCalendar(Bundle savedInstanceState) {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        caldroidFragment = new CaldroidFragment();
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState, "CALDROID_SAVED_STATE");
        }
        // Setup caldroid as an embedded fragment
        Bundle args = new Bundle();
        Calendar cal = Calendar.getInstance();
        args.putInt("month", cal.get(Calendar.MONTH) + 1);
        args.putInt("year", cal.get(Calendar.YEAR));
        args.putBoolean("enableSwipe", true);
        args.putBoolean("sixWeeksInCalendar", true);
        if (caldroidFragment.getArguments() == null) {
            caldroidFragment.setArguments(args);
        }
        try {
            setCustomResourceForDates();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();
        final CaldroidListener listener = new CaldroidListener() {

            @Override
            public void onSelectDate(Date date, View view) {
                selectedDate = formatter.format(date);
                SimpleDateFormat output = new SimpleDateFormat("yyyy-MM-dd");

                dateselected = output.format(date);
                editor.putString("selected_date", dateselected).commit();


                showDialog();
            }

            @Override
            public void onChangeMonth(int month, int year) {

            }

            @Override
            public void onLongClickDate(Date date, View view) {

            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

        };

        caldroidFragment.setCaldroidListener(listener);
    }


    private void setCustomResourceForDates() throws ParseException {

        Calendar cal = Calendar.getInstance();
        // Adding zero days leaves cal at the current moment.
        cal.add(Calendar.DAY_OF_MONTH, 0);
        Date today = cal.getTime();
        // The null checks let this run when no fragment exists; then only dateDifference has any
        // effect.
        if (caldroidFragment != null) {

            ColorDrawable orange = new ColorDrawable(getResources().getColor(R.color.eventdatecolor));
            caldroidFragment.setBackgroundDrawableForDate(orange, today);
            caldroidFragment.setTextColorForDate(R.color.White, today);
        }
        // Appends one offset per stored date. Each call appends again, so datesList can hold
        // duplicates.
        dateDifference(storedEvents);


        for (int i = 0; i < datesList.size(); i++) {
            Calendar calendarr = Calendar.getInstance();
            // Moves the current time forward by the offset, e.g. 3 gives the day three days from
            // now, and gives that day the Tomato background. An offset of 0 marks today again with
            // this colour.
            calendarr.add(Calendar.DAY_OF_MONTH, datesList.get(i));
            Date eventDate = calendarr.getTime();
            if (caldroidFragment != null) {
                ColorDrawable orange = new ColorDrawable(getResources().getColor(R.color.Tomato));//Tomato
                caldroidFragment.setBackgroundDrawableForDate(orange, eventDate);
                caldroidFragment.setTextColorForDate(R.color.White, eventDate);
            }
        }
    }

    /**
     * Turns each yyyy-MM-dd string into a whole-day offset from today at midnight. For example, an
     * event two days ahead parses to midnight two days later. The diff is 172,800,000 ms, which
     * converts to 2. A past date gives a negative count, and the conversion truncates any gap that
     * is short of whole days.
     */
    private void dateDifference(List<String> listofdates) throws ParseException {

        SimpleDateFormat froms = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat to = new SimpleDateFormat("dd/MM/yyyy");
        // Formatting and then parsing drops the time of day, so froDate is today at midnight and
        // the offsets measured from it are whole days.
        Date froDate = froms.parse(froms.format(Calendar.getInstance().getTime()));
        for (int i = 0; i < listofdates.size(); i++) {

            long from = froms.parse(listofdates.get(i)).getTime();
            long to1 = froDate.getTime();
            long diff = from - to1;
            long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
            int c = (int) days;

            datesList.add(c);
        }
    }


    /**
     * Every call builds a fresh dialog with a new empty list and adapter, so earlier dates'
     * results never appear. getNotification keeps this dialog's list and views, so a late
     * response fills only its own dialog.
     */
    public void showDialog() {

        final Dialog dialog = new Dialog(SchoolNotificationActivity.this);

        dialog.setTitle("Notifications");
        dialog.setContentView(R.layout.dialog_events);
        dialog.setCanceledOnTouchOutside(true);

        listview_events = (ListView) dialog.findViewById(R.id.listview_events);
        tv_no_records = dialog.findViewById(R.id.tv_no_records);
        pBar = dialog.findViewById(R.id.pBar);
        list = new ArrayList<NotificationPojo>();
        adaptor = new ShowNotificationAdapter(SchoolNotificationActivity.this, list);
        // True only after an earlier response delivered items. Otherwise the adapter is attached
        // in the response once items arrive.
        if (count > 0) {
            listview_events.setAdapter(adaptor);
        }
        pBar.setVisibility(View.VISIBLE);
        // The request is queued before the dialog shows, and its response updates the views found
        // above.
        getNotification();
        dialog.show();

    }

    /**
     * POSTs the selected date with the user's class, userType, section, medium and id. Each
     * getNotification entry becomes a NotificationPojo in list. An empty array shows
     * tv_no_records; otherwise a new adapter is attached. Any exception, including a missing key,
     * is only logged, leaving parsed entries in list but no adapter set in that call.
     */
    public void getNotification() {
        final List<NotificationPojo> list = this.list;
        final ListView listview_events = this.listview_events;
        final TextView tv_no_records = this.tv_no_records;
        final ProgressBar pBar = this.pBar;
        StringRequest strRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_NOTIFICATION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsnobject = new JSONObject(response);
                            // Hidden as soon as the body parses as JSON. If the body is not valid
                            // JSON, this line is skipped and the bar stays visible.
                            pBar.setVisibility(View.GONE);


                            JSONArray jsonArray = jsnobject.getJSONArray("getNotification");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                NotificationPojo data = new NotificationPojo();
                                JSONObject explrObject = jsonArray.getJSONObject(i);

                                Noti_ID = explrObject.getString("Noti_ID");
                                data.setNoti_ID(Noti_ID);
                                D_O_N = explrObject.getString("D_O_N");
                                data.setD_O_N(D_O_N);
                                notification = explrObject.getString("notification");
                                data.setNotification(notification);
                                faculty_name = explrObject.getString("faculty_name");
                                String noti_time = explrObject.getString("noti_time");
                                data.setFaculty_name(faculty_name);
                                data.setNoti_time(noti_time);
                                data.setPhoto1(explrObject.getString("photo1"));
                                data.setPhoto2(explrObject.getString("photo2"));
                                data.setPhoto3(explrObject.getString("photo3"));
                                data.setRead_noti_id(explrObject.getString("read_noti_id"));
                                list.add(data);
                                // Counts across every response, not just this dialog's.
                                count++;
                            }
                            // Checked after the loop, so it reflects only this dialog's list.
                            if (list.size() == 0) {
                                tv_no_records.setVisibility(View.VISIBLE);
                            } else {
                                tv_no_records.setVisibility(View.INVISIBLE);
                                adaptor = new ShowNotificationAdapter(SchoolNotificationActivity.this, list);
                                listview_events.setAdapter(adaptor);

                            }
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
                pBar.setVisibility(View.GONE);
                tv_no_records.setVisibility(View.VISIBLE);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params1 = new HashMap<>();
                // Empty string until a date has been tapped; otherwise the date committed in
                // onSelectDate.
                params1.put("date", preferences.getString("selected_date", ""));
                params1.put("className", new SessionManager(SchoolNotificationActivity.this).getClassName());
                params1.put("userType", preferences.getString("islogin", ""));
                params1.put("section", new SessionManager(SchoolNotificationActivity.this).getSection());
                params1.put("medium", new SessionManager(SchoolNotificationActivity.this).getMedium());
                params1.put("admission_id", new SessionManager(SchoolNotificationActivity.this).getUserId());

                return params1;
            }

        };

        strRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(strRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled, and it closes the screen; everything else goes to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                SchoolNotificationActivity.this.finish();
                return true;

        }


        return super.onOptionsItemSelected(item);


    }

}
