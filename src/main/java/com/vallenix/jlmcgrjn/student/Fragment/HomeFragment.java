/*
 * Builds the student home screen and fills it from a set of Volley requests whose callbacks update
 * three horizontal lists, a pie chart and a notice area. onCreateView reads three unread counters
 * from the arguments bundle and calls initView, then onClick, then the loaders. Each loader
 * creates its backing list and adapter before it sends its request, so the response listener can
 * clear the list, refill it and notify the same adapter. Every request goes through the shared
 * queue from AppMainClass with an 8-second timeout and one retry. Pulling to refresh sends only
 * the topper and innovation requests again. A separate path fetches live classes, opens the first
 * running one through a view intent, and posts a present mark dated today.
 */
package com.vallenix.jlmcgrjn.student.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.Constants.VIDEO_SERVICE_FLAG;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.Menus.StudentSideMenus;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.ActivityLectures;
import com.vallenix.jlmcgrjn.student.Activities.ActivityStudentAsk;
import com.vallenix.jlmcgrjn.student.Activities.VideoListActivity;
import com.vallenix.jlmcgrjn.student.Activities.YoutubePlayActivity;
import com.vallenix.jlmcgrjn.student.Adapter.CoursesAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerInnovationListAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerRecordedLectureListAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerTopperStudentListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.LiveLecture;
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;
import com.vallenix.jlmcgrjn.student.ModelClasses.TopperStudent;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.Courses;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.StudentLIstPojo;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    View v;
    GridLayoutManager layoutManager;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RecyclerView.Adapter adapter;
    RecyclerView recyclerView;
    String attendanceClassName;
    String attendance_date;
    String attendanceMedium;
    String attendanceSection;
    String date2;
    /**
     * Handed to CoursesAdapter in initView while still empty; the menu entries are appended later
     * in onCreateView, with no notify call in between.
     */
    ArrayList<Courses> menuLists = new ArrayList<>();
    /**
     * Created once in loadInnovations and after that only cleared and refilled, so
     * recyclerInnovationListAdapter keeps rendering the same list object.
     */
    List<StudentYVideoList> studentInnovationList;
    RecyclerInnovationListAdapter recyclerInnovationListAdapter;

    /**
     * Set first in onCreateView; every request URL is this prefix followed by a WebUtil path, so
     * no loader may run before it is assigned.
     */
    private String BASE_URL;

    RecyclerRecordedLectureListAdapter recyclerRecordedLectureListAdapter;
    /**
     * Backing list for recyclerRecordedLectureListAdapter; the click listener indexes into it by
     * adapter position.
     */
    List<StudentYVideoList> studentYVideoLists;

    /**
     * Backing list for recyclerTopperStudentListAdapter, cleared and refilled by getTopperList on
     * each load and refresh.
     */
    List<TopperStudent> topperStudentList;
    RecyclerTopperStudentListAdapter recyclerTopperStudentListAdapter;

    SessionManager sessionManager;
    SwipeRefreshLayout swipe_refresh_homework;

    ScrollView scrollview_fraghome;
    ConstraintLayout cnst_layout;

    TextView txtSeeAllLectures;
    RecyclerView recycler_recordedLecture, recycler_innovations, recycler_toppers;

    /**
     * Configured in onCreateView; both getLastNWA callbacks dismiss it, on success and on failure
     * alike.
     */
    ProgressDialog pd;
    TextView txtInnovationStatus, txtLectureStatus, txtTopperStatus;

    // Components for student attendance
    ArrayList pieEntryLabels;
    List<StudentLIstPojo> studentAttendanceList;
    PieDataSet pieDataSet;
    PieData pieData;
    /**
     * Rebuilt by getAttendanceEntries with three entries in the order present, absent, leave.
     * Slice i takes COLORFUL_COLORS[i], so present is green, absent red and leave teal.
     */
    ArrayList pieEntries;

    // Color stuffs
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(0, 245, 100),
            Color.rgb(252, 2, 0),
            Color.rgb(0, 100, 100)
    };

    // Other components
    PieChart piechart_attendance;
    BarChart barchart_performance;
    TextView activity_txt, noti_txt, homework_txt;
    public TextView not_head_txt, act_head_txt, hom_head_txt;

    /**
     * These defaults are overwritten in onCreateView from the arguments bundle, where
     * Bundle.getString returns null for a missing key. initView passes them to CoursesAdapter in
     * the order count, homework, activity.
     */
    String unread_count = "0";
    String unread_homework = "0";
    String unread_activity = "0";



    TextView txtLiveClassTitle;
    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so all inputs
     * come through the arguments bundle instead.
     */
    public HomeFragment() {

    }

    /**
     * Precondition: the fragment must be created with an arguments bundle, because getArguments()
     * is dereferenced directly and a null bundle throws here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_home, container, false);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getActivity().getApplicationContext());
        sessionManager = new SessionManager(getContext());

        unread_count = getArguments().getString("unread_count");
        unread_homework = getArguments().getString("unread_homework");
        unread_activity = getArguments().getString("unread_activity");
        String studentname = new SessionManager(getActivity()).getUserName();
        studentname.substring(0, 1).toUpperCase();
        studentname.substring(1).toLowerCase();
        String Studentclass = new SessionManager(getActivity()).getClassName();
        String Studentsection = new SessionManager(getActivity()).getSection();

        // Only the title, message and spinner style are set here; getLastNWA's callbacks are where
        // it gets dismissed.
        pd = new ProgressDialog(getContext());
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // initView must run before onClick, because onClick attaches listeners to
        // scrollview_fraghome and txtSeeAllLectures, which initView looks up. Reversing the two
        // calls throws NullPointerException.
        initView(v);
        onClick();

        // Set title
        getActivity().setTitle("Home");

        // Each map entry becomes one Courses tile, with the value as the first constructor
        // argument and the key as the second. The grid order follows the map's iteration order.
        Map<String, Integer> menu = StudentSideMenus.getFragmentMenus();
        for (Map.Entry<String, Integer> entry : menu.entrySet()) {
            Courses menuList = new Courses(entry.getValue(), entry.getKey());
            menuLists.add(menuList);
        }

        // getTimeFromAndroid finishes by calling getLastNWA, so this call is what requests the
        // notification, activity and homework summary.
        getTimeFromAndroid();

        // The five loaders each send their own request. Replies can arrive in any order, because
        // each callback touches only its own list, status text or chart.
        loadRecordedLecture(v);
        loadInnovations(v);
        loadToppers(v);

        loadStudentAttendanceChart(v);
        loadStudentPerformanceBarChart(v);

        return v;
    }

    /**
     * Sets up a horizontal list of recent lectures. Tapping a card opens YoutubePlayActivity with
     * the lecture's video code under "Video_C" and its description under "Descp_C".
     */
    private void loadRecordedLecture(View v) {
        recycler_recordedLecture = (RecyclerView) v.findViewById(R.id.recycler_recordedLecture);
        studentYVideoLists = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_recordedLecture.setLayoutManager(linearLayoutManager);
        recyclerRecordedLectureListAdapter = new RecyclerRecordedLectureListAdapter(studentYVideoLists, getContext());
        recycler_recordedLecture.setAdapter(recyclerRecordedLectureListAdapter);
        recyclerRecordedLectureListAdapter.setOnItemClickListener(new RecyclerRecordedLectureListAdapter.OnItemClickListener() {
            @Override
            public void onCardClick(int position) {
                // position indexes studentYVideoLists, the same list object the adapter was
                // constructed with.
                StudentYVideoList studentYVideoList = studentYVideoLists.get(position);
                Intent a = new Intent(getContext(), YoutubePlayActivity.class);
                a.putExtra("Video_C", studentYVideoList.getVideo_code());
                a.putExtra("Descp_C",studentYVideoList.getDes());
                startActivity(a);
            }
        });

        // get video yvideo lectures and populate the list
        getLatestVideoLectures();

    }

    /**
     * POSTs the session's class, section and medium with IS_LATEST=1. It reads the "getVideoList"
     * array into studentYVideoLists and shows txtLectureStatus when nothing came back.
     */
    private void getLatestVideoLectures() {
        // Clearing at send time empties the list the adapter holds, and the adapter hears nothing
        // until the response arrives and calls notifyDataSetChanged.
        studentYVideoLists.clear();
        StringRequest jsonReq = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_VIDEO_LECTURE, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("getVideoList");
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // The third argument is the numeric id of the yt1 drawable turned into
                        // text, and it is the same for every row.
                        StudentYVideoList studentYVideoList = new StudentYVideoList(
                                jsonobject.getString("id"),
                                jsonobject.getString("title"),
                                String.valueOf(R.drawable.yt1),
                                jsonobject.getString("video_code"),
                                jsonobject.getString("des"),
                                jsonobject.getString("created_date")
                        );

                        studentYVideoLists.add(studentYVideoList);
                    }

                    // The status text is the empty-state message: it is visible only when the
                    // parsed array had zero entries, and hidden otherwise.
                    if (studentYVideoLists.size() == 0) {
                        txtLectureStatus.setVisibility(View.VISIBLE);
                    } else {
                        txtLectureStatus.setVisibility(View.GONE);
                    }

                    // Update the recycler view
                    recyclerRecordedLectureListAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    // A malformed body or a missing key ends parsing part-way. Rows already added
                    // stay in the list, but the adapter is not notified and the status text keeps
                    // its previous visibility.
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // getActivity() is null once the fragment is detached; the resulting
                    // NullPointerException lands in the empty catch and the toast is skipped.
                    Toast.makeText(getActivity().getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {

                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Uses the field sessionManager, which onCreateView assigns before any loader
                // runs.
                params.put("CLASS_NAME", sessionManager.getClassName());
                params.put("SECTION_NAME", sessionManager.getSection());
                params.put("MEDIUM_NAME", sessionManager.getMedium());
                params.put("IS_LATEST", "1");
                return params;
            }

        };
        // An initial timeout of 8000 ms with one retry. With Volley's default backoff multiplier
        // of 1.0, the retry waits 8000 + 8000 × 1 = 16000 ms before giving up.
        jsonReq.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        // Requests go through the app-wide queue, and Volley delivers both listeners on the main
        // thread, which is why they can touch views directly.
        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    /**
     * Tapping a card opens the player only when the row has a non-empty video code. After that
     * check a short toast shows the tapped position.
     */
    private void loadInnovations(View v) {
        recycler_innovations = (RecyclerView) v.findViewById(R.id.recycler_innovations);
        studentInnovationList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_innovations.setLayoutManager(linearLayoutManager);
        recyclerInnovationListAdapter = new RecyclerInnovationListAdapter(studentInnovationList,getContext());
        recycler_innovations.setAdapter(recyclerInnovationListAdapter);
        recyclerInnovationListAdapter.setOnItemClickListener(new RecyclerInnovationListAdapter.OnItemClickListener() {
            @Override
            public void onCardClick(int position) {
                // Rows whose video_code is the empty string do not start YoutubePlayActivity.
                if (!studentInnovationList.get(position).getVideo_code().equals("")) {
                    StudentYVideoList studentYVideoList = studentInnovationList.get(position);
                    Intent a = new Intent(getContext(), YoutubePlayActivity.class);
                    a.putExtra("Video_C", studentYVideoList.getVideo_code());
                    a.putExtra("Descp_C",studentYVideoList.getDes());
                    startActivity(a);
                }
                Toast.makeText(getContext(),String.valueOf(position),Toast.LENGTH_SHORT).show();
            }
        });

        // Populate the innovation list
        getInnovationList();
    }

    /**
     * GETs the innovation list with no parameters and refills studentInnovationList from the
     * "getInnovationList" array. onCreateView calls it, and so does every swipe-refresh.
     */
    private void getInnovationList() {
        studentInnovationList.clear();
        StringRequest jsonReq = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.URL_GET_INNOVATION_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("getInnovationList");
                    // The second clear here prevents duplicates when requests overlap: two
                    // refreshes in a row each clear the list at send time, and each response
                    // clears it again before adding, so the list ends with one copy of the last
                    // reply.
                    studentInnovationList.clear();
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // This is the five-argument constructor, with the description in the third
                        // slot, unlike the six-argument one used for lectures.
                        studentInnovationList.add(new StudentYVideoList(
                                jsonobject.getString("id"),
                                jsonobject.getString("title"),
                                jsonobject.getString("description"),
                                jsonobject.getString("video_code"),
                                jsonobject.getString("created_date")
                        ));
                    }

                    // Toggles the empty-state text the same way getLatestVideoLectures does for
                    // lectures.
                    if (studentInnovationList.size() == 0) {
                        txtInnovationStatus.setVisibility(View.VISIBLE);
                    } else {
                        txtInnovationStatus.setVisibility(View.GONE);
                    }

                    // Update the recycler view
                    recyclerInnovationListAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {

            // A failure gives no feedback; the list stays as it was cleared at send time.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Being a GET, the request carries no body, so this empty map adds nothing.
                return params;
            }

        };
        jsonReq.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    /**
     * Sets up the horizontal topper list; it has no click listener.
     */
    private void loadToppers(View v) {
        recycler_toppers = (RecyclerView) v.findViewById(R.id.recycler_toppers);
        topperStudentList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recycler_toppers.setLayoutManager(linearLayoutManager);
        recyclerTopperStudentListAdapter = new RecyclerTopperStudentListAdapter(topperStudentList,getContext());
        recycler_toppers.setAdapter(recyclerTopperStudentListAdapter);

        // Get topper list
        getTopperList();
    }

    /**
     * Requests the topper list and refills topperStudentList from the "getTopperList" array. Like
     * the innovation list, it is cleared at send time and again in the response, so overlapping
     * refreshes do not duplicate rows.
     */
    private void getTopperList() {
        topperStudentList.clear();
        StringRequest jsonReq = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.URL_GET_TOPPER_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("getTopperList");
                    topperStudentList.clear();
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        // Fields are combined for display. The first and last names are joined
                        // with one space. Section "A" and medium "English" become "A - English".
                        // The id and percentage are parsed from strings into Integer and Float.
                        topperStudentList.add(new TopperStudent(
                                Integer.valueOf(jsonobject.getString("id")),
                                Float.valueOf(jsonobject.getString("percentage")),
                                jsonobject.getString("StudentFN") + " " + jsonobject.getString("StudentLN"),
                                jsonobject.getString("profile_pic"),
                                jsonobject.getString("ENClass"),
                                jsonobject.getString("Section") + " - " + jsonobject.getString("Medium")
                        ));
                    }

                    // Shows txtTopperStatus only for an empty array.
                    if (topperStudentList.size() == 0) {
                        txtTopperStatus.setVisibility(View.VISIBLE);
                    } else {
                        txtTopperStatus.setVisibility(View.GONE);
                    }

                    // Update the recycler view
                    recyclerTopperStudentListAdapter.notifyDataSetChanged();


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // getContext() is null after the fragment is detached; the toast is then skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(),"Internet Connection Error, Please try again",Toast.LENGTH_SHORT).show();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Builds a fresh SessionManager from getContext() when Volley asks for the
                // parameters, rather than using the field.
                SessionManager sessionManager = new SessionManager(getContext());
                params.put("CLASS_NAME", sessionManager.getClassName());
                params.put("SECTION_NAME", sessionManager.getSection());
                params.put("MEDIUM_NAME", sessionManager.getMedium());
                params.put("IS_LATEST", "1");
                return params;
            }

        };
        jsonReq.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    /**
     * Draws a fixed bar chart of seven subjects; nothing here is fetched. IndexAxisValueFormatter
     * maps x value i to labels[i], so the bar at x = 3 shows "Marathi" with height 60.
     */
    private void loadStudentPerformanceBarChart(View v) {
        barchart_performance = (BarChart) v.findViewById(R.id.barchart_performance);

        Description description = barchart_performance.getDescription();
        description.setEnabled(false);

        // With values drawn inside the bars, the white value text set below is shown against the
        // bar colors.
        barchart_performance.setDrawValueAboveBar(false);

        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<String>();

        entries.add(new BarEntry(0f, 100f));
        entries.add(new BarEntry(1f, 50f));
        entries.add(new BarEntry(2f, 30f));
        entries.add(new BarEntry(3f, 60f));
        entries.add(new BarEntry(4f, 40f));
        entries.add(new BarEntry(5f, 80f));
        entries.add(new BarEntry(6f, 50f));

        labels.add("Maths");
        labels.add("English");
        labels.add("Hindi");
        labels.add("Marathi");
        labels.add("Physics");
        labels.add("Chemistry");
        labels.add("Biology");

        BarDataSet barDataSet = new BarDataSet(entries, "Score");
        // Colors are taken in order and wrap around when there are more bars than colors in the
        // template.
        barDataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        BarData data = new BarData(barDataSet);
        data.setValueTextColor(Color.WHITE);

        barchart_performance.setData(data);

        XAxis xAxis = barchart_performance.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 and a label count of 7 keep exactly one label per whole index. A
        // rotation of 270 turns the subject names vertical so they do not overlap.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(labels.size());
        xAxis.setLabelRotationAngle(270);

        // The bars grow over 5000 ms. invalidate forces a redraw with the new data.
        barchart_performance.animateY(5000);
        barchart_performance.invalidate();
    }

    /**
     * Styles the pie chart and then requests its data. The chart stays empty until
     * webservice_getStudentAttendanceData's response calls setData.
     */
    private void loadStudentAttendanceChart(View v) {
        piechart_attendance = (PieChart) v.findViewById(R.id.piechart_attendance);

        Description description = piechart_attendance.getDescription();
        description.setEnabled(false);

        piechart_attendance.setCenterText("Attendance");
        piechart_attendance.setCenterTextSize(10f);
        // The hole covers 35% of the radius and the translucent ring reaches 50%, so a 15%
        // translucent band surrounds the center text.
        piechart_attendance.setHoleRadius(35f);
        piechart_attendance.setTransparentCircleRadius(50f);
        piechart_attendance.setExtraOffsets(5,10,5, 5);
        piechart_attendance.setEntryLabelColor(Color.BLACK);

        webservice_getStudentAttendanceData();
    }

    // Method to get entries for chart
    private void getAttendanceEntries(int PresentPercentage, int AbsentPercentage, int leave) {
        pieEntries = new ArrayList<>();
        pieEntries.add(new PieEntry(PresentPercentage, "Present Days"));
        pieEntries.add(new PieEntry(AbsentPercentage, "Absent Days"));
        pieEntries.add(new PieEntry(leave, "Leave Days"));
    }

    /**
     * Reads the current hour and minute from the device clock in the default time zone, then calls
     * getLastNWA.
     */
    private void getTimeFromAndroid() {
        Date currentTime = new Date();
        Calendar myCal = Calendar.getInstance();
        myCal.setTime(currentTime);
        int hour = myCal.get(Calendar.HOUR_OF_DAY);
        int mins = myCal.get(Calendar.MINUTE);

        getLastNWA();
    }

    /**
     * Wires the scroll fade and the link to all lectures. The second scroll argument is the new
     * vertical offset: scrolling to 250 px calls fadeToWhite, and back to 150 px calls
     * fadeToOriginal.
     */
    private void onClick() {

        scrollview_fraghome.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // Every scroll event past the threshold builds and starts a new transition, so
                // continuous scrolling restarts the 300 ms fade many times.
                if(i1>200){
                    fadeToWhite();
                }else{
                    fadeToOriginal();
                }
            }
        });

        // Opens ActivityLectures through the fragment's context.
        txtSeeAllLectures.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), ActivityLectures.class)));

    }

    /**
     * Looks up the views, sets up the menu grid and the bottom navigation, reads the attendance
     * filter from shared preferences, and starts getStudentData. It also registers the
     * pull-to-refresh handler.
     */
    private void initView(View v){
        scrollview_fraghome = (ScrollView) v.findViewById(R.id.scrollview_fraghome);
        cnst_layout = (ConstraintLayout) v.findViewById(R.id.cnst_layout);
        txtSeeAllLectures = (TextView) v.findViewById(R.id.txtSeeAllLectures);
        swipe_refresh_homework = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_homework);
        txtInnovationStatus = (TextView) v.findViewById(R.id.txtInnovationStatus);
        txtLectureStatus = (TextView) v.findViewById(R.id.txtLectureStatus);
        txtTopperStatus = (TextView) v.findViewById(R.id.txtTopperStatus);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        // The menu tiles are laid out three per row.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // At this point menuLists is still empty, because onCreateView fills it only after
        // initView returns.
        adapter = new CoursesAdapter(menuLists, getActivity(), new String[]{unread_count, unread_homework, unread_activity});
        recyclerView.setAdapter(adapter);

        BottomNavigationView bottomNavigationView = (BottomNavigationView) v.findViewById(R.id.bottomNavigation);
        // Returning true marks the tapped item as selected. Item ids other than the two cases just
        // select the item without starting anything.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.bottom_navi_home:
                        startActivity(new Intent(getContext(), ActivityStudentAsk.class));
                        break;

                    case R.id.bottom_navi_home_notification:
                        Intent intent = new Intent(getContext(), VideoListActivity.class);
                        getContext().startActivity(intent);
                        break;
                }
                return true;
            }
        });



        studentAttendanceList = new ArrayList<>();
        // Missing preference keys default to the empty string. The "attendance_date" value is read
        // twice, into attendance_date and date2, and date2 is the one getStudentData sends.
        attendanceClassName = preferences.getString("attendanceClassName", "");
        attendance_date = preferences.getString("attendance_date", "");

        attendanceSection = preferences.getString("attendanceSection", "");
        attendanceMedium = preferences.getString("attendanceMedium", "");
        date2 = preferences.getString("attendance_date", "");

        // Must follow the four preference reads, because getStudentData's getParams reads those
        // fields when Volley builds the request.
        getStudentData();


        // The spinner is turned off at once rather than when the replies arrive. Only the topper
        // and innovation lists are fetched again; lectures, charts and notices are not.
        swipe_refresh_homework.setOnRefreshListener(() -> {
            swipe_refresh_homework.setRefreshing(false);
            getTopperList();
            getInnovationList();
        });
    }

    /**
     * Builds a two-layer TransitionDrawable from newbg2 to white and crossfades it over 300 ms. A
     * new drawable replaces the background on each call, so the fade always starts from newbg2,
     * even if the background is already white.
     */
    private void fadeToWhite() {
        final TransitionDrawable transition;
        Resources resources = getContext().getResources();

        Drawable[] drawArray = new Drawable[2];
        drawArray[0] = resources.getDrawable(R.drawable.newbg2, getContext().getTheme());
        drawArray[1] = resources.getDrawable(R.color.white, getContext().getTheme());
        transition = new TransitionDrawable(drawArray);
        cnst_layout.setBackground(transition);
        transition.startTransition(300);
    }

    /**
     * The mirror of fadeToWhite: it crossfades from white back to newbg2 over 300 ms, again
     * starting from the first layer on every call.
     */
    private void fadeToOriginal() {
        final TransitionDrawable transition;
        Resources resources = getContext().getResources();

        Drawable[] drawArray = new Drawable[2];
        drawArray[0] = resources.getDrawable(R.color.white, getContext().getTheme());
        drawArray[1] = resources.getDrawable(R.drawable.newbg2, getContext().getTheme());
        transition = new TransitionDrawable(drawArray);
        cnst_layout.setBackground(transition);
        transition.startTransition(300);
    }

    /**
     * POSTs the class, section, medium and admission id, then fills three text views from the
     * "noti", "act" and "hw" keys. A non-blank value is shown, shortened when long. A blank value
     * clears and hides both the text and its heading.
     */
    public void getLastNWA() {
        StringRequest jsonReq = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.url_LastActHomNotStudent, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    // trim() before the comparison means a value of only spaces counts as blank
                    // and hides the row.
                    if (!jsonObject.getString("noti").trim().equals("")) {
                        // Values up to 25 characters are shown whole. A 30-character value becomes
                        // its first 24 characters plus "...", which is 27 characters in all; a
                        // 26-character value is also cut to 24.
                        if (jsonObject.getString("noti").length() > 25) {
                            String str_noti = jsonObject.getString("noti").substring(0, 24) + "...";
                            noti_txt.setText(str_noti);
                        } else {
                            noti_txt.setText(jsonObject.getString("noti"));
                        }

                    } else {
                        noti_txt.setText("");
                        noti_txt.setVisibility(View.GONE);
                        not_head_txt.setVisibility(View.GONE);
                    }

                    if (!jsonObject.getString("act").trim().equals("")) {
                        if (jsonObject.getString("act").length() > 25) {
                            String str_act = jsonObject.getString("act").substring(0, 24) + "...";
                            activity_txt.setText(str_act);
                        } else {
                            activity_txt.setText(jsonObject.getString("act"));
                        }

                    } else {
                        activity_txt.setText("");
                        activity_txt.setVisibility(View.GONE);
                        act_head_txt.setVisibility(View.GONE);
                    }

                    if (!jsonObject.getString("hw").trim().equals("")) {
                        if (jsonObject.getString("hw").length() > 25) {
                            String str_hw = jsonObject.getString("hw").substring(0, 24) + "...";
                            homework_txt.setText(str_hw);
                        } else {
                            homework_txt.setText(jsonObject.getString("hw"));
                        }

                    } else {

                        homework_txt.setText("");
                        homework_txt.setVisibility(View.GONE);
                        hom_head_txt.setVisibility(View.GONE);
                    }

                    // Dismissing in both the success and the catch path means a malformed reply
                    // still clears the dialog.
                    pd.dismiss();



                } catch (Exception e) {
                    pd.dismiss();
                    Log.e("Volley", e.toString());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error2) {
                pd.dismiss();
                Log.e("Volley", error2.toString());
            }
        }) {
            // This overrides Request.getParams even without the annotation; Volley sends the map
            // as a form body for this POST.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("ENClass", sessionManager.getClassName());
                params.put("section", sessionManager.getSection());
                params.put("medium", sessionManager.getMedium());
                params.put("admission_id", sessionManager.getUserId());
                return params;
            }

        };
        jsonReq.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    private void JoinOnlineClasses() {
        Toast.makeText(getContext(),"Please wait...",Toast.LENGTH_SHORT).show();

    }

    // Loads the online classes; when isFirstCheck is false, joins the first one if it is still running
    private void checkForOnlineClasses(boolean isFirstCheck) {
        // This local SessionManager shadows the field, and the anonymous getParams below reads
        // this local one.
        SessionManager sessionManager = new SessionManager(getContext());
        StringRequest jsonReq = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.URL_GET_LIVE_LECTURE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        // A reply that arrives after the fragment is detached has no context.
                        if (getContext() == null) return;
                        try {
                            // Collect the classes from the response
                            List<LiveLecture> liveLectures = new ArrayList<>();


                            JSONObject jsonObject = new JSONObject(str);
                            // Each element of "getOnlineClasses" is turned into a LiveLecture.
                            JSONArray jsonArray = jsonObject.getJSONArray("getOnlineClasses");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("id");
                                String teacher_id = object.getString("teacher_id");
                                String zoom_meeting_id = object.getString("zoom_meeting_id");
                                String zoom_meeting_passcode = object.getString("zoom_meeting_passcode");
                                String title = object.getString("title");
                                String className = object.getString("class");
                                String section = object.getString("section");
                                String medium = object.getString("medium");
                                String created_date = object.getString("created_date");
                                String end_date = object.getString("end_date");

                                // Every flag value is treated as zoom
                                String v_s_f = object.getString("video_service_flag");
                                VIDEO_SERVICE_FLAG video_service_flag;
                                if (v_s_f.equals("0")) {
                                    video_service_flag = VIDEO_SERVICE_FLAG.ZOOM_SERVICE;
                                } else {
                                    video_service_flag = VIDEO_SERVICE_FLAG.ZOOM_SERVICE;
                                }

                                // is_end arrives as a string. The checks below treat 0 as still
                                // running and 1 as ended.
                                int is_end = Integer.valueOf(object.getString("is_end"));
                                String code = object.getString("code");

                                LiveLecture l = new LiveLecture(
                                        id, teacher_id, zoom_meeting_id, zoom_meeting_passcode, title, className,
                                        section, medium, created_date, end_date, video_service_flag, is_end, code
                                );

                                // The title is overwritten on every pass, so after the loop it
                                // reflects the last lecture in the array. With two lectures where
                                // the first is running and the second has ended, it reads "No
                                // Class Right Now".
                                if (l.getIs_end() == 0) {
                                    txtLiveClassTitle.setText(l.getTitle());
                                } else {
                                    txtLiveClassTitle.setText("No Class Right Now");
                                }

                                liveLectures.add(l);

                            }


                            // After getting all classes check is live is going on or not
                            if (!isFirstCheck) {

                                // Only the first lecture in the array decides the outcome. If the
                                // first has ended and the second is running, the user still sees
                                // "No Class Right Now".
                                if (liveLectures.size() == 0) {
                                    // NO class right now
                                    Toast.makeText(getContext(), "No Class Right Now", Toast.LENGTH_SHORT).show();
                                } else {

                                    // Check if the class is ended or not
                                    if (liveLectures.get(0).getIs_end() == 1) {
                                        Toast.makeText(getContext(), "No Class Right Now", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (liveLectures.get(0).getVideo_service_flag() == VIDEO_SERVICE_FLAG.ZOOM_SERVICE) {
                                            // The meeting id and passcode go into the query of a
                                            // custom-scheme URI, which an installed meeting app
                                            // can handle through ACTION_VIEW.
                                            String meetingId = "zoom.us/join?confno=" + liveLectures.get(0).getZoom_meeting_id() + "&pwd=" + liveLectures.get(0).getZoom_meeting_passcode();
                                            Uri zoomUri = Uri.parse("zoomus://" + meetingId);
                                            Intent openAgoraIntent = new Intent(Intent.ACTION_VIEW, zoomUri);

                                            //Add attendance here
                                            AddAttendance();
                                            // Verify an app can handle the Intent
                                            if (openAgoraIntent.resolveActivity(getContext().getPackageManager()) != null) {
                                                // The toast is shown before startActivity, so it is
                                                // queued while the meeting app comes to the front.
                                                Toast.makeText(getContext(), "Please Hold for few seconds until teacher approve your request", Toast.LENGTH_LONG).show();
                                                startActivity(openAgoraIntent);
                                            }

                                        }
                                    }
                                }

                            }

                        } catch (JSONException e) {
                            // A parse failure ends the handler without a toast or a change to the
                            // title; rows parsed so far are discarded with the local list.
                            e.printStackTrace();
                        }
                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error2) {

                Log.e("Volley", error2.toString());
            }
        }) {
            // The live-class lookup is filtered by the session's class, section and medium under
            // the lowercase keys this endpoint expects.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("class", sessionManager.getClassName());
                params.put("section", sessionManager.getSection());
                params.put("medium", sessionManager.getMedium());
                return params;
            }

        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(8000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    /**
     * Builds a StudentLIstPojo with the session's user id, its admission number, today's date and
     * status "P", then hands it to webservice_makeAttendance.
     */
    private void AddAttendance(){

        StudentLIstPojo student = new StudentLIstPojo();

        // Add some variables
        student.setAdmissionId(new SessionManager(getContext()).getUserId());
        student.setAdmission_no(new SessionManager(getContext()).getAdmissionNo());
        student.setAttendDate(getCurrentDate());
        student.setPresent_status("P");

        // Each SessionManager call here builds a new instance from getContext(); the logged values
        // match those set on the object above.
        Log.d("ATTENDANCE", "AddAttendance: AdmissionID: "+new SessionManager(getContext()).getUserId()+", AdmissionNo: "+new SessionManager(getContext()).getAdmissionNo()+"CurrentDate: "+getCurrentDate());

        // Now make the api call using volley
        webservice_makeAttendance(student);
    }

    /**
     * Formats the current device date as four-digit year, two-digit month and two-digit day,
     * joined by dashes in the default time zone. This is the value sent as ATTENDANCE_DATE.
     */
    public static String getCurrentDate(){
        Calendar cal = Calendar.getInstance();
        Date date = cal.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dateFormat.format(date);
        return currentDate;
    }

    /**
     * POSTs the class, section, medium and date read from preferences in initView, and appends one
     * StudentLIstPojo per element of "getStudentList" to studentAttendanceList.
     */
    private void getStudentData() {

        StringRequest jsonReq = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.url_getClassWiseStudentList,  new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    JSONArray jsonArray = jsonObject.getJSONArray("getStudentList");
                    int n=0;
                    for (int i=0; i<jsonArray.length(); i++){
                        StudentLIstPojo item = new StudentLIstPojo();
                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        String AdmissionNo = jsonobject.getString("AdmissionNo");
                        String StudentFN = jsonobject.getString("StudentFN");
                        String StudentLN = jsonobject.getString("StudentLN");
                        String AdmissionId = jsonobject.getString("AdmissionId");
                        String AttendDate = jsonobject.getString("AttendDate");
                        String AttendStatus = jsonobject.getString("AttendStatus");
                        String status = jsonobject.getString("status");

                        String attendance_time = jsonobject.getString("attendance_time");
                        item.setAttendance_time(attendance_time);

                        String rollNo = jsonobject.getString("rollNo");
                        // n = n + 1 runs inside valueOf, so the serial numbers are 1, 2, 3 and so
                        // on, in the order of the response.
                        item.setSrno(String.valueOf(n=n+1));
                        item.setRollno(rollNo);
                        item.setAttendDate(AttendDate);
                        item.setAdmissionId(AdmissionId);

                        // First and last names are joined with two spaces.
                        item.setName(StudentFN +"  "+StudentLN);

                        item.setPresent_status(AttendStatus);

                        item.setAdmission_no(AdmissionNo);
                        item.setStatus(status);
                        // The list is never cleared first, so each call appends to what earlier
                        // calls added.
                        studentAttendanceList.add(item);
                    }

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // These keys use a different casing than the session-based requests above; the
                // values come from the preference fields, so empty preferences send empty strings.
                params.put("className", attendanceClassName);
                params.put("Section", attendanceSection);
                params.put("Medium", attendanceMedium);
                params.put("AttendDate", date2);

                return params;
            }

        };
        jsonReq.setRetryPolicy(

                new DefaultRetryPolicy(8000,
                        1,

                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    // Make attendance
    private void webservice_makeAttendance(StudentLIstPojo student) {
        // The attendance endpoint path comes from WebUtil and is joined to BASE_URL like every
        // other request.
        final String make_attendance_url = WebUtil.addStudentAttendance;

        StringRequest jsonReq = new StringRequest(Request.Method.POST, BASE_URL + make_attendance_url,  new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    // The reply must be a JSON object with a "success" key. The value itself is
                    // not checked, but a missing key or a non-object body goes to the catch and
                    // shows the parse toast.
                    String success = jsonObject.getString("success");

                }
                catch(Exception e) {
                    e.printStackTrace();
                    // The same null-context guard as the error listener: a reply after detach
                    // skips the toast.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {@Override
        public void onErrorResponse(VolleyError error) {
            if (getContext() != null) {
                Toast.makeText(getContext(), "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
            }
        }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // The four fields set in AddAttendance map one-to-one onto the form keys the
                // server reads.
                params.put("ADMISSIONID", student.getAdmissionId());
                params.put("ADMISSIONNO", student.getAdmission_no());
                params.put("PRESENT_STATUS", student.getPresent_status());
                params.put("ATTENDANCE_DATE", student.getAttendDate());
                return params;
            }
        };
        jsonReq.setRetryPolicy(
                new DefaultRetryPolicy(8000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

    /**
     * POSTs the user id and expects a top-level JSON array of objects carrying Present, Absent,
     * Leave and Total as numeric strings, then rebuilds the attendance pie from them.
     */
    private void webservice_getStudentAttendanceData() {
        StringRequest jsonReq = new StringRequest((Request.Method.POST), BASE_URL + WebUtil.URL_GET_STUDENT_ATTENDANCE_STATUS, new Response.Listener<String>() {
            @Override
            public void onResponse(String str) {
                try {

                    Log.d("ATTENDANCE", "onResponse: "+str);
                    JSONArray jsonArray = new JSONArray(str);

                    Log.d("ATTENDANCE", "Length: "+jsonArray.length());

                    String present = "", absent = "", leave = "", total = "";
                    // Each iteration overwrites the four strings, so with several objects only the
                    // last one's counts reach the chart; Total is only logged.
                    for (int i=0; i<jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        present = object.getString("Present");
                        absent = object.getString("Absent");
                        leave = object.getString("Leave");
                        total = object.getString("Total");
                    }

                    // Integer.valueOf throws NumberFormatException, which the catch below also
                    // handles; an empty array leaves these as "" and ends in that
                    // exception.
                    int Absent = Integer.valueOf(absent);
                    int Present = Integer.valueOf(present);
                    int Leave = Integer.valueOf(leave);

                    Log.d("ATTENDANCE", "onResponse: AbsentPercentage:"+Absent);
                    Log.d("ATTENDANCE", "onResponse: PresentPercentage:"+Present);



                    // The counts are passed as present, absent, leave, the order
                    // getAttendanceEntries and COLORFUL_COLORS expect.
                    getAttendanceEntries(Present, Absent, Leave);
                    pieDataSet = new PieDataSet(pieEntries, "");
                    pieData = new PieData(pieDataSet);
                    // setData comes before the dataset is styled; the invalidate at the end
                    // redraws the chart with those styles applied.
                    piechart_attendance.setData(pieData);

                    pieDataSet.setColors(COLORFUL_COLORS);
                    // The slice space is set twice, and the later call with 1f is the one in
                    // effect when the chart draws.
                    pieDataSet.setSliceSpace(10f);
                    pieDataSet.setValueTextColor(Color.BLACK);
                    pieDataSet.setValueTextSize(10f);
                    pieDataSet.setSliceSpace(1f);
                    // Both the labels and the values are drawn outside the slices, which is why
                    // setExtraOffsets left room around the pie.
                    pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                    pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
                    piechart_attendance.invalidate();

                    Log.d("ATTENDANCE", "Present: "+present);
                    Log.d("ATTENDANCE", "Absent: "+absent);
                    Log.d("ATTENDANCE", "Leave: "+leave);
                    Log.d("ATTENDANCE", "Total: "+total);
                    

                }
                catch (JSONException | NumberFormatException e) {
                    // On a parse or number failure the chart keeps whatever data it had before; on
                    // first load it stays empty.
                    e.printStackTrace();
                    Log.d("ATTENDANCE", "onResponse: "+e.getMessage());
                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // The attendance summary is keyed only by the session's user id, with no class or
                // date filter.
                params.put("ID", sessionManager.getUserId());
                return params;
            }

        };
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(8000,
                        1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(jsonReq);
    }

}
