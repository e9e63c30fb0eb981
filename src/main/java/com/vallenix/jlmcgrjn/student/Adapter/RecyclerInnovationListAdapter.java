/*
 * Shows video entries as cards with a YouTube thumbnail, a title and a created date, and reports a
 * tap on a card to a listener as that row's adapter position. The thumbnail URL is built from a
 * video ID that getYoutubeVideoId extracts from the stored video link, and Glide loads it into the
 * card's image. Each holder receives the click listener when it is created, so the listener must
 * be set before the list is first laid out.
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
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecyclerInnovationListAdapter extends RecyclerView.Adapter<RecyclerInnovationListAdapter.RecyclerViewHolder> {

    private final List<StudentYVideoList> studentYVideoListList;
    private final Context context;

    /**
     * Null until setOnItemClickListener is called; holders created while it is null ignore taps.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onCardClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView card_view_lecture;
        ImageView img_recordedLectureThumbnail;
        TextView txt_recordedLectureTitle ,txt_datetimer;

        public RecyclerViewHolder(View v, OnItemClickListener listener) {
            super(v);
            card_view_lecture = (CardView) v.findViewById(R.id.card_view_lecture);
            img_recordedLectureThumbnail = (ImageView) v.findViewById(R.id.img_recordedLectureThumbnail);
            txt_recordedLectureTitle = (TextView) v.findViewById(R.id.txt_recordedLectureTitle);
            txt_datetimer = (TextView) v.findViewById(R.id.txt_datetimer);

            card_view_lecture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Returns NO_POSITION while the row is being removed or a layout is
                        // pending; such taps are dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onCardClick(position);
                        }
                    }
                }
            });

        }
    }

    public RecyclerInnovationListAdapter(List<StudentYVideoList> studentYVideoListList, Context context) {
        this.studentYVideoListList = studentYVideoListList;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recycler_recordedlecture_item, parent, false);
        RecyclerViewHolder vh = new RecyclerViewHolder(v, onItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        final StudentYVideoList studentYVideoList = studentYVideoListList.get(position);

        //THUMBNAIL URL
        String img_url="https://img.youtube.com/vi/" + getYoutubeVideoId(studentYVideoList.getVideo_code()) +"/hqdefault.jpg";
        // Glide loads the image in the background, and its request is tied to the adapter's
        // context.
        Glide.with(context)
                .load(img_url)
                .into(holder.img_recordedLectureThumbnail);


        holder.txt_recordedLectureTitle.setText(studentYVideoList.getVtitle_Name());
        holder.txt_datetimer.setText(studentYVideoList.getCreated_date());



            }

    /**
     * Returns an empty string for a null, blank or non-http link, or when no 11-character ID
     * follows one of the recognised URL forms. Being static, it can be used without an adapter
     * instance.
     */
    public static String getYoutubeVideoId(String youtubeUrl)
    {
        String video_id="";
        if (youtubeUrl != null && youtubeUrl.trim().length() > 0 && youtubeUrl.startsWith("http"))
        {

            String expression = "^.*((youtu.be"+ "\\/)" + "|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
            CharSequence input = youtubeUrl;
            Pattern pattern = Pattern.compile(expression,Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(input);
            if (matcher.matches()){
                String groupIndex1 = matcher.group(7);
                // Captures that are not exactly 11 characters long are rejected, leaving the empty
                // result.
                if(groupIndex1!=null && groupIndex1.length()==11)
                    video_id = groupIndex1;
            }
        }
        return video_id;
    }


    @Override
    public int getItemCount() {
        return studentYVideoListList.size();
    }



}
