/*
 * Binds SubMark items to rows that show a subject and its mark. getView inflates row_mark_subjectt
 * only when no view is recycled and caches its two TextViews in a ViewHolder tag. A recycled view
 * gets its holder back from the tag before the texts are set.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubMark;

import java.util.List;

public class SubMarkAdapter extends BaseAdapter {

    List<SubMark> list;
    Context context;

    public SubMarkAdapter(List<SubMark> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SubMark getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder;
        // A recycled row skips inflating and findViewById; the tag set below makes that reuse
        // possible.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_mark_subjectt, null);
            holder.tv_sub = (TextView) view.findViewById(R.id.sub_txt);
            holder.tv_mark = (TextView) view.findViewById(R.id.mark_txt);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();

        }
        // Both texts are set on each bind, so a recycled row never keeps the previous item's
        // subject or mark.
        SubMark item = list.get(i);
        holder.tv_sub.setText(item.subject);
        holder.tv_mark.setText(item.mark);
        return view;
    }

    class ViewHolder {
        TextView tv_sub, tv_mark;
    }
}
