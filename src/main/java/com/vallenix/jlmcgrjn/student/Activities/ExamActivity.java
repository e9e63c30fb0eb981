/*
 * Shows the signed-in student's exam results and opens the details of one result. onCreate creates
 * the empty list and calls getExamList. That method posts the student's id as AdmId and rebuilds
 * the list from the "result" array in the reply. ExamAdapter then draws one row per entry using
 * the teacher's exam row layout. Each row's View button starts ViewExamDescActivity with the
 * entry's file path and result text.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamListPojo;
import com.vallenix.jlmcgrjn.teacher.Activities.ViewExamDescActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in student's own exam results (the rows the teacher's result list shows); View opens
 * the subject-wise marks.
 */
public class ExamActivity extends AppCompatActivity {
    private String BASE_URL;
    ListView lv_exam_list;
    List<ExamListPojo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        setTitle("Result");
        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        lv_exam_list = findViewById(R.id.lv_exam_list);
        list = new ArrayList<>();
        getExamList();
    }

    public void getExamList() {
        StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_EXAM_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // If the "result" key is missing, this throws before clear and the old
                            // rows stay. If a field inside an entry is missing, the loop stops
                            // before a new adapter is set.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject o = jsonArray.getJSONObject(i);
                                // The arguments follow the ExamListPojo constructor's order. This
                                // screen reads back only the students' exam text, the date, the
                                // file path and the result.
                                list.add(new ExamListPojo(o.getString("exam_id"), o.getString("ENClass"), o.getString("Section"),
                                        o.getString("Medium"), o.getString("AdmId"), o.getString("ExnForStud"), o.getString("FilePath"),
                                        o.getString("Dated"), o.getString("ExamName"), o.getString("ExnForStaff"), o.getString("result")));
                            }
                            // A fresh adapter is set after every load. It reads list directly, so
                            // list must not be changed afterwards without refreshing the view.
                            lv_exam_list.setAdapter(new ExamAdapter());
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
                Map<String, String> params = new HashMap<>();
                // The id comes from the session, so after an account switch the list belongs to
                // the newly active student.
                params.put("AdmId", new SessionManager(ExamActivity.this).getUserId());
                return params;
            }
        };
        // Allows one 8-second try plus one retry. With a backoff multiplier of 1.0, Volley grows
        // the retry's timeout to 8000 + 8000 × 1.0 = 16000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(8000, 1, 1.0f));
        AppMainClass.getInstance().addToReqQueue(request);
    }

    /**
     * An inner class, so it can read list and start activities from ExamActivity; its item ids are
     * just the row positions.
     */
    class ExamAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public ExamListPojo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a reused view keeps its inflated layout, and only its texts and
            // click listener are replaced.
            if (convertView == null) {
                convertView = LayoutInflater.from(ExamActivity.this).inflate(R.layout.row_teacher_exam, parent, false);
            }
            // Final so the click listener below captures the entry this row shows now, not a later
            // one.
            final ExamListPojo obj = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(obj.getExnForStud());
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(obj.getDated());
            ((Button) convertView.findViewById(R.id.btn_view)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reuses the teacher-side detail screen; it receives the file path and the
                    // result text as extras.
                    Intent intent = new Intent(ExamActivity.this, ViewExamDescActivity.class);
                    intent.putExtra("file_path", obj.getFilePath());
                    intent.putExtra("e_desc", obj.getResult());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
