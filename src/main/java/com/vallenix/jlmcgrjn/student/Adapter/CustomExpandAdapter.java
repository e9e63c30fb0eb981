/*
 * Adapts a list of groups and a title-keyed map of child texts for an ExpandableListView. Group
 * positions index listParent. Each child lookup goes through the group's title as the map key, so
 * a group's children are whatever list is stored under that exact title. Row views are inflated
 * once and reused when the list passes back a convertView.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;

import java.util.HashMap;
import java.util.List;

/**
 * The drawer: one group per SampleTO (icon and title), its children the texts listed under its title.
 */
public class CustomExpandAdapter extends BaseExpandableListAdapter {
    Context context;
    List<SampleTO> listParent;
    /**
     * Keyed by group title, not by position. Two groups with the same title share one child list.
     */
    HashMap<String, List<String>> listDataChild;

    public CustomExpandAdapter(Context context, List<SampleTO> listParent, HashMap<String, List<String>> listDataChild) {
        this.context = context;
        this.listParent = listParent;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listParent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no map entry counts as zero children, so that group expands to nothing.
        List<String> children = listDataChild.get(listParent.get(groupPosition).getTitle());
        return children == null ? 0 : children.size();
    }

    @Override
    public SampleTO getGroup(int groupPosition) {
        return listParent.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // Resolves the child list by title in the same way as getChildrenCount. The list only asks
        // for positions below that count.
        return listDataChild.get(listParent.get(groupPosition).getTitle()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds() below returns false, so the list does not rely
        // on ids surviving a data change.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only the icon and title are reset, so both must be set
        // on every bind.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_drawer_group, parent, false);
        ((ImageView) convertView.findViewById(R.id.iv_drawer_icon)).setImageResource(getGroup(groupPosition).icon);
        ((TextView) convertView.findViewById(R.id.tv_drawer_title)).setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.row_drawer_child, parent, false);
        ((TextView) convertView.findViewById(R.id.tv_drawer_title)).setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be clicked; the click handler is set on the list view by its owner.
        return true;
    }
}
