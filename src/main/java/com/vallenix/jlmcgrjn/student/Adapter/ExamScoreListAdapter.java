/*
 * Lists the student's exam results as rows that show the exam name, the score against total marks,
 * and pass or fail. Taps on the two text links of each row go to a single listener. getView binds
 * the row from an ExamStudentScore and its Exam, and both link callbacks receive only the row
 * position.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;

import java.util.List;

public class ExamScoreListAdapter extends ArrayAdapter<ExamStudentScore> {

    /**
     * Set by setOnSolutionListener for both link callbacks; while it is null, taps do nothing.
     */
    setOnSelectListener listener;
    private final Context context;
    private final int resourceLayout;

    public ExamScoreListAdapter(Context context, int resource, List<ExamStudentScore> items) {
        super(context, resource, items);
        this.context=context;
        this.resourceLayout=resource;
    }

    public void setOnSolutionListener(setOnSelectListener listener){
        this.listener=listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; texts and click
            // handlers are set again on every bind.
            convertView = LayoutInflater.from(context).inflate(resourceLayout, null);
        }

        final ExamStudentScore p = getItem(position);

        if (p != null) {

            final TextView txt_exam_name=(TextView)convertView.findViewById(R.id.examName);
            final TextView txt_exam_score=(TextView)convertView.findViewById(R.id.examScore);
            final TextView txt_exam_solution=(TextView)convertView.findViewById(R.id.txtCheckSolution);
            final TextView txt_score_list=(TextView)convertView.findViewById(R.id.txtCheckScore);

            txt_exam_name.setText(p.getExam().getExamName());
            // Pass is shown only when the result equals EXAM_RESULT.PASS and any other value reads
            // Fail; for example, score 7, total 10 and PASS give "Score: 7/10 | Pass".
            txt_exam_score.setText("Score: " + p.getScore() + "/" + p.getExam().getTotalMarks() + " | " + (p.getExam_result().equals(ExamStudentScore.EXAM_RESULT.PASS) ? "Pass" : "Fail"));
            txt_exam_solution.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ExamScoreListAdapter.this.listener!=null){
                        ExamScoreListAdapter.this.listener.onSolution(position);
                    }
                }
            });


            txt_score_list.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ExamScoreListAdapter.this.listener!=null){
                        ExamScoreListAdapter.this.listener.getGlobalScoreList(position);
                    }
                }
            });


        }
        return convertView;
    }

    /**
     * Both methods receive the adapter position, so the caller has to resolve the ExamStudentScore
     * itself.
     */
    public interface setOnSelectListener{

        void onSolution(int pos);

        void getGlobalScoreList(int pos);
    }

}
