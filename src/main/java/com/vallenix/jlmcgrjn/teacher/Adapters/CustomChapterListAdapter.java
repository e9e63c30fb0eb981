/*
 * ArrayAdapter that renders MasterChapter items as rows with the chapter name, a line describing
 * its subject, and delete and edit icons. Taps on the icons are passed as row positions to the
 * registered setCustomListener. AdmissionListAdapter also types its listener with this interface,
 * so both adapters share it.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.Classes.MasterChapter;
import com.vallenix.jlmcgrjn.R;

import java.util.List;

public class CustomChapterListAdapter extends ArrayAdapter<MasterChapter> implements Filterable {

    private final int resourceLayout;
    private final Context context;
    /**
     * Null until setCustomListener is called; the click handlers skip the callback while it is
     * null.
     */
    setCustomListener listener;

    public CustomChapterListAdapter(Context context, int resource, List<MasterChapter> items) {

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
            LayoutInflater vi = LayoutInflater.from(context);
            v = vi.inflate(resourceLayout, null);
        }

        // When the item is null the row is returned untouched, so a recycled view keeps whatever
        // it last showed.
        MasterChapter chapter = getItem(position);

        if (chapter != null) {
            TextView tt1 = (TextView) v.findViewById(R.id.txtSubjectName);
            TextView tt2 = (TextView) v.findViewById(R.id.txtAdditionalDescription);
            ImageView del = (ImageView) v.findViewById(R.id.btnDelete);
            ImageView edit = (ImageView) v.findViewById(R.id.btnEdit);
            tt1.setText(chapter.getChapter_name());
            // Builds the description from the chapter's subject, for example "Physics
            // (10,English)". If getMasterSubject returns null, this line throws.
            tt2.setText(chapter.getMasterSubject().getSubjectName() + " (" + chapter.getMasterSubject().getClassName() + "," + chapter.getMasterSubject().getMedium() + ")");
            // Handlers are replaced on every bind so that a recycled row reports the position it
            // now shows.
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

        return v;

    }

    /**
     * Callback for the row icons, giving the position within this adapter's list; the caller looks
     * up the item itself.
     */
    public interface setCustomListener {
        void onDeleteClick(int position);
        void onEditClick(int position);
    }
}
