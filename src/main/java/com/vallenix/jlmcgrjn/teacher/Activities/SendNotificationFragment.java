/*
 * Lets a signed-in user write a push notification and send it to students, to staff or to
 * everyone, with up to three attached images. onCreate binds the views, requests message
 * templates, and loads class, medium and section lists if the student button starts checked.
 * Changing the radio group sets userType to "S", "T" or "A", reloads the matching names into the
 * shared list field, and shows or hides the filter rows. The send button checks the filters for
 * the current userType, then posts to one of three endpoints through senNotification,
 * sendNotificationToTeacher or sendNotiAll. Each image chosen through showImagePicker is scaled,
 * PNG-compressed and Base64-encoded into one of three string fields, and all three senders post
 * them as photo1 to photo3. Every request goes through Volley on the shared application queue, and
 * its listeners update the spinners, progress bar and message box when the reply arrives.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that keeps all compose state in fields. The radio, spinner and button listeners and the
 * Volley callbacks all read and write the same fields, so the order in which they update those
 * fields decides what gets sent.
 */
public class SendNotificationFragment  extends AppCompatActivity {
    LinearLayout ll_t,ll_section,ll_medium;
    Context context;
    Spinner sp_class,sp_medium,sp_section;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * fb_token is read from the session in onCreate, and all three senders post it. teacherId and
     * teacher_name are set only when a teacher row is picked in staff mode. An empty teacher_name
     * is what stops a staff send.
     */
    String fb_token = "",teacherId = "",teacher_name = "";
    SearchableSpinner sp_names;
    EditText et_notification;
    WebServiceGlobal webServiceGlobal;
    /**
     * list is shared between modes: it holds class names in student mode and teacher names in
     * staff mode, so each loader clears it first. In staff mode teacherIds runs parallel to list,
     * index for index, including the "allids" entry at 0 that matches "All Teacher".
     */
    List<String> list,teacherIds,listSection,listMedium;
    RadioButton rb_student,rb_staff,rb_all;
    RadioGroup rg_members;
    Button btn_send,view_tem_btn;
    ProgressBar progressbar;
    /**
     * Recipient group code: "S" for students, "T" for staff, "A" for all. It picks the check
     * branch and endpoint in the send handler and is posted as the userType parameter. It starts
     * as "S" to match the student button.
     */
    String userType = "S";
    boolean isUserName = false;
    Button btn_select_image, btn_select_imageOne, btn_select_imageTwo;
    ImageView iv_notice_image, iv_notice_imageOne, iv_notice_imageTwo;
    Uri selectedUri;
    /**
     * The most recently decoded and scaled image from the picker. The preview dialog's OK button
     * compresses whatever this holds when it is tapped.
     */
    Bitmap bitmap;
    /**
     * Base64 PNG text for image slots 1, 2 and 3, posted as photo1, photo2 and photo3. Each stays
     * an empty string until an image is confirmed for its slot, so a request without images posts
     * empty values.
     */
    String encodedProfilePhotoString = "", encodedProfilePhotoStringOne = "", encodedProfilePhotoStringTwo = "";
    /**
     * Template texts filled by getTemplate. The field is null until that reply has been parsed.
     */
    String[] tem_msg;
    private String BASE_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_notification_fragment);
        // Must be read before webServiceGlobal is built and before any request is queued, because
        // every endpoint URL is this prefix joined to a WebUtil path.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        context =this;
        setTitle("Send Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ll_t = (LinearLayout)findViewById(R.id.ll_t);

        sp_class = (Spinner)findViewById(R.id.sp_class);
        listSection= new ArrayList<>();
        sp_medium = (Spinner) findViewById(R.id.sp_medium);

        sp_names = (SearchableSpinner) findViewById(R.id.sp_names);
        btn_send = (Button)findViewById(R.id.btn_send);
        ll_section = (LinearLayout)findViewById(R.id.ll_section);
        ll_medium = (LinearLayout)findViewById(R.id.ll_medium);
        sp_section = (Spinner)findViewById(R.id.sp_section);

        btn_select_imageOne = (Button) findViewById(R.id.btn_select_imageOne);
        btn_select_imageTwo = (Button) findViewById(R.id.btn_select_imageTwo);
        btn_select_image = (Button) findViewById(R.id.btn_select_image);

        iv_notice_imageOne =(ImageView) findViewById(R.id.iv_notice_imageOne);
        iv_notice_imageTwo =(ImageView) findViewById(R.id.iv_notice_imageTwo);
        iv_notice_image = (ImageView) findViewById(R.id.iv_notice_image);

        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        et_notification = (EditText)findViewById(R.id.et_notification);
        rb_student=(RadioButton) findViewById(R.id.rb_student);
        rb_staff=(RadioButton) findViewById(R.id.rb_staff);
        rb_all = (RadioButton)findViewById(R.id.rb_all);
        rg_members=(RadioGroup) findViewById(R.id.rg_members);
        view_tem_btn = (Button)findViewById(R.id.view_tem_btn);
        // The default preferences supply Teacher_id, Name, teacher_board and the attendance class,
        // section and medium. getParams methods read them when each request body is built.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        list = new ArrayList<>();
        listMedium=new ArrayList<>();
        SessionManager sessionManager = new SessionManager(this);
        fb_token = sessionManager.getFireBaseID();
        setTitle("Notification");
        teacherIds=new ArrayList<>();
        webServiceGlobal = new WebServiceGlobal(BASE_URL,this);

        // The radio listener fires only on later changes, so if the layout starts with the student
        // button checked, the class, medium and section lists are loaded here instead.
        if(rb_student.isChecked()){
            getClassAndMedium();
            sp_class.setVisibility(View.VISIBLE);
            sp_names.setVisibility(View.GONE);
        }

        et_notification.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event!=    null) {
                    switch (event.getKeyCode()) {

                    }
                }
                return false;
            }
        });

        // Handles a switch of recipient group. Each branch resets the lists that branch fills and
        // sets the visible controls. The student and staff branches then disable the other of the
        // two buttons until their load finishes.
        rg_members.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                try{
                    if (checkedId == R.id.rb_student) {
                        // The lists are cleared here and again in getClassAndMedium, so old
                        // teacher names never mix with the incoming class rows.
                        list.clear();
                        listSection.clear();
                        listMedium.clear();
                        userType = "S";
                        getClassAndMedium();
                        ll_t.setVisibility(View.VISIBLE);
                        ll_section.setVisibility(View.VISIBLE);
                        ll_medium.setVisibility(View.VISIBLE);
                        // The staff button stays disabled until the class reply arrives and its
                        // callback turns it back on. This keeps the user from starting the teacher
                        // load while list is still being filled with class names.
                        rb_staff.setEnabled(false);
                        sp_class.setVisibility(View.VISIBLE);
                        sp_names.setVisibility(View.GONE);

                    } else if (checkedId == R.id.rb_staff) {
                        list.clear();
                        teacherIds.clear();
                        userType = "T";
                        // Mirror of the student branch: the student button is disabled until the
                        // teacher-name reply re-enables it, because both loads write into the same
                        // list field.
                        rb_student.setEnabled(false);
                        getTeacherNames();
                        ll_t.setVisibility(View.VISIBLE);
                        sp_names.setVisibility(View.VISIBLE);
                        getTeacherNames();
                        ll_section.setVisibility(View.GONE);
                        ll_medium.setVisibility(View.GONE);
                        sp_class.setVisibility(View.GONE);

                        if (sp_names.getVisibility() != View.VISIBLE) {
                            sp_names.setVisibility(View.VISIBLE);
                        }
                    }else if(checkedId == R.id.rb_all){
                        userType = "A";
                        ll_t.setVisibility(View.GONE);
                        ll_section.setVisibility(View.GONE);
                        ll_medium.setVisibility(View.VISIBLE);
                        sp_class.setVisibility(View.GONE);
                        sp_names.setVisibility(View.GONE);

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // In staff mode, the row position i reads list and teacherIds together. Row 0 gives
        // teacher_name "All Teacher" and teacherId "allids", and row 3 gives the third teacher
        // returned by the server with that teacher's UserID. The student branch reads sp_class and
        // only toggles the section and medium rows.
        sp_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
             try{
                 if(rb_staff.isChecked()){
                     teacherId = teacherIds.get(i);
                     teacher_name = list.get(i);
                 }

                 if(rb_student.isChecked()){
                 if(sp_class.getSelectedItem().toString().equals("All Class")){
                     ll_section.setVisibility(View.GONE);
                     ll_medium.setVisibility(View.GONE);
                 }else{
                     ll_section.setVisibility(View.VISIBLE);
                     ll_medium.setVisibility(View.VISIBLE);
                 }
                 }

             }catch (Exception e){
                 e.printStackTrace();

             }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        // Templates are requested once each time the screen is created. The dialog below lists
        // whatever tem_msg holds at the moment the button is tapped.
        getTemplate();
        view_tem_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Choose Template");
                // Tapping row which copies that template into the message box and replaces any
                // text already typed.
                builder.setItems(tem_msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        et_notification.setText(tem_msg[which]);
                    }
                });
                AlertDialog dialog = builder.create();
                ListView listView = dialog.getListView();
                if (listView != null) {
                    // Gives the template list a light gray divider 2 pixels high when the dialog
                    // provides a list view.
                    listView.setDivider(new ColorDrawable(Color.LTGRAY)); // set color
                    listView.setDividerHeight(2);
                }
                dialog.show();
            }
        });
        // Reacts to a class choice. In student mode, row 1 "All Class" hides the section and
        // medium rows, because the student sender then posts "all" for class, section and medium.
        // Any other row shows them again.
        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try{
                    if(rb_staff.isChecked()){
                        teacherId = teacherIds.get(i);
                        teacher_name = list.get(i);
                    }

                    if(rb_student.isChecked()){
                        if(sp_class.getSelectedItem().toString().equals("All Class")){
                            ll_section.setVisibility(View.GONE);
                            ll_medium.setVisibility(View.GONE);
                        }else{
                            ll_section.setVisibility(View.VISIBLE);
                            ll_medium.setVisibility(View.VISIBLE);
                            // For a specific class row, and also for row 0 "Select Class", the
                            // shared section list, the section spinner and the chosen class name
                            // are passed to getSectionforSpinner.
                            webServiceGlobal.getSectionforSpinner(listSection,sp_section,sp_class.getSelectedItem().toString(),false);
                        }
                    }

                }catch (Exception e){
                    e.printStackTrace();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });
        // Checks input for the current userType before calling the matching sender. Each failed
        // check shows a short toast and returns without sending anything.
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userType.equals("S")){
                    // A null selection (no adapter because the server returned no classes) and row
                    // 0 "Select Class" both count as no choice.
                    if(sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class")){
                        Toast.makeText(SendNotificationFragment.this, "Please Select Class", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Medium and section are checked only when a specific class is chosen, since
                    // "All Class" makes the sender post "all" for both.
                    if(!sp_class.getSelectedItem().equals("All Class")){
                        if (sp_medium.getSelectedItem() == null || sp_medium.getSelectedItem().toString().equals("Select Medium")) {
                            Toast.makeText(SendNotificationFragment.this, "Please Select Medium", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if(sp_section.getSelectedItem() == null || sp_section.getSelectedItem().toString().equals("Select Section")){
                            Toast.makeText(SendNotificationFragment.this, "Please Select Section", Toast.LENGTH_SHORT).show();
                            return;
                        }}
                    // Only a zero length is refused here. Unlike the other two branches, the text
                    // is not trimmed, so a message made only of spaces passes.
                    if (et_notification.getText().toString().length() == 0) {
                        Toast.makeText(SendNotificationFragment.this, "Please Enter Notification Message", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    senNotification(userType,fb_token);
                }else if(userType.equals("A")){
                    // "All" mode needs only a real medium. The medium rows are whatever the last
                    // student-mode load put there, with "Select Medium" at 0 and "All Medium" at
                    // 1.
                    if(sp_medium.getSelectedItem() == null || sp_medium.getSelectedItem().toString().equals("Select Medium")){
                        Toast.makeText(SendNotificationFragment.this, "Please Select Medium", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (et_notification.getText().toString().trim().length() == 0) {
                        Toast.makeText(SendNotificationFragment.this, "Please Enter Notification to send", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    sendNotiAll();

                }else{
                if(teacher_name.equals("")){
                    Toast.makeText(SendNotificationFragment.this, "Please Select Teacher", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (et_notification.getText().toString().trim().length() == 0) {
                    Toast.makeText(SendNotificationFragment.this, "Please Enter Notification to send", Toast.LENGTH_SHORT).show();
                    return;
                }

                sendNotificationToTeacher(teacherId,teacher_name,fb_token);

            }
            }
        });
        // Each button passes a slot key. "1" fills iv_notice_image and photo1, "2" fills
        // iv_notice_imageOne and photo2, and "3" fills iv_notice_imageTwo and photo3.
        btn_select_imageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker("2");
            }
        });
        btn_select_imageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePicker("3");
            }
        });
        btn_select_image.setOnClickListener((new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View v) {
                                                     showImagePicker("1");
                                                 }
                                             }
        ));

    }

    /**
     * Posts tem_type "noti" and rebuilds tem_msg from the getTemplate array in the reply, taking
     * each entry's tem_msg field in order. A reply that is not JSON, or lacks those keys, leaves
     * tem_msg as it was and shows a parsing toast. A network failure shows a connection toast.
     * Both paths hide the progress bar shown at the start.
     */
    public void getTemplate() {

        progressbar.setVisibility(View.VISIBLE);

        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.tem_msg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressbar.setVisibility(View.GONE);

                    JSONObject object = new JSONObject(response);
                    JSONArray cast = object.getJSONArray("getTemplate");
                    final ArrayList<String> tem_msg1 = new ArrayList<>();
                    for (int i = 0; i < cast.length(); i++) {
                        JSONObject obj = cast.getJSONObject(i);

                        String tem_m = obj.getString("tem_msg");

                        // adding template message to array list
                        tem_msg1.add(tem_m);
                    }
                    // The list is copied into an array because AlertDialog.Builder.setItems takes
                    // an array of texts.
                    tem_msg = new String[tem_msg1.size()];
                    for (int i = 0; i < tem_msg1.size(); i++)
                        tem_msg[i] = tem_msg1.get(i);

                } catch (JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(context, "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressbar.setVisibility(View.GONE);
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tem_type", "noti");
                return params;
            }

        };

        // 8-second timeout with one retry. With a backoff multiplier of 1.0, Volley doubles the
        // timeout for the retry, so the second try may wait up to 16 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);

    }

    /**
     * Loads class names, mediums and sections in one request, filtered by the attendance class,
     * section and medium kept in preferences. The reply must hold getClassDetails, getMedium and
     * getSection arrays, read in that order. If one is missing, a JSONException is logged and the
     * lists after it stay unfilled. If the reply is not JSON at all, the progress bar stays
     * visible. A network error writes only a log line.
     */
    public void getClassAndMedium() {
        list.clear();
        listSection.clear();
        listMedium.clear();
        progressbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GETCLASSES_MEDIUM, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    progressbar.setVisibility(View.GONE);
                    JSONArray cast = object.getJSONArray("getClassDetails");
                    // Ends the lock set when student mode was chosen, so the user may switch to
                    // staff again once the class rows are in hand.
                    rb_staff.setEnabled(true);
                    for (int i = 0; i < cast.length(); i++) {
                        ClassesMediumsPojo classesMediumsPojo = new ClassesMediumsPojo();
                        JSONObject obj = cast.getJSONObject(i);
                        String className = obj.getString("CLName");
                        classesMediumsPojo.setClassName(className);
                        list.add(className);
                    }
                    JSONArray cast2 = object.getJSONArray("getMedium");
                    for (int i = 0; i < cast2.length(); i++) {
                        JSONObject obj = cast2.getJSONObject(i);
                        String medium = obj.getString("Medium");
                        listMedium.add(medium);
                    }
                    JSONArray cast1 = object.getJSONArray("getSection");
                    for (int i = 0; i < cast1.length(); i++) {
                        JSONObject obj = cast1.getJSONObject(i);
                        String section = obj.getString("section");
                        listSection.add(section);
                    }
                    // The placeholders go in ahead of the server rows, so classes "1" and "2" show
                    // as Select Class, All Class, 1, 2. The send checks and the class listener
                    // depend on rows 0 and 1 holding exactly these texts.
                    list.add(0, "Select Class");
                    list.add(1,"All Class");

                    final ArrayAdapter<String> adapter1 = new ArrayAdapter<>(SendNotificationFragment.this, android.R.layout.simple_spinner_item, list);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // With no classes the adapter is removed. getSelectedItem then returns null,
                    // and the send check asks for a class.
                    if (cast.length() > 0) {
                        try {
                            sp_class.setAdapter(adapter1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sp_class.setAdapter(null);
                    }
                    // Same layout for mediums: "Select Medium" at 0, "All Medium" at 1, and server
                    // mediums after them. The adapter is set only if the server sent at least one
                    // medium.
                    listMedium.add(0,"Select Medium");
                    listMedium.add(1,"All Medium");
                    final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(SendNotificationFragment.this, android.R.layout.simple_spinner_item, listMedium);
                    adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (cast2.length() > 0) {
                        try {
                            sp_medium.setAdapter(adapter2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sp_medium.setAdapter(null);
                    }
                    // Same layout for sections: "Select Section" at 0 and "All Section" at 1. The
                    // student sender posts "all" when row 1 is chosen.
                    listSection.add(0,"Select Section");
                    listSection.add(1,"All Section");
                    final ArrayAdapter<String> adapter3 = new ArrayAdapter<>(SendNotificationFragment.this, android.R.layout.simple_spinner_item, listSection);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    if (cast1.length() > 0) {
                        try {
                            sp_section.setAdapter(adapter3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sp_section.setAdapter(null);
                    }

                } catch (JSONException e) {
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
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_name", preferences.getString("attendanceClassName", ""));
                params.put("section", preferences.getString("attendanceSection", ""));
                params.put("medium", preferences.getString("attendanceMedium", ""));
                return params;
            }
        };
        // 40-second timeout and no retry, so a slow reply fails once and is only logged.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Fetches teachers for the Teacher_id and teacher_board in preferences. It fills list with
     * UserName values and teacherIds with UserID values in the same order, then adds "All Teacher"
     * and "allids" at index 0 so the two lists stay aligned.
     */
    public void getTeacherNames(){
        list.clear();
        teacherIds.clear();
        progressbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_TEACHER_NAME, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The student button is re-enabled before parsing, so it comes back even when
                    // the reply is malformed. It stays disabled only after a network error.
                    rb_student.setEnabled(true);
                    progressbar.setVisibility(View.GONE);
                    JSONObject object = new JSONObject(response);
                    JSONArray cast = object.getJSONArray("getTeacheNames");
                    for(int i = 0; i < cast.length(); i++){
                        ClassesMediumsPojo classesMediumsPojo = new ClassesMediumsPojo();
                        JSONObject obj = cast.getJSONObject(i);
                        String id = obj.getString("UserID");
                        String className = obj.getString("UserName");
                        classesMediumsPojo.setClassName(className);
                        list.add(className);
                        teacherIds.add(id);
                    }
                    list.add(0,"All Teacher");


                    teacherIds.add(0,"allids");

                    try{
                        final ArrayAdapter<String> adapter = new ArrayAdapter<>(SendNotificationFragment.this, android.R.layout.simple_spinner_item, list);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // With no teachers the spinner gets no adapter, so nothing can be picked
                        // and teacher_name stays empty.
                        if (cast.length() > 0) {
                            sp_names.setAdapter(adapter);
                        }else{
                            sp_names.setAdapter(null);
                        }
                    }catch(Exception e){}



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("teacher_id", preferences.getString("Teacher_id",""));
                params.put("teacher_board",preferences.getString("teacher_board",""));
                return params;
            }

        };

        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Posts a student notification. Volley calls getParams when it builds the request body, so the
     * message, images and spinner choices are read at that moment, not when the button was
     * pressed. The userType and fb_token arguments are captured by the anonymous request.
     */
    public void senNotification(String userType, final String fb_token){
        progressbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_SEND_NOTI, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
progressbar.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response);
                    Log.d("SEND_NOTIFICATION", object.toString());
                    // The box is cleared and the success dialog shown whatever the success value
                    // is. Only a reply that is not JSON, or has no success key, skips both.
                    if(object.getString("success").equals("1")){
                        et_notification.setText("");
                    }else{
                        et_notification.setText("");
                    }
                    Log.d("iss",response);
                    OpenDialog("Success","Notification Sent Successfully");

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                // Each single quote is doubled before sending, so "It's" is posted as "It''s". The
                // other two senders do the same.
                params.put("notification", et_notification.getText().toString().replaceAll("'", "''"));
                params.put("userType",userType);
                params.put("addmission_id",preferences.getString("Teacher_id",""));
                params.put("fb_token",fb_token);
                params.put("teacher_name",preferences.getString("Name",""));
                params.put("photo1",encodedProfilePhotoString);
                params.put("photo2",encodedProfilePhotoStringOne);
                params.put("photo3",encodedProfilePhotoStringTwo);
                // For "All Class", className, medium and section are all set to "all". The section
                // and medium checks below include the same condition, so they end with "all" too.
                if(sp_class.getSelectedItem().toString().equals("All Class")) {
                    params.put("className", "all");
                    params.put("medium","all");
                    params.put("section","all");
                }else
                    params.put("className",sp_class.getSelectedItem().toString());
                // Section is "all" if "All Section" or "All Class" is chosen, and the section name
                // otherwise. For example, class 5, section A and All Medium post className 5,
                // section A, medium all.
                if(sp_section.getSelectedItem().toString().equals("All Section") || sp_class.getSelectedItem().toString().equals("All Class"))
                    params.put("section","all");
                else
                    params.put("section",sp_section.getSelectedItem().toString());

                if(sp_medium.getSelectedItem().toString().equals("All Medium") || sp_class.getSelectedItem().toString().equals("All Class"))
                    params.put("medium","all");
                else
                    params.put("medium",sp_medium.getSelectedItem().toString());

                SessionManager sm=new SessionManager(SendNotificationFragment.this);
                // user_type is the session's user type, separate from the "S", "T" or "A" code
                // posted as userType.
                params.put("user_type",sm.getUserType());
                return params;
            }

        };

        // 8-second timeout with no retry for the student send.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Posts a staff notification. When the spinner shows "All Teacher", teacherId is posted as
     * "allids" whatever the argument holds. This endpoint takes token and u_type where the student
     * sender uses fb_token and user_type, and it also posts the selected teacherName.
     */
    public void sendNotificationToTeacher(final String teacherId, final String teacherName, final String fb_token){
        progressbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_SEND_NOTI_TO_TEACHER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try{
progressbar.setVisibility(View.GONE);
                    JSONObject o = new JSONObject(response);
                    Log.i("sss",o.toString());
                    // As in the student sender, the box is cleared and the success dialog shown on
                    // any parsed reply that has a success key.
                    if (o.getString("success").equals("1")) {
                        et_notification.setText("");
                    } else {
                        et_notification.setText("");
                    }
                    OpenDialog("Success","Notification Sent Successfully");

                }catch (JSONException e){
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("notification", et_notification.getText().toString().replaceAll("'", "''"));
                params.put("userType",userType);
                params.put("teacherName",teacherName);
                params.put("token",fb_token);
                params.put("addmission_id",preferences.getString("Teacher_id",""));
                params.put("teacher_name",preferences.getString("Name",""));
                if(sp_names.getSelectedItem().toString().equals("All Teacher")){
                    params.put("teacherId","allids");
                }else
                    params.put("teacherId",teacherId);
                SessionManager sm=new SessionManager(SendNotificationFragment.this);
                params.put("u_type",sm.getUserType());
                params.put("photo1",encodedProfilePhotoString);
                params.put("photo2",encodedProfilePhotoStringOne);
                params.put("photo3",encodedProfilePhotoStringTwo);
                return params;
            }

        };

        // 8-second timeout with one retry; the retry may wait up to 16 seconds at multiplier 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
        progressbar.setVisibility(View.VISIBLE);

    }

    /**
     * Posts a notification to everyone in the chosen medium. className and section are always
     * "all", and medium is "all" only for the "All Medium" row. sender_teacher_name comes from the
     * session's user name, while the other senders take teacher_name from the Name preference.
     */
    public void sendNotiAll(){
        progressbar.setVisibility(View.VISIBLE);
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_SEND_NOTI_all, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    Log.i("SEND_NOTI",response);
                    // The raw reply text is shown as a toast before it is parsed.
                    Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                    JSONObject o = new JSONObject(response);
                    if (o.getString("success").equals("1")) {
                        et_notification.setText("");
                    } else {
                        et_notification.setText("");
                    }
                    OpenDialog("Success","Notification Sent Successfully");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());            }
        }){
            @Override
            protected Map<String,String> getParams(){
                Map<String, String> params = new HashMap<String, String>();
                params.put("notification", et_notification.getText().toString().replaceAll("'", "''"));
                params.put("userType",userType);
                params.put("photo1",encodedProfilePhotoString);
                params.put("photo2",encodedProfilePhotoStringOne);
                params.put("photo3",encodedProfilePhotoStringTwo);
                SessionManager sm=new SessionManager(SendNotificationFragment.this);
                params.put("user_type",sm.getUserType());
                params.put("fb_token",fb_token);

                if(sp_medium.getSelectedItem().toString().equals("All Medium")){
                    params.put("medium","all");
                }else
                    params.put("medium",sp_medium.getSelectedItem().toString());
                params.put("className", "all");
                params.put("section","all");
                params.put("addmission_id",preferences.getString("Teacher_id",""));
                params.put("sender_teacher_name", new SessionManager(SendNotificationFragment.this).getUserName());
                return params;

            }

        };

        // 8-second timeout with one retry, the same policy as the template and teacher requests.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Shows the given title and message in the custom alert layout. Back presses and outside taps
     * do not close it, so the OK button's dismiss is the only way out.
     */
    public void OpenDialog(String title, String msg) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvsure = (TextView) dialog.findViewById(R.id.tvsure);
        TextView textView = (TextView) dialog.findViewById(R.id.tv_msg);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        tvsure.setText(title);
        textView.setText(msg);
        dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a bottom-sheet image picker. When an image is chosen, its size is checked, it is
     * decoded and scaled into bitmap, and a preview dialog is shown. Only the dialog's OK button
     * stores the image, by loading the uri into the slot's ImageView and writing the encoded PNG
     * into the slot's string field. Cancel keeps that slot's earlier image, though bitmap already
     * holds the new one.
     */
    private void showImagePicker(final String imageIndex) {

        TedBottomPicker.OnImageSelectedListener listener = new TedBottomPicker.OnImageSelectedListener() {
            @Override
            public void onImageSelected(final Uri uri) {
                Log.d("ted", "uri: " + uri);
                Log.d("ted", "uri.getPath(): " + uri.getPath());

                try {
                    long fileSizeInKB = 0;
                    // A null MIME type is treated as a file uri and sized from the file. Otherwise
                    // the size column of the provider's first row is read.
                    if(getContentResolver().getType(uri)==null)
                    {
                        File file = new File(uri.getPath());
                        fileSizeInKB = file.length();
                    }
                    else
                    {
                        Cursor returnCursor =
                                getContentResolver().query(uri, null, null, null, null);
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        fileSizeInKB = returnCursor.getLong(sizeIndex);
                    }
                    // bytes to KB; roughly 20 MB limit
                    fileSizeInKB=fileSizeInKB/1024;
                    // Both branches give bytes, and dividing by 1024 gives KB. A 5,242,880-byte
                    // image is 5120 KB and passes, while anything over 20000 KB (20,480,000 bytes)
                    // is refused with a toast and no dialog.
                    if(fileSizeInKB<=20000) {
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_change_profile_photo);
                    dialog.setCanceledOnTouchOutside(false);
                    ImageView ivSelectedProfilePhoto = dialog.findViewById(R.id.ivSelectedProfilePhoto);
                    Button btnCancel, btnOk;
                    btnCancel = dialog.findViewById(R.id.dgBtnCancel);
                    btnOk = dialog.findViewById(R.id.dgBtnOk);
                        // The whole image is decoded into memory before scaling. A 1800×1200
                        // source becomes 900 wide and 900*1200/1800 = 600 high. The multiplication
                        // runs before integer division, so a 1000×333 source gives 299, not 300.
                        bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
                        // Always scaled to 900 pixels wide, the height kept in the source's
                        // proportion.
                        bitmap = Bitmap.createScaledBitmap(bitmap, 900, 900 * bitmap.getHeight() / bitmap.getWidth(), true);
                        selectedUri = uri;
                        // The timestamp signature gives each load a new cache key, so Glide
                        // reloads the preview instead of reusing a cached image for the same uri.
                        Glide.with(context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(ivSelectedProfilePhoto);

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Slot "1" writes encodedProfilePhotoString, "2" writes
                            // encodedProfilePhotoStringOne, and "3" writes
                            // encodedProfilePhotoStringTwo. Confirming a second image for the same
                            // slot replaces the first one.
                            if(imageIndex.equals("1")){
                                Glide.with(context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_image);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();

                                // PNG is lossless, so Android ignores the quality value 60. The
                                // output size depends only on the 900-pixel-wide bitmap.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);

                                byte[] imageByte = stream.toByteArray();
                                // Base64.DEFAULT inserts line breaks every 76 output characters,
                                // and the string is posted with those breaks.
                                encodedProfilePhotoString = Base64.encodeToString(imageByte, Base64.DEFAULT);
                            }
                            else  if(imageIndex.equals("2")){
                                Glide.with(context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_imageOne);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
                                byte[] imageByte = stream.toByteArray();

                                encodedProfilePhotoStringOne = Base64.encodeToString(imageByte, Base64.DEFAULT);
                            }
                            else  if(imageIndex.equals("3")){
                                Glide.with(context).load(uri).signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(iv_notice_imageTwo);
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);
                                byte[] imageByte = stream.toByteArray();
                                encodedProfilePhotoStringTwo = Base64.encodeToString(imageByte, Base64.DEFAULT);
                            }

                            dialog.dismiss();
                        }
                    });

                    // The dialog is sized to the full screen width and only as tall as its
                    // content. It is shown only after the image passed the size check and decoded.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();
                    }
                    else {
                        Toast.makeText(context, "Please select photo less than 20 MB in size.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        // The sheet first opens to half the screen height, for example 960 pixels on a display
        // 1920 pixels tall.
        TedBottomPicker tedBottomPicker = new TedBottomPicker.Builder(context)
                .setOnImageSelectedListener(listener)
                .setTitle("Select Profile Photo")
                .setPeekHeight(getResources().getDisplayMetrics().heightPixels / 2)
                .create();

        tedBottomPicker.show(getSupportFragmentManager());
    }

    private class EncodePhoto extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 60, stream);

            byte[] imageByte = stream.toByteArray();
            encodedProfilePhotoString = Base64.encodeToString(imageByte, Base64.DEFAULT);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
        }
    }
    /**
     * The action-bar up arrow, turned on in onCreate, closes this screen. Any other item falls
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            case android.R.id.home:

                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);

    }


}
