/*
 * Shows the fee records of one class, section and medium in a two-line list, and opens a record's
 * file in a web view when its row is tapped. The class, section and medium are read from default
 * preferences under the attendance* keys. They fill both the title and the POST parameters, so
 * this screen depends on those keys being written earlier. The list is filled once, from a single
 * request made in onCreate.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.FeeDetalPojo;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fee details of the class saved in the attendance* preferences by AccountDetailsActivity; a
 * row opens its fee sheet in TeacherExamWebView.
 */
public class AccountDetailListActivity extends AppCompatActivity {
    ListView lv_list;
    TextView tv_title, tv_no_records;
    /**
     * Rows from the response are appended here. The adapter and the click listener both index into
     * this same list, so a row's position always matches its record.
     */
    List<FeeDetalPojo> list = new ArrayList<>();
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_title);
        setTitle("Account Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        lv_list = findViewById(R.id.lv_list);
        tv_title = findViewById(R.id.tv_title);
        tv_no_records = findViewById(R.id.tv_no_records);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        tv_title.setText("Class: " + preferences.getString("attendanceClassName", "") + "  Sec: "
                + preferences.getString("attendanceSection", "") + "  " + preferences.getString("attendanceMedium", ""));
        tv_no_records.setText("No fee details");
        lv_list.setOnItemClickListener((parent, view, position, id) -> {
            // "fromSection" is written before TeacherExamWebView is started, and commit() finishes
            // the write before the activity launches.
            preferences.edit().putString("fromSection", "Fee").commit();
            startActivity(new Intent(this, TeacherExamWebView.class).putExtra("file_path", list.get(position).getFile_path()));
        });
        getFeeList();
    }

    public void getFeeList() {
        StringRequest request = new StringRequest(Request.Method.POST, GlobalVariableConfig.getBaseUrl(this)
                + WebUtil.URL_GET_FEE_LIST, response -> {
            try {
                // A missing "FeeDetail" key, or any missing field in a row, throws JSONException.
                // Control then skips the empty-state and adapter lines, so the list stays unset.
                JSONArray jsonArray = new JSONObject(response).getJSONArray("FeeDetail");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.getJSONObject(i);
                    list.add(new FeeDetalPojo(o.getString("fee_id"), o.getString("StName"), o.getString("desc"),
                            o.getString("file_path"), o.getString("Sync_Date"), o.getString("Admno")));
                }
                // The "No fee details" label shows only when the server returned zero rows.
                tv_no_records.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                // A stock two-line row is reused. getView overwrites both lines: for example, a
                // row with admission number 105 reads "105  <name>" on top and "<desc>
                // (<Sync_Date>)" below.
                lv_list.setAdapter(new ArrayAdapter<FeeDetalPojo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v = super.getView(position, convertView, parent);
                        FeeDetalPojo fee = list.get(position);
                        ((TextView) v.findViewById(android.R.id.text1)).setText(fee.getAdmno() + "  " + fee.getStName());
                        ((TextView) v.findViewById(android.R.id.text2)).setText(fee.getDesc() + " (" + fee.getSync_Date() + ")");
                        return v;
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> Log.e("Volley", error.toString())) {
            @Override
            protected Map<String, String> getParams() {
                // The parameters are read from preferences when Volley builds the request body, so
                // they match the title only if the preferences have not changed in between.
                Map<String, String> params = new HashMap<>();
                params.put("class_name", preferences.getString("attendanceClassName", ""));
                params.put("section", preferences.getString("attendanceSection", ""));
                params.put("medium", preferences.getString("attendanceMedium", ""));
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
