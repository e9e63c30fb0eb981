/*
 * Shows each exam question with the student's answer and the correct one, loading a row's content
 * from the server every time it is bound. onBindViewHolder builds a question/student pair from the
 * row's question ID and the session's user ID and passes it to webservice_getExamStudentSolution,
 * which posts it on the app-wide Volley queue. The reply fills the row's math views, ticks the
 * options the student chose and sets a right or wrong icon. One progress dialog, made in the
 * constructor, is shown for every request and dismissed on every reply or error. A tag on the row
 * view discards replies meant for an earlier binding of the same holder.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.Classes.library.MathView;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestion;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestionMapStudent;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecyclerExamSolutionAdapter extends RecyclerView.Adapter<RecyclerExamSolutionAdapter.RecyclerViewHolder> {

    private static final String TAG = "RECYCLER_SOLUTION";
    private final List<ExamQuestion> examQuestionList;
    private final Context context;
    private final String BASE_URL;
    /**
     * Shared by all rows: each bind shows it, and the first reply or error to arrive dismisses it,
     * even while other rows are still loading.
     */
    ProgressDialog progressDialog;

    public RecyclerExamSolutionAdapter(List<ExamQuestion> examQuestionList, Context context) {
        this.examQuestionList = examQuestionList;
        this.context = context;

        // Read once per adapter; every request goes to this base followed by
        // WebUtil.getExamStudentSolution.
        BASE_URL = GlobalVariableConfig.getBaseUrl(context.getApplicationContext());

        // Not cancellable by the user, so only the response and error handlers below can close it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Fetching Solutions...");

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txtQuestionNo,txtCorrectOption;
        MathView mathViewQuestion;
        RadioButton radioOptionA,radioOptionB,radioOptionC,radioOptionD;
        MathView mathViewAnswerOptionA,mathViewAnswerOptionB,mathViewAnswerOptionC,mathViewAnswerOptionD;
        /**
         * Despite its name, this is an image that receives the right or wrong icon.
         */
        ImageView txtIconAnswer;

        public RecyclerViewHolder(View v) {
            super(v);

            txtQuestionNo = v.findViewById(R.id.txtQuestionNo);
            txtCorrectOption = v.findViewById(R.id.txtCorrectOption);
            mathViewQuestion = v.findViewById(R.id.mathViewQuestion);
            mathViewAnswerOptionA = v.findViewById(R.id.mathViewAnswerOptionA);
            mathViewAnswerOptionB = v.findViewById(R.id.mathViewAnswerOptionB);
            mathViewAnswerOptionC = v.findViewById(R.id.mathViewAnswerOptionC);
            mathViewAnswerOptionD = v.findViewById(R.id.mathViewAnswerOptionD);
            radioOptionA = v.findViewById(R.id.radioOptionA);
            radioOptionB = v.findViewById(R.id.radioOptionB);
            radioOptionC = v.findViewById(R.id.radioOptionC);
            radioOptionD = v.findViewById(R.id.radioOptionD);
            txtIconAnswer = v.findViewById(R.id.txtIconAnswer);
        }
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recycler_solution_student_exam_score, parent, false);
        RecyclerViewHolder vh = new RecyclerViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        final ExamQuestion examQuestion = examQuestionList.get(position);

        // Only the serial number is set at once; the other views keep whatever the holder showed
        // before until the server reply arrives.
        holder.txtQuestionNo.setText(examQuestion.getSrno());

        // A fresh object is made for each bind, and its identity is also the tag the reply handler
        // compares against.
        ExamQuestionMapStudent examQuestionMapStudent = new ExamQuestionMapStudent();
        examQuestionMapStudent.setExamQuestionID(examQuestion.getExamQuestionID());
        examQuestionMapStudent.setStudentID(new SessionManager(context).getUserId());

        webservice_getExamStudentSolution(examQuestionMapStudent,holder);

    }

    @Override
    public int getItemCount() {
        return examQuestionList.size();
    }

    /**
     * Every element of the getStudentSolution array is written into the same holder, so when the
     * array has several elements the last one decides what is shown.
     */
    private void webservice_getExamStudentSolution(final ExamQuestionMapStudent examQuestionMapStudent, RecyclerViewHolder mHolder){

        // Called on every bind, so scrolling fires one request per row that comes into view.
        progressDialog.show();

        // The holder may be recycled to another position before the reply arrives; the tag marks
        // the latest request for this holder, and an older reply is not applied.
        final RecyclerViewHolder holder = mHolder;
        holder.itemView.setTag(examQuestionMapStudent);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.getExamStudentSolution, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // Compared by reference: a later bind of this holder has tagged it with a
                    // newer pair, so this reply belongs to a row that is no longer shown.
                    if (holder.itemView.getTag() != examQuestionMapStudent) {
                        progressDialog.dismiss();
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);

                    // getJSONArray and each getString throw JSONException when a key is missing,
                    // which sends control to the catch below.
                    JSONArray jsonArray = jsonObject.getJSONArray("getStudentSolution");

                    JSONObject jsonObj2;

                    for(int i=0; i<jsonArray.length(); i++) {

                        jsonObj2 = jsonArray.getJSONObject(i);

                        String exam_map_student_id = jsonObj2.getString("exam_map_student_id");
                        String exam_question_id = jsonObj2.getString("exam_question_id");
                        String studentAnswer = jsonObj2.getString("answer");
                        String correctOption = jsonObj2.getString("correct_option");
                        String question = jsonObj2.getString("question");
                        String option_a = jsonObj2.getString("option_a");
                        String option_b = jsonObj2.getString("option_b");
                        String option_c = jsonObj2.getString("option_c");
                        String option_d = jsonObj2.getString("option_d");

                        // Only the exact string "0" means single choice; any other value is
                        // treated as multiple choice.
                        ExamQuestion.EXAM_QUESTION_CATEGORY exam_question_category = jsonObj2.getString("exam_question_category").equals("0") ? ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE : ExamQuestion.EXAM_QUESTION_CATEGORY.MULTIPLE_CHOICE;


                        holder.mathViewQuestion.setText(question);
                        holder.mathViewAnswerOptionA.setText(option_a);
                        holder.mathViewAnswerOptionB.setText(option_b);
                        holder.mathViewAnswerOptionC.setText(option_c);
                        holder.mathViewAnswerOptionD.setText(option_d);
                        holder.txtCorrectOption.setText(correctOption);
                        // Cleared before ticking because holders are reused; without this, ticks
                        // from an earlier question would stay checked.
                        holder.radioOptionA.setChecked(false);
                        holder.radioOptionB.setChecked(false);
                        holder.radioOptionC.setChecked(false);
                        holder.radioOptionD.setChecked(false);

                        //SINGLE CHOICE
                        if (exam_question_category.equals(ExamQuestion.EXAM_QUESTION_CATEGORY.SINGLE_CHOICE)){

                            // Exact string comparison: the answer counts as right only when it
                            // matches correct_option character for character.
                            if (!studentAnswer.equals(correctOption)){//WRONG ANSWER
                                holder.txtIconAnswer.setImageResource(R.drawable.wrong_48px);
                            } else { //CORRECT ANSWER
                                holder.txtIconAnswer.setImageResource(R.drawable.right_48px);
                            }

                            // Codes "1" to "4" tick options A to D; any other value leaves all
                            // four unticked while the icon is still set above.
                            switch (studentAnswer){
                                case "1":
                                    holder.radioOptionA.setChecked(true);
                                    break;
                                case "2":
                                    holder.radioOptionB.setChecked(true);
                                    break;
                                case "3":
                                    holder.radioOptionC.setChecked(true);
                                    break;
                                case "4":
                                    holder.radioOptionD.setChecked(true);
                                    break;
                            }

                            //MULTIPLE CHOICE
                        } else {

                            // Sorted as strings; for the single-digit codes 1 to 4 this gives the
                            // same order as the numeric sort applied to the correct option.
                            String [] studentAnswer2 = studentAnswer.split(",");
                            Arrays.sort(studentAnswer2);

                            //SORT CORRECT OPTION
                            String [] correctOption2 = correctOption.split(",");
                            // Numeric order, e.g. "4,2" becomes ["2", "4"].
                            Arrays.sort(correctOption2, new Comparator<String>() {
                                @Override
                                public int compare(String lhs, String rhs) {
                                    return Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
                                }
                            });

                            // Joined with no separator, e.g. ["1", "3"] becomes "13".
                            StringBuilder sb1 = new StringBuilder();
                            for(String s: correctOption2)
                            {
                                sb1.append(s);
                            }

                            final String str1 = sb1.toString();

                            StringBuilder sb2 = new StringBuilder();

                            // The student's answer is sorted too, so "3,1" joins to "13" and
                            // matches a correct "1,3" that joins to "13".
                            for (String s: studentAnswer2){

                                // In a multiple-choice answer each listed code ticks its own
                                // option, so more than one radio button can be checked.
                                switch (s){
                                    case "1":
                                        holder.radioOptionA.setChecked(true);
                                        break;
                                    case "2":
                                        holder.radioOptionB.setChecked(true);
                                        break;
                                    case "3":
                                        holder.radioOptionC.setChecked(true);
                                        break;
                                    case "4":
                                        holder.radioOptionD.setChecked(true);
                                        break;
                                }

                                sb2.append(s);
                            }

                            final String str2 = sb2.toString();

                            // Right only when both sorted joins are equal, so a partial answer
                            // such as "1" against a correct "13" is marked wrong.
                            if (str1.equals(str2)){
                                holder.txtIconAnswer.setImageResource(R.drawable.right_48px);
                            } else {
                                holder.txtIconAnswer.setImageResource(R.drawable.wrong_48px);
                            }
                        }


                    }

                    // Closes the shared dialog even if other rows' requests are still pending.
                    progressDialog.dismiss();

                } catch (JSONException e) {
                    // A malformed reply leaves the row with whatever was written before the
                    // failure; only the dialog is closed.
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            }
        },
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error closes the shared dialog and shows a short toast; the
                // row keeps its earlier content.
                progressDialog.dismiss();
                Toast.makeText(context,"Internet Connection Error, Please try again",Toast.LENGTH_SHORT).show();
            }
        }){
            // Sent as form fields in the POST body: Q_ID is the question ID and S_ID the session's
            // user ID.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Q_ID", examQuestionMapStudent.getExamQuestionID());
                params.put("S_ID", examQuestionMapStudent.getStudentID());
                return params;
            }
        };

        // Each attempt waits 8000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the callbacks on the main thread, which is why the handlers above can
        // touch the views directly.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


}
