/*
 * Binds MasterSubject items into reusable list rows: getView writes the subject name and a
 * class-and-medium line. It also hooks the delete and edit icons so that each tap hands the row
 * position to whatever setCustomListener registered. The caller maps that position back to its own
 * list.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.MasterSubject;
import com.vallenix.jlmcgrjn.R;

import java.util.List;

/**
 * ArrayAdapter over MasterSubject rows: the subject name, a "class , medium" line and delete and edit
 * icons whose taps reach the listener by position.
 */
public class CustomSubjectListAdapter extends ArrayAdapter<MasterSubject> {

    private final int resourceLayout;
    private final Context context;
    setCustomListener listener;

    public CustomSubjectListAdapter(Context context, int resource, List<MasterSubject> items) {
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
        // Inflation happens only when no recycled view is passed in; otherwise the old row's views
        // are overwritten.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(resourceLayout, null);
        }
        MasterSubject subject = getItem(position);
        if (subject != null) {
            ((TextView) v.findViewById(R.id.txtSubjectName)).setText(subject.getSubjectName());
            ((TextView) v.findViewById(R.id.txtAdditionalDescription)).setText(subject.getClassName() + " , " + subject.getMedium());
            // Listeners are set anew on each bind, capturing the final position, so reused rows
            // never report a stale index.
            v.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener registered the tap is ignored rather than failing.
                    if (listener != null) listener.onDeleteClick(position);
                }
            });
            v.findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onEditClick(position);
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
