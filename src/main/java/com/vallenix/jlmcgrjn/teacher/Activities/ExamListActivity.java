/*
 * Shows a teacher the exam entries for the class, section and medium stored in shared preferences,
 * filtered by student and by exam. Volley POST requests fill the data: getStudentNames fills three
 * parallel student lists for the two student spinners, getExamNames fills parallel exam and date
 * lists for the exam spinner, and getExamList or getExamWiseList fills `list`, which
 * TeacherExamAsapter draws as rows. Spinner selections update the shared fields stud_id and
 * ExamName and some preference keys, then request the exam list again. The two sort options swap
 * which student spinner is visible and reload the names. Each set of parallel lists is rebuilt
 * inside a single response handler, which keeps their indexes aligned.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.DbHandler.SQLiteDB;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Fab;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ClassesMediumsPojo;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ExamTeacherListPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamListActivity extends AppCompatActivity {
    /**
     * Read once in onCreate; every request URL is this value followed by a WebUtil path.
     */
    private String BASE_URL;
    Context context;
    Cursor cursor;

    SQLiteDatabase sqLiteDatabaseRead, sqLiteDatabaseWrite;
    SQLiteDB sqLiteDB;
    SQLiteStatement sqLiteStatement, sqLiteStatementdelete, sqLiteStatement2, sqLiteStatement3;

    /**
     * Rows shown in lv_exam_list. Both exam-list responses clear and refill it, and the adapter
     * reads it directly on every call instead of keeping a copy.
     */
    List<ExamTeacherListPojo> list;
    /**
     * Parallel lists: index i of listExams pairs with index i of listDates, and index 0 holds the
     * "All Exam" / "All Date" placeholders added by getExamNames. The exam spinner's position
     * indexes both lists.
     */
    List<String> listExams, listDates;

    ListView lv_exam_list;
    ProgressBar p_bar;



    TextView tv_dated;
    SearchableSpinner sp_exam;

    /**
     * listNmaes, listAdmissionNo and listAdmissionId are parallel, with a placeholder at index 0
     * in each. A spinner position therefore indexes all three at once.
     */
    List<String> listNmaes;
    List<String> listAdmissionNo;
    List<String> listAdmissionId;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    TextView tv_sort_by_name;
    TextView tv_sort_by_no;
    SearchableSpinner sp_names, sp_add_no;

    /**
     * "all" sends no single-student filter; otherwise it holds the AdmissionID string of the
     * chosen student. getParams reads it when the request body is built, so the latest value is
     * the one sent.
     */
    String stud_id="all";
    String check_date = "";
    /**
     * Either "name" or "admission_no". It decides which spinner getStudentNames fills and which
     * label list the student listeners compare against.
     */
    String sort_by="name";
    /**
     * Exam filter reused whenever a student selection reloads the list. The initial "all" is sent
     * as is, because getExamList only maps the label "All Exam" to "all".
     */
    String ExamName="all";


    private MaterialSheetFab materialSheetFab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        // Must be set before any request method runs, since each one concatenates BASE_URL into
        // its URL.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        // Runs before the listeners are attached because it assigns the views, the preferences
        // editor and the student lists that those listeners use.
        initView();
        list=new ArrayList<>();
        listExams = new ArrayList<>();
        listDates = new ArrayList<>();


        setTitle("Exam List");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Opens in name mode, matching the default value of sort_by.
        sp_names.setVisibility(View.VISIBLE);
        sp_add_no.setVisibility(View.GONE);
        getStudentNames();

        sp_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stored for every selection, the placeholder included; position 0 stores "All
                // AdmissinId No".
                editor.putString("admissionid",""+listAdmissionId.get(i)).commit();
                // In name mode the label comes from listNmaes, otherwise from listAdmissionNo.
                // Both share indexes with listAdmissionId.
                if(sort_by.equals("name")) {
                    if(listNmaes.get(i).equals("Select Student")){

                    }
                    else if(listNmaes.get(i).equals("All Student")) {
                        // Position 0 is the "All Student" placeholder from getStudentNames, so
                        // choosing it clears the student filter and reloads with the current
                        // ExamName.
                        editor.putString("studentlist", "all").commit();
                        stud_id = "all";
                        getExamList(ExamName);
                    }
                    else{
                        editor.putString("studentlist","single").commit();
                        editor.putString("stud_id",""+listAdmissionId.get(i));
                        // Setting the field before getExamList is enough, because the request
                        // reads stud_id in getParams.
                        stud_id = ""+listAdmissionId.get(i);
                        getExamList(ExamName);
                    }
                }
                else{
                    if(listAdmissionNo.get(i).equals("Select Student")){

                    }
                    else if(listAdmissionNo.get(i).equals("All Admission No")) {
                        editor.putString("studentlist", "all").commit();
                        stud_id = "all";
                        getExamList(ExamName);
                    }
                    else{
                        editor.putString("studentlist","single").commit();
                        editor.putString("stud_id",""+listAdmissionId.get(i));
                        stud_id = ""+listAdmissionId.get(i);
                        getExamList(ExamName);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Mirrors the sp_names listener for the admission-number spinner and uses the same
        // index-based lookups into the three student lists.
        sp_add_no.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                editor.putString("admissionid",""+listAdmissionId.get(i)).commit();
                if(sort_by.equals("name")) {
                    if(listNmaes.get(i).equals("Select Student")){

                    }
                    else if(listNmaes.get(i).equals("All Student")) {
                        editor.putString("studentlist", "all").commit();
                        stud_id = "all";
                        getExamList(ExamName);
                    }
                    else{
                        editor.putString("studentlist","single").commit();
                        editor.putString("stud_id",""+listAdmissionId.get(i));
                        stud_id = ""+listAdmissionId.get(i);
                        getExamList(ExamName);
                    }
                }
                else{
                    if(listAdmissionNo.get(i).equals("Select Student")){

                    }
                    else if(listAdmissionNo.get(i).equals("All Admission No")) {
                        editor.putString("studentlist", "all").commit();
                        stud_id = "all";
                        getExamList(ExamName);
                    }
                    else{
                        editor.putString("studentlist","single").commit();
                        editor.putString("stud_id",""+listAdmissionId.get(i));
                        stud_id = ""+listAdmissionId.get(i);
                        getExamList(ExamName);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        sp_exam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen label, placeholder included, under the "exam" preference key
                // before any filtering.
                editor.putString("exam", "" + listExams.get(i)).commit();
                if(sort_by.equals("name")) {
                    if(listExams.get(i).equals("Select Student")){

                    }
                    else if(listExams.get(i).equals("All Student")) {
                    }
                    else{
                        // Keeps the exam in ExamName so later student selections reload with this
                        // same exam. Choosing position 0 sets it to "All Exam", which the request
                        // sends as "all".
                        ExamName = listExams.get(i);
                        getExamList(ExamName);

                        // listDates shares indexes with listExams, so position 0 shows "All Date"
                        // and position 2 shows the date of the second exam returned.
                        tv_dated.setText("" + listDates.get(i));
                    }
                }
                else{
                    if(listExams.get(i).equals("Select Student")){

                    }
                    else{
                        // In admission-number mode both branches call getExamWiseList with the
                        // selected label. ExamName is updated here too, so later student
                        // selections keep this exam filter.
                        ExamName = listExams.get(i);
                        if(listExams.get(i).equals("All Admission No")) {
                            getExamWiseList(listExams.get(i));
                        }
                        else{
                            getExamWiseList(listExams.get(i));
                        }
                        tv_dated.setText("" + listDates.get(i));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Switches to name mode, hides the sheet and reloads the names so that the response builds
        // the name adapter for sp_names.
        tv_sort_by_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sort_by="name";
                sp_add_no.setVisibility(View.GONE);
                sp_names.setVisibility(View.VISIBLE);
                materialSheetFab.hideSheet();
                getStudentNames();
            }
        });

        tv_sort_by_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                sp_add_no.setVisibility(View.VISIBLE);
                sp_names.setVisibility(View.GONE);

                // getStudentNames reads sort_by when its response arrives, so the adapter built
                // for this request goes to sp_add_no.
                sort_by="admission_no";
                // Sets the title on sp_add_no, the spinner shown just above.
                sp_add_no.setTitle("Admission No");
                materialSheetFab.hideSheet();
                getStudentNames();
            }
        });

        // Three independent requests; their responses may arrive in any order. getStudentNames was
        // already called once above, so names are requested twice on start.
        getExamNames();
        getExamList(ExamName);
        getStudentNames();

    }


    /**
     * Adapter over the activity's `list`. A new instance is created for each exam-list response,
     * and its count follows whatever `list` holds at draw time.
     */
    public class TeacherExamAsapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ExamTeacherListPojo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Reports each position as its own view type.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Uses the activity context assigned in initView.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row gets a ViewHolder stored as its tag; a recycled row reuses that holder and
            // skips the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.row_teacher_exam, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.btn_view = (Button) convertView.findViewById(R.id.btn_view);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ExamTeacherListPojo obj = list.get(position);
            holder.tv_title.setText(obj.getExnForStaff());
            holder.tv_name.setText(obj.getStudent_name());
            // The listener is set again on every bind, so a recycled row opens the item at its
            // current position through the final obj it captures.
            holder.btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Commits an "Exam" marker under "fromSection" before starting the viewer.
                    editor.putString("fromSection","Exam").commit();

                    Intent intent = new Intent(context,ViewExamDescActivity.class);
                    // Passes the row's file path and result text to ViewExamDescActivity as
                    // extras.
                    intent.putExtra("file_path",obj.getFilePath());
                    intent.putExtra("e_desc",obj.getResult());
                    startActivity(intent);


                }
            });

            return convertView;
        }
        class ViewHolder {
            TextView tv_title,tv_name;
            Button btn_view;

        }
    }

    /**
     * Binds the views, creates the three student lists and the shared preferences editor, and
     * builds the material sheet around the fab. The sort options hide this sheet after a click.
     */
    public void initView(){
        context=this;
        tv_sort_by_no = (TextView) findViewById(R.id.tv_sort_by_no);
        tv_sort_by_name= (TextView)findViewById(R.id.tv_sort_by_name);
        p_bar=(ProgressBar) findViewById(R.id.p_bar);
        tv_dated=(TextView)findViewById(R.id.tv_dated);
        sp_exam=(SearchableSpinner)findViewById(R.id.sp_exam);
        listNmaes=new ArrayList<>();
        listAdmissionNo=new ArrayList<>();
        listAdmissionId=new ArrayList<>();
        lv_exam_list=(ListView)findViewById(R.id.lv_exam_list);
        sp_names = (SearchableSpinner) findViewById(R.id.sp_names);
        sp_add_no = (SearchableSpinner) findViewById(R.id.sp_add_no);
        // Default shared preferences supply class, section, medium and teacher id to every
        // request. The single editor is shared by all listeners, and only some of its writes call
        // commit.
        preferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor=preferences.edit();


        Fab fab = (Fab) findViewById(R.id.fab);
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        int sheetColor = getResources().getColor(R.color.White);
        int fabColor = getResources().getColor(R.color.colorAccent);

        // Initialize material sheet FAB
        materialSheetFab = new MaterialSheetFab<>(fab, sheetView, overlay,
                sheetColor, fabColor);
    }

    /**
     * Requests the exam names and dates for the stored class, section, medium, student and
     * teacher, then fills the exam spinner.
     */
    public void getExamNames() {


        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_TEACHER_EXAM_NAMES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Both lists are cleared only after the body parses as JSON. If the
                            // "result" array is missing, they stay empty and the spinner keeps its
                            // old adapter.
                            listExams.clear();
                            listDates.clear();
                            p_bar.setVisibility(View.GONE);


                            JSONArray jsonArray=json.getJSONArray("result");
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object=jsonArray.getJSONObject(i);
                                String date=object.getString("Dated");
                                String exam=object.getString("ExamName");
                                listExams.add(exam);
                                listDates.add(date);
                            }
                            // The placeholders are inserted at index 0 after the loop so both
                            // lists stay aligned. For example, two exams A and B give ["All Exam",
                            // A, B] and ["All Date", dateA, dateB].
                            listExams.add(0,"All Exam");
                            listDates.add(0,"All Date");

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listExams);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            sp_exam.setAdapter(adapter);


                        } catch (Exception e) {
                            // Any parsing or adapter failure is only logged and leaves the spinner
                            // as it was.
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
                //Adding parameters to request
                Map<String,String> params = new HashMap<>();
                // Missing preference keys are sent as empty strings.
                params.put("std",preferences.getString("attendanceClassName",""));
                params.put("sec",preferences.getString("attendanceSection",""));
                params.put("medium",preferences.getString("attendanceMedium",""));
                // Sends the stud_id value current when the request body is built.
                params.put("stud_id",""+stud_id);
                params.put("Teacher_id",preferences.getString("Teacher_id",""));
                //returning parameter
                return params;
            }
        };

        //Adding the string request to the queue
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        // Added to the app-wide queue; the 8000 ms initial timeout allows one retry, and a backoff
        // multiplier of 1.0 doubles that retry's timeout to 16000 ms.
        AppMainClass.getInstance().addToReqQueue(request);
    }


    /**
     * Requests the students of the stored class, section and medium and fills the spinner for the
     * current sort mode.
     */
    public void getStudentNames() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_STUDENT_NAMES,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // All three lists are cleared before parsing, so a malformed response
                        // leaves them empty.
                        listAdmissionNo.clear();
                        listNmaes.clear();
                        listAdmissionId.clear();
                        try {
                            JSONObject baseObj = new JSONObject(response);
                            JSONArray ja = baseObj.getJSONArray("getStudentNames");

                            for (int i = 0; i < ja.length(); i++) {
                                ClassesMediumsPojo obj = new ClassesMediumsPojo();
                                JSONObject jo = ja.getJSONObject(i);
                                String AdmissionID = jo.getString("AdmissionID");
                                String name = jo.getString("name");
                                String AdmissionNo = jo.getString("AdmissionNo");
                                // The three lists get one entry per student in the same order,
                                // which keeps them index-aligned.
                                listNmaes.add(name);
                                listAdmissionId.add(AdmissionID);
                                listAdmissionNo.add(AdmissionNo);
                            }

                            // Placeholders at index 0 keep the lists aligned. For example, two
                            // students give [All Student, n1, n2], [All Admission No, no1, no2]
                            // and [All AdmissinId No, id1, id2].
                            listNmaes.add(0, "All Student");
                            listAdmissionNo.add(0, "All Admission No");
                            listAdmissionId.add(0, "All AdmissinId No");

                            try {

                                // Only the spinner for the current sort mode receives an adapter;
                                // the other keeps whatever it had before.
                                if (sort_by.equals("name")) {
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listNmaes);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    // With no students returned, the adapter is removed, so even
                                    // the placeholder entry is not shown.
                                    if (ja.length() > 0) {
                                        sp_names.setAdapter(adapter);
                                    } else {
                                        sp_names.setAdapter(null);
                                    }

                                } else {
                                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, listAdmissionNo);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    if (ja.length() > 0) {
                                        sp_add_no.setAdapter(adapter);
                                    } else {
                                        sp_add_no.setAdapter(null);
                                    }

                                }


                            } catch (Exception e) {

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
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();


                // This endpoint takes class_name and section, while the exam endpoints take std
                // and sec.
                params.put("class_name", preferences.getString("attendanceClassName", ""));
                params.put("section", preferences.getString("attendanceSection", ""));
                params.put("medium", preferences.getString("attendanceMedium", ""));

                //returning parameter
                return params;
            }
        };

        //Adding the string request to the queue
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }


    /**
     * Requests exam rows filtered by class, section, medium, stud_id, teacher and exam, then
     * replaces `list` and the list view's adapter.
     */
    public void getExamList(String ExamName) {


        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_TEACHER_EXAM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // `list` is cleared only once "result" has been read, so a response
                            // without it keeps the old rows and their adapter.
                            p_bar.setVisibility(View.GONE);


                            JSONArray jsonArray=json.getJSONArray("result");
                            list.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object=jsonArray.getJSONObject(i);
                                String student=object.getString("student_name");
                                String title=object.getString("ExnForStaff");
                                String FilePath=object.getString("FilePath");
                                String date=object.getString("Dated");
                                String Examname=object.getString("ExamName");
                                String result=object.getString("result");


                                // Each JSON object becomes one row; a missing key throws
                                // JSONException, which is only printed, and rows added before it
                                // stay in `list`.
                                ExamTeacherListPojo pojo = new ExamTeacherListPojo(student,title,FilePath,date,Examname,result);
                                list.add(pojo);

                            }
                            // A new adapter is attached for each response instead of notifying the
                            // old one.
                            ExamListActivity.TeacherExamAsapter asapter = new ExamListActivity.TeacherExamAsapter();

                            // An empty result detaches the adapter, which clears the visible list.
                            if (jsonArray.length() >0) {
                                lv_exam_list.setAdapter(asapter);
                            } else {
                                lv_exam_list.setAdapter(null);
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
                //Adding parameters to request
                Map<String,String> params = new HashMap<>();


                params.put("std",preferences.getString("attendanceClassName",""));
                params.put("sec",preferences.getString("attendanceSection",""));
                params.put("medium",preferences.getString("attendanceMedium",""));
                params.put("stud_id", stud_id);
                params.put("Teacher_id", preferences.getString("Teacher_id", ""));

                // Uses the method parameter, captured by getParams. Selecting "All Exam" therefore
                // sends ExamName=all, and any other label is sent unchanged.
                if (ExamName.equals("All Exam")) {
                    params.put("ExamName", "all");
                } else {
                    params.put("ExamName", ExamName);
                }


                //returning parameter
                return params;
            }
        };

        //Adding the string request to the queue
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        // Same queue and retry policy as the other requests: 8000 ms first, with one retry at
        // 16000 ms.
        AppMainClass.getInstance().addToReqQueue(request);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Parses the same row format as getExamList but posts to a different endpoint and sends no
     * Teacher_id.
     */
    public void getExamWiseList(String ExamName) {


        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_TEACHER_EXAMWISE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject json = new JSONObject(response);

                            JSONArray jsonArray=json.getJSONArray("result");
                            list.clear();
                            for (int i=0;i<jsonArray.length();i++){
                                JSONObject object=jsonArray.getJSONObject(i);
                                String student=object.getString("student_name");
                                String title=object.getString("ExnForStaff");
                                String FilePath=object.getString("FilePath");
                                String date=object.getString("Dated");
                                String Examname=object.getString("ExamName");
                                String result=object.getString("result");


                                ExamTeacherListPojo pojo = new ExamTeacherListPojo(student,title,FilePath,date,Examname,result);
                                list.add(pojo);

                            }
                            ExamListActivity.TeacherExamAsapter asapter = new ExamListActivity.TeacherExamAsapter();

                            if (jsonArray.length() >0) {
                                lv_exam_list.setAdapter(asapter);
                            } else {
                                lv_exam_list.setAdapter(null);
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
                //Adding parameters to request
                Map<String,String> params = new HashMap<>();


                params.put("std",preferences.getString("attendanceClassName",""));
                params.put("sec",preferences.getString("attendanceSection",""));
                params.put("medium",preferences.getString("attendanceMedium",""));
                // stud_id is read at send time, so it reflects the latest student selection.
                params.put("stud_id", stud_id);

                // The "All Exam" label is sent as "all", the same as in getExamList.
                if (ExamName.equals("All Exam")) {
                    params.put("ExamName", "all");
                } else {
                    params.put("ExamName", ExamName);
                }


                //returning parameter
                return params;
            }
        };

        //Adding the string request to the queue
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        // Same retry policy as the other requests: one retry, with the timeout rising from 8000 ms
        // to 16000 ms.
        AppMainClass.getInstance().addToReqQueue(request);
    }





}
