/*
 * Fills one list row per MasterClass from the adapter's list: getView reuses or inflates the row
 * layout and writes the class name and a section-and-medium line. It then wires the delete and
 * edit icons to the listener, passing the row's position. The editEnable flag, which setEditEnable
 * changes, decides on every bind whether the edit icon takes up space.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.MasterClass;
import com.vallenix.jlmcgrjn.R;

import java.util.List;

/**
 * ArrayAdapter over MasterClass rows: the class name, a "section , medium" line and delete and edit
 * icons whose taps reach the listener by position. setEditEnable(false) hides the edit icon.
 */
public class CustomClassListAdapter extends ArrayAdapter<MasterClass> {

    private final int resourceLayout;
    private final Context context;
    /**
     * Starts true, so rows show the edit icon unless setEditEnable(false) is called.
     */
    private boolean editEnable = true;
    setCustomListener listener;

    public CustomClassListAdapter(Context context, int resource, List<MasterClass> items) {
        super(context, resource, items);
        resourceLayout = resource;
        this.context = context;
    }

    public void setCustomListener(setCustomListener listener) {
        this.listener = listener;
    }

    /**
     * getView reads this flag each time it binds a row, so rows already on screen only change when
     * they are bound again, for example after notifyDataSetChanged.
     */
    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is; a new one is inflated only when the list has none
        // to hand over.
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(resourceLayout, null);
        }
        MasterClass masterClass = getItem(position);
        if (masterClass != null) {
            ((TextView) v.findViewById(R.id.txtClassName)).setText(masterClass.getCLName());
            ((TextView) v.findViewById(R.id.txtAdditionalDescription)).setText(masterClass.getSection() + " , " + masterClass.getMedium());
            ImageView edit = (ImageView) v.findViewById(R.id.btnEdit);
            // GONE removes the icon from layout entirely, not just from sight.
            edit.setVisibility(editEnable ? View.VISIBLE : View.GONE);
            // Both click listeners are replaced on every bind, so a recycled row reports its
            // current position, not the one it was first built for.
            v.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps before setCustomListener is called do nothing.
                    if (listener != null) listener.onDeleteClick(position);
                }
            });
            edit.setOnClickListener(new View.OnClickListener() {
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
