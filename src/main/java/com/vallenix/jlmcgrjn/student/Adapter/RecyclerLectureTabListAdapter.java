/*
 * Shows lecture tabs as cards and marks the selected tab with an indicator view. A tap only
 * reports the row's adapter position to the listener. The indicator moves only when setSelected is
 * called, which rebuilds the list and redraws every row. The listener is passed to each holder
 * when it is created, so it must be set before the first layout.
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
import com.vallenix.jlmcgrjn.student.ModelClasses.TabLecture;

import java.util.ArrayList;
import java.util.List;

public class RecyclerLectureTabListAdapter extends RecyclerView.Adapter<RecyclerLectureTabListAdapter.RecyclerViewHolder> {

    /**
     * The caller's list object, which setSelected empties and refills in place, so the caller sees
     * the new selection flags too.
     */
    private final List<TabLecture> tabLectures;
    private final Context context;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        CardView card_view_lecture;
        TextView txtMenuTitle;
        /**
         * Indicator shown only on the selected tab; it is hidden with INVISIBLE rather than GONE,
         * so it keeps its space.
         */
        View txtSelection;

        public RecyclerViewHolder(View v, OnItemClickListener listener) {
            super(v);
            card_view_lecture = (CardView) v.findViewById(R.id.card_view_lecture);
            txtMenuTitle = (TextView) v.findViewById(R.id.txtMenuTitle);
            txtSelection = v.findViewById(R.id.txtSelection);

            card_view_lecture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Returns NO_POSITION for a row being removed or awaiting layout; such
                        // taps are not reported.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }

    public RecyclerLectureTabListAdapter(List<TabLecture> tabLectures, Context context) {
        this.tabLectures = tabLectures;
        this.context = context;
    }


    /**
     * Matches by name, not by position or ID: every tab whose name equals the argument's name is
     * marked selected, and all others are cleared. For example, with tabs "Math" and "Science",
     * passing a TabLecture named "Science" gives [Math:false, Science:true]. Each entry is
     * replaced by a new TabLecture carrying the same ID and name.
     */
    public void setSelected(TabLecture tabLecture) {
        List<TabLecture> tmp = new ArrayList<>();
        for(TabLecture obj : tabLectures){
            if(obj.getName().equals(tabLecture.getName()))
                tmp.add(new TabLecture(obj.getId(),obj.getName(), true));
            else
                tmp.add(new TabLecture(obj.getId(),obj.getName(), false));
        }
        // The temporary list is built first and then copied back, so the list passed to the
        // constructor stays the same object the caller holds.
        tabLectures.clear();
        for(TabLecture tmpObj : tmp)
            tabLectures.add(tmpObj);

        // Rebinds every row, because more than one row changes when the selection moves.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.recycler_tabmenulecture_item, parent, false);
        RecyclerViewHolder vh = new RecyclerViewHolder(v, onItemClickListener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        final TabLecture tabLecture = tabLectures.get(position);

        holder.txtMenuTitle.setText(tabLecture.getName());
        // Sets both the selected state and the visibility, so a reused holder never keeps the
        // previous tab's marker.
        holder.txtSelection.setSelected(tabLecture.isSelected());
        if(tabLecture.isSelected())
            holder.txtSelection.setVisibility(View.VISIBLE);
        else
            holder.txtSelection.setVisibility(View.INVISIBLE);

    }

    @Override
    public int getItemCount() {
        return tabLectures.size();
    }



}
