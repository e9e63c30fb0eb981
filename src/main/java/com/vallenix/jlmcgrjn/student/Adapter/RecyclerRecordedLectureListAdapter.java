/*
 * Shows recorded lectures as clickable cards, each with an image, a title and a date. Each holder
 * wires its card's click once, in its constructor, and reports the live adapter position to the
 * optional listener. onBindViewHolder only refreshes the three views. The thumbnail path string
 * must hold a number, which is parsed and used as a drawable resource id.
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
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;

import java.util.List;

/**
 * The latest recorded lectures as cards: the thumbnail (a drawable id kept as text), the title and the date.
 */
public class RecyclerRecordedLectureListAdapter extends RecyclerView.Adapter<RecyclerRecordedLectureListAdapter.RecyclerViewHolder> {

    private final List<StudentYVideoList> studentYVideoLists;
    private final Context context;
    /**
     * Null until the host registers one; clicks are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onCardClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public RecyclerRecordedLectureListAdapter(List<StudentYVideoList> studentYVideoLists, Context context) {
        this.studentYVideoLists = studentYVideoLists;
        this.context = context;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img_recordedLectureThumbnail;
        TextView txt_recordedLectureTitle, txt_datetimer;

        public RecyclerViewHolder(View v) {
            super(v);
            img_recordedLectureThumbnail = v.findViewById(R.id.img_recordedLectureThumbnail);
            txt_recordedLectureTitle = v.findViewById(R.id.txt_recordedLectureTitle);
            txt_datetimer = v.findViewById(R.id.txt_datetimer);
            ((CardView) v.findViewById(R.id.card_view_lecture)).setOnClickListener(view -> {
                // NO_POSITION is returned while the item is being removed or the data is changing;
                // such taps are ignored instead of passing -1 on.
                if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                    onItemClickListener.onCardClick(getAdapterPosition());
            });
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_recordedlecture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        StudentYVideoList lecture = studentYVideoLists.get(position);
        // The thumbnail path must be a decimal integer string naming a drawable resource.
        // Integer.parseInt throws NumberFormatException for any other text, such as an empty
        // string or a URL.
        holder.img_recordedLectureThumbnail.setImageResource(Integer.parseInt(lecture.getThumbnail_path()));
        holder.txt_recordedLectureTitle.setText(lecture.getVtitle_Name());
        // The date text is shown exactly as the model holds it, without parsing or formatting.
        holder.txt_datetimer.setText(lecture.getCreated_date());
    }

    @Override
    public int getItemCount() {
        return studentYVideoLists.size();
    }
}
