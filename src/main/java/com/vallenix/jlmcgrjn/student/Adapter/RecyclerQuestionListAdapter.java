/*
 * Binds one row per exam question, showing its serial number. A tap reports the row's adapter
 * position through OnItemClickListener, which the host activity registers with
 * setOnItemClickListener. The list is held by reference, so the host changes it and notifies the
 * adapter itself.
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
import com.vallenix.jlmcgrjn.student.ModelClasses.ExamQuestion;

import java.util.List;

/**
 * The exam's question numbers in the side drawer; tapping one reports its position so the exam can
 * jump to that question.
 */
public class RecyclerQuestionListAdapter extends RecyclerView.Adapter<RecyclerQuestionListAdapter.RecyclerViewHolder> {

    private final List<ExamQuestion> examQuestionList;
    private final Context context;
    /**
     * Optional. Taps are ignored until a listener is set, and it can be set or replaced at any
     * time.
     */
    private OnItemClickListener listener;

    public RecyclerQuestionListAdapter(List<ExamQuestion> examQuestionList, Context context) {
        this.examQuestionList = examQuestionList;
        this.context = context;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtQuestionNo;

        public RecyclerViewHolder(View v) {
            super(v);
            txtQuestionNo = v.findViewById(R.id.txtQuestionNo);
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_question_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        // The row shows the question's own serial number from the model, not position + 1.
        holder.txtQuestionNo.setText(examQuestionList.get(position).getSrno());
        // A new click handler is attached on each bind. It reads getAdapterPosition() at click
        // time, so the reported position matches the current data even if rows moved after
        // binding.
        holder.txtQuestionNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked at click time, so rows bound before a listener was registered start
                // reporting once one is set.
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return examQuestionList.size();
    }
}
