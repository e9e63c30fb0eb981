/*
 * Shows one circular user image per list string. Each string is handed to Glide as the image
 * source for the row's CircleImageView, and the view is kept in a ViewHolder tag for reuse.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallenix.jlmcgrjn.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.signature.StringSignature;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class UserIconAdapter extends BaseAdapter {
    Context context;
    List<String> list;

    public UserIconAdapter(Context context, List<String> list) {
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
            view = layoutInflater.inflate(R.layout.row_user_selection, null);
            holder.civ_childimage = view.findViewById(R.id.user_iv);
            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();

        
        // The signature is the current time in milliseconds, so each call gets a new cache key and
        // Glide fetches the image again instead of serving its cached copy. IMMEDIATE asks Glide
        // to run this load ahead of lower-priority requests.
        Glide.with(context).load(list.get(position)).priority(Priority.IMMEDIATE)
        .signature(new StringSignature(String.valueOf(System.currentTimeMillis()))).into(holder.civ_childimage);
        return view;
    }

    class ViewHolder
    {
        CircleImageView civ_childimage;
    }
}
