/*
 * Shows the same class, section and medium picker as the account details screen, with its own
 * layout. Its request also sends the selection saved in default shared preferences as form fields.
 * onCreate calls initView, then getData, then installs the submit listener. getParams reads the
 * stored "attendance..." values only when Volley builds the request body, so the request carries
 * whatever the last successful submit saved. A submit here overwrites those same keys and opens
 * AccountDetailListActivity.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountEnteryActivity extends AppCompatActivity {
    /**
     * These stay without adapters until the response handler runs, which is why each check in
     * onClick allows for a null selection.
     */
    Spinner sp_class,sp_medium,sp_section;
    Button btn_submit;
    /**
     * Each list is created in initView and filled only by the response handler: a placeholder at
     * index 0, then the server's entries.
     */
    List<String> listClassNames;
    List<String> listMediums;
    List<String> listSections;
    LinearLayout ll_main;
    private String BASE_URL;
    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_entery);
        this.setTitle("Account Details");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The base URL must be set before getData builds the request URL from it.
        this.BASE_URL = GlobalVariableConfig.getBaseUrl(this.getApplicationContext());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // initView must come first: getData's callbacks and the click handler use the lists,
        // spinners, preferences and editor it creates.
        initView();
        getData();
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinners are validated in the order class, section, medium, and only the
                // first failure produces a toast. A spinner with no adapter counts as unselected.
                if (sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class"))
                {
                    Toast.makeText(context,"Please Select Class",Toast.LENGTH_SHORT).show();
                }
                else if (sp_section.getSelectedItem() == null || sp_section.getSelectedItem().toString().equals("Select Section"))
                {
                    Toast.makeText(context,"Please Select Section",Toast.LENGTH_SHORT).show();
                }
                else if (sp_medium.getSelectedItem() == null || sp_medium.getSelectedItem().toString().equals("Select Medium"))
                {
                    Toast.makeText(context,"Please Select Medium",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Each value is committed immediately. This replaces the values that getParams
                    // will send the next time this screen loads.
                    editor.putString("attendanceClassName", sp_class.getSelectedItem().toString()).commit();
                    editor.putString("attendanceSection", sp_section.getSelectedItem().toString()).commit();
                    editor.putString("attendanceMedium", sp_medium.getSelectedItem().toString()).commit();
                    startActivity(new Intent(context,AccountDetailListActivity.class));
                }
            }
        });
    }
    public void getData()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.BASE_URL + WebUtil.urlAttendanceDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any parse failure skips the remaining spinners. For example, if
                            // "getMedium" is missing, class and section are filled but medium
                            // stays empty, so submitting stops at "Please Select Medium".
                            JSONObject jsonObject = new JSONObject(response);
                            String className;
                            JSONArray jsonArrayClass = jsonObject.getJSONArray("getClass");
                            for (int i = 0; i < jsonArrayClass.length(); i++) {
                                className = jsonArrayClass.getJSONObject(i).getString("class");
                                listClassNames.add(className);
                            }
                            // The placeholder goes in at index 0 after the server entries, making
                            // it the default selection. onClick compares against this exact text,
                            // so the two strings must stay identical.
                            listClassNames.add(0,"Select Class");

                            ArrayAdapter<String> dataClass = new ArrayAdapter<String>(AccountEnteryActivity.this.context, android.R.layout.simple_spinner_item, listClassNames);
                            dataClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            AccountEnteryActivity.this.sp_class.setAdapter(dataClass);

                            String sectionName;
                            JSONArray jsonArraySection = jsonObject.getJSONArray("getSection");
                            for (int i = 0; i < jsonArraySection.length(); i++) {
                                sectionName = jsonArraySection.getJSONObject(i).getString("section");
                                listSections.add(sectionName);
                            }
                            listSections.add(0,"Select Section");

                            ArrayAdapter<String> dataSection = new ArrayAdapter<String>(AccountEnteryActivity.this.context, android.R.layout.simple_spinner_item, listSections);
                            dataSection.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            AccountEnteryActivity.this.sp_section.setAdapter(dataSection);

                            String mediumName;
                            JSONArray jsonArrayMedium = jsonObject.getJSONArray("getMedium");
                            for (int i = 0; i < jsonArrayMedium.length(); i++) {
                                mediumName = jsonArrayMedium.getJSONObject(i).getString("medium");
                                listMediums.add(mediumName);
                            }
                            listMediums.add(0,"Select Medium");

                            ArrayAdapter<String> dataMedium = new ArrayAdapter<String>(AccountEnteryActivity.this.context, android.R.layout.simple_spinner_item, listMediums);
                            dataMedium.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            AccountEnteryActivity.this.sp_medium.setAdapter(dataMedium);

                        } catch (Exception e) {
                            // Parse errors are only logged; nothing is shown to the user.
                            Log.e("Volley", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failures are logged only, and all three spinners remain unfilled.
                Log.e("Volley",error.toString());
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The values are read at the moment the body is built, using the given default
                // when a key has never been written. They come from the previous submit on this
                // screen or on the account details screen, since both write the same keys.
                Map<String, String> params = new HashMap<>();

                params.put("class_name", preferences.getString("attendanceClassName", ""));
                params.put("section", preferences.getString("attendanceSection", ""));
                params.put("medium", preferences.getString("attendanceMedium", ""));
                return params;

            }
        };
        // Sets an initial timeout of 8000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }

    /**
     * Called from onCreate before getData even though it is declared after it. Without it, the
     * lists and preferences would be null when the response handler and getParams run.
     */
    public void initView(){
        context=this;
        sp_class =(Spinner) findViewById(R.id.sp_class);
        sp_section =(Spinner) findViewById(R.id.sp_section);
        sp_medium =(Spinner) findViewById(R.id.sp_medium);
        btn_submit=(Button)findViewById(R.id.btn_submit);
        listClassNames = new ArrayList<String>();
        listMediums = new ArrayList<String>();
        listSections = new ArrayList<String>();
        ll_main=(LinearLayout)findViewById(R.id.ll_main);

        // This uses the application context, but getDefaultSharedPreferences resolves to the same
        // per-package file either way, so it shares keys with the other picker screen.
        preferences=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();
    }
    /**
     * The up arrow enabled in onCreate finishes this activity; any other item is passed to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
