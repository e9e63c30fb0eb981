/*
 * Shows a list of student admissions loaded from a server, with spinners that filter it by class,
 * section and medium, and buttons to add, edit or delete an admission. onCreate wires the views,
 * then queues two Volley requests through the shared queue in AppMainClass: populateSpinners fills
 * the class master list, and webservice_getAdmissionList fills admissionList, which the adapter
 * displays. Picking a class rebuilds the section choices from masterClasses, and picking a section
 * rebuilds the medium choices. The last submitted filter is kept in fields, so refresh, reset and
 * the reload after a delete all reuse it.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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

import com.vallenix.jlmcgrjn.Classes.Admission;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.MasterClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.AdmissionListAdapter;
import com.vallenix.jlmcgrjn.teacher.Adapters.CustomChapterListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onItemSelected handles all three spinners by checking the id of the spinner that fired.
 */
public class ActivityAdmission extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    ListView lstAdmission;
    /**
     * Shared with admissionListAdapter and only ever cleared and refilled in place, so the adapter
     * sees each change after notifyDataSetChanged; reassigning it would detach the adapter.
     */
    List<Admission> admissionList;
    AdmissionListAdapter admissionListAdapter;
    ProgressDialog progressDialog;
    Button btnMakeAdmission;

    private String BASE_URL;
    SwipeRefreshLayout swipe_refresh;

    Spinner spinner_className, spinner_sectionName, spinner_mediumName;
    Button btn_submit;
    TextView txt_reset;

    /**
     * Every row from the class list response; this is the only source for section and medium
     * choices, and it is appended to, never cleared.
     */
    List<MasterClass> masterClasses;
    /**
     * Index 0 of each list is always a placeholder such as "Select Class". populateSpinners
     * replaces these list objects before building the adapters, and onItemSelected then mutates
     * the same objects in place.
     */
    List<String> listClass, listSection, listMedium;
    ArrayAdapter<String> classAdapter, sectionAdapter, mediumAdapter;

    /**
     * Last submitted filter. Reset sets _filter to false but keeps the three names, which
     * getParams ignores while _filter is false.
     */
    boolean _filter = false;
    String _className = "", _sectionName = "",_mediumName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission);
        setTitle("Admission");
        // Prefix for all three endpoints used below.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);
        // Shown here and again by webservice_getAdmissionList; that request's handlers dismiss it.
        progressDialog.show();
        masterClasses = new ArrayList<>();
        listClass = new ArrayList<>();
        listSection = new ArrayList<>();
        listMedium = new ArrayList<>();

        btnMakeAdmission = findViewById(R.id.btnMakeAdmission);
        btn_submit = findViewById(R.id.btn_submit);
        lstAdmission = findViewById(R.id.lstAdmission);
        swipe_refresh = findViewById(R.id.swipe_refresh);

        spinner_className = findViewById(R.id.spinner_className);
        spinner_sectionName = findViewById(R.id.spinner_sectionName);
        spinner_mediumName = findViewById(R.id.spinner_mediumName);
        txt_reset = findViewById(R.id.txt_reset);

        admissionList = new ArrayList<>();
        admissionListAdapter = new AdmissionListAdapter(this, R.layout.admission_listview, admissionList);
        admissionListAdapter.setCustomListener(new CustomChapterListAdapter.setCustomListener() {
            @Override
            public void onEditClick(int pos) {
                // pos indexes admissionList directly, so the list must already be sorted when the
                // adapter is notified, or the row clicked and the admission used would differ.
                final Admission admission = admissionList.get(pos);
                Intent intent = new Intent(ActivityAdmission.this, ActivityAddAdmission.class);
                // The add button opens the same activity without the "aid" extra.
                intent.putExtra("aid",admission.getAdmissionId());
                startActivity(intent);
            }

            @Override
            public void onDeleteClick(int pos) {
                final Admission admission = admissionList.get(pos);
                AlertDialog alertDialog = deleteAlert(admission);
                alertDialog.show();
            }
        });
        lstAdmission.setAdapter(admissionListAdapter);
        btnMakeAdmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ActivityAdmission.this, ActivityAddAdmission.class));
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class spinner has no adapter until the populateSpinners response arrives, so
                // getSelectedItem is null before then. The section and medium spinners get their
                // adapters in that same response, so they are non-null whenever the class spinner
                // is.
                if (spinner_className.getSelectedItem() == null) {
                    return;
                }
                _filter = true;
                _className = spinner_className.getSelectedItem().toString();
                _sectionName = spinner_sectionName.getSelectedItem().toString();
                _mediumName = spinner_mediumName.getSelectedItem().toString();
                webservice_getAdmissionList(_filter, _className, _sectionName,_mediumName);
            }
        });
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getAdmissionList(_filter, _className, _sectionName,_mediumName);
                // The indicator is cleared as soon as the request is queued; the progress dialog
                // shows the load instead.
                swipe_refresh.setRefreshing(false);
            }
        });
        txt_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the flag is cleared, so the next request posts no filter fields.
                _filter = false;
                webservice_getAdmissionList(_filter, _className, _sectionName,_mediumName);
            }
        });
        // These fire only once populateSpinners has set adapters; until then the spinners hold no
        // items.
        spinner_className.setOnItemSelectedListener(this);
        spinner_sectionName.setOnItemSelectedListener(this);
        spinner_mediumName.setOnItemSelectedListener(this);
        // Both requests are queued at once and may complete in either order; neither depends on
        // the other.
        populateSpinners();
        webservice_getAdmissionList(_filter, _className, _sectionName,_mediumName);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The medium spinner matches neither branch, so its selections change nothing.
        int viewId = parent.getId();
        if (viewId == R.id.spinner_className) {
            // Sends the section spinner back to its placeholder before its choices are replaced.
            spinner_sectionName.setSelection(0);
            listSection.clear();
            // Example: rows (5,A,English), (5,A,Hindi), (5,B,English) with class "5" collect [A,
            // A, B], which the TreeSet below reduces to the sorted [A, B].
            for (MasterClass mc : masterClasses) {
                if (mc.getCLName().equals(spinner_className.getSelectedItem().toString()) ) {
                    listSection.add(mc.getSection());
                }
            }
            //remove duplicates from list
            List<String> list = new ArrayList<>(new TreeSet<String>(listSection));
            listSection.clear();
            // The placeholder is re-added at index 0 so that setSelection(0) always lands on it.
            listSection.add(0, "Select Section");
            listSection.addAll(list);
            // The adapter was built on this same list object, so notifying is enough to refresh
            // the dropdown.
            sectionAdapter.notifyDataSetChanged();
        } else if (viewId == R.id.spinner_sectionName) {
            spinner_mediumName.setSelection(0);
            listMedium.clear();
            for (MasterClass mc : masterClasses) {
                // A medium counts only when both class and section match; for the rows above,
                // class 5 with section A gives [English, Hindi].
                if (mc.getCLName().equals(spinner_className.getSelectedItem().toString()) && mc.getSection().equals(spinner_sectionName.getSelectedItem().toString())) {
                    listMedium.add(mc.getMedium());
                }
            }
            //remove duplicates from list
            List<String> list1 = new ArrayList<>(new TreeSet<String>(listMedium));
            listMedium.clear();
            listMedium.add(0, "Select Medium");
            listMedium.addAll(list1);
            mediumAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Delete runs only from the positive button; cancel just closes the dialog.
     */
    private AlertDialog deleteAlert(final Admission admission) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete_iccc)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        webservice_deleteAdmission(admission);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        return alertDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The parameters shadow the fields of the same names and are what the anonymous request
     * classes capture. The list is cleared first so old rows vanish while the request runs.
     */
    private void webservice_getAdmissionList(final boolean _filter, final String _className, final String _sectionName,final String _mediumName) {
        admissionList.clear();
        admissionListAdapter.notifyDataSetChanged();
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.getAdmissionList,
                new com.android.volley.Response.Listener<String>() {
                    private static final String TAG = "getAdmission";

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, "onResponse: " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing array or a missing field in any row throws JSONException.
                            // The catch then only dismisses the dialog, without notifying the
                            // adapter.
                            JSONArray jsonArray = jsonObject.getJSONArray("getAdmissionList");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject admissionObj = jsonArray.getJSONObject(i);
                                String adId = admissionObj.getString("AdmissionID");
                                String adNo = admissionObj.getString("AdmissionNo");
                                String enClass = admissionObj.getString("ENClass");
                                String section = admissionObj.getString("Section");
                                String medium = admissionObj.getString("Medium");
                                String studF = admissionObj.getString("StudentFN");
                                String studM = admissionObj.getString("StudentMN");
                                String studL = admissionObj.getString("StudentLN");
                                String prof = admissionObj.getString("profile_pic");

                                Admission admission = new Admission(adId, adNo, enClass, section, medium, studF,studM, studL, prof);
                                admissionList.add(admission);
                            }
                            // Relies on Admission's natural ordering; the sort must run before
                            // notifying the adapter so that click positions line up.
                            Collections.sort(admissionList);
                            // An empty array is reported with a toast, but the dialog is still
                            // dismissed below.
                            if (admissionList.size() == 0) {
                                Toast.makeText(ActivityAdmission.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            }
                            admissionListAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAdmission.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // Without a filter the map is empty, so the POST carries no fields; with one,
                // "filter" is sent as "true" together with the three selected strings.
                if (_filter) {
                    params.put("filter", String.valueOf(_filter));
                    params.put("class_name", _className);
                    params.put("section_name", _sectionName);
                    params.put("medium_name", _mediumName);
                }
                return params;
            }
        };
        // 8000 ms timeout, one retry, backoff multiplier 1.0, so the retry also waits 8000 ms,
        // about 16 s in the worst case.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    private void webservice_deleteAdmission(final Admission admission) {
        // The list is emptied before the delete and refilled by the reload in the response
        // handler.
        admissionList.clear();
        admissionListAdapter.notifyDataSetChanged();
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                BASE_URL + WebUtil.deleteAdmission,
                new com.android.volley.Response.Listener<String>() {
                    private static final String TAG = "deleteAdmission";

                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.d(TAG, "onResponse: " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            if (result.equals("success"))
                                Toast.makeText(ActivityAdmission.this, "Delete Successfully", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(ActivityAdmission.this, "Failed to delete", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                        // The reload runs after success, after a failure result and after a JSON
                        // error, but not after a network error, which leaves the list empty until
                        // the next refresh.
                        webservice_getAdmissionList(_filter, _className, _sectionName,_mediumName);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(ActivityAdmission.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                // The admission id is the only field posted.
                params.put("admission_id", admission.getAdmissionId());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * No progress dialog here. On a network error the spinners never get adapters, so the submit
     * button stays inert.
     */
    public void populateSpinners() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + WebUtil.getClassList,
                new Response.Listener<String>() {
                    private static final String TAG = "populate Spinner";

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("getClassDetails");
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Every row must have all four keys; one missing key aborts the
                                // rest of the parsing and the spinner setup.
                                String clid = jsonObject1.getString("CLID");
                                String clName = jsonObject1.getString("CLName");
                                String section = jsonObject1.getString("section");
                                String medium = jsonObject1.getString("Medium");

                                MasterClass masterClass = new MasterClass(clid, clName, section, medium);
                                masterClasses.add(masterClass);
                            }
                            Log.d(TAG, "PopulateSpinner: " + masterClasses.toString());
                            for (MasterClass mc : masterClasses) {
                                listClass.add(mc.getCLName());
                            }
                            //remove duplicates from list
                            listClass = new ArrayList<>(new TreeSet<String>(listClass));
                            // At this point listSection and listMedium are still empty, so they
                            // end up holding only their placeholders until a selection fills them.
                            listSection = new ArrayList<>(new TreeSet<String>(listSection));
                            listMedium = new ArrayList<>(new TreeSet<String>(listMedium));
                            listClass.add(0, "Select Class");
                            listSection.add(0, "Select Section");
                            listMedium.add(0, "Select Medium");

                            // The adapters take the reassigned list objects; from here on those
                            // lists are changed only in place.
                            classAdapter = new ArrayAdapter<String>(ActivityAdmission.this,
                                    android.R.layout.simple_spinner_item, listClass);
                            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_className.setAdapter(classAdapter);

                            sectionAdapter = new ArrayAdapter<String>(ActivityAdmission.this,
                                    android.R.layout.simple_spinner_item, listSection);
                            sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_sectionName.setAdapter(sectionAdapter);

                            mediumAdapter = new ArrayAdapter<String>(ActivityAdmission.this,
                                    android.R.layout.simple_spinner_item, listMedium);
                            mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_mediumName.setAdapter(mediumAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure is only logged, and the user sees no message.
                Log.e("Volley", error.toString());
            }
        }
        );
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
