/*
 * Binds student video entries to RecyclerView rows showing title, description and PDF file name. A
 * play icon and a PDF icon appear only when the entry has a video code or a PDF name. Taps on the
 * row, the play icon and the PDF icon go to three separate OnItemClickListener callbacks with the
 * adapter position. The listener is passed into each holder when it is created.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.StudentYVideoList;

import java.util.ArrayList;

public class VideoListAdatperS extends RecyclerView.Adapter<VideoListAdatperS.videoListHolder> {

    /**
     * Read only in onCreateViewHolder and stored in each new holder. A listener set after holders
     * exist does not reach them, so set it before the list is first shown.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The caller's list is kept by reference and read directly by getItemCount and
     * onBindViewHolder.
     */
    private final ArrayList<StudentYVideoList> v_VideoList ;

    public VideoListAdatperS(ArrayList<StudentYVideoList> v_VideoList) {
        this.v_VideoList = v_VideoList;
    }



    @Override
    public videoListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_listvideo_student, parent, false);
        videoListHolder vlistHolder = new videoListHolder(view,mListener);
        return vlistHolder;
    }

    @Override
    public void onBindViewHolder(videoListHolder holder, int position) {
        StudentYVideoList currentItem = v_VideoList.get(position);

        holder.tv_Title.setText(currentItem.getVtitle_Name());
        holder.tv_Description.setText(currentItem.getDes());
        holder.tv_PDFFile.setText(currentItem.Pdf_FileName());
        // Both icons get their visibility set in each branch, so a recycled holder cannot keep an
        // icon from an earlier item. An empty code or file name hides the icon.
        if (!currentItem.YoutubeVideo_code().equals("")){
holder.tv_Image.setVisibility(View.VISIBLE);
        }else{
            holder.tv_Image.setVisibility(View.GONE);
        }
if (!currentItem.Pdf_FileName().equals("")){
    holder.tv_pdfImage.setVisibility(View.VISIBLE);
}else {
    holder.tv_pdfImage.setVisibility(View.GONE);

}
    }
    @Override
    public int getItemCount() {
        return v_VideoList.size();
    }
    /**
     * The three callbacks separate a tap on the whole row, on the play image and on the PDF image;
     * each receives the adapter position of the tapped item.
     */
    public interface OnItemClickListener {
        void onClicked(int position);
        void OnImageClicked(int position);
        void OnPDFTextClicked(int position);
    }

    public static class videoListHolder extends RecyclerView.ViewHolder {
        public TextView tv_Title;
        public TextView tv_Description;
        public ImageView tv_Image;
        public TextView tv_PDFFile;
        public ImageView tv_pdfImage;
        /**
         * Click handlers are attached once here, not in onBindViewHolder, and look up the item
         * position at tap time, so they stay correct after the holder is rebound.
         */
        public videoListHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            tv_Title = itemView.findViewById(R.id.tv_Videotitle);
            tv_Description = itemView.findViewById(R.id.tv_descriptionVideo);
            tv_Image = itemView.findViewById(R.id.PlayVideoImage);
            tv_PDFFile = itemView.findViewById(R.id.PDFTXT);
            tv_pdfImage = itemView.findViewById(R.id.pdfImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns NO_POSITION when the item has been removed or
                        // the data changed and layout has not run yet. Such taps are dropped
                        // rather than sent with an invalid index.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onClicked(position);
                        }
                    }
                }
            });
            tv_Image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.OnImageClicked(position);
                        }
                    }
                }
            });
            // The PDF icon, not the PDF file-name text, triggers OnPDFTextClicked. The log call
            // runs on every tap, even with no listener set.
            tv_pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("STUD", "onClick: CLICKED");
                    if (listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.OnPDFTextClicked(position);
                        }
                    }
                }
            });
        }
    }
}
