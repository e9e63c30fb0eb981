/*
 * ArrayAdapter that renders admission records as list rows. Each row shows the student's photo,
 * full name and a class/section/medium line, plus delete and edit icons. The icons report the row
 * position to a listener typed as the setCustomListener interface declared in
 * CustomChapterListAdapter, so callers register that type here. Rows are recycled through
 * convertView and rebound on every getView call.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.Admission;
import com.vallenix.jlmcgrjn.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class AdmissionListAdapter extends ArrayAdapter<Admission> {

    private final int resourceLayout;
    private final Context context;
    /**
     * Stays null until setCustomListener is called; taps before then are ignored by the null
     * checks in the click handlers.
     */
    CustomChapterListAdapter.setCustomListener listener;

    public AdmissionListAdapter(Context context, int resource, List<Admission> items) {
        super(context, resource, items);
        resourceLayout = resource;
        this.context = context;
    }

    public void setCustomListener(CustomChapterListAdapter.setCustomListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A view is inflated only when the list has no recycled view to offer; otherwise the old
        // row is rebound with this position's data.
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(resourceLayout, null);
        }
        try {
            Admission admission = getItem(position);
            if (admission != null) {
                TextView tt1 = (TextView) v.findViewById(R.id.txtStudentName);
                TextView tt2 = (TextView) v.findViewById(R.id.txtAdditionalDescription);
                ImageView img = (ImageView) v.findViewById(R.id.imgProfileView);
                ImageView del = (ImageView) v.findViewById(R.id.btnDelete);
                ImageView edit = (ImageView) v.findViewById(R.id.btnEdit);
                try {
                    // The picture from getStudentProfilePic is loaded center-cropped, with the
                    // launcher icon shown until it arrives.
                    Glide.with(context)
                            .load(admission.getStudentProfilePic())
                            .centerCrop()
                            .placeholder(R.mipmap.ic_launcher)
                            .into(img);
                } catch (Exception e) {
                    Log.d("getAdmission", "getView: Error on Picasso");
                }
                if ("Jordan".equals(admission.getStudentFirstName())) {
                    Log.d("getAdmission", "getView: Found the student" + admission.getStudentFirstName());
                }
                tt1.setText(admission.getStudentFirstName() + " " + admission.getStudentLastName());
                // Joins class name, section and medium with " , ", for example "5 , A , English".
                tt2.setText(admission.getClassName() + " , " + admission.getSection() + " , " + admission.getMedium());
                // New listeners are set on every bind so that a recycled row reports its current
                // position, not the one it was first created for.
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
        } catch (Exception ex) {
        }
        return v;
    }
    public interface setCustomListener {
        void onDeleteClick(int position);
        void onEditClick(int position);
    }

}
