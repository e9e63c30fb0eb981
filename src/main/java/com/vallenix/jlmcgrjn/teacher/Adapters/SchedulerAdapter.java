/*
 * Lists SceduleListPojo items as plain one-line rows showing each month. A tap starts
 * SchedulerWebviewActivity with that item's link in the "file_path" extra.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.teacher.Activities.SchedulerWebviewActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ViewScheduleActivity;

import java.util.List;

/**
 * One row per month of a class's schedule; tapping a row opens that month's schedule page.
 */
public class SchedulerAdapter extends BaseAdapter {
    List<ViewScheduleActivity.SceduleListPojo> list;
    Context context;

    public SchedulerAdapter(List<ViewScheduleActivity.SceduleListPojo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ViewScheduleActivity.SceduleListPojo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout supplies the text1 view used below.
            convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        final ViewScheduleActivity.SceduleListPojo item = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.month);
        // Set on every bind so a recycled row opens the link of the item it now shows.
        convertView.setOnClickListener(v -> context.startActivity(
                new Intent(context, SchedulerWebviewActivity.class).putExtra("file_path", item.link)));
        return convertView;
    }
}
