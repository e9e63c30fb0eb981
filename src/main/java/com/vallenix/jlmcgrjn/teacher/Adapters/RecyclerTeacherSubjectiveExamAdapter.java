/*
 * Shows SubjectiveExam items in a RecyclerView. onCreateViewHolder inflates the row layout, and
 * RecyclerViewHolder looks up its views and wires the delete icon once. onBindViewHolder fills the
 * schedule, title, description and sender lines for each position. Delete taps resolve the
 * holder's adapter position at click time and pass it to the listener set through
 * setOnItemClickListener.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;

import java.util.List;

/**
 * The teacher's subjective exams: schedule, title, class and subject, with a delete icon that reports the
 * row position to the listener (the screen leaves onEdit empty, so no edit icon is shown).
 */
public class RecyclerTeacherSubjectiveExamAdapter extends RecyclerView.Adapter<RecyclerTeacherSubjectiveExamAdapter.RecyclerViewHolder> {

    private final Context context;
    /**
     * The caller's list is stored without copying, so the caller must notify this adapter after
     * changing it.
     */
    private final List<SubjectiveExam> subjectiveExamList;
    /**
     * May stay null; the delete handler checks before calling it.
     */
    private OnItemClickListener listener;

    public RecyclerTeacherSubjectiveExamAdapter(Context context, List<SubjectiveExam> subjectiveExamList) {
        this.context = context;
        this.subjectiveExamList = subjectiveExamList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_teacher_subjective_exam_list, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        SubjectiveExam subjectiveExam = subjectiveExamList.get(position);
        // A schedule "10:00" with duration "2 hrs" shows as "10:00 (2 hrs)".
        holder.txtScheduleDate.setText(subjectiveExam.getSchedule_date_time() + " (" + subjectiveExam.getDuration() + ")");
        holder.txtExamTitle.setText(subjectiveExam.getExam_title());
        // Produces, for example, "Maths (10,A,English) Marks: 80".
        holder.txtAdditionalDescription.setText(subjectiveExam.getSubject_name() + " (" + subjectiveExam.getClass_name() + ","
                + subjectiveExam.getSection_name() + "," + subjectiveExam.getMedium_name() + ") Marks: " + subjectiveExam.getTotal_marks());
        holder.txtFacultyName.setText("Sent By: " + subjectiveExam.getFaculty_name());
    }

    @Override
    public int getItemCount() {
        // Drives how many positions RecyclerView asks to bind.
        return subjectiveExamList.size();
    }

    public interface OnItemClickListener {
        void onEdit(int position);

        void onDelete(int position);
    }

    /**
     * Inner, non-static, so the click handler can reach the adapter's listener field.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtScheduleDate, txtExamTitle, txtAdditionalDescription, txtFacultyName;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            txtScheduleDate = itemView.findViewById(R.id.txtScheduleDate);
            txtExamTitle = itemView.findViewById(R.id.txtExamTitle);
            txtAdditionalDescription = itemView.findViewById(R.id.txtAdditionalDescription);
            txtFacultyName = itemView.findViewById(R.id.txtFacultyName);
            ImageView btnDelete = itemView.findViewById(R.id.btnDelete);
            // Wired once per holder rather than per bind, so the position is looked up when the
            // tap happens.
            btnDelete.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION while the item is being removed or laid
                // out; such taps are dropped.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    listener.onDelete(getAdapterPosition());
            });
        }
    }
}
