/*
 * Keeps a server-side list of topper students. It loads every topper into a list view. Chained
 * spinners let the user pick class, section, medium and student, and the form then adds, updates
 * or deletes a record by student id and percentage. Outside edit mode, each spinner's pick fills
 * selected_class, selected_section or selected_medium and starts the load for the next spinner,
 * ending with getStudentNames. The isUpdate flag switches the same form between adding and
 * updating: an Edit click sets it and locks the spinners, and Clear or a successful update clears
 * it. Each add, update or delete request reloads the topper list once Volley finishes it.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.ModelClasses.Student;
import com.vallenix.jlmcgrjn.student.ModelClasses.TopperStudent;
import com.vallenix.jlmcgrjn.teacher.Adapters.CustomTopperStudentListAdapter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTopperStudent extends AppCompatActivity {

    /**
     * The four spinners form a chain (class, section, medium, student), where a real pick in one
     * spinner's listener starts the load for the next.
     */
    Spinner spinner_className,spinner_sectionName,spinner_mediumName,spinner_studentName;

    EditText txtPercentage;
    Button btnAddTopper,btnClear;

    /**
     * One ProgressDialog is reused by every request and by the edit handler. Each path calls
     * showprogressdialog before its work and dismiss in each of its result branches.
     */
    ProgressDialog pd;

    private String BASE_URL;

    WebServiceGlobal webServiceGlobal;

    /**
     * These hold the form values sent to the server. They start empty, and onAddToTopper treats ""
     * the same as a spinner's prompt text, so nothing is added until each one holds a real choice.
     * selected_student_id holds the student's admission id, not the name.
     */
    private String selected_class="",selected_section="",selected_medium="",selected_student_id="";

    ArrayAdapter classAdapter,sectionAdapter,mediumAdapter;

    /**
     * These back the class, section and medium spinners and are handed to webServiceGlobal. The
     * edit handler inserts the edited row's section and medium at index 0 of listSection and
     * listMedium.
     */
    List<String> listClass;
    List<String> listSection;
    List<String> listMedium;

    /**
     * Backs the student spinner. It holds one prompt entry at first, and getStudentNames clears
     * and refills it with the students of the chosen class, section and medium.
     */
    List<Student>studentList;
    ListView topperListView;

    SwipeRefreshLayout swipe_refresh;

    /**
     * Rows shown in topperListView. The list adapter is built on this list, and the code clears
     * and refills it in place, calling notifyDataSetChanged after changes. The edit and delete
     * callbacks read a row by the position the adapter reports.
     */
    List<TopperStudent> topperStudentList;

    /**
     * Only the value "name" lets getStudentNames attach the new student list to its spinner, and
     * nothing in this class changes it.
     */
    String sort_by = "name";

    /**
     * True while an existing topper is being edited. The class, section and medium listeners do
     * nothing while it is set, so the values that onEditClick put in stay in place, and
     * onAddToTopper sends an update instead of an add.
     */
    boolean isUpdate = false;

    /**
     * Server id of the row being edited. It is "" outside edit mode, and resetControls sets it
     * back to "".
     */
    private String selected_topper_id = "";

    CustomTopperStudentListAdapter customTopperStudentListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topper_student);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Student Topper");

        // Read once here. Every request below appends a WebUtil endpoint path to it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        webServiceGlobal = new WebServiceGlobal(BASE_URL,ActivityTopperStudent.this);

        spinner_className = findViewById(R.id.spinner_className);
        spinner_sectionName = findViewById(R.id.spinner_sectionName);
        spinner_mediumName = findViewById(R.id.spinner_mediumName);
        spinner_studentName = findViewById(R.id.spinner_studentName);

        txtPercentage = findViewById(R.id.txtPercentage);
        btnAddTopper = findViewById(R.id.btnAddTopper);
        btnClear = findViewById(R.id.btnClear);

        topperListView = findViewById(R.id.topperListView);
        swipe_refresh = findViewById(R.id.swipe_refresh);


        listClass = new ArrayList<>();
        listSection = new ArrayList<>();
        listMedium = new ArrayList<>();
        topperStudentList = new ArrayList<>();

        pd = new ProgressDialog(this);

        studentList = new ArrayList<>();

        // The prompt entry's admission id is "", so while it is shown the student listener sets
        // selected_student_id to "" and onAddToTopper refuses to save. The name goes in the third
        // argument, the same slot getStudentNames uses.
        studentList.add(new
                Student("","","Select Student"));
        ArrayAdapter dataAdapter = new ArrayAdapter(this.getApplicationContext(), android.R.layout.simple_spinner_item, studentList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_studentName.setAdapter(dataAdapter);

        // The callbacks set on this adapter get a position into topperStudentList and read the row
        // from that list.
        customTopperStudentListAdapter = new CustomTopperStudentListAdapter(ActivityTopperStudent.this, R.layout.custom_topper_student_listview,topperStudentList );
        topperListView.setAdapter(customTopperStudentListAdapter);

        customTopperStudentListAdapter.setCustomListener(new CustomTopperStudentListAdapter.setCustomListener() {
            @Override
            public void onDeleteClick(int position) {
                // Deletion is confirmed through deleteAlert first; only the dialog's Delete button
                // sends the request.
                TopperStudent topperStudent = topperStudentList.get(position);
                deleteAlert(topperStudent).show();
            }

            @Override
            public void onEditClick(int position) {
                TopperStudent topperStudent = topperStudentList.get(position);
                isUpdate = true;
                // Update requests are keyed only by this id. Class, section and medium are not
                // resent; they take the row's values, which the spinners below show, so that a
                // Clear leaves them matching the screen.
                selected_topper_id = String.valueOf(topperStudent.getId());
                selected_class = topperStudent.getClassName();
                selected_section = topperStudent.getSectionName();
                selected_medium = topperStudent.getMediumName();
                // The progress dialog is shown and dismissed within this handler, because every
                // step between the two runs here without any request.
                showprogressdialog();


                // This selects the class whose text equals the row's class. If several entries
                // match, the last match stays selected, and if none matches the spinner keeps its
                // current item.
                int index = 0;
                for(String className : listClass ){
                    if(className.equals(topperStudent.getClassName())){
                        spinner_className.setSelection(index);
                    }
                    index++;
                }

                // The row's section and medium go to position 0 and new adapters are set, so each
                // spinner shows that value first. Since isUpdate is already true, the selection
                // events this causes are ignored by the listeners.
                listSection.add(0,topperStudent.getSectionName());
                ArrayAdapter sectionAdapter = new ArrayAdapter(ActivityTopperStudent.this.getApplicationContext(), android.R.layout.simple_spinner_item, listSection);
                sectionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_sectionName.setAdapter(sectionAdapter);

                listMedium.add(0,topperStudent.getMediumName());
                ArrayAdapter mediumAdapter = new ArrayAdapter(ActivityTopperStudent.this.getApplicationContext(), android.R.layout.simple_spinner_item, listMedium);
                mediumAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_mediumName.setAdapter(mediumAdapter);


                // A separate one-item list is used, so studentList is not replaced. The student
                // listener reads the shown item, so selected_student_id becomes this row's student.
                List<Student> studentName = new ArrayList<>();

                studentName.add(0,new Student(topperStudent.getStudentID(),"",topperStudent.getStudentName()));
                ArrayAdapter dataAdapter = new ArrayAdapter(ActivityTopperStudent.this.getApplicationContext(), android.R.layout.simple_spinner_item, studentName);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_studentName.setAdapter(dataAdapter);

                // The float is shown as text, for example 87.5f becomes "87.5". Only this field
                // stays editable, because the spinners are disabled next.
                txtPercentage.setText(String.valueOf(topperStudent.getPercentage()));

                pd.dismiss();

                // The label shows that the next tap updates; resetControls sets it back to "Save".
                btnAddTopper.setText("Update");
                spinner_className.setEnabled(false);
                spinner_sectionName.setEnabled(false);
                spinner_mediumName.setEnabled(false);
                spinner_studentName.setEnabled(false);

            }
        });

      // Starts loading the classes, passing in all three lists and their spinners.
      webServiceGlobal.getClassList(listClass,spinner_className,listSection,spinner_sectionName,listMedium,spinner_mediumName);
        spinner_className.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Skipped in edit mode so the row's values from onEditClick are not replaced. The
                // "Select Class" prompt is ignored, so selected_class takes only a real class name
                // here, and each real pick loads that class's sections.
                if(!isUpdate){
                    if(!spinner_className.getSelectedItem().toString().equals("Select Class")){
                        selected_class = spinner_className.getSelectedItem().toString();
                        webServiceGlobal.getSectionforSpinner(listSection,spinner_sectionName,selected_class,false);
                    }
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_sectionName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A real section sets selected_section and loads mediums for the stored class and
                // this section. Any exception, such as getSelectedItem returning null on an empty
                // spinner so toString throws, is caught and ignored.
                try{
                    if(!isUpdate) {
                        if (!spinner_sectionName.getSelectedItem().toString().equals("Select Section")) {
                            selected_section = spinner_sectionName.getSelectedItem().toString();
                            webServiceGlobal.getMediumforSpinner(listMedium, spinner_mediumName, selected_class, selected_section, false);
                        }
                    }
                }catch (Exception e){

                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_mediumName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // A real medium completes the filter, and getStudentNames then posts the three
                // stored values.
                if(!isUpdate){
                    if (!spinner_mediumName.getSelectedItem().toString().equals("Select Medium")) {
                        selected_medium = spinner_mediumName.getSelectedItem().toString();
                        getStudentNames();
                    }
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_studentName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

              // The student is read from the spinner's own adapter, so the id always matches the
              // shown name, whether the adapter is studentList or an edited row's one-item list.
              Student student = (Student) adapterView.getItemAtPosition(position);
              selected_student_id = student.getAdmissionID();



            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        // One button serves both Save and Update; onAddToTopper chooses between them from
        // isUpdate.
        btnAddTopper.setOnClickListener(v->{
           onAddToTopper();
        });

        btnClear.setOnClickListener(v->{
            resetControls();
        });

        // The refresh indicator is turned off right after the request is queued, not when it
        // returns. The progress dialog shown by getTopperList covers the wait instead.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            getTopperList();
            swipe_refresh.setRefreshing(false);
        }
    });

        // First load of the topper list when the screen opens.
        getTopperList();

}

    /**
     * Leaves edit mode, unlocks the spinners and empties the percentage field. The spinner
     * selections and the selected_* values are left as they are, so they still match what the
     * spinners show.
     */
    private void resetControls() {

        isUpdate = false;
        selected_topper_id = "";
        spinner_className.setEnabled(true);
        spinner_sectionName.setEnabled(true);
        spinner_mediumName.setEnabled(true);
        spinner_studentName.setEnabled(true);
        txtPercentage.setText("");
        btnAddTopper.setText("Save");
    }

    /**
     * Returns the first position whose item text equals myString ignoring case, or 0 when nothing
     * matches, so a miss looks the same as a match at the top. For example, with items "Select",
     * "A", "b" and myString "B", it returns 2.
     */
    private int getIndex(Spinner spinner, String myString)
    {
        int index = 0;

        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)){
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds the dialog without showing it; the caller calls show. Delete passes the given row to
     * webservice_deleteSubject, and cancel only closes the dialog.
     */
    private AlertDialog deleteAlert(TopperStudent topperStudent){
       return new AlertDialog.Builder(ActivityTopperStudent.this)
                .setTitle("Delete").setMessage("Do you want to Delete")
                .setIcon(R.drawable.delete_iccc)
                .setPositiveButton("Delete", new
                        DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                webservice_deleteSubject(topperStudent);
                            }

                        })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * The shared dialog's title, message and spinner style are set again before each show, since
     * every caller uses this one instance.
     */
    private void showprogressdialog() {
        pd.setTitle("Loading...");
        pd.setMessage("Please Wait...");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        pd.show();

    }

    /**
     * In update mode only the percentage is checked, because the topper id comes from onEditClick
     * and the spinners are locked. In both modes the percentage is only checked for being empty,
     * and its text is sent as typed.
     */
    private void onAddToTopper() {
        if(isUpdate){
            if(txtPercentage.getText().toString().equals("")){
                Toast.makeText(this, "Percentage Required", Toast.LENGTH_SHORT).show();
            }else{
                webservice_UpdateTopper();
            }

        }else{

        // The checks run in form order, and only the first failing one shows a toast. Each value
        // fails when it is empty or equals its prompt text. The duplicate check against the loaded
        // list runs last, just before the add request.
        if(selected_class.equals("Select Class")||selected_class.equals("")){
            Toast.makeText(this, "Select the class", Toast.LENGTH_SHORT).show();
        }
        else if(selected_section.equals("Select Section")||selected_section.equals("")){
            Toast.makeText(this, "Select Section", Toast.LENGTH_SHORT).show();
        }else if(selected_medium.equals("Select Medium")||selected_medium.equals("")){
            Toast.makeText(this, "Select Medium", Toast.LENGTH_SHORT).show();
        }
        else if(selected_student_id.equals("Select Student Name")||selected_student_id.equals("")){
            Toast.makeText(this, "Select Student", Toast.LENGTH_SHORT).show();
        }
        else if(txtPercentage.getText().toString().equals("")){
            Toast.makeText(this, "Percentage Required", Toast.LENGTH_SHORT).show();
        }else{
            if(isExits()){
                Toast.makeText(this, "Student Exist With Same Name and Class", Toast.LENGTH_LONG).show();
            }else{
                webservice_AddTopper();
            }

        }
    }

    }

    /**
     * Looks for a loaded topper with the same class, section, medium and student. Each pair is
     * compared after lower-casing and trimming, so " 10A " and "10a" count as equal. The student
     * is compared by the spinner's selected item text rather than by id. Only rows from the last
     * getTopperList are searched.
     */
    private boolean isExits() {
        for(TopperStudent topperStudent : topperStudentList){
            if(topperStudent.getClassName().toLowerCase().trim().equals(selected_class.toLowerCase().trim()) &&
                    topperStudent.getSectionName().toLowerCase().trim().equals(selected_section.toLowerCase().trim()) &&
                    topperStudent.getMediumName().toLowerCase().trim().equals(selected_medium.toLowerCase().trim()) &&
                    topperStudent.getStudentName().toLowerCase().trim().equals(spinner_studentName.getSelectedItem().toString().toLowerCase().trim())){

                return true;
            }

        }

        return false;
    }

    /**
     * Posts the stored class, section and medium, then rebuilds studentList from the
     * "getStudentNames" array, with one Student per entry built from its AdmissionID, AdmissionNo
     * and name. The prompt entry is cleared with the rest, so once the new adapter is set its
     * first student is the shown item.
     */
    public void getStudentNames() {
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL+ WebUtil.URL_GET_STUDENT_NAMES
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing happens before parsing, so a response that fails to parse leaves
                // studentList empty.
                studentList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("getStudentNames");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        ClassesMediumsPojo item = new ClassesMediumsPojo();
                        JSONObject result = jsonArray.getJSONObject(i);
                        String AdmissionID = result.getString("AdmissionID");
                        String Name = result.getString("name");
                        String AdmissionNo = result.getString("AdmissionNo");

                        // The argument order matches the prompt entry: id, admission number, then
                        // name.
                        studentList.add(new Student(AdmissionID,AdmissionNo,Name));


                    }

                    try{
                        if(sort_by.equals("name")){
                            ArrayAdapter dataAdapter = new ArrayAdapter(ActivityTopperStudent.this.getApplicationContext(), android.R.layout.simple_spinner_item, studentList);
                            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // When the server returns no students, the adapter is removed, so the
                            // spinner shows nothing rather than a stale list, and no student stays
                            // selected.
                            if(jsonArray.length()>0) {
                                spinner_studentName.setAdapter(dataAdapter);
                            }else{
                                spinner_studentName.setAdapter(null);
                                selected_student_id = "";
                            }
                        }

                    }catch (Exception e){

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged; the student spinner keeps whatever it showed
                // before.
                Log.e("Volley", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // Volley reads these when it builds the request body, so they are the selections
                // at send time. The keys are the names the endpoint receives.
                Map<String, String> parmas = new HashMap<>();
                parmas.put("class_name",selected_class);
                parmas.put("section",selected_section);
                parmas.put("medium",selected_medium);

                return parmas;
            }
        };

        // Every request here uses an 8000 ms first timeout with Volley's default retry count and
        // backoff multiplier. With the default multiplier of 1, a retry waits 8000 + 8000 × 1 =
        // 16000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Queued through AppMainClass's shared instance, as are all requests in this class.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up/Home finishes this activity; other items go to the superclass.
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:

                finish();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends only the student id and percentage; class, section and medium are not part of the
     * request. On success a dialog confirms, but the form keeps its values, unlike an update,
     * which calls resetControls.
     */
    public void webservice_AddTopper() {
        showprogressdialog();
        StringRequest stringRequest;
        stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL+ WebUtil.URL_ADD_TOPPER
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    // The dismiss comes before the result check, so the dialog closes for both a
                    // success and a failed result. The catch dismisses it when the JSON cannot be
                    // read.
                    pd.dismiss();

                    if (result.equals("success")) {

                        OpenDialog("Success","Student Added Successfully");

                    } else {

                        Toast.makeText(ActivityTopperStudent.this, "Failed to add, Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(ActivityTopperStudent.this, "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityTopperStudent.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }) {
            // Runs when Volley finishes the request, so the list reloads after a success, a failed
            // result or a network error alike. getTopperList shows the progress dialog again for
            // that load.
            @Override
            protected void onFinish() {
                super.onFinish();
                   getTopperList();
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parmas = new HashMap<>();
                parmas.put("student_id", selected_student_id);
                parmas.put("percentage", txtPercentage.getText().toString());

                return parmas;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Posts only the row's server id. The row stays in topperStudentList until the reload in
     * onFinish rebuilds the whole list.
     */
    private void webservice_deleteSubject(TopperStudent topperStudent) {
        showprogressdialog();
        StringRequest  stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL+ WebUtil.URL_DELETE_TOPPER
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    pd.dismiss();


                    if (result.equals("success")) {

                        OpenDialog("Success","Student Deleted Successfully");



                    } else {

                        Toast.makeText(ActivityTopperStudent.this, "Failed to add, Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(ActivityTopperStudent.this, "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityTopperStudent.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }) {
            @Override
            protected void onFinish() {
                super.onFinish();
                getTopperList();
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parmas = new HashMap<>();
                parmas.put("id", String.valueOf(topperStudent.getId()));

                return parmas;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue( stringRequest);
    }

    /**
     * Posts the edited row's id with the new percentage. Controls are reset only on a "success"
     * result, so after a failure the form stays in edit mode with the same id, ready for another
     * try.
     */
    public void webservice_UpdateTopper() {
        showprogressdialog();
        StringRequest stringRequest;
        stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL+ WebUtil.URL_UPDATE_TOPPER
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    pd.dismiss();


                    if (result.equals("success")) {

                        OpenDialog("Success","Student Updated Successfully");
                        resetControls();
                    } else {

                        Toast.makeText(ActivityTopperStudent.this, "Failed to add, Please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(ActivityTopperStudent.this, "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(ActivityTopperStudent.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }) {
            @Override
            protected void onFinish() {
                super.onFinish();
                getTopperList();
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parmas = new HashMap<>();
                // The id comes from onEditClick; outside edit mode this method is not reached from
                // onAddToTopper.
                parmas.put("id", selected_topper_id);
                parmas.put("percentage", txtPercentage.getText().toString());

                return parmas;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Shows a message dialog with the given title and text. Back presses and outside taps do not
     * close it; only its OK button does.
     */
    public void OpenDialog(String title,String message) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.custom_alert_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_sure = dialog.findViewById(R.id.tvsure);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        Button btnok = dialog.findViewById(R.id.btn_ok);
        tv_sure.setText(title);
        tv_msg.setText(message);
        dialog.show();
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Empties the list and refreshes the view before the request, so old rows vanish while
     * loading. Each entry of "getTopperList" becomes one TopperStudent: id and percentage arrive
     * as strings and are parsed, and the name joins first and last name with a space, so "A" and
     * "B" give "A B".
     */
    private void getTopperList() {
        topperStudentList.clear();
        customTopperStudentListAdapter.notifyDataSetChanged();
        showprogressdialog();
        StringRequest  stringRequest = new StringRequest(com.android.volley.Request.Method.GET, BASE_URL+ WebUtil.URL_GET_TOPPER_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("getTopperList");
                    for (int i = 0; i < jsonArray.length(); i++){

                        JSONObject result = jsonArray.getJSONObject(i);
                        int id = Integer.valueOf(result.getString("id"));
                        String student_id = result.getString("student_id");
                        String student_name = result.getString("StudentFN")+" "+result.getString("StudentLN");
                        float percentage = Float.valueOf(result.getString("percentage"));
                        String photoUrl= result.getString("profile_pic");
                        String className= result.getString("ENClass");
                        String sectionName= result.getString("Section");
                        String mediumName= result.getString("Medium");

                        TopperStudent topperStudent = new TopperStudent(id,student_id, student_name,percentage,photoUrl,className,sectionName,mediumName);
                        topperStudentList.add(topperStudent);

                    }

                    pd.dismiss();
                    // Sorting uses TopperStudent's own ordering and happens before the single
                    // notifyDataSetChanged, so the view is redrawn once with the rows in sorted
                    // order.
                    Collections.sort(topperStudentList);
                    customTopperStudentListAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ActivityTopperStudent.this, "Parsing Error, Error Code 2", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                pd.dismiss();
            }
        }){
            // Volley sends params only as a request body, which a GET request does not carry, and
            // the map is empty anyway.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

}
