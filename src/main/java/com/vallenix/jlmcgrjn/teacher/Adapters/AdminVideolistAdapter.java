/*
 * RecyclerView adapter that shows video entries as rows with a title, a description, a play image
 * and a delete button. Each holder is built with whatever listener is set at that moment. It turns
 * taps on the row, the play image or the delete button into callbacks carrying the row's current
 * adapter position. The adapter only reads the list it was given, so the caller owns that list and
 * must notify the adapter after changing it.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.VideoListItems;

import java.util.ArrayList;

public class AdminVideolistAdapter extends RecyclerView.Adapter<AdminVideolistAdapter.videoListHolder>
{
    /**
     * Kept by reference, not copied, so edits made by the caller show up on the next bind.
     */
    private final ArrayList<VideoListItems>v_VideoList;
    private OnItemClickListener mListener;
    public interface OnItemClickListener{
        void onClicked(int position);
        void OnPlayClicked(int position);
        void OndeleteClicked(int position);
    }
    /**
     * Must be called before the RecyclerView creates its holders, because each holder captures the
     * listener in its constructor. A listener set later never reaches holders that already exist.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }


    public AdminVideolistAdapter(ArrayList<VideoListItems> videolistItems){
        this.v_VideoList=videolistItems;
    }

    @Override
    public videoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_youtube_video,parent,false);
        videoListHolder vh=new videoListHolder(v,mListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(videoListHolder holder, int position) {
        VideoListItems videoListItems=v_VideoList.get(position);
        holder.tv_Title.setText(videoListItems.getTitle());
        holder.tv_Description.setText(videoListItems.getDes());

    }

    @Override
    public int getItemCount() {
        return v_VideoList.size();
    }
    public static class videoListHolder extends RecyclerView.ViewHolder{
        public TextView tv_Title,tv_Description;
        public Button tv_Editbtn;
        private final ImageView tv_Play;

        private final Button tv_Delete;

        /**
         * Wires the three click handlers once per holder. Holders are reused across rows, so each
         * handler looks up the position at click time instead of storing it.
         */
        public videoListHolder(View itemView,final OnItemClickListener listener){
            super(itemView);tv_Title=(TextView)itemView.findViewById(R.id.tv_Videotitle);
            tv_Description=(TextView) itemView.findViewById(R.id.tv_descriptionVideo);
            tv_Editbtn=(Button)itemView.findViewById(R.id.btn_EditVideo);
            tv_Delete=(Button) itemView.findViewById(R.id.btn_deleteVideo);
            tv_Play=(ImageView)itemView.findViewById(R.id.PlayImage);
            // The edit button stays in the row layout but is hidden while still taking up its
            // space, since it is set INVISIBLE rather than GONE.
            tv_Editbtn.setVisibility(View.INVISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        int position=getAdapterPosition();
                        // NO_POSITION is returned while the row is being removed or the data is
                        // changing, so such clicks are dropped instead of being reported with a
                        // stale index.
                        if(position!=RecyclerView.NO_POSITION){
                            listener.onClicked(position);
                        }

                    }
                }
            });
            tv_Delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        int position=getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION){
                            listener.OndeleteClicked(position);
                        }

                    }
                }
            });
            tv_Play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        int position=getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION){
                            listener.OnPlayClicked(position);
                        }

                    }
                }
            });
        }
    }

}
