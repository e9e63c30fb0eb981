/*
 * Lists students' exam results, one row per ExamStudentScore, showing the full name, "Score: "
 * followed by the score, and the rank. The rows have no click handling, and they appear in the
 * order of the list the caller passes in.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamStudentScore;

import java.util.List;

public class RecyclerExamStudentsScoreAdapter extends RecyclerView.Adapter<RecyclerExamStudentsScoreAdapter.RecyclerViewHolder> {

    private static final String TAG = "RECYCLER_STUDENTS_SCORE";
    /**
     * Held by reference and shown in its own order; the adapter does no sorting, so any ordering
     * by rank must already be in this list.
     */
    private final List<ExamStudentScore> examStudentsScoreList;
    private final Context context;

    public RecyclerExamStudentsScoreAdapter(List<ExamStudentScore> examStudentsScoreList, Context context) {
        this.examStudentsScoreList = examStudentsScoreList;
        this.context = context;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView txtStudentName, txtStudentScore,txtRank;

        public RecyclerViewHolder(View v) {
            super(v);
            txtStudentName = v.findViewById(R.id.txtStudentName);
            txtStudentScore = v.findViewById(R.id.txtStudentScore);
            txtRank = v.findViewById(R.id.txtRank);
        }
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recycler_exam_scores_list, parent, false);
        RecyclerViewHolder vh = new RecyclerViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        final ExamStudentScore examStudentScore = examStudentsScoreList.get(position);
        // First and last name are joined with a single space between them.
        holder.txtStudentName.setText(examStudentScore.getStudentFName()+" "+examStudentScore.getStudenLName());
        // The score gets a "Score: " prefix, while the rank below is shown as returned, with no
        // label.
        holder.txtStudentScore.setText("Score: "+examStudentScore.getScore());
        holder.txtRank.setText(examStudentScore.getRank());

    }


    @Override
    public int getItemCount() {
        return examStudentsScoreList.size();
    }

}
