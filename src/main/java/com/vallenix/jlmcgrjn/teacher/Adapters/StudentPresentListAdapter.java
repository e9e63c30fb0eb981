/*
 * Shows one row per student with present, absent and leave checkboxes, and sends the whole class's
 * attendance for one date to the server. Ticking a box writes "P", "AB" or "L" into that student's
 * item and calls notifyDataSetChanged, and the redraw sets all three boxes from the stored status,
 * so only one box stays ticked. The shared submit button, wired during getView, turns every item
 * into a JSON object. It posts the array to the insert endpoint through sendPresentyStatus or to
 * the update endpoint through UpdateAttendance, chosen by the item status. Both requests use the
 * same progress dialog field and keep the button disabled until a reply or error arrives.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.StudentLIstPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentPresentListAdapter extends BaseAdapter {
    Context context;

    List<StudentLIstPojo> list;
    /**
     * Sent as attendanceDate in every submitted object, so all rows are recorded for the one date
     * the adapter was built with.
     */
    String attendanceDate;
    Button btn_submit;
    /**
     * Replaced on each showprogressdialog call; the callbacks dismiss whichever dialog was created
     * last.
     */
    ProgressDialog pd;
    TextView tv_no_records;
    JSONArray jsonArrayUpdateList;
    JSONObject jsonObjectUpdateList;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Server root read once at construction; both requests append their own endpoint path to it.
     */
    private final String BASE_URL;

    public StudentPresentListAdapter(Context context, List<StudentLIstPojo> list, Button btn_submit, String attendanceDate) {
        this.context = context;
        this.list = list;
        this.attendanceDate = attendanceDate;
        this.btn_submit = btn_submit;
        jsonArrayUpdateList = new JSONArray();
        jsonObjectUpdateList = new JSONObject();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        BASE_URL= GlobalVariableConfig.getBaseUrl(context.getApplicationContext());

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public StudentLIstPojo getItem(int i) {
        return list.get(i);
    }

    /**
     * With one view type per position, ListView only hands getView a convertView made for that
     * same position, so rows are never rebound to another student. Math.max keeps the count at 1
     * for an empty list, since ListView needs at least one type. For three students the types are
     * 0, 1 and 2.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(1, getCount());
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        // The new Holder stores itself as the view's tag, which the getTag cast below relies on.
        if (v == null) {
            v = View.inflate(context, R.layout.row_student_attendance, null);
            new Holder(v);
        }

        final StudentLIstPojo item = list.get(position);
        final Holder tag = (Holder) v.getTag();
        tag.tv_no_addmission_no.setText(item.getRollno());
        tag.tv_name.setText(item.getName());
        tag.tv_sno.setText(item.getSrno());

        // getPresent_status must not be null, since equals is called on it. A status other than
        // "AB", "P" or "L" leaves the three boxes as they were.
        if (item.getPresent_status().equals("AB")) {
            tag.cb_absent.setChecked(true);
            tag.cb_leave.setChecked(false);
            tag.cb_present.setChecked(false);
        } else if (item.getPresent_status().equals("P")) {
            tag.cb_absent.setChecked(false);
            tag.cb_leave.setChecked(false);
            tag.cb_present.setChecked(true);
        } else if (item.getPresent_status().equals("L")) {
            tag.cb_absent.setChecked(false);
            tag.cb_leave.setChecked(true);
            tag.cb_present.setChecked(false);
        }

        // Only a tick acts: it stores "P" and redraws, and the redraw clears the other two boxes.
        // Unticking the ticked box leaves the status as it was, so the next redraw checks it
        // again.
        tag.cb_present.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    list.get(position).setPresent_status("P");
                    try {
                        jsonObjectUpdateList.put("AdmissionID",list.get(position).getAdmissionId());
                        jsonObjectUpdateList.put("Present_status","P");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                }
            }
        });


        // Same pattern as the present box, storing "AB".
        tag.cb_absent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    list.get(position).setPresent_status("AB");
                    notifyDataSetChanged();
                }
            }
        });

        // Same pattern again, storing "L".
        tag.cb_leave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    list.get(position).setPresent_status("L");
                    notifyDataSetChanged();
                }
            }
        });

        // Set again on each getView call, so the listener from the most recently drawn row is the
        // one that runs. Its item's status picks insert or update for the whole list.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every response and error path of both requests enables the button again, so a
                // second submit can't start while one is pending.
                btn_submit.setEnabled(false);
                // getStatus must not be null; any value other than "insert" takes the update path.
                if (item.getStatus().equals("insert")) {
                    // Example: three students marked P, AB and L give an array of three objects,
                    // each with the shared date and the Teacher_id read from default preferences.
                    JSONArray j_Array = new JSONArray();
                    for (int i=0;i<list.size();i++){
                        JSONObject j_obj = new JSONObject();
                        try {
                            j_obj.put( "AdmissionID",list.get(i).getAdmissionId());
                            j_obj.put( "attendanceDate",attendanceDate );
                            j_obj.put( "Present_status",list.get(i).getPresent_status());
                            j_obj.put( "attendance_time",list.get(i).getAttendance_time());
                            j_obj.put( "admission_no",list.get(i).getAdmission_no());
                            j_obj.put("teacher_id", preferences.getString("Teacher_id",""));
                            j_Array.put(j_obj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    sendPresentyStatus(j_Array);
                } else {
                    // Same fields as the insert payload except admission_no, which only the insert
                    // request carries.
                    JSONArray jsonArray = new JSONArray();
                    for(int i=0;i<list.size();i++){
                        JSONObject object=new JSONObject();
                        try {
                            object.put( "AdmissionID",list.get(i).getAdmissionId());
                            object.put( "attendanceDate",attendanceDate );
                            object.put( "Present_status",list.get(i).getPresent_status());
                            object.put( "attendance_time",list.get(i).getAttendance_time());
                            object.put("teacher_id", preferences.getString("Teacher_id",""));
                            jsonArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    UpdateAttendance(jsonArray);
                }
            }
        });

        return v;
    }

    /**
     * Looks up the six row widgets once per inflated view, so later binds of that view skip
     * findViewById.
     */
    class Holder {
        TextView tv_sno, tv_name, tv_no_addmission_no;
        CheckBox cb_present, cb_absent, cb_leave;

        public Holder(View v) {
            tv_no_addmission_no = (TextView) v.findViewById(R.id.tv_no_addmission_no);
            tv_sno = (TextView) v.findViewById(R.id.tv_sno);
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            cb_present = (CheckBox) v.findViewById(R.id.cb_present);
            cb_absent = (CheckBox) v.findViewById(R.id.cb_absent);
            cb_leave = (CheckBox) v.findViewById(R.id.cb_leave);
            v.setTag(this);
        }
    }

    /**
     * Builds a new spinner dialog on each call and stores it in pd in place of any earlier one.
     */
    private void showprogressdialog() {
        pd = new ProgressDialog(context);
        pd.setTitle("Loading.....");
        pd.setMessage("Please Wait.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    /**
     * The reply must be JSON with a "success" field compared as the string "1". Any other value
     * shows a retry message. A reply that fails to parse or lacks the field ends in the catch,
     * which dismisses the dialog and enables the button again.
     */
    private void sendPresentyStatus(final JSONArray jsonArray) {
        showprogressdialog();
        Log.i("datalist", jsonArray.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.url_sendPresentyStatus,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);

                            String str = jsonObject.getString("success");
                            if (str.equals("1")) {
                                btn_submit.setEnabled(true);
                                Toast.makeText(context, "Attendance Submitted Successfully", Toast.LENGTH_SHORT).show();
                                // After the first submit, every item moves to "update", so the
                                // next press of the button goes to the update endpoint instead of
                                // inserting again. A "success" other than "1" leaves the items
                                // as they were.
                                for (int i = 0; i < list.size(); i++) {
                                    list.get(i).setStatus("update");
                                }

                            } else {
                                pd.dismiss();
                                Toast.makeText(context, "Attendance not submitted, Please try again", Toast.LENGTH_SHORT).show();

                                btn_submit.setEnabled(true);
                            }

                        } catch (Exception e) {
                            pd.dismiss();
                            btn_submit.setEnabled(true);
                            e.printStackTrace();
                            Log.i("exception", "" + e);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error in toast if occurrs
                btn_submit.setEnabled(true);
                pd.dismiss();
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                Log.e("Volley", error.toString());

            }
        }) {

            // Volley sends these as a form-encoded POST body, with the whole array as one string
            // field named presentyData.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("presentyData", jsonArray.toString());
                return params;
            }

        };

        // 8000 ms initial timeout with Volley's default retry count and backoff multiplier; a
        // request that still fails reaches onErrorResponse.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The method returns once the request is queued; the result arrives later in the listeners
        // above.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Same request shape as sendPresentyStatus, aimed at the update endpoint. On success the item
     * statuses are left as they are, so later presses keep updating.
     */
    public void UpdateAttendance(final JSONArray jsonArray) {
        showprogressdialog();
        Log.i("datalist", jsonArray.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_UPDATE_PRESENTY,

                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            pd.dismiss();
                            // The button is enabled again before the reply is parsed, so every
                            // outcome of this listener leaves it usable.
                            btn_submit.setEnabled(true);
                            JSONObject jsonObject = new JSONObject(response);
                            String str = jsonObject.getString("success");
                            if (str.equals("1")) {
                                Toast.makeText(context, "Attendance Submitted Successfully", Toast.LENGTH_SHORT).show();

                            } else {
                                btn_submit.setEnabled(true);
                                pd.dismiss();
                                Toast.makeText(context, "Attendance not submitted, Please try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            pd.dismiss();
                            btn_submit.setEnabled(true);
                            e.printStackTrace();
                            Log.i("exception", "" + e);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //displaying the error in toast if occurrs
                btn_submit.setEnabled(true);
                pd.dismiss();
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_LONG).show();
                Log.e("Volley", error.toString());

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("presentyData", jsonArray.toString());
                params.put("", "");
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }
}
