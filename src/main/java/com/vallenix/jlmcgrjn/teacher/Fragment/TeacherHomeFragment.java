/*
 * Builds a teacher home screen with an image slider greeting the user, a three-column grid of six
 * feature tiles, and horizontal lists of recent recorded lectures, innovations and top students.
 * It also shows the current live class title and short previews of the latest notice, activity and
 * homework. onCreateView wires the views first, then sends independent Volley string requests
 * whose response listeners parse JSON and update the lists, adapters and text views held in
 * fields. Each list is filled in place and its adapter notified, so a load method must create its
 * list before its fetch method runs. A pull-to-refresh repeats the live class, topper and
 * innovation fetches, and a background task sends a HEAD request to the profile picture URL.
 */
package com.vallenix.jlmcgrjn.teacher.Fragment;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.Constants.VIDEO_SERVICE_FLAG;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.ActivityLectures;
import com.vallenix.jlmcgrjn.student.Activities.YoutubePlayActivity;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerInnovationListAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerRecordedLectureListAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerTopperStudentListAdapter;
import com.vallenix.jlmcgrjn.student.ModelClasses.LiveLecture;
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;
import com.vallenix.jlmcgrjn.student.ModelClasses.TopperStudent;
import com.vallenix.jlmcgrjn.teacher.Activities.AdminYlistActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.SendNotificationFragment;
import com.vallenix.jlmcgrjn.teacher.Activities.Teacher_YVideo_list_Activity;
import com.vallenix.jlmcgrjn.teacher.Adapters.CoursesAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.Courses;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps views, lists and adapters in fields so the asynchronous response callbacks can still reach
 * them after onCreateView has returned.
 */
public class TeacherHomeFragment extends Fragment {

    View v;

    String unread_count = "0";
    String unread_homework = "0";
    String unread_activity = "0";

    ArrayList<Courses> list = new ArrayList<>();
    /**
     * Parallel to courseName: entry i of each array forms one tile, so both arrays must keep the
     * same length and order.
     */
    int imageId[] = {
            R.drawable.newhomework, R.drawable.newactivity,
            R.drawable.newattendance, R.drawable.newexam, R.drawable.newyearlyplanner,
            R.drawable.newstudymaterial};

    /**
     * Tile labels; onCreateView indexes imageId with the same counter, so a label without a
     * matching image throws ArrayIndexOutOfBoundsException.
     */
    String courseName[] = {"Homework", "Activity","Attendance",
            "Result", "Calendar", "My Kit"};

    TextView act_head_txt, hom_head_txt, not_head_txt;
    Button btnStudy;
    /**
     * Default shared preferences; Teacher_id is read from here for the request parameters, and
     * getTeacherDetails writes UserName and teacher_board through editor.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    RelativeLayout rl_homework, rl_activity, rl_attendance, rl_noti, rl_exam, rl_account_details;
    TextView homework_txt, activity_txt, noti_txt, tv_homework_count, tv_activity_count, tv_count,txtSeeAllLectures;
    Button btn_homework, btn_activity, btn_attandance, btn_noti, btn_exam, btn_account;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    RecyclerView.Adapter adapter;
    /**
     * Prefix for every request URL and slider image built in this class; onCreateView assigns it
     * before anything that concatenates it.
     */
    private String BASE_URL;
    SwipeRefreshLayout swipe_refresh_homework;
    /**
     * Replaced on each showprogressdialog call; getLastNWA dismisses it on the success,
     * parse-failure and network-error paths, so the spinner never stays up after a completed
     * request.
     */
    ProgressDialog pd;

    LinearLayout linear_layout;


    /**
     * Backing list for recycler_recordedLecture; the position passed to the adapter's click
     * callback indexes straight into it.
     */
    List<StudentYVideoList> studentYVideoLists;
    RecyclerView recycler_recordedLecture,recycler_innovations,recycler_toppers;
    RecyclerRecordedLectureListAdapter recyclerRecordedLectureListAdapter;
    RecyclerInnovationListAdapter recyclerInnovationListAdapter;
    RecyclerTopperStudentListAdapter recyclerTopperStudentListAdapter;

    TextView txtLectureStatus;
    TextView txtInnovationStatus;
    TextView txtTopperStatus;

    /**
     * Backing list for recycler_innovations, refilled by getInnovationList on load and on each
     * pull-to-refresh.
     */
    List<StudentYVideoList> studentInnovationList;
    /**
     * Backing list for recycler_toppers, refilled by getTopperList on load and on each
     * pull-to-refresh.
     */
    List<TopperStudent> topperStudentList;
    //Live lecture
    TextView txtLiveClassTitle;
    ImageView facebook_img_view,facebook_img_view_New, utube_img_view,utube_img_view_New;
    ImageSlider imageSlider;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        v = inflater.inflate(R.layout.fragment_teacher_home, container, false);

        // Resolved first because the slider URLs below and every request built later depend on it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getContext().getApplicationContext());

        // If getUserName returns X, every slide caption reads "Welcome, X".
        String username =  "Welcome, "+new SessionManager(getActivity()).getUserName();

        imageSlider = v.findViewById(R.id.imageSliderTeacher);
        txtSeeAllLectures = v.findViewById(R.id.txtSeeAllLectures);
        List<SlideModel> slideModels = new ArrayList<>();
        // Each slide's image is BASE_URL plus a WebUtil path; all three slides share the same
        // greeting caption and FIT scaling.
        slideModels.add(new SlideModel(BASE_URL + WebUtil.Slider_Image_1, username, ScaleTypes.FIT));
        slideModels.add(new SlideModel(BASE_URL + WebUtil.Slider_Image_2, username, ScaleTypes.FIT));
        slideModels.add(new SlideModel(BASE_URL + WebUtil.Slider_Image_3, username, ScaleTypes.FIT));
        imageSlider.setImageList(slideModels, ScaleTypes.FIT);


        // initView must run before onClick, because onClick attaches listeners to btnStudy and
        // swipe_refresh_homework, which initView assigns. The status text views that the load
        // callbacks write to are also assigned in initView.
        initView(v);
        onClick();
        getTeacherDetails();
        getActivity().setTitle("Home");

        // Pairs the arrays index by index: 0 gives the newhomework image with "Homework", 5 gives
        // newstudymaterial with "My Kit". With the grid's span of 3, the six tiles form two rows.
        int i = 0;
        for (String name : courseName) {
            Courses course = new Courses(imageId[i], name);
            list.add(course);
            i++;
        }

        //call methods
        getTimeFromAndroid();
        // Each load method finds its RecyclerView, creates its list, attaches a horizontal adapter
        // and only then sends its request, so the response always has a list to fill.
        loadRecordedLecture(v);
        loadInnovations(v);
        loadToppers(v);

        return v;
    }

    /**
     * Sets up the recorded-lecture strip with a click handler that opens the selected video, then
     * fetches the latest lectures.
     */
    private void loadRecordedLecture(View v){
        recycler_recordedLecture = v.findViewById(R.id.recycler_recordedLecture);

        // A new list on every call; the adapter below is constructed over this instance.
        studentYVideoLists = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recycler_recordedLecture.setLayoutManager(layoutManager);
        recyclerRecordedLectureListAdapter = new RecyclerRecordedLectureListAdapter(studentYVideoLists, getContext());
        recycler_recordedLecture.setAdapter(recyclerRecordedLectureListAdapter);

        recyclerRecordedLectureListAdapter.setOnItemClickListener(new RecyclerRecordedLectureListAdapter.OnItemClickListener() {
            @Override
            public void onCardClick(int position) {
                // Looks up the tapped item by adapter position and passes its video_code as
                // "Video_C" and its des as "Descp_C" to YoutubePlayActivity.
                StudentYVideoList selectedVideo = studentYVideoLists.get(position);

                Intent intent=new Intent(getContext(), YoutubePlayActivity.class);
                intent.putExtra("Video_C", selectedVideo.getVideo_code());
                intent.putExtra("Descp_C", selectedVideo.getDes());
                startActivity(intent);
            }
        });

        //call methods
        getLatestVideoLectures();
    }

    /**
     * POSTs TEACHER_ID and IS_LATEST to the video lecture endpoint and reads the "getVideoList"
     * array. Like every request here, it uses an 8000 ms initial timeout with Volley's default
     * retry count; a backoff multiplier of 1.0 makes Volley double the timeout on a retry, to
     * 16000 ms.
     */
    private void getLatestVideoLectures() {
        //clear all prev data
        studentYVideoLists.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+WebUtil.URL_GET_VIDEO_LECTURE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("getVideoList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // The thumbnail argument gets the yt1 drawable resource id
                                // converted to text; the other five values come from JSON fields.
                                // A missing key throws JSONException, which ends parsing and skips
                                // the status and notify steps below.
                                StudentYVideoList videoList= new StudentYVideoList(obj.getString("id"),obj.getString("title"),
                                        String.valueOf(R.drawable.yt1),
                                        obj.getString("video_code"),obj.getString("des"),obj.getString("created_date"));

                                studentYVideoLists.add(videoList);
                            }

                            // The "no lectures" status text is shown only when the response held
                            // zero entries; otherwise it is removed from the layout.
                            if(studentYVideoLists.size() == 0) {
                                txtLectureStatus.setVisibility(View.VISIBLE);
                            }else {
                                txtLectureStatus.setVisibility(View.GONE);
                            }

                            // A single notify after the whole batch is added, rather than one per
                            // item.
                            recyclerRecordedLectureListAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The fragment can be detached by the time Volley delivers the error, and
                        // then getActivity returns null, so the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sent as the form body of the POST, with the teacher id taken from the session.
                params.put("TEACHER_ID", new SessionManager(getActivity()).getUserId());
                params.put("IS_LATEST", "1");
                return params;
            }
        };

        //Set SocketTimeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        //AppMainClass Add the request to the RequestQueue.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Sets up the innovation strip with a click handler and then fetches the innovation list.
     */
    private void loadInnovations(View v){
        recycler_innovations = v.findViewById(R.id.recycler_innovations);

        studentInnovationList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recycler_innovations.setLayoutManager(layoutManager);
        recyclerInnovationListAdapter = new RecyclerInnovationListAdapter(studentInnovationList, getContext());
        recycler_innovations.setAdapter(recyclerInnovationListAdapter);

        recyclerInnovationListAdapter.setOnItemClickListener(new RecyclerInnovationListAdapter.OnItemClickListener() {
            @Override
            public void onCardClick(int position) {
                // Entries whose video_code equals "" are ignored on tap, and no player is started
                // for them.
                if(!studentInnovationList.get(position).getVideo_code().equals("")){
                    StudentYVideoList selectedInnovation = studentInnovationList.get(position);
                    Intent intent=new Intent(getContext(), YoutubePlayActivity.class);
                    intent.putExtra("Video_C", selectedInnovation.getVideo_code());
                    intent.putExtra("Descp_C", selectedInnovation.getDes());
                    startActivity(intent);
                }
            }
        });

        //call methods
        getInnovationList();
    }

    /**
     * Sets up the topper strip, which has no click handler, and then fetches the topper list.
     */
    private void loadToppers(View v){
        recycler_toppers = v.findViewById(R.id.recycler_toppers);

        topperStudentList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recycler_toppers.setLayoutManager(layoutManager);
        recyclerTopperStudentListAdapter = new RecyclerTopperStudentListAdapter(topperStudentList, getContext());
        recycler_toppers.setAdapter(recyclerTopperStudentListAdapter);

        //call methods
        getTopperList();
    }

    /**
     * GETs the topper endpoint and maps each "getTopperList" entry to a TopperStudent. The params
     * map below is built from the session's class, section and medium.
     */
    private void getTopperList() {
        //clear all prev data
        topperStudentList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL+WebUtil.URL_GET_TOPPER_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("getTopperList");
                            // Cleared again on arrival, so if a refresh overlaps the first load,
                            // each response replaces the list instead of appending to it.
                            topperStudentList.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // id and percentage arrive as strings and are parsed. For example,
                                // "7" becomes 7 and "92.5" becomes 92.5f, the first and last names
                                // are joined with a space, and Section "A" with Medium "English"
                                // becomes "A - English".
                                TopperStudent topperStudent= new TopperStudent( Integer.valueOf(obj.getString("id")),
                                        Float.valueOf(obj.getString("percentage")),
                                        obj.getString("StudentFN") + " " + obj.getString("StudentLN"),
                                        obj.getString("profile_pic"),
                                        obj.getString("ENClass"),
                                        obj.getString("Section") + " - " + obj.getString("Medium"));


                                topperStudentList.add(topperStudent);
                            }

                            // The status text is shown only when the array is empty.
                            if(topperStudentList.size() == 0) {
                                txtTopperStatus.setVisibility(View.VISIBLE);
                            }else {
                                txtTopperStatus.setVisibility(View.GONE);
                            }

                            // Refreshes the strip once after the full list is rebuilt.
                            recyclerTopperStudentListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The context can be null if the fragment is detached when the error
                        // arrives, so the toast is skipped.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // A new SessionManager each time getParams is called; the class, section and
                // medium values come from it.
                SessionManager session= new SessionManager(getContext());
                params.put("CLASS_NAME", session.getClassName());
                params.put("SECTION_NAME", session.getSection());
                params.put("MEDIUM_NAME", session.getMedium());
                params.put("IS_LATEST", "1");
                return params;
            }
        };

        //Set SocketTimeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        //AppMainClass Add the request to the RequestQueue.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * GETs the innovation endpoint and rebuilds studentInnovationList from the "getInnovationList"
     * array.
     */
    private void getInnovationList() {
        //clear all prev data
        studentInnovationList.clear();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL+WebUtil.URL_GET_INNOVATION_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response)
                    {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("getInnovationList");
                            // Cleared on arrival for the same reason as the topper list:
                            // overlapping requests replace the contents rather than duplicating
                            // them.
                            studentInnovationList.clear();
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // Uses the five-argument constructor with id, title, description,
                                // video_code and created_date, in that order.
                                StudentYVideoList studentYVideoList= new StudentYVideoList(obj.getString("id"),
                                        obj.getString("title"),
                                        obj.getString("description"),
                                        obj.getString("video_code"),
                                        obj.getString("created_date"));

                                studentInnovationList.add(studentYVideoList);
                            }

                            // The status text is shown only when no innovations came back.
                            if(studentInnovationList.size() == 0) {
                                txtInnovationStatus.setVisibility(View.VISIBLE);
                            }else {
                                txtInnovationStatus.setVisibility(View.GONE);
                            }

                            // The adapter is notified once after the list is rebuilt.
                            recyclerInnovationListAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map, so this request adds no form fields of its own.
                Map<String, String> params = new HashMap<>();
                SessionManager session= new SessionManager(getContext());
                return params;
            }
        };

        //Set SocketTimeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        //AppMainClass Add the request to the RequestQueue.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Reads the current hour and minute and the user name from the session, then starts the
     * profile picture check and the preview request.
     */
    private void getTimeFromAndroid() {
        Date nd = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nd);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);


        String username =  new SessionManager(getActivity()).getUserName();

        // An AsyncTask instance can execute only once, so each call creates a new MyTask and hands
        // it the profile picture URL from the session.
        MyTask task = new MyTask();
        task.execute(new SessionManager(getActivity()).getProfilePic());

        // Starts the latest notice, activity and homework request, which also shows the progress
        // dialog.
        getLastNWA();

    }

    /**
     * Binds the status views, the tile grid, the bottom navigation and the two social link icons,
     * then checks for a live class.
     */
    public void initView(View v) {
        btnStudy =v.findViewById(R.id.ST_BtnT);
        swipe_refresh_homework =v.findViewById(R.id.swipe_refresh_homework);
        txtLectureStatus = v.findViewById(R.id.txtLectureStatus);
        txtInnovationStatus = v.findViewById(R.id.txtInnovationStatus);
        txtTopperStatus = v.findViewById(R.id.txtTopperStatus);
        txtLiveClassTitle = v.findViewById(R.id.txtLiveClassTitle);

        // Editor is created once here and kept for getTeacherDetails' later writes.
        preferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        editor = preferences.edit();

        recyclerView = v.findViewById(R.id.recyclerView);
        // Three columns, so the six course tiles lay out as two rows of three.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CoursesAdapter(list, getActivity());
        recyclerView.setAdapter(adapter);
        BottomNavigationView bottomNavigationView = v.findViewById(R.id.bottomNavigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Only the notification item opens a screen, SendNotificationFragment started as
                // an activity. Returning true for every item tells the view to show the tapped
                // item as selected.
                if (item.getItemId() == R.id.bottom_navi_home_notification) {
                    Intent notificationIntent = new Intent(getContext(), SendNotificationFragment.class);
                    getContext().startActivity(notificationIntent);
                }
                return true;
            }
        });


        facebook_img_view_New = (ImageView)v.findViewById(R.id.facebook_img_view_New);
        utube_img_view_New =v.findViewById(R.id.utube_img_view_New);


        facebook_img_view_New.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the link from getFacebook on each tap; a blank or whitespace-only value
                // does nothing.
                if(!new SessionManager(getActivity()).getFacebook().trim().equals("")){
                    try{
                        // ACTION_VIEW with the parsed link lets the system choose an installed app
                        // that can handle it.
                        Intent intent= new Intent(Intent.ACTION_VIEW,
                                Uri.parse(""+new SessionManager(getActivity()).getFacebook()));
                        startActivity(intent);
                    }catch (Exception e){
                        Intent intent= new Intent(Intent.ACTION_VIEW,
                                Uri.parse(""+new SessionManager(getActivity()).getFacebook()));
                        startActivity(intent);
                    }
                }
            }
        });

        utube_img_view_New.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern for the getYoutube link: a blank value is ignored, and anything
                // else is opened with ACTION_VIEW.
                if(!new SessionManager(getActivity()).getYoutube().trim().equals("")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(""+new SessionManager(getActivity()).getYoutube()));
                        startActivity(intent);
                    }catch(ActivityNotFoundException e){
                        Intent intent= new Intent(Intent.ACTION_VIEW,
                                Uri.parse(""+new SessionManager(getActivity()).getYoutube()));
                        startActivity(intent);
                    }
                }
            }
        });
        // Called last because its callback writes txtLiveClassTitle, which is assigned earlier in
        // this method.
        checkOnlineClasses();
    }


    /**
     * Attaches the study button, "see all lectures" and pull-to-refresh listeners; it depends on
     * initView and onCreateView having assigned those views.
     */
    public void onClick() {

        btnStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When getUserType returns "1" the button opens AdminYlistActivity; any other
                // value opens Teacher_YVideo_list_Activity.
                if(new SessionManager(getActivity()).getUserType().equals("1"))
                    startActivity(new Intent(getActivity(),AdminYlistActivity.class));
                else
                    startActivity(new Intent(getActivity(),Teacher_YVideo_list_Activity.class));
            }
        });

        // Recorded Lectures
        txtSeeAllLectures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full lecture list and passes the session's user id as the "teacher_id"
                // extra.
                Intent mIntent = new Intent(getContext(), ActivityLectures.class);
                //pass data
                mIntent.putExtra("teacher_id", new SessionManager(getContext()).getUserId());
                getContext().startActivity(mIntent);
            }
        });

        swipe_refresh_homework.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The spinner is hidden at once instead of when the responses arrive; the lists
                // update later as each callback fires.
                swipe_refresh_homework.setRefreshing(false);

                //call methods
                checkOnlineClasses();
                // Only the live class, toppers and innovations are refetched; the recorded
                // lectures and the three previews keep their current content.
                getTopperList();
                getInnovationList();
            }
        });

    }

    /**
     * Shows a spinner dialog tied to the hosting activity and keeps it in pd so the request
     * callbacks can dismiss it.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(getActivity());
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * POSTs the stored Teacher_id as AdmissionID, or "" when none is stored, and saves the
     * returned UserName and Board into shared preferences.
     */
    public void getTeacherDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+WebUtil.URL_TEACHER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("getTeacherInfo");

                            // Each array entry overwrites the same keys, so when several entries
                            // come back the last one wins.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject logObj = jsonArray.getJSONObject(i);

                                String username = logObj.getString("UserName");

                                // commit writes synchronously; it runs on the main thread, where
                                // Volley delivers responses.
                                editor.putString("UserName", username).commit();

                                // Contact and EmailID are read but not stored; a missing key still
                                // throws and skips the Board write for that entry.
                                String contact = logObj.getString("Contact");
                                String email = logObj.getString("EmailID");

                                String boardName = logObj.getString("Board");
                                editor.putString("teacher_board",boardName).commit();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged, and the stored UserName and teacher_board keep
                        // their previous values.
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("AdmissionID", preferences.getString("Teacher_id", ""));
                return params;
            }
        };
        //Set SocketTimeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        //Add the request to the RequestQueue.
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }


    /**
     * Shows the progress dialog, then POSTs admission_id and fills the notice, activity and
     * homework preview texts from the "noti", "act" and "hw" fields.
     */
    public void getLastNWA() {
        showprogressdialog();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+WebUtil.url_LastActHomNotTeacher,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Dismissed before parsing; the catch below also dismisses it, so a
                            // malformed body cannot leave the dialog open.
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // A blank notice hides both the text and its heading. Text longer than
                            // 25 characters is cut to its first 24 plus "...", so a 30-character
                            // notice shows 27 characters, while one of exactly 25 is shown whole.
                            if (!jsonObject.getString("noti").trim().equals("")) {
                                if (jsonObject.getString("noti").length()>25) {
                                    noti_txt.setText(jsonObject.getString("noti").substring(0, 24) + "...");
                                } else {
                                    noti_txt.setText(jsonObject.getString("noti"));
                                }
                            }else {
                                noti_txt.setText("");
                                noti_txt.setVisibility(View.GONE);
                                not_head_txt.setVisibility(View.GONE);
                            }

                            // Same rule for the latest activity: blank hides the text and heading,
                            // and anything over 25 characters is shortened to 24 plus "...".
                            if (!jsonObject.getString("act").trim().equals("")) {
                                if (jsonObject.getString("act").length()>25) {
                                    activity_txt.setText(jsonObject.getString("act").substring(0, 24) + "...");
                                } else {
                                    activity_txt.setText(jsonObject.getString("act"));
                                }
                            }else {
                                activity_txt.setText("");
                                activity_txt.setVisibility(View.GONE);
                                act_head_txt.setVisibility(View.GONE);
                            }

                            // Same rule for the latest homework text and its heading.
                            if (!jsonObject.getString("hw").trim().equals("")) {
                                if (jsonObject.getString("hw").length()>25) {
                                    homework_txt.setText(jsonObject.getString("hw").substring(0, 24) + "...");
                                } else {
                                    homework_txt.setText(jsonObject.getString("hw"));
                                }
                            }else {
                                homework_txt.setText("");
                                homework_txt.setVisibility(View.GONE);
                                hom_head_txt.setVisibility(View.GONE);
                            }



                        } catch (Exception e) {
                            // Catches any Exception, including missing JSON keys, so the dialog is
                            // dismissed even when parsing fails part way.
                            pd.dismiss();
                            Log.e("Volley", e.toString());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure dismisses the dialog and leaves the preview texts as
                        // they were.
                        pd.dismiss();
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The same stored Teacher_id as getTeacherDetails, but under the key admission_id.
                params.put("admission_id", preferences.getString("Teacher_id", ""));
                return params;
            }
        };
        //Set SocketTimeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        //Add the request to the RequestQueue.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    // Checks whether the profile picture URL answers a HEAD request with 200
    private class MyTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        /**
         * Returns true only when a HEAD request to the given URL answers 200.
         */
        @Override
        protected Boolean doInBackground(String... params) {

            HttpURLConnection con = null;
            try {
                // This setting is static and applies to every HttpURLConnection in the process.
                // With it off, a redirecting URL returns its 3xx code and the method returns
                // false.
                HttpURLConnection.setFollowRedirects(false);
                con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                // HEAD asks only for the status and headers, so the picture body is not
                // downloaded.
                con.setRequestMethod("HEAD");


                System.out.println(con.getResponseCode());
                // The response code is cached after the first read, so the second getResponseCode
                // call makes no new request.
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a malformed URL or an unreachable host, counts as false.
                return false;
            } finally {
                // The connection is released on both the success and failure paths.
                if (con != null) con.disconnect();
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            result.booleanValue();
        }
    }
    /**
     * GETs the live lecture endpoint with no form fields and sets txtLiveClassTitle from the first
     * entry of "getOnlineClasses".
     */
    private void checkOnlineClasses() {
        SessionManager sessionManager = new SessionManager(getContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL+ WebUtil.URL_GET_TEACHER_LIVE_LECTURE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A local list built fresh for each response; nothing outside this
                        // callback keeps it.
                        List<LiveLecture> liveLectureList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("getOnlineClasses");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                String id  = obj.getString("id");
                                String teacher_id = obj.getString("teacher_id");
                                String zoom_meeting_id = obj.getString("zoom_meeting_id");
                                String zoom_meeting_passcode = obj.getString("zoom_meeting_passcode");
                                String title = obj.getString("title");
                                String classLive = obj.getString("class");
                                String section = obj.getString("section");
                                String medium = obj.getString("medium");
                                String created_date = obj.getString("created_date");
                                String end_date = obj.getString("end_date");
                                // The field must be present, because getString throws if it is
                                // missing, but every entry gets VIDEO_SERVICE_FLAG.ZOOM_SERVICE
                                // whatever the field holds.
                                obj.getString("video_service_flag");
                                VIDEO_SERVICE_FLAG video_service_flag = VIDEO_SERVICE_FLAG.ZOOM_SERVICE;
                                // is_end arrives as text and is parsed to an int for the check
                                // below.
                                int is_end = Integer.valueOf(obj.getString("is_end"));
                                String code = obj.getString("code");
                                LiveLecture liveLecture = new LiveLecture(  id, teacher_id, zoom_meeting_id,
                                        zoom_meeting_passcode,  title,  classLive,  section,  medium,  created_date,
                                         end_date,  video_service_flag,  is_end,  code);
                                liveLectureList.add(liveLecture);
                            }
                            // Only the first entry decides the title. For example, an is_end of 0
                            // shows its title, while 1, any other value or an empty array shows
                            // "No Class Right Now".
                            if (liveLectureList.size() > 0) {
                                if(liveLectureList.get(0).getIs_end() == 0)
                                    txtLiveClassTitle.setText(liveLectureList.get(0).getTitle());
                                else
                                    txtLiveClassTitle.setText("No Class Right Now");
                            } else {
                                txtLiveClassTitle.setText("No Class Right Now");
                            }
                        } catch (JSONException e) {
                            // On malformed JSON the title keeps whatever text it had before.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are only logged, and the live class title is left
                        // unchanged.
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        //Set SocketTimeout
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1.0f));
        //Add the request to the RequestQueue.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
