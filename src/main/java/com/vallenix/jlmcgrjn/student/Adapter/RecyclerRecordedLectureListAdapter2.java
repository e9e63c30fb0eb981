/*
 * Binds StudentYVideoList items to the same card layout as the other lecture adapter: a drawable
 * image, a title and a date. Each holder registers one card click listener at creation. The
 * listener reads the adapter position at tap time and passes it to the host's OnItemClickListener.
 * The host then looks the lecture up in the list it passed in. That list is held by reference, so
 * the host must notify the adapter after changing it.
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
 * A vertical list of one chapter's recorded lectures: thumbnail (a drawable id carried as the thumbnail path), title
 * and date. A tap on a card is reported with its position.
 */
public class RecyclerRecordedLectureListAdapter2 extends RecyclerView.Adapter<RecyclerRecordedLectureListAdapter2.RecyclerViewHolder> {

    private final List<StudentYVideoList> studentYVideoLists;
    private final Context context;
    /**
     * Optional listener. It can be set after the adapter is attached, because the click handler
     * reads this field on every tap.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onCardClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        ImageView img_recordedLectureThumbnail;
        TextView txt_recordedLectureTitle, txt_datetimer;

        public RecyclerViewHolder(View v) {
            super(v);
            img_recordedLectureThumbnail = v.findViewById(R.id.img_recordedLectureThumbnail);
            txt_recordedLectureTitle = v.findViewById(R.id.txt_recordedLectureTitle);
            txt_datetimer = v.findViewById(R.id.txt_datetimer);
            CardView card_view_lecture = v.findViewById(R.id.card_view_lecture);
            // Wired in the holder constructor, so each recycled holder keeps one handler whichever
            // item it currently shows.
            card_view_lecture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, not captured at bind time, so a card reports its current
                    // index after inserts or removals above it.
                    int position = getAdapterPosition();
                    // Skips the tap when no listener is set or the item is mid-removal
                    // (NO_POSITION); otherwise the host gets a valid index into
                    // studentYVideoLists.
                    if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        onItemClickListener.onCardClick(position);
                    }
                }
            });
        }
    }

    public RecyclerRecordedLectureListAdapter2(List<StudentYVideoList> studentYVideoLists, Context context) {
        this.studentYVideoLists = studentYVideoLists;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_recordedlecture_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        StudentYVideoList lecture = studentYVideoLists.get(position);
        // getThumbnail_path() must contain an integer resource id as text. For example "123"
        // becomes setImageResource(123), and non-numeric text throws NumberFormatException during
        // binding.
        holder.img_recordedLectureThumbnail.setImageResource(Integer.parseInt(lecture.getThumbnail_path()));
        holder.txt_recordedLectureTitle.setText(lecture.getVtitle_Name());
        // The date is shown as stored, without any reformatting.
        holder.txt_datetimer.setText(lecture.getCreated_date());
    }

    @Override
    public int getItemCount() {
        return studentYVideoLists.size();
    }
}
