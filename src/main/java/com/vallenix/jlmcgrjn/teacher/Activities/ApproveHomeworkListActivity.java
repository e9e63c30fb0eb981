/*
 * Shows homework entries from the server in a list, unfiltered when the screen opens and later for
 * a from/to date range chosen with two date pickers. onCreate must run IntiView before GetHomeWork
 * and searchHomeWork, because those read the list, views and context it assigns. Both the initial
 * load and each search parse the same getTeacherHomework array into HomeworkViewPojo objects
 * appended to the shared list, then attach a new HomeWorkListAdapeter over it. homeworkRequest
 * holds whichever request was queued last, so a new search can cancel it before clearing the list.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Adapters.HomeWorkListAdapeter;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkViewPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import org.json.JSONObject;

public class ApproveHomeworkListActivity extends AppCompatActivity {
    private String BASE_URL;
    /**
     * Set to the activity in IntiView and used for adapters and toasts inside request callbacks.
     */
    Context context;
    ListView lv_homework_view;
    /**
     * Single list shared by the initial load and every search; a search clears it before sending
     * its request, while GetHomeWork only appends.
     */
    List<HomeworkViewPojo> list;
    /**
     * Created fresh by showprogressdialog on each search and null before the first one, so only
     * the search path touches it.
     */
    ProgressDialog pd;
    TextView et_from_date, et_to_date;
    ImageView iv_search;
    KProgressHUD hud;
    /**
     * Holds the last date either picker produced; the search request reads its dates from the two
     * text views, not from this field.
     */
    String servey_date;
    /**
     * Most recent queued request, initial or search; cancelling it keeps a late response from
     * appending old rows into a list that a newer search has just cleared.
     */
    StringRequest homeworkRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_homework_list);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Approve Homework");

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());

        IntiView();
        GetHomeWork();
        searchHomeWork();
    }

    public void IntiView() {
        context = this;
        lv_homework_view = (ListView) findViewById(R.id.lv_homework_view);
        list = new ArrayList<>();

        et_from_date = (TextView) findViewById(R.id.et_from_date);
        et_to_date = (TextView) findViewById(R.id.et_to_date);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait..")
                .setCancellable(true)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
    }

    /**
     * Only wires click listeners: the date text views open pickers, and the search icon checks
     * both dates before sending the ranged request.
     */
    public void searchHomeWork() {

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
                // Empty checks only; the text views hold either nothing or a yyyy-MM-dd string
                // written by the pickers.
                if (et_from_date.getText().toString().equals("")) {
                    Toast.makeText(ApproveHomeworkListActivity.this, "Select from date", Toast.LENGTH_SHORT).show();
                } else if (et_to_date.getText().toString().equals("")) {
                    Toast.makeText(ApproveHomeworkListActivity.this, "Select to date", Toast.LENGTH_SHORT).show();
                } else {
                    // A cancelled Volley request does not deliver its response, so only this
                    // search's rows reach the list.
                    if (homeworkRequest != null) {
                        homeworkRequest.cancel();
                    }
                    list.clear();
                    // Detaching the adapter blanks the list view while the new request runs.
                    lv_homework_view.setAdapter(null);
                    showprogressdialog();
                    final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL + WebUtil.URL_Homework_List_DateWise,
                            new com.android.volley.Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        // Dismissed before parsing, so the dialog closes even when
                                        // the body is not valid JSON and the catch runs, which
                                        // dismisses it again.
                                        pd.dismiss();
                                        JSONObject jObject = new JSONObject(response);
                                        JSONArray getTeacherHomework = jObject.getJSONArray("getTeacherHomework");
                                        for (int i = 0; i < getTeacherHomework.length(); i++) {
                                            HomeworkViewPojo homeworkViewPojo = new HomeworkViewPojo();
                                            JSONObject jsonObject = getTeacherHomework.getJSONObject(i);
                                            homeworkViewPojo.setSubject_name(jsonObject.getString("subject_name"));
                                            homeworkViewPojo.setFaculty_name(jsonObject.getString("faculty_name"));
                                            homeworkViewPojo.setStd(jsonObject.getString("std"));
                                            homeworkViewPojo.setDate(jsonObject.getString("date"));
                                            homeworkViewPojo.setQuestions(jsonObject.getString("questions"));
                                            homeworkViewPojo.setHid(jsonObject.getString("hid"));
                                            homeworkViewPojo.setSec(jsonObject.getString("sec"));
                                            homeworkViewPojo.setHomeworkStatus(jsonObject.getString("ap_msg"));
                                            homeworkViewPojo.setPhoto1(jsonObject.getString("photo1"));
                                            homeworkViewPojo.setPhoto2(jsonObject.getString("photo2"));
                                            homeworkViewPojo.setPhoto3(jsonObject.getString("photo3"));
                                            homeworkViewPojo.setPdf_location(jsonObject.getString("pdf_location"));
                                            list.add(homeworkViewPojo);
                                        }
                                        // A new adapter wraps the same list on each response,
                                        // replacing whatever adapter the view had.
                                        HomeWorkListAdapeter homeWorkListAdapeter = new HomeWorkListAdapeter(list, context);
                                        homeWorkListAdapeter.notifyDataSetChanged();
                                        lv_homework_view.setAdapter(homeWorkListAdapeter);
                                    } catch (Exception e) {
                                        pd.dismiss();
                                        Toast.makeText(context, "Something went wrong, Please try again", Toast.LENGTH_LONG).show();
                                        Log.e("Volley", e.toString());
                                    }
                                }
                            }, new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                            Log.e("Volley", error.toString());

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // Both bounds are sent in the yyyy-MM-dd form the pickers wrote into
                            // the text views.
                            params.put("from", et_from_date.getText().toString());
                            params.put("to", et_to_date.getText().toString());
                            return params;
                        }
                    };
                    // 8000 ms timeout with Volley's default retry count and backoff multiplier.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    homeworkRequest = stringRequest;
                    AppMainClass.getInstance().addToReqQueue(stringRequest);
                }
            }
        });
    }

    /**
     * Opens a picker at today's date and writes the chosen day into the from field. The picker's
     * month is zero-based, so one is added; the day/month/year string is parsed with dd/MM/yyyy
     * and reformatted as yyyy-MM-dd. Example: day 5 of monthOfYear 2 gives "5/3/<year>" and then
     * "<year>-03-05".
     */
    public void dateFunction() {
        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(ApproveHomeworkListActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                Date date = null;
                // dd/MM/yyyy still parses single-digit days and months, since SimpleDateFormat
                // number fields accept fewer digits when parsing.
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date = sdf1.parse(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                servey_date = sdf.format(date);
                et_from_date.setText(servey_date);
            }
        }, year, month, day);
        // Caps the picker at the current moment, so dates after today cannot be chosen.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        datePickerDialog.show();
    }

    /**
     * Same conversion as dateFunction, but the result goes into the to field; each picker opens at
     * today's date rather than at the field's current value.
     */
    public void dateFunctionTo() {
        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;
        datePickerDialog = new DatePickerDialog(ApproveHomeworkListActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String selectedDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                Date date = null;
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                try {
                    date = sdf1.parse(selectedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                servey_date = sdf.format(date);
                et_to_date.setText(servey_date);
            }
        }, year, month, day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        datePickerDialog.show();
    }

    /**
     * Initial load with an empty POST body, no progress dialog and no clearing of the list. A
     * parse failure is only logged: rows appended before it stay in the list, but no adapter is
     * attached. A network error shows a toast.
     */
    public void GetHomeWork() {
        final StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, BASE_URL + WebUtil.URL_Homework_List,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // A missing array, or a missing field in any entry, throws and skips
                            // the adapter step below.
                            JSONArray getTeacherHomework = jObject.getJSONArray("getTeacherHomework");
                            for (int i = 0; i < getTeacherHomework.length(); i++) {
                                HomeworkViewPojo homeworkViewPojo = new HomeworkViewPojo();
                                JSONObject jsonObject = getTeacherHomework.getJSONObject(i);
                                homeworkViewPojo.setSubject_name(jsonObject.getString("subject_name"));
                                homeworkViewPojo.setFaculty_name(jsonObject.getString("faculty_name"));
                                homeworkViewPojo.setStd(jsonObject.getString("std"));
                                homeworkViewPojo.setDate(jsonObject.getString("date"));
                                homeworkViewPojo.setQuestions(jsonObject.getString("questions"));
                                homeworkViewPojo.setHid(jsonObject.getString("hid"));
                                homeworkViewPojo.setSec(jsonObject.getString("sec"));
                                // The server's ap_msg field is stored as the homework status.
                                homeworkViewPojo.setHomeworkStatus(jsonObject.getString("ap_msg"));
                                homeworkViewPojo.setPhoto1(jsonObject.getString("photo1"));
                                homeworkViewPojo.setPhoto2(jsonObject.getString("photo2"));
                                homeworkViewPojo.setPhoto3(jsonObject.getString("photo3"));
                                homeworkViewPojo.setPdf_location(jsonObject.getString("pdf_location"));
                                list.add(homeworkViewPojo);
                            }
                            HomeWorkListAdapeter homeWorkListAdapeter = new HomeWorkListAdapeter(list, context);
                            homeWorkListAdapeter.notifyDataSetChanged();
                            lv_homework_view.setAdapter(homeWorkListAdapeter);
                        } catch (Exception e) {
                            Log.e("Volley", e.toString());
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Recorded so that a search started before this response arrives can cancel it.
        homeworkRequest = stringRequest;
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the Up arrow enabled in onCreate by finishing the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new dialog on every call and overwrites pd, so only the latest dialog remains
     * reachable for dismissal.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(this);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();

    }
}
