/*
 * Lets the signed-in student send a question to the school's server and see the questions already
 * asked. Both the Send button and the screen's start go through post, which always sends the
 * student id from SessionManager and the current text of the question box. A successful send
 * clears the box and calls getQuestions again, so the list is rebuilt from the server after each
 * question. Replies come back on the main thread through the shared Volley queue in AppMainClass.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ask (the student home's bottom navigation): the student sends a question to the school and sees
 * the questions already asked.
 */
public class ActivityStudentAsk extends AppCompatActivity {
    EditText et_question;
    ListView lv_list;
    List<String> asked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_ask);
        setTitle("Ask");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        et_question = findViewById(R.id.et_question);
        lv_list = findViewById(R.id.lv_list);
        findViewById(R.id.btn_send).setOnClickListener(v -> {
            // The check uses the trimmed text, which is the same value post sends, so a box that
            // holds only spaces is never posted.
            if (et_question.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please write your question", Toast.LENGTH_SHORT).show();
            } else {
                // Any successful HTTP reply counts as sent: the body is not read before the box is
                // cleared and the list is reloaded.
                post("studentAsk.php", response -> {
                    et_question.setText("");
                    Toast.makeText(this, "Question sent", Toast.LENGTH_SHORT).show();
                    getQuestions();
                });
            }
        });
        getQuestions();
    }

    public void getQuestions() {
        post("getStudentAsk.php", response -> {
            try {
                // The reply must be an object with an "askList" array, and each entry becomes one
                // row with the question above its date. If the key is missing, this line throws
                // before clear, so the rows already shown stay.
                JSONArray jsonArray = new JSONObject(response).getJSONArray("askList");
                asked.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    asked.add(o.getString("question") + "\n" + o.getString("ask_date"));
                }
                // A new adapter is set on every load instead of a notify, so the list shows
                // exactly the rows just parsed.
                lv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, asked));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /** Posts the student's id and the question box's text to script. */
    private void post(String script, Response.Listener<String> listener) {
        StringRequest request = new StringRequest(Request.Method.POST, GlobalVariableConfig.getBaseUrl(this) + script
                + WebUtil.client_code, listener, error -> Log.e("Volley", error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("student_id", new SessionManager(ActivityStudentAsk.this).getUserId());
                // getQuestions also goes through post, so its request carries whatever the
                // question box holds when the parameters are built.
                params.put("question", et_question.getText().toString().trim());
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
