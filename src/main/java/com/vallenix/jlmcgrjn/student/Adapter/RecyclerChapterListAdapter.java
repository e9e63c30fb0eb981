/*
 * Shows chapters as cards, each with the chapter name and "Class: " plus its class name, and
 * reports a tap on a card to a listener as that row's adapter position. The listener is passed to
 * each holder when onCreateViewHolder builds it, so it must be set before the list is first laid
 * out; holders made earlier keep the value they were given.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.ChapterItem;

import java.util.List;

public class RecyclerChapterListAdapter extends RecyclerView.Adapter<RecyclerChapterListAdapter.RecyclerViewHolder> {

    /**
     * Kept by reference and never copied, so a caller that changes this list must notify the
     * adapter for the rows to match.
     */
    private final List<ChapterItem> chapterItems;
    private final Context context;

    /**
     * Null until setOnItemClickListener is called; holders created while it is null ignore every
     * tap.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }


    public  class  RecyclerViewHolder extends RecyclerView.ViewHolder  {
        CardView card_view_lecture;
        TextView chapterTitle,chapterClassName;

        public RecyclerViewHolder(View v, OnItemClickListener listener) {
            super(v);

            card_view_lecture = (CardView) v.findViewById(R.id.card_view_lecture);

            chapterTitle = (TextView) v.findViewById(R.id.chapterTitle);
            chapterClassName = (TextView) v.findViewById(R.id.chapterClassName);

            card_view_lecture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Returns NO_POSITION while the row is being removed or the adapter awaits
                        // a new layout; such taps are dropped instead of reporting a stale index.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public RecyclerChapterListAdapter(List<ChapterItem> chapterItems, Context context) {
        this.chapterItems = chapterItems;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recycler_chapters_item, parent, false);
        // The listener is read here, once per holder, not at click time.
        RecyclerViewHolder vh = new RecyclerViewHolder(v, onItemClickListener);
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        final ChapterItem chapterItem = chapterItems.get(position);

        holder.chapterTitle.setText(chapterItem.getChapterName());
        // The class name gets a fixed "Class: " prefix, while the chapter title above is shown
        // unchanged.
        holder.chapterClassName.setText("Class: "+chapterItem.getClassname());


    }

    @Override
    public int getItemCount() {
        return chapterItems.size();
    }



}
