package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.Constants.VIDEO_SERVICE_FLAG;
import com.vallenix.jlmcgrjn.Classes.MasterClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.Services.OnlineClassesCodeGenerator;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.CustomClassListAdapter;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener instance serves all three spinners, and onItemSelected tells them apart by view id.
 */
public class OnlineClassesActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    EditText edtTitle;
    Button btn_join_zoom;
    Button btnAddClass;
    Spinner spinner_className;
    Spinner spinner_sectionName;
    Spinner spinner_mediumName;
    LinearLayout llShare;
    // ListView
    ListView listview_class;
    /**
     * Bound to masterClassesListView with editing disabled, so each row offers only delete.
     */
    CustomClassListAdapter customClassListAdapter;
    // Spinners Lists
    ArrayAdapter<String> classAdapter;
    /**
     * sectionAdapter and mediumAdapter stay null until the class-list response arrives. They wrap
     * the listSection and listMedium objects created there, and onItemSelected refills those same
     * objects in place so notifyDataSetChanged shows the new items.
     */
    ArrayAdapter<String> sectionAdapter;
    ArrayAdapter<String> mediumAdapter;
    /**
     * Every server row from the class list, appended by populateSpinners and used to filter
     * sections and mediums.
     */
    List<MasterClass> masterClasses;
    /**
     * Sorted, de-duplicated class names with the "Select Class" placeholder at index 0.
     */
    List<String> listClass;
    List<String> listSection;
    List<String> listMedium;
    /**
     * Rows queued by the Add button and shown in the list view. Its size decides single or batch
     * mode in onJoinClick.
     */
    List<MasterClass> masterClassesListView;
    /**
     * Server id returned for a single-class lecture and sent as "id" when ending it. Batch mode
     * resets it to "".
     */
    String onlineClassId = "";
    // Server base URL
    private String BASE_URL;
    /**
     * The click handler ends a class only when the button label equals index 1 exactly, so the
     * label text is the start/end state.
     */
    private final String[] zoomButton = {"Create Zoom Class", "End Zoom Class"};
    /**
     * Set by a batch start and reset by a successful end. While true, the end request sends id "0"
     * with ZoomMultipleClassCodeGen instead of onlineClassId.
     */
    private boolean isZoomMultipleClasses = false;
    private String ZoomMultipleClassCodeGen = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_classes);

        // Read once here, and every request in this activity prepends it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        // The lists must exist before setListViewClass binds masterClassesListView and before the
        // class-list response appends to masterClasses.
        masterClasses = new ArrayList<>();
        listClass = new ArrayList<>();
        listSection = new ArrayList<>();
        listMedium = new ArrayList<>();
        masterClassesListView = new ArrayList<>();

        edtTitle = findViewById(R.id.edtTitle);
        btn_join_zoom = findViewById(R.id.btn_join_zoom);
        spinner_className = findViewById(R.id.spinner_className);
        spinner_sectionName = findViewById(R.id.spinner_sectionName);
        spinner_mediumName = findViewById(R.id.spinner_mediumName);
        btnAddClass = findViewById(R.id.btnAddClass);
        listview_class = findViewById(R.id.listview_class);
        // Needs listview_class found and masterClassesListView created first.
        setListViewClass();

        spinner_className.setOnItemSelectedListener(this);
        spinner_sectionName.setOnItemSelectedListener(this);
        spinner_mediumName.setOnItemSelectedListener(this);

        // The request is asynchronous. Until it succeeds the spinners have no adapter,
        // getSelectedItem returns null, and spinnerValidation rejects input.
        populateSpinners();

        btn_join_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses by the current label: the end label posts the end request, and any other
                // label starts a Zoom class.
                if (btn_join_zoom.getText().equals(zoomButton[1])) {
                    endLiveLecture();
                } else {
                    onJoinClick(VIDEO_SERVICE_FLAG.ZOOM_SERVICE);
                }
            }
        });

        btnAddClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing stops the same class, section and medium being queued twice. Each copy
                // becomes its own row and, in batch mode, its own request.
                if (spinnerValidation()){
                    // The id is the list size plus one at add time and is not renumbered on
                    // delete. Queue three rows (1, 2, 3), delete the first, add another, and it
                    // gets "3" again.
                    masterClassesListView.add(new MasterClass(String.valueOf(masterClassesListView.size() + 1),spinner_className.getSelectedItem().toString(),spinner_sectionName.getSelectedItem().toString(),spinner_mediumName.getSelectedItem().toString()));
                    customClassListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setListViewClass() {
        customClassListAdapter = new CustomClassListAdapter(this,R.layout.custom_class_listview,masterClassesListView);
        customClassListAdapter.setEditEnable(false);
        listview_class.setAdapter(customClassListAdapter);
        customClassListAdapter.setCustomListener(new CustomClassListAdapter.setCustomListener() {
            @Override
            public void onDeleteClick(int position) {
                MasterClass masterClass = masterClassesListView.get(position);
                // Removing by position shifts the later rows up, and the adapter is told so the
                // list redraws.
                masterClassesListView.remove(position);
                customClassListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEditClick(int position) {
                MasterClass masterClass = masterClassesListView.get(position);
            }
        });
    }

    /**
     * Ends the running lecture by posting to the same endpoint used to create it, with is_end set
     * to 1. The button and batch state reset only when the result is "success". Any other result,
     * a JSON error or a network error leaves the end label in place so the user can tap again.
     */
    private void endLiveLecture() {
        StringRequest sr = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ADD_LIVE_LECTURE, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String result = jo.getString("result");

                    if (result.equals("success")) {
                        btn_join_zoom.setText(zoomButton[0]);
                        isZoomMultipleClasses = false;
                        ZoomMultipleClassCodeGen = "";
                        Toast.makeText(OnlineClassesActivity.this, "Class End Successfully", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                // Single mode sends the saved record id, for example "42". Batch mode sends "0"
                // plus the shared code, because no per-row id is kept for batch rows.
                params.put("id", (isZoomMultipleClasses ? "0":onlineClassId));
                params.put("is_end", "1");
                if (isZoomMultipleClasses) params.put("code",ZoomMultipleClassCodeGen);

                return params;
            }
        };

        // Timeout is 8 s with one retry. Volley adds timeout × multiplier on retry, so the second
        // attempt waits 16 s.
        sr.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(sr);
    }

    /**
     * Spinners and title are validated in both modes. In single mode the spinners must still hold
     * a valid choice even though the listed row's values are used. An empty list only shows a
     * toast.
     */
    private void onJoinClick(VIDEO_SERVICE_FLAG service_flag) {
        if (!spinnerValidation()) return;
        if (!titleValidation()) return;
        String className = spinner_className.getSelectedItem().toString();
        String section = spinner_sectionName.getSelectedItem().toString();
        String medium = spinner_mediumName.getSelectedItem().toString();
        String codeGen;
        // The list size decides the mode. One entry uses a single-class code; more than one asks
        // for a code shared by the whole batch. A single entry's code is built from that listed
        // row, a batch code from the current spinner values, and all whitespace is stripped.
        if (masterClassesListView.size() == 0){
            Toast.makeText(this, "Please Add Class to The List", Toast.LENGTH_SHORT).show();
            return;
        }else if (masterClassesListView.size() == 1){
            MasterClass row = masterClassesListView.get(0);
            className = row.getCLName();
            section = row.getSection();
            medium = row.getMedium();
            // Any spaces, tabs or newlines in the generated code are removed before it is sent or
            // stored.
            codeGen = new OnlineClassesCodeGenerator(this).getTeacherCode(className, section, medium, false).replaceAll("\\s+","");
            addToLiveLecture(edtTitle.getText().toString(), className, section, medium, codeGen, service_flag,false);
        }else {
            // The final argument true asks the generator for a code shared by the batch. It is
            // built from the spinner values on screen when join is tapped, not from any listed
            // row.
            codeGen = new OnlineClassesCodeGenerator(this).getTeacherCode(className, section, medium, true).replaceAll("\\s+","");
            addToLiveLecture(edtTitle.getText().toString(), className, section, medium, codeGen, service_flag,true);
        }
    }

    /**
     * The checks compare against the exact placeholder strings used in populateSpinners. Changing
     * those strings in one place only would let the placeholder pass as a real choice. Before the
     * class list loads the class spinner has no adapter, which counts as no class chosen.
     */
    private boolean spinnerValidation() {
        // The section and medium checks assume their spinners have adapters. That holds once the
        // class spinner has one, since the same response sets all three.
        if (spinner_className.getSelectedItem() == null || spinner_className.getSelectedItem().equals("Select Class")) {
            Toast.makeText(this, "Please Select the class", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinner_sectionName.getSelectedItem().equals("Select Section")) {
            Toast.makeText(this, "Please Select the section", Toast.LENGTH_SHORT).show();
            return false;
        } else if (spinner_mediumName.getSelectedItem().equals("Select Medium")) {
            Toast.makeText(this, "Please Select the medium", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Only an empty field is rejected, so a title of spaces passes.
     */
    private boolean titleValidation() {
        if (edtTitle.getText().length() == 0) {
            Toast.makeText(this, "Title of Online Class Required", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Spinners call this when a selection changes, including when an adapter is first set. Each
     * case rebuilds the next spinner's items from masterClasses, so a change higher up is
     * reflected below.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // On selecting a spinner item
        switch (adapterView.getId()) {
            case R.id.spinner_className:
                // Moving section back to its placeholder keeps a stale section from staying
                // selected after its list is replaced. If section is already at index 0, no
                // callback fires, and the medium list keeps its old items.
                spinner_sectionName.setSelection(0);
                listSection.clear();
                for (MasterClass mc : masterClasses) {
                    if (mc.getCLName().equals(spinner_className.getSelectedItem().toString()))
                        listSection.add(mc.getSection());
                }

                // TreeSet removes duplicates and sorts by String order. Rows (5,B), (5,A), (5,A)
                // give ["Select Section", "A", "B"]. String order puts "10" before "9".
                ArrayList<String> sortedSections = new ArrayList<String>(new TreeSet<String>(listSection));
                listSection.clear();
                // Choosing the "Select Class" placeholder matches no row, so the section list
                // falls back to just its placeholder.
                listSection.add(0, "Select Section");
                listSection.addAll(sortedSections);
                sectionAdapter.notifyDataSetChanged();
                break;

            // Mediums are rebuilt only here, not when the class changes directly.
            case R.id.spinner_sectionName:
                spinner_mediumName.setSelection(0);
                listMedium.clear();
                for (MasterClass mc : masterClasses) {
                    // Mediums are matched on both the selected class and section name.
                    if (mc.getCLName().equals(spinner_className.getSelectedItem().toString())
                            && mc.getSection().equals(spinner_sectionName.getSelectedItem().toString()))
                        listMedium.add(mc.getMedium());
                }
                // Same de-duplicate, sort and placeholder-first steps as for sections, for example
                // ["Select Medium", "English", "Hindi"].
                ArrayList<String> sortedMediums = new ArrayList<String>(new TreeSet<String>(listMedium));
                listMedium.clear();
                listMedium.add(0, "Select Medium");
                listMedium.addAll(sortedMediums);
                mediumAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Left empty; losing a selection changes no lists.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Loads the class list with a GET and fills the spinners. Each array item must have all six
     * keys, or getString throws. Parsing then stops, earlier rows stay in masterClasses, and no
     * spinner gets an adapter because adapters are set after the loop.
     */
    public void populateSpinners() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.getClassList, new com.android.volley.Response.Listener<String>() {
            private static final String TAG = "populate Spinner";

            @Override
            public void onResponse(String Response) {

                try {
                    JSONObject Obj = new JSONObject(Response);
                    JSONArray products = Obj.getJSONArray("getClassDetails");
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject obj = products.getJSONObject(i);
                        String classId = obj.getString("CLID");
                        String className = obj.getString("CLName");
                        String classTeacher = obj.getString("CLTeacher");
                        String classTeacherId = obj.getString("CLTID");
                        String section = obj.getString("section");
                        String medium = obj.getString("Medium");

                        // The class id, name, section and medium are kept in each MasterClass.
                        masterClasses.add(new MasterClass(classId, className, section, medium));
                    }
                    Log.d(TAG, "PopulateSpinner: " + masterClasses.toString());

//               Populating lists of Class, section and medium

                    for (MasterClass masterClass : masterClasses) {
                        listClass.add(masterClass.getCLName());
                    }
                    // listSection and listMedium are empty at this point, so they become lists
                    // holding only their placeholders. They are real items only after a class and
                    // a section are picked.
                    listClass = new ArrayList<String>(new TreeSet<String>(listClass));
                    listSection = new ArrayList<String>(new TreeSet<String>(listSection));
                    listMedium = new ArrayList<String>(new TreeSet<String>(listMedium));

                    listClass.add(0, "Select Class");
                    listSection.add(0, "Select Section");
                    listMedium.add(0, "Select Medium");

//               Setting the Adapters inside respective Spinners

                    classAdapter = new ArrayAdapter<String>(OnlineClassesActivity.this, android.R.layout.simple_spinner_item, listClass);
                    classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_className.setAdapter(classAdapter);

                    // The adapter wraps this exact listSection object. Reassigning listSection
                    // after this line would detach it from the spinner.
                    sectionAdapter = new ArrayAdapter<String>(OnlineClassesActivity.this, android.R.layout.simple_spinner_item, listSection);
                    sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_sectionName.setAdapter(sectionAdapter);

                    // Same binding rule as for sections: onItemSelected must mutate this
                    // listMedium object.
                    mediumAdapter = new ArrayAdapter<String>(OnlineClassesActivity.this, android.R.layout.simple_spinner_item, listMedium);
                    mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_mediumName.setAdapter(mediumAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


    /**
     * Posts the class, section, medium and class code to the group-notification endpoint. Its
     * reply uses a "success" key of "1", not the "result" key used by the live-lecture endpoint.
     * Any exception, such as a missing key, is only printed.
     */
    public void sendNotificationToGroups(final String className, final String section, final String medium, final String classCode) {
        StringRequest sr = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_SEND_NOTIFY_TO_GROUP, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    Log.i("sss", jo.toString());
                    String result = jo.getString("success");
                    if (result.equals("1")) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("className", className);
                params.put("section", section);
                params.put("medium", medium);
                params.put("classCode", classCode);

                return params;
            }
        };

        sr.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(sr);
    }

    /**
     * Creates the live-lecture records. Batch mode queues one POST per listed row, all with the
     * same code, then starts the Zoom lookup right away without waiting for replies. A failed row
     * only shows a toast. Single mode sends one POST and starts the lookup only after a "success"
     * reply with the new id.
     */
    private void addToLiveLecture(final String title, final String CLName, final String section, final String medium, final String codeGen, VIDEO_SERVICE_FLAG inst, boolean isMultipleClasses) {
        if (isMultipleClasses){
            for (int i = 0; i < masterClassesListView.size(); i++) {
                // The row is copied into a final local so getParams, which runs later on the
                // queue, reads the matching row even if the list changes before the request is sent.
                final int _id = i;
                final MasterClass row = masterClassesListView.get(_id);
                // In batch mode the class, section and medium come from each row, not from this
                // method's arguments.
                StringRequest sr = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ADD_LIVE_LECTURE, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jo = new JSONObject(response);
                            String result = jo.getString("result");
                            if (result.equals("success")) {
                                String lastId = jo.getString("id");
                            }else {
                                Toast.makeText(OnlineClassesActivity.this, "Failed to Create Class", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        SessionManager sessionManager = new SessionManager(getApplicationContext());
                        params.put("teacher_id", sessionManager.getUserId());
                        // The title is read from the field when the request is sent, so an edit
                        // made after tapping join is what the server receives.
                        params.put("title", edtTitle.getText().toString());
                        params.put("class", row.getCLName());
                        params.put("section", row.getSection());
                        params.put("medium", row.getMedium());
                        // Sends the enum's position, so reordering the VIDEO_SERVICE_FLAG
                        // constants changes the number sent.
                        params.put("video_service_flag", String.valueOf(inst.ordinal()));
                        params.put("code", codeGen);

                        return params;
                    }
                };

                sr.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                AppMainClass.getInstance().addToReqQueue(sr);
            }
            // Only a Zoom start sets up batch ending. onlineClassId is cleared and the shared code
            // saved, so a later end sends id "0" with this code.
            if (inst == VIDEO_SERVICE_FLAG.ZOOM_SERVICE) {
                Toast.makeText(this, "Please wait, while we redirecting to zoom", Toast.LENGTH_SHORT).show();
                onlineClassId = "";
                isZoomMultipleClasses = true;
                ZoomMultipleClassCodeGen = codeGen;
                getZoomMeetingIDAndPasscode();
            }
        }else {
            StringRequest sr = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_ADD_LIVE_LECTURE, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jo = new JSONObject(response);
                        String result = jo.getString("result");
                        if (result.equals("success")) {
                            String lastId = jo.getString("id");
                            if (inst == VIDEO_SERVICE_FLAG.ZOOM_SERVICE) {
                                Toast.makeText(OnlineClassesActivity.this, "Please wait, while we redirecting to zoom", Toast.LENGTH_SHORT).show();
                                // Saves the returned id so endLiveLecture can end this record.
                                onlineClassId = lastId;
                                getZoomMeetingIDAndPasscode();
                            }
                        }else {
                            Toast.makeText(OnlineClassesActivity.this, "Failed to Create Class", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", error.toString());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    SessionManager sessionManager = new SessionManager(getApplicationContext());
                    params.put("teacher_id", sessionManager.getUserId());
                    params.put("title", edtTitle.getText().toString());
                    // The class, section and medium are the values passed in, taken from the one
                    // queued row when join was tapped.
                    params.put("class", CLName);
                    params.put("section", section);
                    params.put("medium", medium);
                    params.put("video_service_flag", String.valueOf(inst.ordinal()));
                    params.put("code", codeGen);

                    return params;
                }
            };

            sr.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
            AppMainClass.getInstance().addToReqQueue(sr);
        }
    }

    private void getZoomMeetingIDAndPasscode() {
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getUserById,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String String) {
                        try {
                            JSONObject obj = new JSONObject(String);
                            JSONArray products = obj.getJSONArray("getUserList");
                            String zoomMeetingID = "";
                            String zoomMeetingPasscode = "";

                            // If the array has several users, the last one's values win. If it is
                            // empty, both values stay "" and the toast below shows.
                            for (int i = 0; i < products.length(); i++) {
                                obj = products.getJSONObject(i);
                                zoomMeetingID = obj.getString("zoom_meeting_id");
                                zoomMeetingPasscode = obj.getString("zoom_meeting_passcode");
                            }

                            if (zoomMeetingID.isEmpty() || zoomMeetingPasscode.isEmpty()) {
                                Toast.makeText(OnlineClassesActivity.this, "Meeting Id and Passcode is mandatory, please update the profile", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String meetingUrl = "zoom.us/join?confno=" + zoomMeetingID + "&pwd=" + zoomMeetingPasscode;
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("zoomus://" + meetingUrl));
                            // resolveActivity returns null when no installed app handles the
                            // zoomus scheme. Calling startActivity then would throw, so a toast is
                            // shown instead.
                            if (i.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                                // Switch the button to ending the class once the meeting opens
                                btn_join_zoom.setText(zoomButton[1]);
                                startActivity(i);
                            } else {
                                Toast.makeText(OnlineClassesActivity.this, "No app found to open the meeting", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The SessionManager is built when the method runs, and its user id is read when
                // the request is sent.
                params.put("uid", sessionManager.getUserId());
                return params;
            }
        };

        // Same policy as the other requests: an 8 s first attempt, then one 16 s retry.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

}
