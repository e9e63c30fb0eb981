/*
 * Drives sign-in: the button's click handler checks that both fields are filled, then login()
 * sends them as a form POST through the shared Volley queue. The success listener reads only the
 * first linked account. It copies that account's fields into SessionManager and writes the raw
 * answer and a few keys to the default shared preferences. It then opens the home screen chosen by
 * login_as and closes itself. The progress dialog is shown before the request and dismissed first
 * thing in both the success and the error listener.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.TeacherHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: the user id (mobile number) and password are checked by login_to_app.php. The first
 * linked account of the answer becomes the active one; the whole answer is kept as "jsonobj" for the
 * account switch of the home screens.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Bound once in onCreate; the click handler reads them on every tap, so the values sent are
     * whatever is typed at that moment.
     */
    EditText et_user_id, et_password;
    Button btn_login;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_user_id = findViewById(R.id.et_user_id);
        et_password = findViewById(R.id.et_password);
        btn_login = findViewById(R.id.btn_login);
        // Created once and reused for every attempt; login() shows it and each Volley callback
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is trimmed before both the empty check and the send, but the
                // password is not. A password of three spaces therefore passes the check and is
                // sent as typed. Only the first empty field gets an error mark per tap.
                if (et_user_id.getText().toString().trim().isEmpty()) {
                    et_user_id.setError("Enter user id");
                } else if (et_password.getText().toString().isEmpty()) {
                    et_password.setError("Enter password");
                } else {
                    login(et_user_id.getText().toString().trim(), et_password.getText().toString());
                }
            }
        });
    }

    /**
     * Both arguments are final because the anonymous listeners and getParams() capture them.
     * getParams() runs when Volley builds the body, after this method returns.
     */
    private void login(final String userId, final String password) {
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                GlobalVariableConfig.getBaseUrl(this) + WebUtil.LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // success is read as a string and compared with "1". Any other value,
                            // such as "0", shows the wrong-credentials toast and stops. A missing
                            // key throws JSONException and reaches the generic failure toast
                            // instead.
                            if (!jsonObject.getString("success").equals("1")) {
                                Toast.makeText(LoginActivity.this, "Wrong user id or password", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Only index 0 of login_detail is used. An empty array makes
                            // getJSONObject(0) throw, which lands in the catch below, so no
                            // preference is written and no screen opens.
                            JSONObject account = jsonObject.getJSONArray("login_detail").getJSONObject(0);
                            String loginAs = account.getString("login_as");
                            // Every getString below throws JSONException if its key is absent.
                            // That aborts the rest of the block before the preferences, the
                            // navigation and finish().
                            SessionManager sessionManager = new SessionManager(LoginActivity.this);
                            sessionManager.setUserId(account.getString("admission_staff_id"));
                            sessionManager.setUserName(account.getString("Name"));
                            sessionManager.setUserType(account.getString("user_type"));
                            sessionManager.setLoginAs(loginAs);
                            sessionManager.setProfilePic(account.getString("profile_pic"));
                            sessionManager.setClassName(account.getString("class_name"));
                            sessionManager.setSection(account.getString("section"));
                            sessionManager.setMedium(account.getString("medium"));
                            sessionManager.setAdmissionNo(account.getString("AdmissionNo"));
                            sessionManager.setProfileSt(account.getString("profile_st"));
                            // The mobile number and password stored are the values typed here, not
                            // fields of the answer.
                            sessionManager.setMobile(userId);
                            sessionManager.setPassword(password);
                            // facebook and youtube come from the top-level object, not from the
                            // account entry.
                            sessionManager.setFacebook(jsonObject.getString("facebook"));
                            sessionManager.setYoutube(jsonObject.getString("youtube"));

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this).edit();
                            // The whole unparsed answer, with all linked accounts, is kept so the
                            // home screens can rebuild the account list without another request.
                            editor.putString("jsonobj", response);
                            editor.putString("Name", account.getString("Name"));
                            editor.putString("islogin", loginAs);
                            // The id is stored under "student_id" when login_as is "s" and under
                            // "Teacher_id" for any other value. For example, "t" goes to
                            // Teacher_id.
                            editor.putString(loginAs.equals("s") ? "student_id" : "Teacher_id", account.getString("admission_staff_id"));
                            // commit() writes synchronously, so the values are on disk before the
                            // next activity starts and reads them.
                            editor.commit();

                            // The same "s" test as the preference key picks HomeActivity, and
                            // every other value picks TeacherHomeActivity, so the key and the
                            // screen always agree.
                            startActivity(new Intent(LoginActivity.this,
                                    loginAs.equals("s") ? HomeActivity.class : TeacherHomeActivity.class));
                            // Removes the login screen from the back stack, so Back from the home
                            // screen does not return here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Network or HTTP failures only dismiss the dialog and show a toast. The
                        // fields keep their text, so the user can tap again.
                        Toast.makeText(LoginActivity.this, R.string.ConnectionFail, Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", userId);
                params.put("password", password);
                return params;
            }
        };
        // The request runs on the application-wide queue, and both listeners are called back on
        // the main thread.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
