/*
 * Shows the list of top students in a RecyclerView. Each row gets the student's percentage with a
 * "%" suffix, a Glide-loaded profile picture with a placeholder and centre crop, the name, and the
 * class followed by the session in parentheses. The adapter reads the caller's list by reference,
 * so changes to it need a matching notify call.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.TopperStudent;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecyclerTopperStudentListAdapter extends RecyclerView.Adapter<RecyclerTopperStudentListAdapter.RecyclerViewHolder> {
    private final List<TopperStudent> topperStudentList;
    private final Context context;

    public RecyclerTopperStudentListAdapter(List<TopperStudent> topperStudentList, Context context) {
        this.topperStudentList = topperStudentList;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_topperstudent_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        TopperStudent topperStudent = topperStudentList.get(position);
        // The value is shown as given with "%" added; for example, "92.5" displays as "92.5%".
        holder.txtPercentage.setText(topperStudent.getPercentage() + "%");
        // Any exception thrown while starting the Glide load is swallowed, so that row simply
        // shows no new image.
        try {
            Glide.with(context)
                    .load(topperStudent.getStudentProfile())
                    .placeholder(R.drawable.user_96px)
                    .centerCrop()
                    .into(holder.imgProfileImage);
        } catch (Exception e) {

        }
        holder.txt_studentName.setText(topperStudent.getStudentName());
        // For example, a class "Ten" with session "A" displays as "Ten - (A)".
        holder.txt_ClassSession.setText((topperStudent.getClassName() + " - (" + topperStudent.getStudentSession() + ")"));
    }

    @Override
    public int getItemCount() {
        return topperStudentList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView card_view_lecture;
        TextView txtPercentage;
        TextView txt_studentName;
        TextView txt_ClassSession;
        ImageView imgProfileImage;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            card_view_lecture = itemView.findViewById(R.id.card_view_lecture);
            txtPercentage = itemView.findViewById(R.id.txtPercentage);
            txt_studentName = itemView.findViewById(R.id.txt_studentName);
            txt_ClassSession = itemView.findViewById(R.id.txt_ClassSession);
            imgProfileImage = itemView.findViewById(R.id.imgProfileImage);
        }
    }
}
