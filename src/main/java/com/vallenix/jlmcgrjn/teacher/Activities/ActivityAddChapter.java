/*
 * Lets a teacher list, add, edit and delete chapters, each tied to a subject chosen through three
 * cascading spinners: class, medium and subject name. Two GET requests fill listSubjectList, which
 * feeds the spinners and supplies the subject id, and masterChapterList, which backs the chapter
 * ListView and the auto-complete box. Choosing a class rebuilds the medium list, and choosing a
 * medium rebuilds the subject list; each list is sorted and starts with a header item at index 0.
 * The add button posts the chapter together with updateId, which an edit click fills in, and each
 * add or delete reply reloads the chapter list. All four requests share one ProgressDialog, and
 * any reply or error closes it.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.MasterChapter;
import com.vallenix.jlmcgrjn.Classes.MasterSubject;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.CustomChapterListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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
 * Acts as the item-selected listener for all three spinners, so onItemSelected tells them apart by
 * the parent view id.
 */
public class ActivityAddChapter extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    private static final String TAG="ADD_CHAPTER";
    /**
     * Read once in onCreate and used as the prefix of every request URL.
     */
    private String BASE_URL;
    WebServiceGlobal webServiceGlobal;
    /**
     * Every subject row from the server, each with its subject id. The spinner lists are built
     * from it, and the add button looks up the chosen subject's id in it.
     */
    List<MasterSubject> listSubjectList;
    Button btnAddChapter,btnAddClear;
    /**
     * Backing lists for the three spinners. Each starts with a "Select ..." header at index 0, and
     * the validation and pending-selection checks depend on that position.
     */
    List<String> listClass;
    ArrayAdapter classAdapter;
    List<String> listMedium;
    ArrayAdapter mediumAdapter;
    List<String> listSubject;
    ArrayAdapter subjectAdapter;
    ProgressDialog progressDialog;
    TextView txtChapterName;
    Spinner spinner_className,spinner_mediumName,spinner_subjectName;
    /**
     * Holds the subject id sent in the add or update request. It starts empty, and the add button
     * refuses to submit while the id is still empty.
     */
    MasterSubject masterSubject_SpinnerSelect;
    List<MasterChapter> masterChapterList;
    CustomChapterListAdapter customChapterListAdapter;
    ListView chapterListView;
    SwipeRefreshLayout swipe_refresh;
    AutoCompleteTextView txtAutoComplete;
    /**
     * isUpdation and updateId are set together by an edit click and reset by clearVarAndControl.
     * While isUpdation is true, the duplicate check is skipped and updateId is posted as
     * chapter_id.
     */
    boolean isUpdation = false;
    String updateId = "";
    /**
     * Medium and subject names to select automatically once the cascading lists are rebuilt after
     * an edit click. They stay set until clearVarAndControl, so later class changes also apply
     * them whenever the names appear in the new lists.
     */
    String pendingMedium = null;
    String pendingSubject = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_chapter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        this.setTitle("Add Chapter");
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        webServiceGlobal = new WebServiceGlobal(BASE_URL, ActivityAddChapter.this);
        progressDialog = new ProgressDialog(ActivityAddChapter.this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        // Shown before the two initial requests; whichever reply arrives first closes it.
        progressDialog.show();

        chapterListView = findViewById(R.id.chapterListView);
        spinner_className = findViewById(R.id.spinner_className);
        spinner_mediumName = findViewById(R.id.spinner_mediumName);
        spinner_subjectName = findViewById(R.id.spinner_subjectName);
        txtChapterName = findViewById(R.id.txtChapterName);
        btnAddChapter = findViewById(R.id.btnAddChapter);
        btnAddClear = findViewById(R.id.btnAddClear);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        txtAutoComplete = findViewById(R.id.txtAutoComplete);

        // Arguments follow the order used elsewhere: subject id, class name, medium, subject name.
        // All start empty, so the id check in the add handler fails until a subject matches.
        masterSubject_SpinnerSelect = new MasterSubject("","", "","");
        masterChapterList = new ArrayList<>();

        // The adapter holds a reference to masterChapterList, so clearing or filling that list
        // followed by notifyDataSetChanged updates the ListView.
        customChapterListAdapter = new CustomChapterListAdapter(ActivityAddChapter.this, R.layout.custom_chapter_listview,masterChapterList);
        chapterListView.setAdapter(customChapterListAdapter);

        customChapterListAdapter.setCustomListener(new CustomChapterListAdapter.setCustomListener() {
            private static final String TAG = "CUSTOM CHAPTER LIST";

            @Override
            public void onDeleteClick(int position) {
                // Positions come from the adapter, which shows masterChapterList in the same
                // order.
                MasterChapter selectedChapter = masterChapterList.get(position);
                webservice_deleteChapter(selectedChapter);
            }

            @Override
            public void onEditClick(int position) {
                MasterChapter selectedChapter =  masterChapterList.get(position);
                // Finds the subject row whose class, medium and subject name all equal the
                // chapter's, then drives the spinners to it. There is no break, so duplicate rows
                // just repeat the same selection.
                for (MasterSubject s : listSubjectList){
                    if (s.getClassName().equals(selectedChapter.getMasterSubject().getClassName())
                            && s.getMedium().equals(selectedChapter.getMasterSubject().getMedium())
                            && s.getSubjectName().equals(selectedChapter.getMasterSubject().getSubjectName())
                    )
                    {
                        Log.d(TAG, "onEditClick: CLASS:"+selectedChapter.getMasterSubject().getClassName());
                        Log.d(TAG, "onEditClick: MEDIUM:"+selectedChapter.getMasterSubject().getMedium());
                        Log.d(TAG, "onEditClick: SUBJECT:"+selectedChapter.getMasterSubject().getSubjectName());

                        Log.d(TAG, "onEditClick: CLASS:"+ s.getClassName());
                        Log.d(TAG, "onEditClick: MEDIUM:"+s.getMedium());
                        Log.d(TAG, "onEditClick: SUBJECT:"+s.getSubjectName());
                        Log.d(TAG, "onEditClick:----------------");
                        // The matching class is selected at its position in listClass; the medium
                        // and subject are kept as pending choices that onItemSelected selects
                        // whenever it rebuilds the medium and subject lists.
                        pendingMedium = s.getMedium();
                        pendingSubject = s.getSubjectName();
                        // The class index is looked up by name because listClass is sorted and has
                        // the header at index 0.
                        spinner_className.setSelection(listClass.indexOf(s.getClassName()));
                        // Called directly so the medium list, and through it the subject list, are
                        // rebuilt and the pending values selected right away, without waiting for
                        // the spinner's own selection callback.
                        ActivityAddChapter.this.onItemSelected(spinner_className, null, spinner_className.getSelectedItemPosition(), 0);
                    }
                }
                // These run even when no subject row matched, so the form enters update mode with
                // the spinners left as they were.
                txtChapterName.setText(selectedChapter.getChapter_name());
                updateId = selectedChapter.getChapter_id();
                isUpdation=true;
            }
        });

        listSubjectList = new ArrayList<>();
        listClass = new ArrayList<>();
        listMedium = new ArrayList<>();
        listSubject = new ArrayList<>();

        // The two requests run independently. The spinners get adapters only when the subject
        // reply arrives.
        webservice_getSubjectList();
        webservice_getChapterList();

        // Registered after the lists exist, because onItemSelected clears and refills them.
        spinner_className.setOnItemSelectedListener(this);
        spinner_mediumName.setOnItemSelectedListener(this);
        spinner_subjectName.setOnItemSelectedListener(this);

        btnAddChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: SubjectListCount: "+listSubjectList.size());
                // If several rows match, the last one wins. If none match, the id already held in
                // masterSubject_SpinnerSelect is left as it was.
                for (MasterSubject ms : listSubjectList){
                    if (ms.getClassName().equals(spinner_className.getSelectedItem().toString())
                            && ms.getMedium().equals(spinner_mediumName.getSelectedItem().toString())
                            && ms.getSubjectName().equals(spinner_subjectName.getSelectedItem().toString())
                    )
                    {
                        if (!ms.getSubject_id().equals("")) {
                            masterSubject_SpinnerSelect.setSubject_id(ms.getSubject_id());
                        }
                        else {
                            masterSubject_SpinnerSelect.setSubject_id("");
                        }
                    }
                }
                // Requires a looked-up subject id and a real choice in each spinner, not the
                // index-0 header text.
                if (masterSubject_SpinnerSelect != null && !masterSubject_SpinnerSelect.getSubject_id().equals("") && !spinner_className.getSelectedItem().toString().equals("Select Class") && !spinner_mediumName.getSelectedItem().toString().equals("Select Medium") && !spinner_subjectName.getSelectedItem().toString().equals("Select Subject")){
                    if (!txtChapterName.getText().toString().equals("")){
                        // Only new chapters are checked for duplicates; an update may keep its own
                        // name.
                        if (!isUpdation)
                        {
                            // Each value is lowercased and trimmed here, so isExits compares case-
                            // and space-insensitively. For example, class "10 ", medium "English",
                            // subject "Math" and chapter " Algebra" match a stored chapter
                            // "algebra" in 10/english/math.
                            if (isExits(spinner_className.getSelectedItem().toString().toLowerCase().trim(),
                                    spinner_mediumName.getSelectedItem().toString().toLowerCase().trim(),
                                    spinner_subjectName.getSelectedItem().toString().toLowerCase().trim(),
                                    txtChapterName.getText().toString().toLowerCase().trim()
                            )) {
                                Toast.makeText(ActivityAddChapter.this, "Chapter Exits", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The same call serves both insert and update, and only updateId tells
                        // them apart.
                        webservice_addChapter();
                    }
                    else{
                        Toast.makeText(ActivityAddChapter.this, "Please mention the chapter name", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(ActivityAddChapter.this, "Please select the values from dropdown", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAddClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearVarAndControl();
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getChapterList();
                // The spinner indicator is stopped at once; the ProgressDialog shown by the reload
                // covers the wait.
                swipe_refresh.setRefreshing(false);
            }
        });
    }

    /**
     * Expects its arguments already lowercased and trimmed. Each stored value is lowercased and
     * trimmed before comparing, and the first chapter that matches all four values returns true.
     */
    private boolean isExits(String className, String medium, String subjectName, String chapterName) {
        for (MasterChapter m : masterChapterList)
        {
            if (m.getMasterSubject().getClassName().toLowerCase().trim().equals(className.toLowerCase())
                && m.getMasterSubject().getMedium().toLowerCase().trim().equals(medium.toLowerCase())
                && m.getMasterSubject().getSubjectName().toLowerCase().trim().equals(subjectName.toLowerCase())
                && m.getChapter_name().toLowerCase().trim().equals(chapterName)
            ){
                return true;
            }
        }
        return false;
    }

    private void clearVarAndControl() {
        // listClass is the same list the class adapter holds, so clearing it empties the class
        // spinner until the subject reload builds a new list and adapter.
        listClass.clear();
        listSubject.clear();
        listSubject.add(0,"Select Subject");
        // subjectAdapter and classAdapter are created in the same subject reply, so a non-null
        // subjectAdapter means classAdapter exists too.
        if (subjectAdapter != null) {
            subjectAdapter.notifyDataSetChanged();
            classAdapter.notifyDataSetChanged();
        }
        spinner_className.setSelection(0);
        spinner_mediumName.setSelection(0);
        spinner_subjectName.setSelection(0);
        // The reload must find listClass empty, because its reply adds every class name and then
        // puts a header in front. Leftover items would add a second header.
        webservice_getSubjectList();
        txtChapterName.setText("");
        isUpdation = false;
        updateId = "";
        pendingMedium = null;
        pendingSubject = null;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Called both by the spinners and directly from the edit handler and the class case below.
        switch (parent.getId())
        {
            case R.id.spinner_className:
                // Moves the medium spinner back to the header before its list is replaced, so the
                // old position cannot point past the new list's end.
                spinner_mediumName.setSelection(0);
                listMedium.clear();
                for (MasterSubject s : listSubjectList){
                    // Picking the "Select Class" header matches no subject, which leaves the
                    // medium list with only its header.
                    if (s.getClassName().equals(spinner_className.getSelectedItem().toString())){
                        listMedium.add(s.getMedium());
                    }
                }
                // A TreeSet removes duplicate names and sorts them. For example, mediums [English,
                // Hindi, English] become [English, Hindi], and then [Select Medium, English,
                // Hindi] once the header is added.
                List<String> tempListMedium = new ArrayList<>(new TreeSet<String>(listMedium));
                listMedium.clear();
                listMedium.add(0,"Select Medium");
                listMedium.addAll(tempListMedium);
                mediumAdapter.notifyDataSetChanged();
                // An index above 0 means the pending name is present and is not the header; -1
                // means it is absent.
                if (pendingMedium != null && listMedium.indexOf(pendingMedium) > 0) {
                    spinner_mediumName.setSelection(listMedium.indexOf(pendingMedium));
                    // A direct call so the subject list is rebuilt now and pendingSubject can be
                    // selected during this same edit.
                    onItemSelected(spinner_mediumName, null, spinner_mediumName.getSelectedItemPosition(), 0);
                }
                break;
            case R.id.spinner_mediumName:
                spinner_subjectName.setSelection(0);
                listSubject.clear();
                for (MasterSubject s : listSubjectList){
                    // Filters on both the selected class and the selected medium, then sorts and
                    // removes duplicates as the medium case does.
                    if (s.getClassName().equals(spinner_className.getSelectedItem().toString())&& s.getMedium().equals(spinner_mediumName.getSelectedItem().toString())){
                        listSubject.add(s.getSubjectName());
                    }
                }
                List<String> tempListSubject = new ArrayList<>(new TreeSet<String>(listSubject));
                listSubject.clear();
                listSubject.add(0,"Select Subject");
                listSubject.addAll(tempListSubject);
                subjectAdapter.notifyDataSetChanged();
                // Like the medium case, the pending subject is selected only when it appears after
                // the header.
                if (pendingSubject != null && listSubject.indexOf(pendingSubject) > 0) {
                    spinner_subjectName.setSelection(listSubject.indexOf(pendingSubject));
                }
                break;
            case R.id.spinner_subjectName:
                break;
        }
    }

    private void webservice_getChapterList() {
        // Clears the list and refreshes the adapter first, so old rows disappear while the request
        // is in flight.
        progressDialog.show();
        masterChapterList.clear();
        customChapterListAdapter.notifyDataSetChanged();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.getMasterChapterList, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject result = new JSONObject(response);
                    // Each element supplies the chapter fields plus the subject's id, class,
                    // medium and name, which isExits and the edit handler compare against.
                    JSONArray jsonArray = result.getJSONArray("getChapterList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                        MasterChapter mc = new MasterChapter();
                        mc.setChapter_id(jo.getString("chapter_id"));
                        mc.setChapter_name(jo.getString("chapter_name"));
                        mc.setMasterSubject(new MasterSubject(
                                (jo.getString("subject_id")),
                                (jo.getString("class_name")),
                                (jo.getString("medium")),
                                (jo.getString("subject_name"))
                        ));
                        masterChapterList.add(mc);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                customChapterListAdapter.notifyDataSetChanged();
                // The auto-complete box shares the chapter list adapter, so its suggestions come
                // from the same rows.
                txtAutoComplete.setAdapter(customChapterListAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddChapter.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // 8000 ms timeout, with Volley's default retry count and backoff multiplier; the add and
        // delete requests use the same values.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    private void webservice_getSubjectList() {
        progressDialog.show();
        // Emptied before the request so the reply fills it from scratch, since the parsed rows are
        // appended.
        listSubjectList.clear();
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.getMasterSubjectList, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {
                try {
                    progressDialog.dismiss();
                    JSONObject result = new JSONObject(response);
                    JSONArray jsonArray = result.getJSONArray("getSubjectList");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo = jsonArray.getJSONObject(i);
                            MasterSubject ms = new MasterSubject(
                                    (jo.getString("Subject_Id")),
                                    (jo.getString("ClassName")),
                                    (jo.getString("Medium")),
                                    (jo.getString("Subject_Name"))
                            );
                            listSubjectList.add(ms);
                    }
                    // Class names are collected from every subject row, then deduplicated, sorted
                    // and headed like the other spinner lists.
                    for (MasterSubject ms : listSubjectList){
                        listClass.add(ms.getClassName());
                    }
                    // listClass is replaced with a new list here, and that new list is the one the
                    // class adapter holds.
                    listClass = new ArrayList<>(new TreeSet<>(listClass));
                    listClass.add(0,"Select Class");
                    classAdapter = new ArrayAdapter(
                            ActivityAddChapter.this, // Context
                            android.R.layout.simple_spinner_item, // Layout
                            listClass // Array
                    );
                    classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_className.setAdapter(classAdapter);

                    // The medium and subject adapters wrap the existing lists that onItemSelected
                    // rebuilds in place, so notifyDataSetChanged there is enough to update them.
                    mediumAdapter = new ArrayAdapter(ActivityAddChapter.this, android.R.layout.simple_spinner_item, listMedium);
                    mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_mediumName.setAdapter(mediumAdapter);

                    subjectAdapter = new ArrayAdapter(ActivityAddChapter.this, android.R.layout.simple_spinner_item, listSubject);
                    subjectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_subjectName.setAdapter(subjectAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that fails to parse leaves no subjects, so the add button cannot
                    // find a subject id.
                    listSubjectList.clear();
                    Toast.makeText(ActivityAddChapter.this, "Failed to load subjects, Please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddChapter.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    private void webservice_addChapter() {
        // Posts chapter_id, subject_id and chapter_name. The reply's "result" and "action" fields
        // decide the message, and an update also resets the whole form.
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.addChapter,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // Any result other than "success" shows the failure message. The
                            // chapter list is reloaded either way, but not when the reply fails to
                            // parse.
                            if (jsonObject.getString("result").equals("success")) {
                                String action_perform = jsonObject.getString("action");
                                if (action_perform.equals("insert")) {
                                    Toast.makeText(ActivityAddChapter.this, "Added Successfully", Toast.LENGTH_SHORT).show();
                                }
                                if (action_perform.equals("update")) {
                                    Toast.makeText(ActivityAddChapter.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                                    isUpdation = false;
                                    // Also clears updateId and the pending names and reloads the
                                    // subject list, so the next submit is treated as a new
                                    // chapter.
                                    clearVarAndControl();
                                }
                                // Runs for both insert and update, so the form is emptied after
                                // every successful save.
                                txtChapterName.setText("");
                                spinner_className.setSelection(0);
                            } else {
                                Toast.makeText(ActivityAddChapter.this, "Failed to Add Chapter", Toast.LENGTH_SHORT).show();
                            }
                            webservice_getChapterList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ActivityAddChapter.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Values are read from the fields when Volley builds the request body. chapter_id
                // is updateId, which stays empty unless an edit click set it.
                Map<String,String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("chapter_id",updateId);
                stringStringHashMap.put("subject_id",masterSubject_SpinnerSelect.getSubject_id());
                stringStringHashMap.put("chapter_name",txtChapterName.getText().toString());
                return stringStringHashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    private void webservice_deleteChapter(final MasterChapter selectedChapter) {
        // Sends only the chapter id. It does not change isUpdation or updateId, so an edit in
        // progress stays in update mode.
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.deleteChapter,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("result").equals("success")) {
                                Toast.makeText(ActivityAddChapter.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityAddChapter.this, "Failed to Delete Class", Toast.LENGTH_SHORT).show();
                            }
                            // Resets the subject spinner and chapter name, then reloads the list
                            // whatever the result, so deleted rows disappear and failed deletes
                            // reappear.
                            spinner_subjectName.setSelection(0);
                            txtChapterName.setText("");
                            webservice_getChapterList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(ActivityAddChapter.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("chapter_id",selectedChapter.getChapter_id());
                return stringStringHashMap;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
