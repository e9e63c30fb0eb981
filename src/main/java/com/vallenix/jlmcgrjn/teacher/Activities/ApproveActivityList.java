/*
 * Shows a teacher a list of activity records from the server, with a date-range filter and
 * per-record approve, cancel and update actions. onCreate sets BASE_URL, builds the views and
 * preferences in initView, fetches every record for the stored Teacher_id, and then wires the date
 * pickers and the search icon. Both loaders parse the "ActivityReport" array into the shared list
 * field, and the inner adapter renders rows straight from that list by position. Approve and
 * cancel post the row's said value and the session user name; on success they clear the list and
 * start a fresh instance of this screen, which loads again. Every request is a Volley POST sent
 * through the AppMainClass queue with the same timeout and retry settings.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.ActivityListPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the row data in list; the inner ActivityReportAdapter2 holds no data of its own
 * and reads that list at bind time.
 */
public class ApproveActivityList extends AppCompatActivity {

    ListView lv_activity;
    Context  context;
    /**
     * Prefix for every request URL and for every photo URL built in the adapter; it is read when
     * each URL is built, so it must be set before getActivities runs.
     */
    private String BASE_URL;
    /**
     * Shared by the unfiltered load, the date-range search and the adapter; it is created once in
     * initView and only cleared and refilled after that, so the adapter always sees the latest
     * load.
     */
    List<ActivityListPojo> list;
    ProgressDialog pd;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    KProgressHUD hud;

    TextView et_from_date, et_to_date;
    ImageView iv_search;
    /**
     * Holds the last date picked in yyyy-MM-dd form; both pickers write it, so it reflects
     * whichever picker was used last, while each picker also copies the value into its own text
     * view.
     */
    String servey_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_list);
        context = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Approve Activity");
        // Resolved before initView and getActivities because the first request's URL is built from
        // it.
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        // Must run before getActivities and searchActivity, since both use the list, the
        // preferences and the views it looks up; a response arriving before initView would hit an
        // unset list.
        initView();
        // Loads every record for the teacher straight away; the date filter only replaces this
        // result when the search icon is tapped.
        getActivities();
        searchActivity();
    }

    public void initView() {
        // Teacher_id is read from these default preferences each time a request builds its
        // parameters, so a value saved later is still picked up; a missing key sends an empty
        // string.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();

        lv_activity = (ListView) findViewById(R.id.lv_activity);
        list = new ArrayList<>();

        et_from_date = findViewById(R.id.et_from_date);
        et_to_date = findViewById(R.id.et_to_date);
        iv_search = findViewById(R.id.iv_search);

        // Built with a spinner, a half-dimmed background and cancel-on-back; the loaders here show
        // their own ProgressDialog instead.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
    }

    /**
     * Only attaches listeners; nothing is sent until the search icon is tapped with both dates
     * filled.
     */
    public void searchActivity(){

        et_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFunction();
            }
        });

        et_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFunctionTo();
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both date boxes must be non-empty; the first empty one gets a toast naming it
                // and no request is sent, so the current list stays on screen.
                if(et_from_date.getText().toString().equals("")){
                    Toast.makeText(ApproveActivityList.this, "Select from date", Toast.LENGTH_SHORT).show();
                }else if(et_to_date.getText().toString().equals("")){
                    Toast.makeText(ApproveActivityList.this, "Select to date", Toast.LENGTH_SHORT).show();
                }else {
                    // The list is emptied before the request is sent, and the adapter is removed
                    // so no rows are shown until the response arrives.
                    list.clear();
                    lv_activity.setAdapter(null);
                    // Each search builds its own dialog, which is dismissed on success, on a parse
                    // failure and on a network error, so it never outlives the request.
                    final ProgressDialog progressDialog = new ProgressDialog(ApproveActivityList.this);
                    progressDialog.setTitle("Loading...");
                    progressDialog.setMessage("Please Wait...");
                    progressDialog.show();
                    // Method code 1 is Volley's POST, so the parameters from getParams travel as a
                    // form body rather than in the URL.
                    StringRequest stringRequest = new StringRequest(1, BASE_URL + WebUtil.GET_Activity_Ap_List_datewise,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        progressDialog.dismiss();
                                        JSONObject jsonObject = new JSONObject(response);
                                        // The response must be an object with an "ActivityReport"
                                        // array; a missing key or non-JSON body throws and lands
                                        // in the catch below as "Unable to load activities".
                                        JSONArray jsonArray = jsonObject.getJSONArray("ActivityReport");
                                        // Cleared again on arrival so only this response's rows
                                        // remain, even if another load filled the list after the
                                        // request was sent.
                                        list.clear();

                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            ActivityListPojo item = new ActivityListPojo();
                                            JSONObject obj = jsonArray.getJSONObject(i);
                                            // Every field is read with getString, so one missing
                                            // key in any item aborts the whole parse; rows already
                                            // added stay in the list but are not shown, since the
                                            // adapter was removed before sending.
                                            item.setStudent_name(obj.getString("student_name"));
                                            item.setAdmission_no(obj.getString("admission_id"));
                                            item.setType(obj.getString("Atype"));
                                            item.setSubject(obj.getString("ASubject"));
                                            item.setNote(obj.getString("Notes"));
                                            String date = obj.getString("date");
                                            item.setTeacher_name(obj.getString("teacher_name"));
                                            item.setDate(date);
                                            item.setClassName(obj.getString("class_name"));
                                            item.setPhoto1(obj.getString("photo1"));
                                            item.setPhoto2(obj.getString("photo2"));
                                            item.setPhoto3(obj.getString("photo3"));
                                            item.setSaid(obj.getString("said"));
                                            // The ap_msg text decides later whether the row shows
                                            // its status or its action buttons.
                                            item.setApMsg(obj.getString("ap_msg"));
                                            list.add(item);
                                        }

                                        // A new adapter per response is enough because it reads
                                        // the outer list directly; nothing is passed to it.
                                        ActivityReportAdapter2 adapter = new ActivityReportAdapter2();
                                        adapter.notifyDataSetChanged();
                                        // An empty array leaves the list view with no adapter, so
                                        // the screen is simply blank with no message.
                                        if (jsonArray.length() > 0) {
                                            lv_activity.setAdapter(adapter);

                                        } else {
                                            lv_activity.setAdapter(null);
                                        }
                                    } catch (Exception e) {
                                        progressDialog.dismiss();
                                        Toast.makeText(context, "Unable to load activities, Please try again", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Reached on a connection failure, a server error status, or after the
                            // timeout has run out on both attempts.
                            Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                            Log.e("Volley", error.toString());
                            progressDialog.dismiss();

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            // from and to are sent exactly as the pickers wrote them, in
                            // zero-padded yyyy-MM-dd form.
                            Map<String, String> parmas = new HashMap<>();
                            parmas.put("Teacher_id", preferences.getString("Teacher_id", ""));
                            parmas.put("from", et_from_date.getText().toString());
                            parmas.put("to", et_to_date.getText().toString());


                            return parmas;
                        }
                    };

                    // Initial timeout 8000 ms, one retry, backoff multiplier 1.0; Volley adds
                    // timeout times multiplier on retry, so the second attempt waits 8000 + 8000 =
                    // 16000 ms, about 24 seconds in total before the error listener runs.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy( 8000, 1, 1.0f));
                    // The request goes to the app-wide queue held by AppMainClass, which runs it
                    // off the main thread and delivers both listeners back on it.
                    AppMainClass.getInstance().addToReqQueue( stringRequest );
                }
            }
        });

    }

    /**
     * Opens a picker preset to today and writes the chosen day into the from box.
     */
    public void dateFunction(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener onDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1; for example month 2 and day 5
                // give the text "5/3/" plus the year, which dd/MM/yyyy still parses because the
                // digit fields accept one digit.
                String date = ("" + dayOfMonth + "/" + (month + 1) + "/" + year);
                Date date1 = null;
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date1 = sdf1.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reformatting pads month and day, so the example above becomes the year followed
                // by "-03-05", the form the search request sends.
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                servey_date = sdf2.format(date1);
                et_from_date.setText(servey_date);

            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(ApproveActivityList.this, onDateSetListener1, year, month, day);
        // Days after the current moment cannot be picked, so neither box can hold a future date.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();

    }

    /**
     * Same as dateFunction but fills the to box; the two pickers are independent, so from and to
     * are sent in whatever order the user picked them.
     */
    public void dateFunctionTo(){
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener onDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = ("" + dayOfMonth + "/" + (month + 1) + "/" + year);
                Date date1 = null;
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date1 = sdf1.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                servey_date = sdf2.format(date1);
                et_to_date.setText(servey_date);

            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(ApproveActivityList.this, onDateSetListener1, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();

    }

    /**
     * Unfiltered load for the teacher; it runs once per screen instance from onCreate, and approve
     * or cancel repeat it by starting a new instance.
     */
    public void getActivities() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // Uses the undated list endpoint and shares the parsing, adapter and error handling of the
        // search path.
        StringRequest stringRequest = new StringRequest(1, BASE_URL + WebUtil.GET_Activity_Ap_List,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("ActivityReport");
                            // Replaces whatever an earlier load or search left, so the screen
                            // never mixes two results.
                            list.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                ActivityListPojo item = new ActivityListPojo();
                                JSONObject obj = jsonArray.getJSONObject(i);
                                item.setStudent_name(obj.getString("student_name"));
                                item.setAdmission_no(obj.getString("admission_id"));
                                item.setType(obj.getString("Atype"));
                                item.setSubject(obj.getString("ASubject"));
                                // Notes become the row's description text, which is later scanned
                                // for web links.
                                String notes = obj.getString("Notes");
                                item.setClassName(obj.getString("class_name"));
                                item.setNote(notes);

                                String date = obj.getString("date");
                                item.setTeacher_name(obj.getString("teacher_name"));
                                item.setDate(date);
                                item.setPhoto1(obj.getString("photo1"));
                                item.setPhoto2(obj.getString("photo2"));
                                item.setPhoto3(obj.getString("photo3"));
                                item.setSaid(obj.getString("said"));
                                item.setApMsg(obj.getString("ap_msg"));
                                list.add(item);
                            }

                            ActivityReportAdapter2 adapter = new ActivityReportAdapter2();
                            adapter.notifyDataSetChanged();
                            // With no rows the adapter is detached and the list shows nothing.
                            if (jsonArray.length() > 0) {
                                lv_activity.setAdapter(adapter);

                            } else {
                                lv_activity.setAdapter(null);
                            }
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Unable to load activities, Please try again", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                Log.e("Volley", error.toString());
                progressDialog.dismiss();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parmas = new HashMap<>();
                // Only Teacher_id is sent, so the server decides which records come back.
                parmas.put("Teacher_id", preferences.getString("Teacher_id", ""));
                return parmas;
            }
        };

        // Same 8000 ms first try and one 16000 ms retry as the search request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(stringRequest);


    }

    /**
     * Count, items and ids all come from the outer list, so a list.clear() followed by
     * notifyDataSetChanged empties the rows on screen.
     */
    public class ActivityReportAdapter2 extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ActivityListPojo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because rows carry no numeric key of their own here.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        /**
         * Reuses a recycled row view through its ViewHolder tag, then rebinds text, visibility,
         * images and click listeners for this position; listeners capture obj, so a recycled view
         * always acts on its current row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The inflater comes from the activity context, so rows use the activity's theme.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();
                // Inflated with no parent, so the row's root layout parameters are not applied
                // from the list view.
                convertView = vi.inflate(R.layout.row_activity_report_list, null);

                holder.tv_title = convertView.findViewById(R.id.tv_activitytitle);
                holder.tv_subject = convertView.findViewById(R.id.tv_activitysubject);
                holder.tv_date = convertView.findViewById(R.id.tv_activitydate);
                holder.tv_description = convertView.findViewById(R.id.tv_activitydescription);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.ll_title = convertView.findViewById(R.id.ll_title);
                holder.tv_teacher_name = convertView.findViewById(R.id.tv_teacher_name);

                holder.iv_photo1 = convertView.findViewById(R.id.iv_photo1);
                holder.iv_photo2 = convertView.findViewById(R.id.iv_photo2);
                holder.iv_photo3 = convertView.findViewById(R.id.iv_photo3);

                holder.up_ap_btn = convertView.findViewById(R.id.up_ap_btn);
                holder.ap_btn = convertView.findViewById(R.id.ap_btn);
                holder.cancel_btn = convertView.findViewById(R.id.cancel_btn);
                holder.tv_status = convertView.findViewById(R.id.act_status);
                holder.status_view = convertView.findViewById(R.id.status_view);

                holder.tv_class_name = convertView.findViewById(R.id.tv_class_name);


                // The holder rides on the view so later binds skip the findViewById lookups.
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Final so the click listeners below can use this row's data after getView returns.
            final ActivityListPojo obj = list.get(position);


            // Each known type gets its own title colour with white text, for example "Complaint"
            // gets Red; matching is exact and case-sensitive, and a type outside these seven sets
            // neither text nor colour here.
            if (obj.getType().equals("Appreciation")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.Green));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));

            }
            if (obj.getType().equals("Complaint")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.Red));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));

            }
            if (obj.getType().equals("General")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.SkyBlue));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));

            }
            if (obj.getType().equals("Notebook")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.Tomato));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));

            }
            if (obj.getType().equals("Prize")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.BlueViolet));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));

            }
            if (obj.getType().equals("Notice")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.Olive));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));

            }
            if (obj.getType().equals("School Fees")) {
                holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.DarkCyan));
                holder.tv_title.setText(obj.getType());
                holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
            }
            // These fields are set on every bind, so recycled views never keep another row's text.
            holder.tv_subject.setText(obj.getSubject());
            holder.tv_date.setText(obj.getDate());
            holder.tv_description.setText(obj.getNote());
            holder.tv_name.setText(obj.getStudent_name());
            holder.tv_teacher_name.setText(obj.getTeacher_name());
            holder.tv_class_name.setText(obj.getClassName());


            // Turns web addresses in the description into tappable links after the text has been
            // set, since setText would drop them.
            Linkify.addLinks(holder.tv_description, Linkify.WEB_URLS);

            // org.json's getString turns a JSON null into the text "null", so such rows get the
            // three action buttons and no status, while any other ap_msg is shown as status with
            // the buttons hidden.
            if (obj.getApMsg().equals("null")) {
                holder.tv_status.setVisibility(View.GONE);
                holder.status_view.setVisibility(View.GONE);
                holder.cancel_btn.setVisibility(View.VISIBLE);
                holder.ap_btn.setVisibility(View.VISIBLE);
                holder.up_ap_btn.setVisibility(View.VISIBLE);
            } else {

                holder.status_view.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status.setText(obj.getApMsg());

                holder.cancel_btn.setVisibility(View.GONE);
                holder.ap_btn.setVisibility(View.GONE);
                holder.up_ap_btn.setVisibility(View.GONE);
            }

            // An empty photo name hides the image; otherwise the full URL is BASE_URL plus
            // ActivityImages plus the name, and visibility is set on both branches because row
            // views are recycled.
            if (obj.getPhoto1().equals("")) {
                holder.iv_photo1.setVisibility(View.GONE);
            } else {
                holder.iv_photo1.setVisibility(View.VISIBLE);
                Glide.with(context).load(BASE_URL + WebUtil.ActivityImages + obj.getPhoto1()).dontAnimate().into(holder.iv_photo1);
            }

            if (obj.getPhoto2().equals("")) {
                holder.iv_photo2.setVisibility(View.GONE);
            } else {
                holder.iv_photo2.setVisibility(View.VISIBLE);
                Glide.with(context).load(BASE_URL + WebUtil.ActivityImages + obj.getPhoto2()).dontAnimate().into(holder.iv_photo2);
            }

            if (obj.getPhoto3().equals("")) {
                holder.iv_photo3.setVisibility(View.GONE);
            } else {
                holder.iv_photo3.setVisibility(View.VISIBLE);
                Glide.with(context).load(BASE_URL + WebUtil.ActivityImages + obj.getPhoto3()).dontAnimate().into(holder.iv_photo3);
            }

            // A tap opens ZoomImageViewActivity with the same full URL in the "image" extra.
            holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, ZoomImageViewActivity.class);
                    in.putExtra("image", BASE_URL + WebUtil.ActivityImages + obj.getPhoto1());
                    context.startActivity(in);
                }
            });

            holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, ZoomImageViewActivity.class);
                    in.putExtra("image", BASE_URL + WebUtil.ActivityImages + obj.getPhoto2());
                    context.startActivity(in);
                }
            });

            holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(context, ZoomImageViewActivity.class);
                    in.putExtra("image", BASE_URL + WebUtil.ActivityImages + obj.getPhoto3());
                    context.startActivity(in);
                }
            });


            // Cancels this row's record on the server; the request carries only said and the user
            // name.
            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog uses the activity context and is dismissed on success, on a JSON
                    // error and on a network error.
                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle("Updating");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.show();
                    StringRequest stringRequest = new StringRequest(1, BASE_URL + WebUtil.Cancel_Activity,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        progressDialog.dismiss();
                                        JSONObject jsonObject = new JSONObject(response);

                                        // Only the string "1" counts as success; any other value
                                        // shows a failure message without a reload.
                                        String succsess = jsonObject.getString("success");

                                        if (succsess.equals("1")) {
                                            Toast.makeText(context, "Cancel Successfully", Toast.LENGTH_SHORT).show();
                                            // On success the rows are emptied at once and a new
                                            // ApproveActivityList is started, whose onCreate
                                            // reloads the list.
                                            list.clear();
                                            ActivityReportAdapter2.this.notifyDataSetChanged();
                                            context.startActivity(new Intent(context, ApproveActivityList.class));

                                        } else {
                                            Toast.makeText(context, "Cancel failed, Please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "Cancel failed, Please try again", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A network failure leaves the screen unchanged, and the user can tap
                            // cancel again.
                            progressDialog.dismiss();
                            Toast.makeText(ApproveActivityList.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                            Log.e("Volley", error.toString());
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> parmas = new HashMap<>();
                            // said identifies the record and name comes from SessionManager; the
                            // same pair is sent by the approve button.
                            parmas.put("said", obj.getSaid());
                            parmas.put("name", new SessionManager(context).getUserName());
                            Log.d("iss", "said=" + obj.getSaid());

                            return parmas;
                        }
                    };
                    // Same 8000 ms timeout with one retry as the list requests.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                    AppMainClass.getInstance().addToReqQueue(stringRequest);
                }
            });

            // Hands this row's photos, note and said to UpdateApproveActivity; nothing is sent to
            // the server from here.
            holder.up_ap_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UpdateApproveActivity.class);
                    intent.putExtra("photo1", obj.getPhoto1());
                    intent.putExtra("photo2", obj.getPhoto2());
                    intent.putExtra("photo3", obj.getPhoto3());
                    intent.putExtra("note", obj.getNote());
                    intent.putExtra("said", obj.getSaid());
                    context.startActivity(intent);
                }
            });

            // Approves this row's record, mirroring the cancel button but posting to the approve
            // endpoint.
            holder.ap_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final ProgressDialog progressDialog = new ProgressDialog(context);
                    progressDialog.setTitle("Updating");
                    progressDialog.setMessage("Please Wait");
                    progressDialog.show();
                    StringRequest stringRequest = new StringRequest(1, BASE_URL + WebUtil.Approve_ACTIVITY,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        progressDialog.dismiss();
                                        // Logs the raw reply before parsing, so a non-JSON body
                                        // can still be seen in the log.
                                        Log.d("TEACHER_ACTIVITY", "onResponse: " + response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        String succsess = jsonObject.getString("success");

                                        // As with cancel, only the string "1" is success, and then
                                        // the list is emptied and a fresh instance of this screen
                                        // is started.
                                        if (succsess.equals("1")) {
                                            Toast.makeText(context, "Approved Successfully", Toast.LENGTH_SHORT).show();
                                            list.clear();
                                            ActivityReportAdapter2.this.notifyDataSetChanged();
                                            context.startActivity(new Intent(context, ApproveActivityList.class));

                                        } else {
                                            Toast.makeText(context, "Approval failed, Please try again", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context, "Approval failed, Please try again", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Unlike cancel, a network failure here also closes this screen and
                            // restarts it with its own intent, which reloads the list.
                            progressDialog.dismiss();

                            Toast.makeText(ApproveActivityList.this, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                            Log.e("Volley", error.toString());
                            finish();
                            startActivity(getIntent());
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> parmas = new HashMap<>();
                            parmas.put("said", obj.getSaid());
                            parmas.put("name", new SessionManager(context).getUserName());
                            Log.d("iss", "said=" + obj.getSaid());

                            return parmas;
                        }
                    };
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
                    AppMainClass.getInstance().addToReqQueue(stringRequest);
                }
            });
            return convertView;
        }


        /**
         * Caches the views looked up once per inflated row so rebinding avoids repeated searches.
         */
        class ViewHolder {
            TextView tv_title, tv_medium, tv_class, tv_section, tv_class_name,
                    tv_subject, tv_date, tv_description, tv_name, tv_teacher_name,tv_status;
            LinearLayout ll_title, status_view;
            ImageView iv_photo1, iv_photo2, iv_photo3;
            Button up_ap_btn, ap_btn, cancel_btn;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The home arrow enabled in onCreate closes this screen instead of going to a parent screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
