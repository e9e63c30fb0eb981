/*
 * Builds the student home screen and lets the user move between linked accounts. onCreate reads
 * the stored login reply ("jsonobj" in the default preferences) and fills the account spinner with
 * each entry's name. It also copies the active student's class details into SessionManager, then
 * asks the server for unread counts. HomeFragment is shown whether that request succeeds or not,
 * with zeros when it fails. Picking another account rewrites the stored id, role and name, then
 * restarts on the student or teacher home. The options menu opens other student screens, and
 * logout clears the server-side push token before clearing the session.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.StringsSpinnerAdapter;
import com.vallenix.jlmcgrjn.student.Fragment.HomeFragment;
import com.vallenix.jlmcgrjn.teacher.Activities.ChangeTeacherPasswordActivity;
import com.vallenix.jlmcgrjn.teacher.TeacherHomeActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The student home: HomeFragment with the unread counts, the linked accounts to switch to, and a menu for
 * the student screens no tile opens (profile, homework calendar, subjective exams, password) and logout.
 */
public class HomeActivity extends AppCompatActivity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    SessionManager sessionManager;
    Spinner sp_childnames;
    /**
     * Holds the login_detail array. Spinner positions match its indexes because account_name is
     * filled from it in the same order.
     */
    JSONArray jsonArray = new JSONArray();
    List<String> account_name = new ArrayList<>();
    private String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        sessionManager = new SessionManager(this);
        sp_childnames = findViewById(R.id.sp_childnames);

        try {
            // Without a stored reply, the default "{}" has no login_detail, so this throws. The
            // spinner is then left empty, and the session keeps whatever class details it already
            // had.
            jsonArray = new JSONObject(preferences.getString("jsonobj", "{}")).getJSONArray("login_detail");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject account = jsonArray.getJSONObject(i);
                account_name.add(account.getString("Name"));
                // An account switch keeps only the id, name and picture: the class comes from the account's own entry.
                if (account.getString("login_as").equals("s") && account.getString("admission_staff_id").equals(sessionManager.getUserId())) {
                    sessionManager.setClassName(account.getString("class_name"));
                    sessionManager.setSection(account.getString("section"));
                    sessionManager.setMedium(account.getString("medium"));
                    sessionManager.setAdmissionNo(account.getString("AdmissionNo"));
                    sessionManager.setProfileSt(account.getString("profile_st"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sp_childnames.setAdapter(new StringsSpinnerAdapter(this, account_name));
        // Selects the first account whose name equals the stored "Name", so when two accounts
        // share a name the first one wins.
        sp_childnames.setSelection(account_name.indexOf(preferences.getString("Name", "")));
        sp_childnames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection. Comparing with the stored name's
                // index keeps that first call, and any re-pick of the current account, from
                // triggering a switch.
                if (position != account_name.indexOf(preferences.getString("Name", "")))
                    switchAccount(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        getUnreadNotification();
    }

    /** Makes the picked linked account the active one and opens its home. */
    private void switchAccount(int position) {
        try {
            JSONObject account = jsonArray.getJSONObject(position);
            String loginAs = account.getString("login_as");
            // A student id and a teacher id go under different keys, chosen by login_as. commit
            // writes synchronously, so the home started below reads the new values.
            editor.putString(loginAs.equals("s") ? "student_id" : "Teacher_id", account.getString("admission_staff_id"))
                    .putString("islogin", loginAs)
                    .putString("student_pic", account.getString("profile_pic"))
                    .putString("Name", account.getString("Name")).commit();
            sessionManager.setUserId(account.getString("admission_staff_id"));
            sessionManager.setLoginAs(loginAs);
            sessionManager.setProfilePic(account.getString("profile_pic"));
            sessionManager.setUserName(account.getString("Name"));
            sessionManager.setUserType(account.getString("user_type"));
            // The student home is restarted even when switching between two student accounts, so
            // onCreate reloads the class details for the new id.
            startActivity(new Intent(this, loginAs.equals("s") ? HomeActivity.class : TeacherHomeActivity.class));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getUnreadNotification() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.GET_UNREAD_NOTIFICATIONS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            // All three counts must be present; a missing key falls into the catch
                            // below.
                            showHome(object.getString("unread_count"), object.getString("unread_homework"), object.getString("unread_activity"));
                        } catch (JSONException e) {
                            // A reply that is not the expected object still shows the home, with
                            // every badge at zero.
                            showHome("0", "0", "0");
                        }
                    }
                },
                error -> {
                    Toast.makeText(this, R.string.ConnectionFail, Toast.LENGTH_SHORT).show();
                    // A network failure also shows the home with zero counts, so the screen is
                    // never left without its tiles.
                    showHome("0", "0", "0");
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("AdmissionID", sessionManager.getUserId());
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }

    private void showHome(String unreadCount, String unreadHomework, String unreadActivity) {
        Bundle args = new Bundle();
        args.putString("unread_count", unreadCount);
        args.putString("unread_homework", unreadHomework);
        args.putString("unread_activity", unreadActivity);
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the fragment be placed even when the reply arrives after
        // the activity has saved its state. replace swaps out any earlier HomeFragment instead of
        // stacking a second one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, "hometag").commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_student_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                return true;
            case R.id.menu_homework_calendar:
                startActivity(new Intent(this, HomeWorkActivity.class));
                return true;
            case R.id.menu_subjective_exam:
                startActivity(new Intent(this, ActivityStudentSubjectiveExam.class));
                return true;
            case R.id.menu_change_password:
                startActivity(new Intent(this, ChangeTeacherPasswordActivity.class));
                return true;
            case R.id.menu_logout:
                logoutdialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void logoutdialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dg_logout);
        // Cancel only closes the dialog; the session stays until the server confirms the logout.
        dialog.findViewById(R.id.btncancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnlogout).setOnClickListener(v -> {
            dialog.dismiss();
            logout();
        });
        dialog.show();
    }

    /** Clears the push token on the server ("aaa"), then the session, and returns to the login screen. */
    private void logout() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_UPDATE_TOKEN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The session is cleared only when the server answers success "1". Any
                            // other answer leaves the user signed in, with no message shown.
                            if (new JSONObject(response).getString("success").equals("1")) {
                                sessionManager.clearPreference();
                                startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                error -> Toast.makeText(this, "Please Connect To Internet To Logout", Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("AddmissionId", sessionManager.getUserId());
                params.put("firebase_id", "aaa");
                // This activity serves only the student role, so login_as is always "s" here.
                // switchAccount leads to TeacherHomeActivity for the teacher role.
                params.put("login_as", "s");
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }
}
