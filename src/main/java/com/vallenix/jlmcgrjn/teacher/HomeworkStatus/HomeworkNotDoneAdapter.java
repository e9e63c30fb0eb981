/*
 * Feeds a ListView with HomeworkNotDoneListPojo items, one single-line row each, showing only the
 * homework text. Item ids are simply row positions.
 */
package com.vallenix.jlmcgrjn.teacher.HomeworkStatus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkNotDoneListPojo;

import java.util.List;

/**
 * The homework whose done / not-done entry is still to be made, one line of homework text each.
 */
public class HomeworkNotDoneAdapter extends BaseAdapter {
    List<HomeworkNotDoneListPojo> list;
    Context context;

    public HomeworkNotDoneAdapter(List<HomeworkNotDoneListPojo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeworkNotDoneListPojo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused; only a missing view causes inflation of the platform one-line
        // layout.
        if (view == null) {
            view = View.inflate(context, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(list.get(i).getHomework());
        return view;
    }
}
