/*
 * Supplies plain strings to a spinner or list, one row per string, inflating spinner_row_item and
 * keeping its TextView in a ViewHolder tag so that recycled rows skip the view lookup.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;

import java.util.List;

public class StringsSpinnerAdapter extends BaseAdapter {
    Context context;
    List<String> list;

    public StringsSpinnerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        if (view == null)
        {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.spinner_row_item, null);
            holder.tvSpinnerRow = view.findViewById(R.id.tvSpinnerRow);
            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();

        // The text is set on every call, new row or recycled, so a reused row always shows the
        // string at its current position.
        holder.tvSpinnerRow.setText(list.get(position));
        return view;
    }

    class ViewHolder
    {
        TextView tvSpinnerRow;
    }
}
