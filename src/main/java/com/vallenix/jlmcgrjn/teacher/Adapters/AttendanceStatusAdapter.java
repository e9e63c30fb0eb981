/*
 * BaseAdapter that lists AttNotDoneModel entries, one row each showing class, section and medium.
 * It uses a view-holder stored as the view's tag so recycled rows skip repeated view lookups.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.AttNotDoneModel;

import java.util.List;

public class AttendanceStatusAdapter extends BaseAdapter {
    Context context;
    List<AttNotDoneModel> list;

    /**
     * The list is kept by reference, so the count and the rows always reflect its current
     * contents.
     */
    public AttendanceStatusAdapter(List<AttNotDoneModel> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AttNotDoneModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context,R.layout.row_attendance_status, null);
            // the holder attaches itself to the view as its tag
            new Holder(convertView);
        }
        AttNotDoneModel result = list.get(position);
        // Works for both fresh and recycled views, because the Holder constructor stores itself as
        // the view's tag when the row is first inflated.
        Holder holder = (Holder) convertView.getTag();
        holder.tv_class.setText(result.getClassName());
        holder.tv_section.setText(result.getSection());
        holder.tv_medium.setText(result.getMedium());
        return convertView;
    }

    /**
     * Finds the three text views once. getView relies on this constructor calling setTag; without
     * that call, the tag lookup in getView would return null.
     */
    class Holder {
        TextView tv_class, tv_section, tv_medium;

        public Holder(View v) {

            tv_class = (TextView) v.findViewById(R.id.tv_class);


            tv_section = (TextView) v.findViewById(R.id.tv_section);

            tv_medium = (TextView) v.findViewById(R.id.tv_medium);
            v.setTag(this);
        }
    }
}
