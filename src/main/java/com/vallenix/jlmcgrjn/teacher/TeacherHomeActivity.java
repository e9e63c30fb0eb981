/*
 * Runs the teacher-side home screen: a toolbar with a drawer menu built as an expandable list, an
 * account switcher fed from a stored login JSON, and a content frame showing TeacherHomeFragment.
 * onCreate parses the "login_detail" array from default SharedPreferences into jsonArray. The
 * spinner, the avatar touch handler, the toolbar icon and AppAdapter all index that array by
 * position to switch the active account through SharedPreferences and SessionManager. Volley
 * requests do the network work: getWebsiteList fills the drawer's external links and starts the
 * version check, and updateFirebaseId registers the push token and completes logout. Small
 * AsyncTasks probe image URLs with HEAD requests before Glide loads them.
 */
package com.vallenix.jlmcgrjn.teacher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.Classes.Utils;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.HomeActivity;
import com.vallenix.jlmcgrjn.student.Activities.LoginActivity;
import com.vallenix.jlmcgrjn.student.Adapter.CustomExpandAdapter;
import com.vallenix.jlmcgrjn.student.Adapter.SampleTO;
import com.vallenix.jlmcgrjn.student.Adapter.StringsSpinnerAdapter;
import com.vallenix.jlmcgrjn.teacher.Activities.AccountDetailsActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityInnovationStudent;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityMaster;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivitySubjectiveExam;
import com.vallenix.jlmcgrjn.teacher.Activities.ActivityTopperStudent;
import com.vallenix.jlmcgrjn.teacher.Activities.AdminYlistActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveActivityList;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveHomeworkListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveNotificationList;
import com.vallenix.jlmcgrjn.teacher.Activities.AttendanceStatusNotDoneListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ChangeTeacherPasswordActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ExamEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.OnlineClassesActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.SendNotificationFragment;
import com.vallenix.jlmcgrjn.teacher.Activities.StudentAttendanceActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherHomeworkFilterAcivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherHomeworkView;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherMonthlyReportActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherNotificationView;
import com.vallenix.jlmcgrjn.teacher.Activities.Teacher_YVideo_list_Activity;
import com.vallenix.jlmcgrjn.teacher.Attendance.AttendanceEntryActivity;
import com.vallenix.jlmcgrjn.teacher.Fragment.TeacherHomeFragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drawer click and expand listeners are attached in onResume, not onCreate, so they rely on the
 * adapter and views that onCreate has already built.
 */
public class TeacherHomeActivity extends AppCompatActivity {

    Toolbar toolbar;

    private DrawerLayout mDrawerLayout;
    private ExpandableListView mDrawerList;
    public ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    /**
     * Both titles start as the activity title; the overridden setTitle later writes only mTitle.
     */
    private CharSequence mTitle;
    private int selectedPosition;
    /**
     * Drawer groups in display order; the click handlers look a group up by position through
     * customAdapter and then compare its title text.
     */
    List<SampleTO> listParent;
    /**
     * Child labels for each group, keyed by the group's title string; a title mapped to an empty
     * list has no rows under it.
     */
    HashMap<String, List<String>> listDataChild;
    CustomExpandAdapter customAdapter;

    Spinner sp_childnames;
    /**
     * bandadaptor is the adapter given to the account spinner, built over account_name.
     */
    StringsSpinnerAdapter childadaptor, bandadaptor;

    List<String> childid;
    List<String> childname;
    List<String> childimage;
    List<String> childStandardId;
    List<String> childSectionId;

    Cursor cursor;
    CircleImageView civ_childimage, civ_childimage1, civ_childimage2;

    SharedPreferences.Editor editor;
    SharedPreferences preferences;

    TextView tv_parentname;

    private String[] master_array, attendance_array, exam_array, homeork_array;

    /**
     * One display name per jsonArray entry, in the same order, so a spinner position is also an
     * index into jsonArray.
     */
    List<String> account_name;
    /**
     * Prefix for both Volley endpoints; it is set in onCreate before any request is built.
     */
    private String BASE_URL;
    /**
     * Server-advertised version as text; it stays "0.0" unless the website list carries a version
     * row, and autoUpdator parses it.
     */
    String ver="0.0";

    private LinearLayout navDrawerView;

    ListView mListView;

    /**
     * Push token sent to the server; logoutdialog overwrites it with the marker "aaa" before
     * sending.
     */
    String firebase_id = "";

    /**
     * Group last expanded in the drawer, or -1 before any expansion; used to collapse it when a
     * different group opens.
     */
    private int lastExpandedPosition = -1;


    /**
     * Builds the screen in a fixed order: toolbar, base URL, views and preferences, drawer data,
     * drawer toggle. It then reads the linked accounts, wires the switcher, starts the two server
     * calls and places the home fragment.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Home");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menuhamburger);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Has to be read before getWebsiteList and updateFirebaseId below build their request URLs
        // from it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // initialiseview must run first: it creates preferences, editor, the drawer views and the
        // empty listParent and listDataChild that initiaselistitems fills, and intialisedrawer
        // needs mDrawerLayout from it.
        initialiseview();

        initiaselistitems();
        intialisedrawer();
        // Only on a fresh start; selectItem(0) closes the drawer and records position 0, while a
        // recreated activity skips this.
        if (savedInstanceState == null) {
            selectItem(0);
        }

        // Grey "Welcome" followed by the session user name in red, passed through Html.fromHtml so
        // the two font colours take effect.
        String welcome = "<font color='grey'>" + "Welcome" + "</font>" + "    " + "<font color='red'>" + new SessionManager(TeacherHomeActivity.this).getUserName() + "</font>";
        tv_parentname.setText(Html.fromHtml(welcome), TextView.BufferType.SPANNABLE);

        // Tapping the name only closes the drawer.
        tv_parentname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(navDrawerView);
               Log.v("xxxxxxx", "tv_parentname  ");
            }
        });


        account_name = new ArrayList<>();
        account_name.toArray();

        // Reads the login_detail array saved under "jsonobj". When the key is absent, the default
        // "{}" has no such array, getJSONArray throws, and jsonArray stays null, which the loop
        // and the later null check treat as having no linked accounts.
        try {
            jsonArray = new JSONObject(preferences.getString("jsonobj", "{}")).getJSONArray("login_detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fills account_name in jsonArray order. When an entry has no "Name", the null is still
        // added, so list positions keep matching jsonArray indices.
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            String accountdetail = null;

            try {
                accountdetail = jsonArray.getJSONObject(i).getString("Name");

                // A student ("s") entry reveals the second avatar and hands its picture URL to
                // MyTask2. With several student entries, each task targets the same view, so the
                // last one to finish decides the picture.
                if (jsonArray.getJSONObject(i).getString("login_as").equals("s")) {

                    civ_childimage1.setVisibility(View.VISIBLE);
                    new MyTask2().execute(jsonArray.getJSONObject(i).getString("profile_pic"));

                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            account_name.add(accountdetail);


        }

        bandadaptor = new StringsSpinnerAdapter(TeacherHomeActivity.this, account_name);
        sp_childnames.setAdapter(bandadaptor);
        // Preselects the account whose name is stored under "Name"; indexOf returns -1 when that
        // name is not in the list.
        sp_childnames.setSelection(account_name.indexOf(preferences.getString("Name", "")));

        sp_childnames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A Spinner also reports its initial selection. That position equals the stored
                // account's index, so this guard keeps the screen from switching accounts by
                // itself at start-up; only picking a different entry switches.
                if (position != account_name.indexOf(preferences.getString("Name", ""))) {

                    try {
                        // A student entry hands off to the student HomeActivity; any other
                        // login_as value reloads this activity for the chosen staff account. Both
                        // paths finish this instance, so only the new home screen stays on the
                        // stack.
                        if (jsonArray.getJSONObject(position).getString("login_as").equals("s")) {
                            try {

                                // Puts without commit stay pending on the shared editor and are
                                // written by the commit() two lines down, together with the
                                // picture.
                                editor.putString("student_id", jsonArray.getJSONObject(position).getString("admission_staff_id"));
                                editor.putString("islogin", jsonArray.getJSONObject(position).getString("login_as"));
                                editor.putString("student_pic", jsonArray.getJSONObject(position).getString("profile_pic")).commit();
                                editor.putString("Name", jsonArray.getJSONObject(position).getString("Name")).commit();
                                // SessionManager receives the same id, role, picture and name, so
                                // later reads through it, such as getUserId in getWebsiteList, see
                                // the new account.
                                new SessionManager(TeacherHomeActivity.this).setUserId(jsonArray.getJSONObject(position).getString("admission_staff_id"));
                                new SessionManager(TeacherHomeActivity.this).setLoginAs(jsonArray.getJSONObject(position).getString("login_as"));
                                new SessionManager(TeacherHomeActivity.this).setProfilePic(jsonArray.getJSONObject(position).getString("profile_pic"));
                                new SessionManager(TeacherHomeActivity.this).setUserName(jsonArray.getJSONObject(position).getString("Name"));

                                startActivity(new Intent(TeacherHomeActivity.this, HomeActivity.class));
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {

                            try {

                                // A staff account's id goes under "Teacher_id", the key
                                // updateFirebaseId reads, not under "student_id".
                                editor.putString("Teacher_id", jsonArray.getJSONObject(position).getString("admission_staff_id")).commit();
                                editor.putString("islogin", jsonArray.getJSONObject(position).getString("login_as"));
                                editor.putString("student_pic", jsonArray.getJSONObject(position).getString("profile_pic")).commit();
                                editor.putString("Name", jsonArray.getJSONObject(position).getString("Name")).commit();
                                new SessionManager(TeacherHomeActivity.this).setUserId(jsonArray.getJSONObject(position).getString("admission_staff_id"));
                                new SessionManager(TeacherHomeActivity.this).setLoginAs(jsonArray.getJSONObject(position).getString("login_as"));
                                new SessionManager(TeacherHomeActivity.this).setProfilePic(jsonArray.getJSONObject(position).getString("profile_pic"));
                                new SessionManager(TeacherHomeActivity.this).setUserName(jsonArray.getJSONObject(position).getString("Name"));

                                startActivity(new Intent(TeacherHomeActivity.this, TeacherHomeActivity.class));
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Fetches the external links and the advertised version; until this response arrives, the
        // drawer's link entries answer with "link not found".
        getWebsiteList();

        // Sends the stored push token on every creation, so the server gets the current token for
        // this account.
        firebase_id = new SessionManager(this).getFireBaseID();
        updateFirebaseId(firebase_id);

        // Replaces whatever occupies content_frame with a new home fragment under the tag
        // "hometag".
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new TeacherHomeFragment(), "hometag").commit();

        // The avatar touch handler is attached only when more than one linked account exists; with
        // no parsed array the second avatar is hidden.
        if (jsonArray != null) {
            if (jsonArray.length() > 1) {
                civ_childimage1.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Event coordinates are relative to the touched view, while the "x" and
                        // "y" animations set positions in the parent. A touch at (60, 50) moves
                        // civ_childimage1 to (20, 10) and civ_childimage to (220, 10).
                        float x = event.getX();
                        float y = event.getY();

                        // Only ACTION_DOWN does any work. Returning true for every event keeps the
                        // rest of the gesture coming to this listener and stops the view's own
                        // click handling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) civ_childimage1.getLayoutParams();

                            // The second avatar becomes 50 by 75 dp; dpToPx turns these sizes into
                            // pixels for the current screen.
                            layoutParams2.width = dpToPx(50, TeacherHomeActivity.this);
                            layoutParams2.height = dpToPx(75, TeacherHomeActivity.this);
                            layoutParams2.leftMargin = dpToPx(0, TeacherHomeActivity.this);
                            civ_childimage1.setLayoutParams(layoutParams2);

                            ObjectAnimator animX = ObjectAnimator.ofFloat(civ_childimage1, "x", x - 40);
                            ObjectAnimator animY = ObjectAnimator.ofFloat(civ_childimage1, "y", y - 40);

                            AnimatorSet animSetXY1 = new AnimatorSet();
                            animSetXY1.playTogether(animX, animY);
                            animSetXY1.start();

                            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) civ_childimage.getLayoutParams();

                            layoutParams1.width = dpToPx(50, TeacherHomeActivity.this);
                            layoutParams1.height = dpToPx(50, TeacherHomeActivity.this);
                            layoutParams1.leftMargin = dpToPx(12, TeacherHomeActivity.this);

                            civ_childimage.setLayoutParams(layoutParams1);

                            // The main avatar lands 200 px to the right of the second one, since
                            // their x targets differ by 160 - (-40) and their y targets are equal.
                            ObjectAnimator anim1 = ObjectAnimator.ofFloat(civ_childimage, "x", x + 160);
                            ObjectAnimator anim2 = ObjectAnimator.ofFloat(civ_childimage, "y", y - 40);


                            AnimatorSet animSetXY = new AnimatorSet();
                            animSetXY.playTogether(anim1, anim2);
                            animSetXY.start();

                            // Writes each student entry into preferences and SessionManager in
                            // turn, so with several students the last one in the array remains
                            // stored. No activity is started here.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String login_as = null;
                                try {


                                    login_as = jsonArray.getJSONObject(i).getString("login_as");

                                    if (jsonArray.getJSONObject(i).getString("login_as").equals("s")) {
                                        try {

                                            editor.putString("student_id", jsonArray.getJSONObject(i).getString("admission_staff_id"));
                                            editor.putString("islogin", jsonArray.getJSONObject(i).getString("login_as"));
                                            editor.putString("student_pic", jsonArray.getJSONObject(i).getString("profile_pic")).commit();
                                            editor.putString("Name", jsonArray.getJSONObject(i).getString("Name")).commit();
                                            new SessionManager(TeacherHomeActivity.this).setUserId(jsonArray.getJSONObject(i).getString("admission_staff_id"));
                                            new SessionManager(TeacherHomeActivity.this).setLoginAs(jsonArray.getJSONObject(i).getString("login_as"));
                                            new SessionManager(TeacherHomeActivity.this).setProfilePic(jsonArray.getJSONObject(i).getString("profile_pic"));
                                            new SessionManager(TeacherHomeActivity.this).setUserName(jsonArray.getJSONObject(i).getString("Name"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }


                            return true;
                        }

                        return true;
                    }
                });
            }
        } else {
            civ_childimage1.setVisibility(View.GONE);
        }

    }

    JSONObject response = null;
    /**
     * Parsed login_detail array shared by onCreate, the spinner and touch handlers,
     * onCreateOptionsMenu and AppAdapter; it is null when parsing failed.
     */
    JSONArray jsonArray = null;

    /**
     * External links filled by getWebsiteList; an empty value makes the matching drawer entry show
     * a "link not found" toast instead of opening a browser.
     */
    String youtubelink = "", facebooklink = "", payonline = "", contactus = "", schoolsite = "", twitter_link = "", linkedin = "";

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume sets these handlers again, and each call replaces the listener set before.
        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Marks the clicked group as the checked row; the packed group position is
                // converted to its flat index in the list first.
                parent.setItemChecked(
                        parent.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupPosition)),
                        true);

                // Dispatch compares the group's title text, so renaming a group in
                // initiaselistitems means changing the matching string here too. These are
                // separate if statements, so every branch whose text equals the title runs.
                String groupname = customAdapter.getGroup(groupPosition).getTitle();
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Pops at most one back-stack entry, so a fragment pushed earlier does not stay
                // over the home content when a new screen opens.
                if (fragmentManager.getBackStackEntryCount() > 0)
                    fragmentManager.popBackStackImmediate();

                Log.d("iss", groupname);

                if (groupname.equals("Master")) {

                    startActivity(new Intent(TeacherHomeActivity.this, ActivityMaster.class));
                    mDrawerLayout.closeDrawer(navDrawerView);

                }

                if (groupname.equals("Topper")) {
                    startActivity(new Intent(TeacherHomeActivity.this, ActivityTopperStudent.class));
                    mDrawerLayout.closeDrawer(navDrawerView);

                }
                if (groupname.equals("Innovation")) {
                    startActivity(new Intent(TeacherHomeActivity.this, ActivityInnovationStudent.class));
                    mDrawerLayout.closeDrawer(navDrawerView);
                }

                if (groupname.equals("OnlineClasses")) {

                    mDrawerLayout.closeDrawer(navDrawerView);
                    CreateOnlineClasses();
                }

                if (groupname.equals("Homework")) {
                    startActivity(new Intent(TeacherHomeActivity.this, TeacherHomeworkFilterAcivity.class));
                    mDrawerLayout.closeDrawer(navDrawerView);

                }

                if (groupname.equals("Notification")) {
                    startActivity(new Intent(TeacherHomeActivity.this, TeacherNotificationView.class));

                }

                if (groupname.equals("Activities")) {
                    Intent i = new Intent(TeacherHomeActivity.this, TeacherMonthlyReportActivity.class);
                    i.putExtra("check_from", "Act");
                    startActivity(i);
                }

                if (groupname.equals("Account Details")) {

                    startActivity(new Intent(TeacherHomeActivity.this, AccountDetailsActivity.class));
                }

                //school website
                if (groupname.equals("School Website")) {

                    // An empty link means no matching row has arrived from getWebsiteList yet, or
                    // the server sent none; the toast replaces the browser launch.
                    if (schoolsite.equals("")) {
                        Toast.makeText(TeacherHomeActivity.this, "link not found", Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_VIEW with the parsed URL lets the system choose which app handles
                        // the link.
                        String url = schoolsite;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }

                if (groupname.equals("Pay Online")) {
                    if (payonline.equals("")) {
                        Toast.makeText(TeacherHomeActivity.this, "link not found", Toast.LENGTH_SHORT).show();
                    } else {
                        String url = payonline;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }

                if (groupname.equals(getResources().getString(R.string.Change_password))) {
                    Intent i = new Intent(TeacherHomeActivity.this, ChangeTeacherPasswordActivity.class);
                    startActivity(i);
                }
                if (groupname.equals("Fees")) {

                }
                if (groupname.equals("Contact Us")) {
                    if (contactus.equals("")) {
                        Toast.makeText(TeacherHomeActivity.this, "link not found", Toast.LENGTH_SHORT).show();
                    } else {
                        String url = contactus;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                }
                // Closes the drawer and asks for confirmation; the session is cleared only after
                // the server answers the token update that logoutdialog sends.
                if (groupname.equals("Logout")) {

                    mDrawerLayout.closeDrawer(navDrawerView);
                    logoutdialog();

                }

                if (groupname.equals("Study Material")) {

                    startActivity(new Intent(TeacherHomeActivity.this, Teacher_YVideo_list_Activity.class));

                    mDrawerLayout.closeDrawer(navDrawerView);

                }

                // Returning false lets the list do its default handling as well, expanding or
                // collapsing the group after navigation has started.
                return false;
            }
        });


        mDrawerList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Marks the child as the checked row, using the flat index of its packed child
                // position.
                parent.setItemChecked(
                        parent.getFlatListPosition(ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)),
                        true);
                // Closes the drawer and stores the child index in selectedPosition.
                selectItem(childPosition);

                String groupname = customAdapter.getGroup(groupPosition).getTitle();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 0)
                    fragmentManager.popBackStackImmediate();
                String childname = customAdapter.getChild(groupPosition, childPosition);
                // Exam children are matched by label; the branches after it form one else-if chain
                // keyed on the group title.
                if (groupname.equals("Exam")) {
                    if (childname.equals("Exam Result")) {
                        startActivity(new Intent(TeacherHomeActivity.this, ExamEntryActivity.class));
                    }
                    if (childname.equals("Subjective Exam")) {
                        startActivity(new Intent(TeacherHomeActivity.this, ActivitySubjectiveExam.class));
                        mDrawerLayout.closeDrawer(navDrawerView);
                    }
                }
                if (groupname.equals(getResources().getString(R.string.attendance))) {

                    if (childname.equals("Take Attendance")) {

                        // User type "1" goes to the attendance entry screen; any other type opens
                        // StudentAttendanceActivity with admin_status set to 1.
                        if (new SessionManager(TeacherHomeActivity.this).getUserType().equals("1")) {
                            startActivity(new Intent(TeacherHomeActivity.this, AttendanceEntryActivity.class));
                            mDrawerLayout.closeDrawer(navDrawerView);
                        } else {
                            Intent i = new Intent(TeacherHomeActivity.this, StudentAttendanceActivity.class);
                            i.putExtra("admin_status", 1);
                            startActivity(i);
                            mDrawerLayout.closeDrawer(navDrawerView);
                        }
                    } else if (childname.equals("View Attendance")) {
                        // TeacherMonthlyReportActivity serves both reports, chosen by the
                        // check_from extra: "Att" here and "Act" for activities.
                        Intent i = new Intent(TeacherHomeActivity.this, TeacherMonthlyReportActivity.class);
                        i.putExtra("check_from", "Att");
                        startActivity(i);

                        mDrawerLayout.closeDrawer(navDrawerView);
                    } else if (childname.equals("Attendance Status")) {
                        startActivity(new Intent(TeacherHomeActivity.this, AttendanceStatusNotDoneListActivity.class));
                        mDrawerLayout.closeDrawer(navDrawerView);
                    }
                } else if (groupname.equals(getResources().getString(R.string.Manage_Approval))) {
                    if (childname.equals("Approve Notification")) {

                        startActivity(new Intent(TeacherHomeActivity.this, ApproveNotificationList.class));
                        mDrawerLayout.closeDrawer(navDrawerView);

                    }

                    if (childname.equals("Approve Homework")) {

                        startActivity(new Intent(TeacherHomeActivity.this, ApproveHomeworkListActivity.class));
                        mDrawerLayout.closeDrawer(navDrawerView);

                    }

                    if (childname.equals("Approve Activity")) {

                        startActivity(new Intent(TeacherHomeActivity.this, ApproveActivityList.class));
                        mDrawerLayout.closeDrawer(navDrawerView);

                    }
                } else if (groupname.equals("Homework")) {

                    startActivity(new Intent(TeacherHomeActivity.this, TeacherHomeworkView.class));
                    mDrawerLayout.closeDrawer(navDrawerView);

                } else if (groupname.equals(getResources().getString(R.string.activities))) {

                    Intent i = new Intent(TeacherHomeActivity.this, TeacherMonthlyReportActivity.class);
                    i.putExtra("check_from", "Act");
                    startActivity(i);
                    mDrawerLayout.closeDrawer(navDrawerView);

                } else if (groupname.equals(getResources().getString(R.string.notification))) {

                    startActivity(new Intent(TeacherHomeActivity.this, TeacherNotificationView.class));
                    mDrawerLayout.closeDrawer(navDrawerView);

                } else if (groupname.equals("Study Material")) {

                    // As with attendance, user type "1" gets the admin video list and every other
                    // type gets the teacher list.
                    if (new SessionManager(TeacherHomeActivity.this).getUserType().equals("1")) {
                        startActivity(new Intent(TeacherHomeActivity.this, AdminYlistActivity.class));
                        mDrawerLayout.closeDrawer(navDrawerView);
                    } else {
                        startActivity(new Intent(TeacherHomeActivity.this, Teacher_YVideo_list_Activity.class));
                        mDrawerLayout.closeDrawer(navDrawerView);
                    }
                }

                // False lets the list keep its default child-click behaviour.
                return false;
            }
        });

        mDrawerList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps only one group open. If group 2 is open and group 4 expands, group 2
                // collapses and lastExpandedPosition becomes 4; expanding the same group again
                // collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    mDrawerList.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
    }


    private void CreateOnlineClasses() {
        startActivity(new Intent(TeacherHomeActivity.this, OnlineClassesActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu's action view is a CircleImageView used as the toolbar icon. It shows noti_50
        // until MyTask3 finds a reachable teacher picture.
        getMenuInflater().inflate(R.menu.android_action_bar_spinner_menu, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        CircleImageView civ = (CircleImageView) MenuItemCompat.getActionView(item);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
        civ.setPadding(10, 30, 10, 30);
        spinner_top = civ;
        civ.setImageResource(R.drawable.noti_50);
        // Rebuilt here in jsonArray order, so AppAdapter row n shows the picture of jsonArray
        // entry n; mAdapter exists only once the menu has been created.
        user_icon_addr = new ArrayList<>();
        mAdapter = new AppAdapter();
        spinner_top = civ;
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            try {
                user_icon_addr.add(jsonArray.getJSONObject(i).getString("profile_pic"));
                // A teacher ("t") entry loads into the toolbar icon; with several teacher entries,
                // the last task to finish decides the image.
                if (jsonArray.getJSONObject(i).getString("login_as").equals("t")) {
                    new MyTask3().execute(jsonArray.getJSONObject(i).getString("profile_pic"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Tapping the toolbar icon opens SendNotificationFragment as an activity.
        spinner_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(TeacherHomeActivity.this, SendNotificationFragment.class);
                startActivity(i);
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }


    private void initialiseview() {

        // Uses the default SharedPreferences, the store that also holds "jsonobj", "Name" and the
        // ids. This single editor is shared by every handler here, so puts left uncommitted on one
        // path are written by the next commit on any path.
        editor = (preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())).edit();

        sp_childnames = (Spinner) findViewById(R.id.sp_childnames);

        childid = new ArrayList<>();
        childname = new ArrayList<>();
        childimage = new ArrayList<>();

        childStandardId = new ArrayList<>();
        childSectionId = new ArrayList<>();

        user_icon_addr = new ArrayList<>();

        civ_childimage = (CircleImageView) findViewById(R.id.civ_childimage);
        civ_childimage1 = (CircleImageView) findViewById(R.id.civ_childimage1);

        civ_childimage2 = (CircleImageView) findViewById(R.id.civ_childimage2);
        // Probes the session profile picture URL off the main thread; MyTask loads the picture
        // into civ_childimage only if the probe gets a 200 answer.
        new MyTask().execute(new SessionManager(this).getProfilePic());
        tv_parentname = (TextView) findViewById(R.id.tv_parentname);

        childid.toArray();
        childname.toArray();
        childimage.toArray();




        mTitle = mDrawerTitle = getTitle();

        navDrawerView = (LinearLayout) findViewById(R.id.navDrawerView);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ExpandableListView) findViewById(R.id.nav_left_drawer);
        // Draws the drawer_shadow drawable along the edge of a drawer opened from the start side.
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);


        // Created empty here and filled by initiaselistitems, which has to run afterwards.
        listParent = new ArrayList<>();
        listDataChild = new HashMap<>();
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest int. At density 1.5,
     * 50 dp gives 75 px and 75 dp gives 112.5, which rounds to 113.
     */
    public static int dpToPx(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }

    /**
     * Builds the drawer groups in display order, then the child lists per title, then binds both
     * to the ExpandableListView through CustomExpandAdapter.
     */
    private void initiaselistitems() {
        listParent.add(new SampleTO("Master", R.drawable.master_48px));
        listParent.add(new SampleTO("Topper", R.drawable.topper_chart_26px));
        listParent.add(new SampleTO("Innovation", R.drawable.innovation_26px));
        listParent.add(new SampleTO("OnlineClasses", R.drawable.onlineclass_48px));
        listParent.add(new SampleTO(getString(R.string.Attendance), R.drawable.attendance_48px));
        listParent.add(new SampleTO(getString(R.string.Homework), R.drawable.homework_48px));
        listParent.add(new SampleTO("Study Material", R.drawable.studymaterial_48px));
        listParent.add(new SampleTO(getString(R.string.activities), R.drawable.activity_48px_1));
        listParent.add(new SampleTO(getString(R.string.notification), R.drawable.schoolnotification_48px));
        listParent.add(new SampleTO("Exam", R.drawable.exam_48px));
        listParent.add(new SampleTO("School Website", R.drawable.schoolwebsite_48px));
        listParent.add(new SampleTO(getString(R.string.Change_password), R.drawable.changepassword_48px));
        listParent.add(new SampleTO("Contact Us", R.drawable.contactus_48px));

        // User type "1" adds Manage Approval and Account Details before the logout entry, which is
        // added last for every type.
        if (new SessionManager(TeacherHomeActivity.this).getUserType().equals("1")) {

            listParent.add(new SampleTO("Manage Approval", R.drawable.approve));
            listParent.add(new SampleTO("Account Details", R.drawable.master_48px));
        }
        listParent.add(new SampleTO(getString(R.string.logout), R.drawable.logout_48px));

        // User type "1" takes attendance_array and other types take attendance_array2, and both
        // get exam_array under "Exam". The "Master" list put for type "1" is replaced by an empty
        // list just below, because a later put with the same key overwrites the earlier one.
        if (new SessionManager(TeacherHomeActivity.this).getUserType().equals("1")) {
            attendance_array = getResources().getStringArray(R.array.attendance_array);
            listDataChild.put(getString(R.string.Attendance), Arrays.asList(attendance_array));
            listDataChild.put("Master", Arrays.asList(attendance_array));

            exam_array = getResources().getStringArray(R.array.exam_array);
            listDataChild.put("Exam", Arrays.asList(exam_array));
        } else {
            attendance_array = getResources().getStringArray(R.array.attendance_array2);
            listDataChild.put(getString(R.string.Attendance), Arrays.asList(attendance_array));

            exam_array = getResources().getStringArray(R.array.exam_array);
            listDataChild.put("Exam", Arrays.asList(exam_array));
        }
        //add empty here
        listDataChild.put("Master", new ArrayList<String>());
        listDataChild.put("Topper", new ArrayList<String>());
        listDataChild.put("Innovation", new ArrayList<String>());
        listDataChild.put(getString(R.string.homework), new ArrayList<String>());
        listDataChild.put("Study Material", new ArrayList<String>());
        listDataChild.put(getString(R.string.notification), new ArrayList<String>());
        listDataChild.put(getString(R.string.activities), new ArrayList<String>());


        // attendance_array is reused as a scratch variable here. Approval and attendance-status
        // children are stored for every user type, though the Manage Approval group is listed only
        // for type "1".
        attendance_array = getResources().getStringArray(R.array.approval_array);
        listDataChild.put(getString(R.string.Manage_Approval), Arrays.asList(attendance_array));

        attendance_array = getResources().getStringArray(R.array.att_st_array);
        listDataChild.put(getString(R.string.att_st), Arrays.asList(attendance_array));
        exam_array = getResources().getStringArray(R.array.exam_array);

        listDataChild.put("School Website", new ArrayList<String>());
        listDataChild.put(getResources().getString(R.string.Change_password), new ArrayList<String>());
        listDataChild.put("Contact Us", new ArrayList<String>());
        listDataChild.put("Account Details", new ArrayList<String>());
        listDataChild.put(getString(R.string.logout), new ArrayList<String>());


        customAdapter = new CustomExpandAdapter(this, listParent, listDataChild);
        mDrawerList.setAdapter(customAdapter);
        // Single choice mode lets the click handlers keep exactly one row checked.
        mDrawerList.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);


    }

    /**
     * The toggle links the toolbar's home button to the drawer; its open and closed callbacks are
     * empty, so nothing else happens when the drawer settles.
     */
    private void intialisedrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }
        };
        // Registering the toggle as the drawer listener lets it follow drawer open and close
        // events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Records the position and closes the drawer; it is called with 0 on first creation and with
     * the child index on child clicks.
     */
    private void selectItem(int position) {
        selectedPosition = position;
        mDrawerLayout.closeDrawer(navDrawerView);
    }

    /**
     * Stores the title in mTitle without calling the superclass method.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synchronize the state of the drawer indicator/affordance with the linked DrawerLayout.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Posts the SessionManager user id and login role to the website endpoint. The response fills
     * the link fields, may sign the user out, and passes the advertised version to autoUpdator.
     */
    public void getWebsiteList() {

        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_WEBSITE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject result = new JSONObject(response.toString());

                    // Status "0" clears the session, shows a toast and returns to the login
                    // screen.
                    if (result.getString("active_status").equals("0")) {
                        new SessionManager(TeacherHomeActivity.this).clearPreference();
                        Toast.makeText(getApplicationContext(), "Sorry, Your account is not active.", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(TeacherHomeActivity.this, LoginActivity.class));
                        finish();
                    }

                    // This local array holds the website list and hides the jsonArray field only
                    // inside this handler.
                    JSONArray jsonArray = result.getJSONArray("website_detail");


                    // Each row is matched on website_desc; unknown descriptions are ignored, and a
                    // repeated description keeps the URL from the last row.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String web_url = object.getString("website");
                        String web_desc = object.getString("website_desc");

                        if (web_desc.equals("schoolsite")){
                            schoolsite = web_url;

                        }

                        if (web_desc.equals("contactus")){
                            contactus = web_url;

                        }

                        if (web_desc.equals("payonline")){
                            payonline = web_url;

                        }

                        if (web_desc.equals("facebook")){
                            facebooklink = web_url;

                        }

                        if (web_desc.equals("youtube")){
                            youtubelink = web_url;

                        }

                        // Twitter and LinkedIn links are also committed to preferences under their
                        // own keys, so they remain after this activity is gone.
                        if (web_desc.equals("twitter")){
                            twitter_link = web_url;
                            editor.putString("twitter_link", twitter_link).commit();
                        }

                        if (web_desc.equals("linkedin")){
                            linkedin = web_url;
                            editor.putString("linkedin", linkedin).commit();
                        }

                        // The version row is reversed: the URL field holds the marker "version"
                        // and the description holds the number, for example website "version" with
                        // website_desc "12".
                        if (web_url.equals("version")){
                            ver= web_desc;

                        }

                    }


                    // Runs even when no version row arrived; ver then keeps its earlier value,
                    // "0.0" at first, which cannot exceed a positive versionCode.
                    autoUpdator(ver);


                } catch (Exception e) {
                    // A parse error or missing key stops processing at that row; fields set before
                    // it keep their new values.
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                params.put("AdmissionID", new SessionManager(TeacherHomeActivity.this).getUserId());
                params.put("login_as", new SessionManager(TeacherHomeActivity.this).getLoginAs());

                return params;
            }
        };
        // 40-second timeout with zero retries, so a slow server yields a single attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Shows a password form and checks it against the password stored in SessionManager. The old
     * entry must match that password and the new entry must equal the confirmation; each mismatch
     * is reported with a toast.
     */
    public void ChangePasswordDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_change_password);


        final EditText et_old_pass, et_new_pass, et_confirm_pass;

        Button btn_confim;

        et_old_pass = (EditText) dialog.findViewById(R.id.et_old_pass);
        et_new_pass = (EditText) dialog.findViewById(R.id.et_new_pass);
        et_confirm_pass = (EditText) dialog.findViewById(R.id.et_confirm_pass);

        btn_confim = (Button) dialog.findViewById(R.id.btn_confim);

        final String old_pass = new SessionManager(this).getPassword();

        dialog.show();

        btn_confim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (et_new_pass.getText().length() > 0 && et_new_pass.getText().length() > 0 && et_old_pass.getText().length() > 0) {

                    if (!et_old_pass.getText().toString().equals(old_pass)) {
                        Toast.makeText(TeacherHomeActivity.this, "Old Password Do Not Matched", Toast.LENGTH_SHORT).show();
                    } else if (!et_new_pass.getText().toString().equals(et_confirm_pass.getText().toString()))
                        Toast.makeText(TeacherHomeActivity.this, "Password did Not Matched", Toast.LENGTH_SHORT).show();

                    else if (et_old_pass.getText().toString().equals(old_pass) && et_new_pass.getText().toString().equals(et_confirm_pass.getText().toString())) {
                    }

                }

            }
        });
    }

    /**
     * Shows a logout confirmation that can't be dismissed by back or outside taps. Logout sends
     * the marker token "aaa" through updateFirebaseId; without connectivity only a toast appears
     * and the user stays signed in.
     */
    public void logoutdialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dg_logout);
        // A transparent window background lets the dg_logout layout supply the dialog's visible
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Button btnlogout, btncancel;

        btncancel = dialog.findViewById(R.id.btncancel);
        btnlogout = dialog.findViewById(R.id.btnlogout);
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The actual sign-out happens in updateFirebaseId's response handler, not here.
                if (new Utils(TeacherHomeActivity.this).checkInternetConenction()) {
                    firebase_id = "aaa";
                    updateFirebaseId(firebase_id);
                } else {
                    Toast.makeText(TeacherHomeActivity.this, "Please Connect To Internet To Logout", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the staff id, the token and the stored role. When the server answers success "1" and
     * the token was the logout marker "aaa", the session is cleared and login opens; for any other
     * token a success changes nothing locally.
     */
    public void updateFirebaseId(final String fb_id) {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_UPDATE_TOKEN, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("success").equals("1")) {
                        if (fb_id.equals("aaa")) {
                            new SessionManager(TeacherHomeActivity.this).clearPreference();
                            Intent i = new Intent(TeacherHomeActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }

                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The id comes from the "Teacher_id" preference and the role from "islogin";
                // either is sent as an empty string when unset.
                params.put("AddmissionId", preferences.getString("Teacher_id", ""));
                params.put("firebase_id", fb_id);
                params.put("login_as", preferences.getString("islogin", ""));
                return params;
            }
        };
        // 8-second timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes home-button presses to open or close the drawer; other items go to
        // the superclass.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Compares the server version with this build's versionCode as doubles and calls updateDialog
     * only when the server's is higher. Example: ver "12" and versionCode 11 give 12.0 > 11.0, so
     * the prompt appears; an unparsable ver leaves 0.0.
     */
    public void autoUpdator(String ver) {

        Log.d("iss", "autoUp");
        final String appPackageName = getPackageName();
        Double updatedVersion = 0.0, currentVersion = 0.0;
        try {
            // A parse failure is swallowed and leaves updatedVersion at 0.0.
            updatedVersion = Double.parseDouble(ver);
        } catch (Exception e) {
        }
        try {
            PackageInfo pInfo = this
                    .getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(), 0);

            // The compared value is versionCode, not versionName, so the server's number must be a
            // build number for the comparison to mean anything.
            currentVersion = pInfo.versionCode * 1.0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Double.valueOf(0.0);
        try {
            currentVersion = Double.parseDouble("" + currentVersion);
        } catch (Exception e) {
        }
        Log.v("version", "current" + currentVersion + " new :" + updatedVersion);
        // Strictly greater: equal versions do not prompt.
        if (updatedVersion > currentVersion) {
            updateDialog();
        }

    }

    /**
     * Update prompt with no cancel path. Yes opens the store listing for this package, and No
     * closes the app.
     */
    public void updateDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        alertDialogBuilder.setCancelable(false)
                .setTitle("New Update available")
                .setMessage("Please update your app ..!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Tries the market: scheme first, which opens an installed store app.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            // ActivityNotFoundException means no app handles the market: scheme,
                            // so the web store page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                    }
                })
                .setNegativeButton("No ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // finishAffinity closes every activity in this task, and System.exit(0)
                        // then ends the process.
                        finish();
                        finishAffinity();
                        System.exit(0);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
    }

    /**
     * Back first closes an open drawer. Otherwise it asks whether to exit, and Yes calls
     * finishAffinity, which closes the task instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed() {


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            int pid = android.os.Process.myPid();

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("Exit");
            alertDialog.setMessage("Do you really want to Exit App");
            alertDialog.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            finishAffinity();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.cancel();
                        }
                    });
            alertDialog.create();
            alertDialog.show();
        }

    }


    /**
     * Created in onCreateOptionsMenu; showondialog binds it, so that dialog needs the menu to have
     * been created first.
     */
    private AppAdapter mAdapter;
    /**
     * Holds the most recent account dialog built by showondialog.
     */
    Dialog dialog;
    /**
     * Toolbar action view from the menu; MyTask3 loads the teacher picture into it.
     */
    CircleImageView spinner_top;
    /**
     * Picture URLs in jsonArray order, so index n here and index n in jsonArray describe the same
     * account.
     */
    List<String> user_icon_addr;

    /**
     * Shows a titleless dialog with a transparent background, listing one row per linked account
     * through mAdapter.
     */
    private void showondialog() {

        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_students, null);

        final AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);

        dialog = new Dialog(this);
        // requestFeature has to be called before setContentView; the window rejects feature
        // requests once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);


        // The list is looked up in the view set here, not in the one given to mBuilder.
        dialog.setContentView(li.inflate(R.layout.dialog_students, null));

        mBuilder.setView(view);

        AlertDialog mDialog = mBuilder.create();

        mListView = (ListView) dialog.findViewById(R.id.liststudents);
        mListView.setAdapter(mAdapter);
        dialog.show();
    }

    /**
     * List adapter for the account dialog: row count and pictures come from user_icon_addr, names
     * and switching data from jsonArray at the same position.
     */
    class AppAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return user_icon_addr.size();
        }

        @Override
        public Object getItem(int position) {
            return user_icon_addr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row gets a ViewHolder whose constructor stores itself as the view's tag, so
            // the getTag below works for both new and recycled rows.
            if (convertView == null) {
                convertView = View.inflate(TeacherHomeActivity.this, R.layout.studentrow, null);
                holder = new ViewHolder(convertView);
            }

            holder = (ViewHolder) convertView.getTag();
            getItem(position);
            // A signature built from the current time gives each bind a new cache key, so the
            // picture is fetched again every time the row is drawn.
            Glide.with(TeacherHomeActivity.this).load(user_icon_addr.get(position)).priority(Priority.IMMEDIATE).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(holder.ivstudimage);
            try {
                // The name comes from jsonArray at the row's position; a missing "Name" leaves the
                // row's earlier text in place.
                holder.tvstudname.setText(jsonArray.getJSONObject(position).getString("Name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.ll_acccountrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sets "loginSuccess" to "true" before the account switch below.
                    editor.putString("loginSuccess", "true").commit();

                    try {
                        // Same switch as the spinner handler, except the staff branch also stores
                        // user_type, which initiaselistitems reads to build the drawer after the
                        // restart.
                        if (jsonArray.getJSONObject(position).getString("login_as").equals("s")) {
                            try {

                                editor.putString("student_id", jsonArray.getJSONObject(position).getString("admission_staff_id"));
                                editor.putString("islogin", jsonArray.getJSONObject(position).getString("login_as"));
                                editor.putString("student_pic", jsonArray.getJSONObject(position).getString("profile_pic")).commit();
                                editor.putString("Name", jsonArray.getJSONObject(position).getString("Name")).commit();
                                new SessionManager(TeacherHomeActivity.this).setUserId(jsonArray.getJSONObject(position).getString("admission_staff_id"));
                                new SessionManager(TeacherHomeActivity.this).setLoginAs(jsonArray.getJSONObject(position).getString("login_as"));
                                new SessionManager(TeacherHomeActivity.this).setProfilePic(jsonArray.getJSONObject(position).getString("profile_pic"));
                                new SessionManager(TeacherHomeActivity.this).setUserName(jsonArray.getJSONObject(position).getString("Name"));

                                startActivity(new Intent(TeacherHomeActivity.this, HomeActivity.class));
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {

                            try {

                                editor.putString("Teacher_id", jsonArray.getJSONObject(position).getString("admission_staff_id")).commit();
                                editor.putString("islogin", jsonArray.getJSONObject(position).getString("login_as"));
                                editor.putString("student_pic", jsonArray.getJSONObject(position).getString("profile_pic")).commit();
                                editor.putString("Name", jsonArray.getJSONObject(position).getString("Name")).commit();
                                new SessionManager(TeacherHomeActivity.this).setUserType(jsonArray.getJSONObject(position).getString("user_type"));

                                new SessionManager(TeacherHomeActivity.this).setUserId(jsonArray.getJSONObject(position).getString("admission_staff_id"));
                                new SessionManager(TeacherHomeActivity.this).setLoginAs(jsonArray.getJSONObject(position).getString("login_as"));
                                new SessionManager(TeacherHomeActivity.this).setProfilePic(jsonArray.getJSONObject(position).getString("profile_pic"));
                                new SessionManager(TeacherHomeActivity.this).setUserName(jsonArray.getJSONObject(position).getString("Name"));

                                 startActivity(new Intent(TeacherHomeActivity.this, TeacherHomeActivity.class));
                                 finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView tvstudname;

            CircleImageView ivstudimage;
            LinearLayout ll_acccountrow;

            /**
             * Finds the three row views and stores the holder as the row's tag, which getView
             * reads back.
             */
            public ViewHolder(View view) {
                tvstudname = (TextView) view.findViewById(R.id.tvstudname);
                ivstudimage = view.findViewById(R.id.ivstudimage);
                ll_acccountrow = view.findViewById(R.id.ll_acccountrow);
                view.setTag(this);
            }
        }
    }

    /**
     * Checks in the background that a student picture URL answers a HEAD request with 200, then
     * loads it into civ_childimage1 on the main thread; img carries the URL between the two steps.
     */
    private class MyTask2 extends AsyncTask<String, Void, Boolean> {
        String img = null;

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection con = null;
            try {
                img = params[0];
                // setFollowRedirects is static and applies to every HttpURLConnection in the
                // process; with it off, a 301 or 302 comes back as is and counts as failure.
                HttpURLConnection.setFollowRedirects(false);
                con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                // HEAD asks only for headers, so the check does not download the image itself.
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                // Only an exact 200 passes; any other status returns false.
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed or unreachable URL, or a null one, ends here as false, and nothing
                // is loaded.
                return false;
            } finally {
                if (con != null) con.disconnect();
            }
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                // Glide skips both disk and memory caches, so the picture is fetched fresh and
                // scaled to 200 by 200.
                Glide.with(TeacherHomeActivity.this).load(img).override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(civ_childimage1);
            }
        }
    }

    /**
     * Same HEAD probe as MyTask2 for the URL passed in; on success it loads into civ_childimage
     * the profile picture read again from SessionManager, not the URL it probed.
     */
    private class MyTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection con = null;
            try {
                HttpURLConnection.setFollowRedirects(false);
                con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                con.setRequestMethod("HEAD");
                System.out.println(con.getResponseCode());
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (con != null) con.disconnect();
            }
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                Glide.with(TeacherHomeActivity.this).load(new SessionManager(TeacherHomeActivity.this).getProfilePic()).override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(civ_childimage);
            }
        }
    }

    /**
     * Probe for the toolbar icon. A reachable teacher picture is loaded center-cropped at 150 by
     * 150; otherwise the icon goes back to noti_50.
     */
    private class MyTask3 extends AsyncTask<String, Void, Boolean> {
        String img = null;
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection con = null;
            try {
                img = params[0];
                HttpURLConnection.setFollowRedirects(false);
                con =
                        (HttpURLConnection) new URL(params[0]).openConnection();
                con.setRequestMethod("HEAD");
                Log.d("MYTASK3", "MyTask3: "+con.getResponseCode());
                return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (con != null) con.disconnect();
            }
        }

        protected void onPostExecute(Boolean result) {

            if (result) {
                Glide.with(TeacherHomeActivity.this).load(img).override(150, 150).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(spinner_top);
            } else {
                // Resets any picture an earlier task may already have loaded into the icon.
                spinner_top.setImageResource(R.drawable.noti_50);
            }
        }
    }
}
