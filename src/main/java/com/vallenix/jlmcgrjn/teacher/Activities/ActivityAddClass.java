/*
 * Lets a teacher add, edit and delete class records (class name, section, medium) kept on a
 * server, and shows them in a refreshable list. onCreate loads the list with a GET request. The
 * add button then posts either a new record with an empty class_id, or, after a row's edit tap has
 * filled the fields, the same fields with that record's id. Delete asks for confirmation and then
 * posts the id. The screen state is shared by all handlers: masterClassList backs the adapter, and
 * isUpdation/updateId mark edit mode. Each add, update or delete response that parses as JSON
 * reloads the list.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.MasterClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.CustomClassListAdapter;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAddClass extends AppCompatActivity {

    /**
     * Read when the add button is pressed, filled by an edit tap, and emptied by the clear button
     * or by a successful add/update response.
     */
    EditText className, sectionName, mediumName;
    Button btnAddClass, btnAddClear;
    ListView classListView;
    SwipeRefreshLayout swipe_refresh;
    /**
     * The same list object is handed to the adapter, so clearing or filling it and then calling
     * notifyDataSetChanged updates the view. Positions from the adapter callbacks index into it.
     */
    List<MasterClass> masterClassList;
    CustomClassListAdapter customClassListAdapter;
    /**
     * Set once in onCreate before any request; each request appends a WebUtil path to it.
     */
    private String BASE_URL;

    /**
     * Non-cancelable and shared by all three requests; each listener dismisses it. After an add or
     * delete response it is dismissed and then shown again by the reload.
     */
    ProgressDialog progressDialog;
    /**
     * True after an edit tap, which makes the add button send an update. It is cleared by the
     * clear button or by a response whose action is "update"; a failed update leaves it true.
     */
    boolean isUpdation=false;
    /**
     * Holds the CLID of the record being edited; it is sent as class_id, and it is empty for a new
     * record.
     */
    String updateId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_class);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setTitle("Add Class");
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        // Built before webservice_getClassList runs at the end of onCreate, which shows it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait...");
        progressDialog.setCancelable(false);

        className = (EditText) findViewById(R.id.className);
        sectionName = (EditText) findViewById(R.id.sectionName);
        mediumName = (EditText) findViewById(R.id.mediumName);
        btnAddClass = (Button) findViewById(R.id.btnAddClass);
        classListView = (ListView) findViewById(R.id.classListView);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        btnAddClear = (Button) findViewById(R.id.btnAddClear);

        masterClassList = new ArrayList<>();
        customClassListAdapter = new CustomClassListAdapter(ActivityAddClass.this,R.layout.custom_class_listview,masterClassList);
        classListView.setAdapter(customClassListAdapter);
        // Both callbacks get a row position and look the record up in masterClassList as it stands
        // at tap time.
        customClassListAdapter.setCustomListener(new CustomClassListAdapter.setCustomListener() {
            @Override
            public void onDeleteClick(int Position) {
                final MasterClass masterClass = masterClassList.get(Position);
                deleteAlert(masterClass).show();
            }

            @Override
            public void onEditClick(int Position) {
                // Only copies the record into the fields and enters edit mode; nothing is sent
                // until the add button is pressed.
                MasterClass masterClass = masterClassList.get(Position);
                className.setText(masterClass.getCLName());
                sectionName.setText(masterClass.getSection());
                mediumName.setText(masterClass.getMedium());
                isUpdation = true;
                updateId=masterClass.getCLID();
            }
        });

        btnAddClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Supplies the teacher name and id that go with every add or update request.
                SessionManager sessionManager = new SessionManager(ActivityAddClass.this);
                String _className = className.getText().toString();
                String _sectionName = sectionName.getText().toString();
                String _mediumName = mediumName.getText().toString();
                String _CLTeacher= sessionManager.getUserName();
                String _CLTID= sessionManager.getUserId();

                // Only exactly empty text is rejected, so a field holding just spaces passes this
                // check.
                if(_className.equals("")||_sectionName.equals("")||_mediumName.equals("")) {
                    Toast.makeText(ActivityAddClass.this, "Please fill all the information.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The update path skips the duplicate check, so editing a record to match another
                // one is not stopped here.
                if(isUpdation) {
                    //update class
                    webservice_addClass(updateId,_className,_sectionName,_mediumName,_CLTeacher,_CLTID);
                }else {
                    // Forces an empty class_id for a new record, even if an earlier update left an
                    // old id behind.
                    updateId="";

                    // Checks only the currently loaded list. While a reload is pending, that list
                    // is empty and nothing matches.
                    if(isExits(_className,_sectionName,_mediumName)){
                        Toast.makeText(ActivityAddClass.this, "Already Exits", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //add class
                    webservice_addClass(updateId,_className, _sectionName, _mediumName, _CLTeacher, _CLTID);
                }

            }
        });

        // Empties the fields and leaves edit mode, so the next press adds a new record.
        btnAddClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                className.setText("");
                sectionName.setText("");
                mediumName.setText("");

                isUpdation =false;
                updateId="";
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webservice_getClassList();
                // Stops the swipe spinner at once; the progress dialog shows the request is still
                // running.
                swipe_refresh.setRefreshing(false);
            }
        });

        // Initial load; the duplicate check has nothing to compare against until this response
        // arrives.
        webservice_getClassList();
    }

    /**
     * Scans the list in order and stops at the first record whose three fields all match, ignoring
     * case and outer spaces. For example, input "Ten", "A", "English" matches a stored "ten", "a",
     * "english".
     */
    private boolean isExits(String _className, String _sectionName, String _mediumName) {
        boolean result=false;
        for (MasterClass masterClass:masterClassList){
            // Both the stored values and the typed input are trimmed and lower-cased. So
            // "Ten " typed by the user matches a stored "ten", and a stored "ten " also
            // matches "ten".
            if(masterClass.getCLName().toLowerCase().trim().equals(_className.toLowerCase().trim())
                    && masterClass.getSection().toLowerCase().trim().equals(_sectionName.toLowerCase().trim())
                    && masterClass.getMedium().toLowerCase().trim().equals(_mediumName.toLowerCase().trim())){
                result=true;
                break;
            }
        }
        return result;
    }

    /**
     * Builds the dialog without showing it; the caller calls show(). The record is captured when
     * the row is tapped, so the delete sends that record's id even if the list reloads before the
     * button is pressed.
     */
    private AlertDialog deleteAlert(final MasterClass masterClass) {
        return new AlertDialog.Builder(ActivityAddClass.this)
                .setTitle("Delete")
                .setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete_iccc)

                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        webservice_deleteClass(masterClass);
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Serves both insert and update through one endpoint; the server tells them apart in the
     * response's "action" field. The server's answer decides the toast, whether the fields are
     * cleared, and whether edit mode ends.
     */
    private void webservice_addClass(final String _class_id, final String _className, final String _sectionName,
                                     final String _mediumName, final String _CLTeacher, final String _CLTID) {

        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.addClass,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jObj = new JSONObject(response);
                            // If "result" is missing, JSONException jumps to the catch below, so
                            // the list is not reloaded.
                            String resultVal = jObj.getString("result");
                            if (resultVal.equals("success")) {
                                // Read only on success. An action other than "insert" or "update"
                                // shows no toast but still clears the fields.
                                String action=jObj.getString("action");
                                if(action.equals("insert"))
                                    Toast.makeText(ActivityAddClass.this, "Added Successfully", Toast.LENGTH_SHORT).show();
                                if(action.equals("update")){
                                    Toast.makeText(ActivityAddClass.this, "Updated Successfully", Toast.LENGTH_SHORT).show();
                                    isUpdation=false;
                                }
                                className.setText("");
                                sectionName.setText("");
                                mediumName.setText("");
                            } else {
                                // On a non-success result the fields and edit mode stay as they
                                // were, so the user can press again.
                                Toast.makeText(ActivityAddClass.this, "Failed to Add Class", Toast.LENGTH_SHORT).show();
                            }
                            // Reloads after success and after a non-success result alike,
                            // replacing the list with the server's copy.
                            webservice_getClassList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // A network failure leaves the fields and edit mode untouched.
                        Toast.makeText(ActivityAddClass.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("class_id", _class_id);
                params.put("class_name", _className);
                params.put("section", _sectionName);
                params.put("medium", _mediumName);
                params.put("teacher", _CLTeacher);
                params.put("cltid", _CLTID);
                return params;
            }
        };
        // Timeout is 8000 ms with one retry. Volley's backoff adds the timeout times 1.0 to
        // itself, so the retry waits 16000 ms, about 24 s in all. The same policy is repeated in
        // the other two requests.
        int socketTimeOut = 8000;// 8 seconds
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Empties the list and refreshes the view before sending the request, so old rows vanish at
     * once. Rows are added only when the response arrives.
     */
    private void webservice_getClassList() {

        progressDialog.show();
        masterClassList.clear();
        customClassListAdapter.notifyDataSetChanged();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.getClassList,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jObj = new JSONObject(response);
                            // Each element of the "getClassDetails" array becomes one MasterClass.
                            // If an element lacks a key, the rows parsed before it stay and the
                            // rest are skipped.
                            JSONArray jArr = jObj.getJSONArray("getClassDetails");
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject object = jArr.getJSONObject(i);
                                masterClassList.add(new MasterClass(object.getString("CLID"),object.getString("CLName")
                                        ,object.getString("section"),object.getString("Medium")));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Outside the try, so the view is refreshed after a parse error too,
                        // showing whatever rows were added.
                        customClassListAdapter.notifyDataSetChanged();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // On a network error the list stays empty, because it was cleared before
                        // the request.
                        Toast.makeText(ActivityAddClass.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                    }
                });
        int socketTimeOut = 8000;// 8 seconds
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Posts only the record's CLID and reloads the list after any parsed response, success or not.
     */
    private void webservice_deleteClass(final MasterClass masterClass) {

        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.deleteClass,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jObj = new JSONObject(response);
                            String resultVal = jObj.getString("result");
                            if (resultVal.equals("success")) {
                                Toast.makeText(ActivityAddClass.this, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityAddClass.this, "Failed to Add Class", Toast.LENGTH_SHORT).show();
                            }
                            webservice_getClassList();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Shows the Volley error's own message rather than a fixed text.
                        Toast.makeText(ActivityAddClass.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The server identifies the record to delete by this id alone.
                params.put("class_id", masterClass.getCLID());
                return params;
            }
        };
        int socketTimeOut = 8000;// 8 seconds
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);
        stringRequest.setRetryPolicy(retryPolicy);
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

}
