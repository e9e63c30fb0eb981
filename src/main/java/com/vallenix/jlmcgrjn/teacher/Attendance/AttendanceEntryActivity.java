/*
 * Collects a date, class, section and medium for attendance entry, and opens the student
 * attendance screen when the server says the date is not a holiday. On start the form defaults to
 * today, and a first holiday check hides or shows the form. Picking a class loads its sections,
 * and picking a section loads the mediums for that class and section, both through
 * WebServiceGlobal. Submitting checks each spinner against its placeholder text, saves the four
 * choices in the default preferences and runs a second holiday check. A non-holiday reply to that
 * second check starts StudentAttendanceActivity.
 */
package com.vallenix.jlmcgrjn.teacher.Attendance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebServiceGlobal;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Activities.StudentAttendanceActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AttendanceEntryActivity extends AppCompatActivity {

    EditText et_date;
    Spinner sp_class,sp_section,sp_medium;
    LinearLayout ll_main;
    TextView tv_holiday_msg;

    List<String> listClassNames, listMediums, listSections;
    Context context;
    Button btn_submit;
    /**
     * Date sent as the AttendanceDate POST field, always in yyyy-MM-dd form; onCreate sets it to
     * today and afterwards only the date picker changes it, each time together with et_date.
     */
    String AttendanceDate="";
    private String  BASE_URL;
    WebServiceGlobal webServiceGlobal;
    ProgressDialog pd;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Last non-placeholder class and section picked; SelectedClass is kept so the section listener
     * can ask for mediums of that class.
     */
    private String SelectedClass, SelectedSec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_entry);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        context = AttendanceEntryActivity.this;

        // BASE_URL and context must both be set before initView, because initView builds the
        // WebServiceGlobal from them.
        BASE_URL= GlobalVariableConfig.getBaseUrl(getApplicationContext());
        initView();

        // Fills the class spinner and hands over the section and medium spinners with their lists;
        // the spinner listeners below refill sections and mediums as choices change.
        webServiceGlobal.getClassList(listClassNames, sp_class, listSections, sp_section, listMediums, sp_medium);

        setTitle("Attendance");

        // Uses the same yyyy-MM-dd form the picker writes, so the field and the first holiday
        // check both start with today.
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
         AttendanceDate=mdformat.format(Calendar.getInstance().getTime());
        Toast.makeText(context, AttendanceDate, Toast.LENGTH_SHORT).show();
        et_date.setText(""+AttendanceDate);
        // First check uses today's date: a holiday hides the form and the submit button and shows
        // the holiday message, any other reply shows the form.
        CheckForHoliday(AttendanceDate);
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFunction();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   // Checks run in order and stop at the first failure; each compares the
                   // spinner's selected text with its placeholder item.
                   if(et_date.getText().toString().length()==0)
                   {
                       Toast.makeText(context, "Please Select Date", Toast.LENGTH_SHORT).show();
                   }
                   else if(sp_class.getSelectedItem() == null || sp_class.getSelectedItem().toString().equals("Select Class"))
                   {
                       Toast.makeText(context, "Please Select Class", Toast.LENGTH_SHORT).show();
                   }
                    else if(sp_section.getSelectedItem().toString().equals("Select Section"))
                   {
                       Toast.makeText(context, "Please Select Section", Toast.LENGTH_SHORT).show();
                   }
                   else if(sp_medium.getSelectedItem().toString().equals("Select Medium"))
                    {
                        Toast.makeText(context, "Please Select Medium", Toast.LENGTH_SHORT).show();
                    }
                   else
                   {


                       // Each value is saved with commit, which writes synchronously, so all four
                       // are stored before the holiday check below can start the next screen.
                       editor.putString("attendance_date", et_date.getText().toString()).commit();
                       editor.putString("attendanceClassName", sp_class.getSelectedItem().toString()).commit();
                       editor.putString("attendanceSection", sp_section.getSelectedItem().toString()).commit();
                       editor.putString("attendanceMedium", sp_medium.getSelectedItem().toString()).commit();
                       // The move to the next screen happens only in this check's success
                       // listener, not here.
                       CheckForHolidaySelectedDate();

                   }

            }
        });

        sp_class.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {

                    // Selecting the placeholder item sends no request, so the first-layout
                    // selection of "Select Class" does not reload sections.
                    if (!sp_class.getSelectedItem().toString().equals("Select Class")) {

                        SelectedClass = sp_class.getSelectedItem().toString();
                        // Reloads sections for the chosen class; any exception here, such as a
                        // null selected item, is caught and only printed.
                        webServiceGlobal.getSectionforSpinner(listSections, sp_section, SelectedClass,false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        sp_section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {

                    if (!sp_section.getSelectedItem().toString().equals("Select Section")) {

                        SelectedSec = sp_section.getSelectedItem().toString();
                        // Sends the class remembered by the class listener together with this
                        // section, so mediums match the pair last chosen.
                        webServiceGlobal.getMediumforSpinner(listMediums, sp_medium, SelectedClass, SelectedSec, false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Binds the views, creates the empty lists that are handed to WebServiceGlobal with the
     * spinners, and prepares the preference editor used on submit.
     */
    public void initView() {
        et_date= (EditText) findViewById(R.id.et_date);
        sp_class= (Spinner) findViewById(R.id.sp_class);
        sp_section= (Spinner) findViewById(R.id.sp_section);
        sp_medium= (Spinner) findViewById(R.id.sp_medium);
        btn_submit= (Button) findViewById(R.id.btn_submit);
        listClassNames = new ArrayList<>();
        listMediums = new ArrayList<>();
        listSections = new ArrayList<>();
        ll_main= (LinearLayout) findViewById(R.id.ll_main);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        tv_holiday_msg= (TextView) findViewById(R.id.tv_holiday_msg);

        webServiceGlobal = new WebServiceGlobal(BASE_URL, context);


    }

    /**
     * Opens a date picker on today with today as the latest selectable day, and writes the pick
     * into both AttendanceDate and et_date.
     */
    public void dateFunction()
    {
        //To show current date in the datepicker
        Calendar mcurrentDate = Calendar.getInstance();
        int mYear;
        mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months are zero-based, hence the +1; month 0 and day 5 give
                // "5/1/<year>", which dd/MM/yyyy parses and yyyy-MM-dd rewrites as "<year>-01-05".
                String dateString1 = selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear;
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                Date date=null;
                try {
                  date= sdf1.parse(dateString1);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
                AttendanceDate=mdformat.format(date);
                et_date.setText(AttendanceDate);


            }
        }, mYear, mMonth, mDay);
        // Days after the current moment cannot be picked.
        mDatePicker.getDatePicker().setMaxDate(new Date().getTime());

        mDatePicker.show();
    }

    private void showprogressdialog() {
        pd = new ProgressDialog(context);
        pd.setTitle("Logging In.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * Posts the given date and toggles the form; a reply that is not JSON or has no "success" key
     * is only logged and leaves the views as they were.
     */
    public void CheckForHoliday(final String currentDate)
    {
        StringRequest request=new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.URL_CHECK_HOLDAY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {


                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("success");
                    // Only the string "1" counts as a holiday; any other value shows the form.
                    if(status.equals("1"))
                    {
                        ll_main.setVisibility(View.GONE);
                        tv_holiday_msg.setVisibility(View.VISIBLE);
                        btn_submit.setVisibility(View.GONE);

                    }
                    else
                    {
                        ll_main.setVisibility(View.VISIBLE);
                        tv_holiday_msg.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.VISIBLE);
                    }

                }
                catch (Exception e)
                {
                    Log.e("Volley",e.toString());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley",error.toString());

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramV = new HashMap<>();

                paramV.put("AttendanceDate", currentDate);

                return paramV;
            }
        };
        // 8-second timeout with Volley's default retry count.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);

    }
    /**
     * Same endpoint as CheckForHoliday, but sends the AttendanceDate field and, on a non-holiday
     * reply, moves on to StudentAttendanceActivity; a bad reply or network error shows a toast
     * asking to try again.
     */
    public void CheckForHolidaySelectedDate()
    {
        StringRequest request=new StringRequest(Request.Method.POST, BASE_URL+ WebUtil.URL_CHECK_HOLDAY, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {


                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("success");
                    if(status.equals("1"))
                    {
                        ll_main.setVisibility(View.GONE);
                        tv_holiday_msg.setVisibility(View.VISIBLE);
                        btn_submit.setVisibility(View.GONE);

                    }
                    else
                    {
                        // Only the button is made visible here; a non-holiday reply starts the
                        // next screen once for each such reply.
                        btn_submit.setVisibility(View.VISIBLE);
                        startActivity(new Intent(context,StudentAttendanceActivity.class));
                    }

                }
                catch (Exception e)
                {
                    Log.e("Volley",e.toString());
                    Toast.makeText(context, "Could not check the date, please try again", Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley",error.toString());
                Toast.makeText(context, "Could not check the date, please try again", Toast.LENGTH_SHORT).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> paramV = new HashMap<>();

                paramV.put("AttendanceDate", AttendanceDate);

                return paramV;
            }
        };
        // 40-second timeout and zero retries, so the request is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(40000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(request);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // The up arrow enabled in onCreate closes this screen.
            case android.R.id.home:
                finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
