/*
 * Shows each exam as a list row and, for each row, asks the server for the signed-in student's
 * score record so the start button can switch to Resume or Done. getView fills the row from the
 * Exam and sets the button by comparing the schedule with the device clock. It then calls
 * webservice_getStudentExamScore, whose later reply overwrites that button state. Each row view is
 * tagged with its Exam, so a late reply for a recycled row is dropped. Taps on the button go to
 * the registered setOnSelectListener with the row position.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.ModelClasses.Exam;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamListAdapter extends ArrayAdapter<Exam> {

    /**
     * Set through setOnSelectListener and may stay null, in which case button taps do nothing.
     */
    setOnSelectListener listener;
    private final Context context;
    private final int resourceLayout;
    /**
     * Read once at construction from the application context and put in front of the score
     * endpoint path for every request.
     */
    private final String BASE_URL;

    public ExamListAdapter(Context context, int resource, List<Exam> items) {
        super(context, resource, items);
        this.context=context;
        this.resourceLayout=resource;
        this.BASE_URL= GlobalVariableConfig.getBaseUrl(context.getApplicationContext());
    }

    public void setOnSelectListener(setOnSelectListener listener){
        this.listener=listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list offers no recycled view; a recycled row still
        // holds the previous exam's texts, so they are set again below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resourceLayout, null);
        }

        final Exam p = getItem(position);

        if (p != null) {

            final TextView txt_exam_name=(TextView)convertView.findViewById(R.id.examName);
            final TextView txt_exam_schedule=(TextView)convertView.findViewById(R.id.examSchedule);
            final TextView txt_exam_no_of_question=(TextView)convertView.findViewById(R.id.noOfQuestion);
            final Button btn_start=(Button)convertView.findViewById(R.id.btnStart);
            final TextView txt_score=(TextView)convertView.findViewById(R.id.txt_score);

            txt_exam_name.setText(p.getExamName());
            txt_exam_no_of_question.setText("No of Questions: " + p.getNoOfQuestion());
            // The score stays hidden until a server reply shows the exam ended, so a recycled row
            // does not keep showing another exam's score.
            txt_score.setText("");
            txt_score.setVisibility(View.INVISIBLE);
            // The tag records which exam this view currently shows; the network callback compares
            // it by reference to drop replies meant for an earlier binding.
            convertView.setTag(p);

            try {
                String dateStr = p.getSchedule();
                // The schedule string must match year-month-day hour:minute:second; a parse
                // failure throws into the empty catch below, and the schedule text and button are
                // left as they were.
                SimpleDateFormat scheduleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date SechuleDate = scheduleFormat.parse(dateStr);
                // Schedule and current time are both formatted to day/month/year with whole
                // seconds and parsed back, so the comparison ignores milliseconds and works to the
                // second.
                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                String ExamScheduleDate = curFormater.format(SechuleDate);
                String currentTimeStamp = curFormater.format(Calendar.getInstance().getTime());

                Date d1 = null;
                Date d2 = null;

                d1 = curFormater.parse(ExamScheduleDate);
                d2 = curFormater.parse(currentTimeStamp);

                txt_exam_schedule.setText(ExamScheduleDate);

                Log.d("EXAM", "EXAM_NAME: " + p.getExamName() + ", Date: " + ExamScheduleDate + " ,Android Date: " + currentTimeStamp + ", " + "Valid");
                // A positive compareTo means the schedule is still ahead of the device clock, so
                // the button is disabled and labelled Upcoming.
                if(d1.compareTo(d2)>0) { //If Exam Schedule is Greater then CurrentTimeStamp
                    //when scheduleDate > currentDate
                    Log.d("EXAM", "onResponse: " + "Will Display in Future");
                    final Button button=btn_start;
                    button.setEnabled(false);
                    button.setBackgroundResource(R.drawable.bg_login_button_another);
                    button.setText("Upcoming");
                }
                else if(d1.compareTo(d2)<0) { //If Exam Start
                    //when scheduleDate < currentDate
                    Log.d("EXAM", "onResponse: " + "Exam Started");
                    final Button button=btn_start;
                    button.setEnabled(true);
                    button.setBackgroundResource(R.drawable.bg_login_button);
                    button.setText("Start");
                }
                else if(d1.compareTo(d2)==0) { //If Exam Start
                    //when scheduleDate == currentDate
                    Log.d("EXAM", "onResponse: " + "Exam Started");
                    final Button button=btn_start;
                    button.setEnabled(true);
                    button.setBackgroundResource(R.drawable.bg_login_button);
                    button.setText("Start");
                }

            }
            catch (Exception e) {

            }


            // Only the position is passed on, so the listener has to look up the exam itself.
            btn_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ExamListAdapter.this.listener!=null){
                        ExamListAdapter.this.listener.onSelect(position);
                    }
                }
            });


            // Runs on each getView call with an exam, so scrolling a row back into view sends
            // another request; its reply may replace the button state set above.
            webservice_getStudentExamScore(convertView, p);

        }
        return convertView;
    }

    /**
     * Callback for the start button, given the adapter position of the tapped row.
     */
    public interface setOnSelectListener{

        void onSelect(int pos);
    }

    /**
     * Posts the exam id and the session user id as form fields and applies the reply to the given
     * row view only, finding its button and score views again by id.
     */
    private void webservice_getStudentExamScore(final View view, final Exam exam){

        StringRequest postRequest = new StringRequest(Request.Method.POST, BASE_URL+WebUtil.getStudentExamScore,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        // Reference comparison with the exam captured when the request was made;
                        // if the row has since been rebound to another exam, the reply is ignored.
                        if (view.getTag() != exam) {
                            return;
                        }

                        try
                        {
                            JSONObject jsonobject = new JSONObject(response);
                            // Expects a getStudentAnswer array; a missing key or field throws
                            // JSONException, which is only printed. An empty array leaves the
                            // schedule-based button state in place.
                            JSONArray studentAnswerListArray = jsonobject.getJSONArray("getStudentAnswer");
                            // Every entry rewrites the same button and score view, so with several
                            // entries the last one decides what is shown.
                            for (int i = 0; i < studentAnswerListArray.length(); i++){
                                JSONObject getStudentAnswer = studentAnswerListArray.getJSONObject(i);
                                String examScoreID = getStudentAnswer.getString("exam_score_id");
                                String examID = getStudentAnswer.getString("exam_id");
                                String studentId = getStudentAnswer.getString("student_id");
                                String TimeRemaning = getStudentAnswer.getString("time_remaining");
                                ExamStudentScore.IS_END is_end;
                                // Only the string "1" counts as ended; any other value is treated
                                // as an attempt still in progress.
                                if (getStudentAnswer.getString("is_end").equals("1")){
                                    is_end = ExamStudentScore.IS_END.END;
                                }
                                else{
                                    is_end = ExamStudentScore.IS_END.NOT_END;
                                }
                                String score=getStudentAnswer.getString("score");

                                Button btn_start =(Button)view.findViewById(R.id.btnStart);
                                TextView txt_score =(TextView) view.findViewById(R.id.txt_score);

                                if(is_end.equals(ExamStudentScore.IS_END.END)){

                                    //If Exam is End
                                    //Show Score on ExamStudentScore
                                    //Disable Button
                                    txt_score.setVisibility(View.VISIBLE);
                                    txt_score.setText("Score: " + score);

                                    btn_start.setText("Done");
                                    btn_start.setEnabled(false);
                                    btn_start.setBackgroundResource(R.drawable.bg_login_button_another);

                                }
                                else{
                                    //If Not End
                                    //Rename Button As Resume
                                    btn_start.setText("Resume");
                                    // An unfinished attempt enables the button even if the
                                    // schedule check had marked it Upcoming.
                                    btn_start.setEnabled(true);
                                    btn_start.setBackgroundResource(R.drawable.bg_login_button);
                                    txt_score.setVisibility(View.INVISIBLE);

                                }
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Network errors are ignored, so the row keeps its schedule-based state.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                })
        {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("E_ID", exam.getExamID());
                SessionManager session = new SessionManager(context);
                params.put("S_ID",session.getUserId());
                return params;
            }
        };

        {
            // 8000 ms timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    8000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }

        AppMainClass.getInstance().addToReqQueue(postRequest);

    }

}
