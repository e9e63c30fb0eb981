/*
 * Renders TopperStudent items in a ListView row: getView fills the student name, a class line with
 * section and medium in brackets, and the percentage. It also attaches delete and edit handlers.
 * Both handlers forward only the row position; the registered listener is read at tap time, so it
 * can be set before or after the list is shown.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.student.ModelClasses.TopperStudent;

import java.util.List;

/**
 * Topper rows (name, "class - (section - medium)", percentage) with delete and edit icons; taps
 * are passed as row positions to the registered setCustomListener.
 */
public class CustomTopperStudentListAdapter extends ArrayAdapter<TopperStudent> {

    private final int resourceLayout;
    private final Context context;
    setCustomListener listener;

    public CustomTopperStudentListAdapter(Context context, int resource, List<TopperStudent> items) {
        super(context, resource, items);
        resourceLayout = resource;
        this.context = context;
    }

    public void setCustomListener(setCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Only a null convertView triggers inflation; recycled rows are refilled in place.
            v = LayoutInflater.from(context).inflate(resourceLayout, null);
        }
        TopperStudent topper = getItem(position);
        if (topper != null) {
            ((TextView) v.findViewById(R.id.txtStudentName)).setText(topper.getStudentName());
            ((TextView) v.findViewById(R.id.txtAdditionalDescription)).setText(topper.getClassName() + " - (" + topper.getSectionName() + " - " + topper.getMediumName() + ")");
            ((TextView) v.findViewById(R.id.txtPercentage)).setText(topper.getPercentage() + "%");
            // Both icons are looked up from the row itself, so each row has its own pair.
            ImageView del = (ImageView) v.findViewById(R.id.btnDelete);
            ImageView edit = (ImageView) v.findViewById(R.id.btnEdit);
            // The final position parameter is captured here; re-binding a recycled row replaces
            // these handlers with ones holding the new position.
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Guards taps that come before a listener is set.
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onEditClick(position);
                    }
                }
            });
        }
        return v;
    }

    public interface setCustomListener {
        void onDeleteClick(int position);
        void onEditClick(int position);
    }
}
