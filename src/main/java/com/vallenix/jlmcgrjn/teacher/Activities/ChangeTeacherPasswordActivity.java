/*
 * Checks that the old and new fields are filled and that the new one matches the confirmation,
 * then posts the change to the endpoint picked by the session's login role. A success value of "1"
 * writes the new password into the session and closes the screen. Any other value is reported as a
 * wrong old password, and a body that is not JSON or has no success key gets a try-again message.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the signed-in account's password (changeTeacherPass.php; changePass.php when a student is
 * signed in, from the student home's menu). The server checks the old password.
 */
public class ChangeTeacherPasswordActivity extends AppCompatActivity {
    EditText et_old_pass, et_new_pass, et_confirm_pass;
    Button btn_confim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_password);
        setTitle(R.string.Change_password);
        et_old_pass = findViewById(R.id.et_old_pass);
        et_new_pass = findViewById(R.id.et_new_pass);
        et_confirm_pass = findViewById(R.id.et_confirm_pass);
        btn_confim = findViewById(R.id.btn_confim);

        btn_confim.setOnClickListener(v -> {
            String oldPass = et_old_pass.getText().toString(), newPass = et_new_pass.getText().toString();
            // Only old and new are tested for emptiness here; an empty confirmation then fails the
            // match test below, because the new password is known to be non-empty by that point.
            if (oldPass.isEmpty() || newPass.isEmpty()) {
                Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            } else if (!newPass.equals(et_confirm_pass.getText().toString())) {
                Toast.makeText(this, "Password did Not Matched", Toast.LENGTH_SHORT).show();
            } else {
                changePassword(oldPass, newPass);
            }
        });
    }

    private void changePassword(final String oldPass, final String newPass) {
        final SessionManager sessionManager = new SessionManager(this);
        // Login role "s" goes to the student endpoint; every other role value goes to the teacher
        // endpoint.
        String url = sessionManager.getLoginAs().equals("s") ? WebUtil.URL_CHANGE_STUDENT_PASSWORD : WebUtil.URL_CHANGE_TEACHER__PASSWORD;
        StringRequest request = new StringRequest(Request.Method.POST, GlobalVariableConfig.getBaseUrl(this) + url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (new JSONObject(response).getString("success").equals("1")) {
                                // Keeps the password held in the session equal to the one the
                                // server now has.
                                sessionManager.setPassword(newPass);
                                Toast.makeText(ChangeTeacherPasswordActivity.this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ChangeTeacherPasswordActivity.this, "Old Password Do Not Matched", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ChangeTeacherPasswordActivity.this, "Unable to change password, please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                error -> Toast.makeText(ChangeTeacherPasswordActivity.this, R.string.ConnectionFail, Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The session's user id is sent under AdmissionID for both roles.
                params.put("AdmissionID", sessionManager.getUserId());
                params.put("old_password", oldPass);
                params.put("new_password", newPass);
                return params;
            }
        };
        // Queued on the app-wide request queue; the listeners above run later, after this method
        // has returned.
        AppMainClass.getInstance().addToReqQueue(request);
    }
}
