/*
 * Binds VideoListItems to RecyclerView rows that show a title and a description. The play and PDF
 * icons appear only when the item's URL or PDF file text is non-empty. Each holder wires five tap
 * targets once, when it is created: the whole row, edit, delete, play and PDF. Each one passes the
 * holder's current adapter position to the OnItemClickListener. The holder keeps the listener it
 * was given when it was created, so setOnItemClickListener must run before rows are created for
 * the taps to reach it.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.VideoListItems;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.videoListHolder> {
   /**
    * The caller's list is held directly; after changing it the caller must use a notify method so
    * the rows match.
    */
   private final ArrayList<VideoListItems>v_VideoList;
    /**
     * Read only in onCreateViewHolder, so replacing it later leaves existing holders using the old
     * listener.
     */
    private OnItemClickListener mListener;
    /**
     * Each method gets the tapped row's adapter position, read at the moment of the tap.
     */
    public interface  OnItemClickListener{
        void onClicked(int position);
        void OnEditClicked(int position);
        void OndeleteClicked(int position);
        void OnPlayClicked(int position);
        void OnPdfClicked(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener=listener;
    }

    public VideoListAdapter(ArrayList<VideoListItems>videoListItems){
        this.v_VideoList=videoListItems;
    }

    @NonNull
    @Override
    public videoListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from( parent.getContext()).inflate(R.layout.row_youtube_video,parent,false);
        // The holder stores mListener as it is now.
        videoListHolder evh = new videoListHolder( v,mListener );
        return evh;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListAdapter.videoListHolder holder, int position) {
         // Called on every bind; views are reused between items, so every field shown must be set
         // here.
         VideoListItems videoListItems=v_VideoList.get(position);
         holder.tv_Title.setText(videoListItems.getTitle());
         holder.tv_Description.setText(videoListItems.getDes());
        // getUrl and getPdf_file must not be null. Each check sets visibility in both branches, so
        // a reused holder never keeps the icons of its previous item.
        if(!videoListItems.getUrl().equals( "" )){
            holder.tv_Play.setVisibility(View.VISIBLE);
            Log.d( "JUSTCHECK", "onBindViewHolder: Yes Video | Title:"+videoListItems.getTitle() );
        }else
            { holder.tv_Play.setVisibility( View.GONE ); }
            // The PDF icon follows the same rule using the PDF file text.
            if (!videoListItems.getPdf_file().equals("")){
                holder.tv_PDF.setVisibility(View.VISIBLE);
                Log.d( "JUSTCHECK", "onBindViewHolder: Yes PDF | Title:"+videoListItems.getTitle() );
            }else { holder.tv_PDF.setVisibility( View.GONE ); }
        }

    @Override
    public int getItemCount() {
        return v_VideoList.size();
    }


    /**
     * Static, so it holds no reference to the adapter; the listener comes in through the
     * constructor instead.
     */
    public static class videoListHolder extends RecyclerView.ViewHolder {
     public TextView tv_Title;
     public TextView tv_Description;
     public Button tv_Editbtn;
     private final Button tv_Delete;
     private final ImageView tv_Play;
     private final ImageView tv_PDF;
        public videoListHolder(@NonNull View itemView , final OnItemClickListener listener) {
            super( itemView );
           tv_Title=itemView.findViewById(R.id.tv_Videotitle);
           tv_Description=itemView.findViewById(R.id.tv_descriptionVideo);
            tv_Editbtn=itemView.findViewById( R.id.btn_EditVideo );
            tv_Delete=itemView.findViewById(R.id.btn_deleteVideo);
            tv_Play=itemView.findViewById(R.id.PlayImage);
            tv_PDF=itemView.findViewById(R.id.pdfImage);
            // Handlers are wired once per holder, not per bind, so the position is read at tap
            // time. getAdapterPosition returns NO_POSITION while the item is being removed or
            // updates have not been laid out yet, and such taps are ignored.
            itemView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            listener.onClicked( position );
                        }

                    }
                }
            } );
            // The edit, delete, play and PDF handlers use the same null and NO_POSITION checks as
            // the row handler.
            tv_Editbtn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            listener.OnEditClicked( position );
                        }

                    }
                }
            } );
            tv_Delete.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            listener.OndeleteClicked( position );

                        }

                    }
                }
            } );
            // While the item has no URL this icon is GONE, so play taps only come from items with
            // a video.
            tv_Play.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            listener.OnPlayClicked( position );

                        }

                    }
                }
            } );
            // Likewise GONE when the PDF file text is empty, so these taps only come from items
            // with a PDF.
            tv_PDF.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        int position = getAdapterPosition();
                        if(position != RecyclerView.NO_POSITION){
                            listener.OnPdfClicked( position );

                        }

                    }
                }
            } );
        }
    }
}
