/*
 * Manages a server-side master list of subjects, each tied to a class and a medium, and lets the
 * user add, edit and delete entries. onCreate fills the class spinner through webServiceGlobal and
 * fetches the subject list, which backs the list view. Choosing a class asks webServiceGlobal for
 * that class's mediums. Save validates the form, checks for duplicates locally when adding, and
 * posts to the add endpoint; successful add and delete responses trigger a fresh fetch of the
 * list. Edit and delete callbacks from the list adapter share masterSubjectList, isUpdation and
 * updateId with the save button, and resetControl returns all three controls to insert mode.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.MasterSubject;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.CustomSubjectListAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddSubject extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Backing list for customSubjectListAdapter, which is built over this same instance, so
     * changing it and calling notifyDataSetChanged refreshes the view. Adapter positions index
     * straight into it, and isExits searches it.
     */
    List<MasterSubject> masterSubjectList;
    List<MasterSubject> temp_MasterSubjectList;
    Spinner spinner_className,spinner_mediumName;
    ProgressDialog progressDialog;
    CustomSubjectListAdapter customSubjectListAdapter;
    ArrayAdapter<String> mediumAdapter,classAdapter;
    TextView txtSubjectName;
    Button btnAddSubject,btnAddClear;
    ListView subjectListView;
    /**
     * Backing lists for the two spinners. listMedium starts with the placeholder "Select Medium"
     * at index 0, which validation rejects and resetControl reselects.
     */
    List<String> listClass,listMedium;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Together with updateId, switches the save button between insert (false, empty id) and update
     * (true, id of the row being edited).
     */
    boolean isUpdation = false;
    String updateId = "";
    WebServiceGlobal webServiceGlobal;
    private String BASE_URL;
    /**
     * isFirstTime lets onItemSelected ignore the first medium-spinner callback.
     */
    boolean isFirstTime=true,isFirstTimeAfterUpdate=true;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_subject);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle("Add Subject");
        // Every request URL below is this base plus a WebUtil path.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        webServiceGlobal = new WebServiceGlobal(BASE_URL,ActivityAddSubject.this);

        progressDialog=new ProgressDialog(ActivityAddSubject.this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        spinner_className=findViewById(R.id.spinner_className);
        spinner_mediumName=findViewById(R.id.spinner_mediumName);
        txtSubjectName=findViewById(R.id.txtSubjectName);
        btnAddSubject=findViewById(R.id.btnAddSubject);
        subjectListView=findViewById(R.id.subjectListView);
        swipe_refresh=findViewById(R.id.swipe_refresh);
        btnAddClear=findViewById(R.id.btnAddClear);

        spinner_className.setOnItemSelectedListener(this);
        spinner_mediumName.setOnItemSelectedListener(this);

        temp_MasterSubjectList=new ArrayList<>();
        listClass=new ArrayList<>();
        listMedium=new ArrayList<>();
        // Placeholder at index 0 so the medium spinner has a rejectable default before any class
        // is chosen.
        listMedium.add(0,"Select Medium");
        ArrayAdapter ad = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, listMedium);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_mediumName.setAdapter(ad);
        spinner_mediumName.setSelection(0);
        // Class names are loaded into listClass and spinner_className by webServiceGlobal; the
        // four trailing arguments are passed as null.
        webServiceGlobal.getClassList(listClass,spinner_className,null,null,null,null);
        masterSubjectList=new ArrayList<>();
        // The adapter holds masterSubjectList by reference rather than a copy, so fetch, clear and
        // notify keep it current.
        customSubjectListAdapter=new CustomSubjectListAdapter(ActivityAddSubject.this,R.layout.custom_subject_listview,masterSubjectList);
        subjectListView.setAdapter(customSubjectListAdapter);

        customSubjectListAdapter.setCustomListener(new CustomSubjectListAdapter.setCustomListener() {
            @Override
            public void onDeleteClick(int position) {
                // The clicked position indexes masterSubjectList directly because the adapter was
                // built on that list.
                final MasterSubject masterSubject = masterSubjectList.get(position);
                deleteAlert(masterSubject).show();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onEditClick(int position) {
                final MasterSubject masterSubject = masterSubjectList.get(position);
                progressDialog.show();
                int index = 0;
                // Linear scan that selects the spinner entry equal to the subject's class. For
                // example, with listClass [A, B, C] and class C, index reaches 2 and
                // setSelection(2) is called. If several entries match, the last one wins; if none
                // match, the selection stays as it was.
                for(String str : listClass){
                    if(str.equals(masterSubject.getClassName())){
                        spinner_className.setSelection(index);
                    }
                    index = index + 1;
                }
                // Set the medium after the class selection has had time to reload the medium list
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Inserts the subject's medium at index 1, shifting existing entries
                            // down, then rebinds a new adapter and selects it. If listMedium holds
                            // fewer than one item, add(1, …) throws IndexOutOfBoundsException,
                            // which the empty catch absorbs.
                            listMedium.add((1), masterSubject.getMedium());
                            ArrayAdapter ad = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, listMedium);
                            ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_mediumName.setAdapter(ad);
                            spinner_mediumName.setSelection(1);
                        }catch (Exception e){}
                    }
                },1000);
                // These steps run at once, before the delayed medium update above fires.
                txtSubjectName.setText(masterSubject.getSubjectName());
                updateId = masterSubject.getSubject_id();
                // Puts the form into update mode, so the next save sends updateId and skips the
                // duplicate check.
                isUpdation = true;
                btnAddSubject.setText("Update");
                // The dialog is dismissed immediately, so it is not visible during the one-second
                // delay.
                progressDialog.dismiss();
            }
        });

        // Initial fetch of the subject list when the screen opens.
        webservice_getSubjectList();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getSubjectList();
                // The swipe indicator stops right away; the progress dialog shown by the fetch
                // covers the actual load.
                swipe_refresh.setRefreshing(false);
            }
        });

        btnAddSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values captured here are the ones sent to the server, untrimmed.
                final String className = spinner_className.getSelectedItem().toString();
                final String medium = spinner_mediumName.getSelectedItem().toString();
                final String subjectName = txtSubjectName.getText().toString();
                // Checks run in a fixed order (class, medium, subject name). The first failing
                // check shows a toast and nothing is sent.
                if(spinner_className.getSelectedItem() == null || spinner_className.getSelectedItem().toString().equals("Select Class")){
                    Toast.makeText(ActivityAddSubject.this, "Select Class", Toast.LENGTH_SHORT).show();
                }else if(spinner_mediumName.getSelectedItem().toString().equals("Select Medium")){
                    Toast.makeText(ActivityAddSubject.this, "Select Medium", Toast.LENGTH_SHORT).show();
                } else if(subjectName.equals("")){
                    Toast.makeText(ActivityAddSubject.this, "Subject Name Required", Toast.LENGTH_SHORT).show();
                }else
                {
                    // The duplicate check applies only to new subjects. In update mode, an edit
                    // that keeps the same class, medium and name is still allowed.
                    if(!isUpdation) {
                        // An empty subject_id tells the add endpoint to insert.
                        updateId = "";
                        // Arguments are trimmed here because isExits trims only the stored values.
                        // For example, a typed " Maths " becomes "Maths", matching a stored "maths
                        // " with the same class and medium.
                        if (isExits(spinner_className.getSelectedItem().toString().trim(), spinner_mediumName.getSelectedItem().toString().trim(), txtSubjectName.getText().toString().trim())) {
                            Toast.makeText(ActivityAddSubject.this, "This subject name with same class and medium exists", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    // One call handles both insert and update, depending on whether updateId is
                    // empty.
                    webservice_addSubject(updateId, className, medium, subjectName);
                    // Runs right after the request is queued rather than in its response, so the
                    // form clears and update mode ends whatever the server replies.
                    resetControl();
                }
            }
        });

        btnAddClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetControl();
            }
        });
    }

    /**
     * Returns the spinners to their placeholder rows, clears the name and switches the button back
     * to insert mode.
     */
    private void resetControl(){
        spinner_className.setSelection(0);
        spinner_mediumName.setSelection(0);
        txtSubjectName.setText("");
        isUpdation = false;
        updateId = "";
        btnAddSubject.setText("Save");
    }

    /**
     * Case-insensitive match on class, medium and subject name together. Stored values are
     * lowercased and trimmed, but the arguments are only lowercased, so callers must pass trimmed
     * strings. An empty list returns false.
     */
    private boolean isExits(String className,String mediumName,String subjectName) {
        boolean result = false;
        for(MasterSubject ms : masterSubjectList){
            if(ms.getClassName().toLowerCase().trim().equals(className.toLowerCase())
                    && ms.getMedium().toLowerCase().trim().equals(mediumName.toLowerCase())
                    && ms.getSubjectName().toLowerCase().trim().equals(subjectName.toLowerCase())){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a confirmation dialog; only the positive button sends the delete request for the
     * captured subject.
     */
    private AlertDialog deleteAlert(final MasterSubject masterSubject){
        AlertDialog.Builder builder=new AlertDialog.Builder(ActivityAddSubject.this)
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete_iccc)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        webservice_deleteSubject(masterSubject);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    /**
     * Posts with no parameters to the classes/mediums endpoint and fills the class spinner from
     * the "getClassDetails" array. It then rebinds both spinners to new adapters over listClass
     * and listMedium.
     */
    public void getData() {
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.URL_GETCLASSES_MEDIUM, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    final String TAG = "GetData";
                    Log.d(TAG, "onResponse: " + result);
                    final JSONObject jsonObject = new JSONObject(result);
                    progressDialog.dismiss();
                    final JSONArray jsonArrayClassList = jsonObject.getJSONArray("getClassDetails");
                    // Each "CLName" is appended without clearing listClass first, so repeated
                    // calls add to earlier entries.
                    for (int i = 0; i < jsonArrayClassList.length(); i++) {
                        final ClassesMediumsPojo model = new ClassesMediumsPojo();
                        final JSONObject jsonObject1 = jsonArrayClassList.getJSONObject((i));
                        String className = jsonObject1.getString("CLName");
                        model.setClassName(className);
                        listClass.add(className);
                    }
                    JSONArray jsonArrayMediumList = jsonObject.getJSONArray("getMedium");
                    for (int i = 0; i < jsonArrayMediumList.length(); i++) {
                        final JSONObject jsonObject1 = jsonArrayMediumList.getJSONObject((i));
                        jsonObject1.getString("Medium");
                    }
                    classAdapter = new ArrayAdapter<>(ActivityAddSubject.this, android.R.layout.simple_spinner_item,listClass);
                    classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_className.setAdapter(classAdapter);
                    mediumAdapter = new ArrayAdapter<>(ActivityAddSubject.this, android.R.layout.simple_spinner_item,listMedium);
                    mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_mediumName.setAdapter(mediumAdapter);
                } catch (Exception e) {
                    // Any parsing failure is only logged; the progress dialog is then left showing
                    // if the failure happens before the dismiss above.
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
                return params;
            }
        };
        // 40-second timeout with zero retries, unlike the 8-second timeout with default retries
        // used by the other requests.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * Clears the local list, then GETs the full subject list and rebuilds masterSubjectList from
     * the "getSubjectList" array.
     */
    private void webservice_getSubjectList() {
        progressDialog.show();
        // The list is cleared before the request completes, so the list shows empty until the
        // response arrives.
        masterSubjectList.clear();
        customSubjectListAdapter.notifyDataSetChanged();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL+WebUtil.getMasterSubjectList, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    // Dismissed before parsing, so malformed JSON still closes the dialog.
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonArray = jsonObject.getJSONArray("getSubjectList");
                    for(int i=0; i<jsonArray.length(); i++){
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String subject_id = jsonObject1.getString("Subject_Id");
                        String subject_className = jsonObject1.getString("ClassName");
                        String subject_medium = jsonObject1.getString("Medium");
                        String subject_name = jsonObject1.getString("Subject_Name");
                        // Each entry needs all four keys. A missing key throws JSONException,
                        // which ends the loop while keeping the entries already added.
                        MasterSubject data= new MasterSubject(subject_id,subject_className,subject_medium,subject_name);
                        masterSubjectList.add(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch as well, so a partly parsed list is still shown.
                customSubjectListAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddSubject.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        // 8-second timeout with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Sends one request to the add endpoint for both insert (empty subjectId) and update; the
     * server's "action" field says which was performed.
     */
    private void webservice_addSubject(final String subjectId, final String class_name, final String medium, final String subject_name) {
        progressDialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL +WebUtil.addSubject, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(result);
                    String sta = jsonObject.getString("result");
                    // Only the exact string "success" counts; any other value shows the failure
                    // toast.
                    if(sta.equals("success")){
                        String actionValue = jsonObject.getString("action");
                        if(actionValue.equals("insert"))
                            Toast.makeText(ActivityAddSubject.this, "Added Successfully", Toast.LENGTH_SHORT).show();
                        if(actionValue.equals("update")) {
                            Toast.makeText(ActivityAddSubject.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                            // Clears update mode again; resetControl has already done so when the
                            // request was queued.
                            isUpdation = false;
                        }
                        txtSubjectName.setText("");
                    } else {
                        Toast.makeText(ActivityAddSubject.this, "Failed to Add Class", Toast.LENGTH_SHORT).show();
                    }
                    // The list is refetched after both success and failure replies, but not after
                    // a JSON parse error or a network error.
                    webservice_getSubjectList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddSubject.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String, String>();
                // Empty for an insert; otherwise the id saved by onEditClick.
                map.put("subject_id",subjectId);
                map.put("class_name",class_name);
                map.put("medium",medium);
                map.put("subject_name",subject_name);
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Posts only the subject's id to the delete endpoint, then resets the form fields and
     * refetches the list.
     */
    private void webservice_deleteSubject(final MasterSubject masterSubject) {
        progressDialog.show();
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL+WebUtil.deleteSubject, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                try {
                    progressDialog.dismiss();
                    JSONObject jsonObject = new JSONObject(result);
                    String sta = jsonObject.getString("result");
                    if(sta.equals("success")){
                        Toast.makeText(ActivityAddSubject.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityAddSubject.this, "Failed to Add Class", Toast.LENGTH_SHORT).show();
                    }
                    // Resets the spinners and the name field, but leaves isUpdation and updateId
                    // as they were.
                    spinner_className.setSelection(0);
                    spinner_mediumName.setSelection(0);
                    txtSubjectName.setText("");
                    webservice_getSubjectList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAddSubject.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> map=new HashMap<String, String>();
                map.put("subject_id",masterSubject.getSubject_id());
                return map;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both spinners, so the spinner's view id decides which branch runs.
        switch (parent.getId()) {
            case R.id.spinner_className:
                // Asks webServiceGlobal for the mediums of the newly selected class, passing
                // listMedium and the medium spinner. It also runs when the class is changed from
                // code, as in onEditClick.
                webServiceGlobal.getMediumforSpinner(listMedium,spinner_mediumName,spinner_className.getSelectedItem().toString());
                break;
            case R.id.spinner_mediumName:
                // Skip the selection callback fired when the spinner is first set up
                if(isFirstTime){
                    isFirstTime = false;
                    return;
                }
                try {
                    // Filters by the current class and medium selections; any exception, such as a
                    // null selection, is caught and ignored.
                    webservice_filterSubjects(spinner_className.getSelectedItem().toString(),spinner_mediumName.getSelectedItem().toString());
                } catch (Exception e){
                }
                break;
        }
    }

    private void webservice_filterSubjects(String className,String medium) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
