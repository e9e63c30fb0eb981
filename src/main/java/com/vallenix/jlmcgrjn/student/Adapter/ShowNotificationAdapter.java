/*
 * Shows notification records as list rows and opens an attached image full-screen when it is
 * tapped. getView inflates a row, or reuses one with its cached ViewHolder, and then rebinds every
 * field from the NotificationPojo at that position. It builds each image address from the base URL
 * read once in the constructor, the notification-image path and the photo name. Unread items are
 * drawn in bold without the check sign. convertFormat turns the stored year-month-day date into
 * the day-month-year text shown as the row title.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.student.ModelClasses.NotificationPojo;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShowNotificationAdapter extends BaseAdapter {

    Context activity;
    List<NotificationPojo> list;
    /**
     * Read once from the application context in the constructor and reused for every image URL, so
     * a later change to the configured base URL does not reach an adapter that already exists.
     */
    private final String BASE_URL;

    public ShowNotificationAdapter(Context activity, List<NotificationPojo> list) {
        this.list = list;
        this.activity = activity;
        BASE_URL = GlobalVariableConfig.getBaseUrl(activity.getApplicationContext());

    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationPojo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A null view means there is no row to recycle, so one is inflated and its child views are
        // cached in a ViewHolder tag. A non-null view already carries that tag from an earlier
        // call, which avoids repeated findViewById lookups.
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;

        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.row_notification_details, null);
            holder.tv_eventTitle = view.findViewById(R.id.tv_eventTitle);
            holder.tv_eventDescription = view.findViewById(R.id.tv_eventDescription);
            Linkify.addLinks(holder.tv_eventDescription, Linkify.WEB_URLS); // Allow all website URLs to be clickable
            holder.tv_teacher_name = view.findViewById(R.id.tv_teacher_name);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.iv_photo1 = view.findViewById(R.id.iv_photo1);
            holder.iv_photo2 = view.findViewById(R.id.iv_photo2);
            holder.iv_photo3 = view.findViewById(R.id.iv_photo3);
            holder.check_iv = view.findViewById(R.id.check_sign_iv);
            view.setTag(holder);

        } else
            holder = (ViewHolder) view.getTag();


        // Every field below is set again on each call, because a recycled row still holds the
        // values of the item it showed last.
        final NotificationPojo obj = list.get(i);


        // The title shows the notification date, not a heading, reformatted to day-month-year; a
        // date that cannot be parsed shows as empty text.
        holder.tv_eventTitle.setText(convertFormat(obj.getD_O_N()));
        holder.tv_eventDescription.setText(obj.getNotification());
        // Linkify scans the text the view holds at the moment of the call, so links for this item
        // are only found after its description has been set.
        Linkify.addLinks(holder.tv_eventDescription, Linkify.WEB_URLS); // Allow all website URLs to be clickable
        holder.tv_teacher_name.setText(obj.getFaculty_name());
        holder.tv_time.setText(obj.getNoti_time());
        // photo 1

        if (obj.getPhoto1().equals("")) {
            holder.iv_photo1.setVisibility(View.GONE);

        } else {
            // Each photo slot is set to VISIBLE or GONE in both branches, so a recycled row never
            // keeps the visibility from its previous item. An empty photo name hides the slot and
            // no load is started.
            holder.iv_photo1.setVisibility(View.VISIBLE);
            String info = BASE_URL + WebUtil.NotificationImage + obj.getPhoto1();
            Glide.with(activity).load(info).dontAnimate().into(holder.iv_photo1);
        }

        // photo 2
        if (obj.getPhoto2().equals("")) {
            holder.iv_photo2.setVisibility(View.GONE);
        } else {
            holder.iv_photo2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(BASE_URL + WebUtil.NotificationImage + obj.getPhoto2()).dontAnimate().into(holder.iv_photo2);
        }

        // photo 3
        if (obj.getPhoto3().equals("")) {
            holder.iv_photo3.setVisibility(View.GONE);
        } else {
            holder.iv_photo3.setVisibility(View.VISIBLE);
            Glide.with(activity).load(BASE_URL + WebUtil.NotificationImage + obj.getPhoto3()).dontAnimate().into(holder.iv_photo3);
        }


        // The listeners are replaced on every bind and capture this call's obj, so a tap on a
        // recycled row opens the image of the item now shown. Each tap rebuilds the same URL used
        // for loading and passes it to ZoomImageViewActivity as the "image" extra.
        holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ZoomImageViewActivity.class);
                String info1 = BASE_URL + WebUtil.NotificationImage + obj.getPhoto1();
                intent.putExtra("image", info1);
                activity.startActivity(intent);
            }
        });

        holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ZoomImageViewActivity.class);
                String info1 = BASE_URL + WebUtil.NotificationImage + obj.getPhoto2();
                i.putExtra("image", info1);
                activity.startActivity(i);
            }
        });

        holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ZoomImageViewActivity.class);
                String info1 = BASE_URL + WebUtil.NotificationImage + obj.getPhoto3();
                i.putExtra("image", info1);
                activity.startActivity(i);
            }
        });

        // Read status is tested against the four-character text "null", not a null reference; any
        // other value counts as read.
        if (obj.getRead_noti_id().equals("null")) {
            // Bold is set here and cleared for read items, since a recycled row may have shown an
            // unread item.
            holder.tv_eventDescription.setTypeface(null, Typeface.BOLD);
            holder.check_iv.setVisibility(View.GONE);
            holder.tv_eventTitle.setTypeface(null, Typeface.BOLD);
            holder.tv_eventDescription.setTypeface(null, Typeface.BOLD);
            holder.tv_teacher_name.setTypeface(null, Typeface.BOLD);
            holder.tv_time.setTypeface(null, Typeface.BOLD);
        } else {
            holder.check_iv.setVisibility(View.VISIBLE);
            holder.tv_eventTitle.setTypeface(null, Typeface.NORMAL);
            holder.tv_eventDescription.setTypeface(null, Typeface.NORMAL);
            holder.tv_teacher_name.setTypeface(null, Typeface.NORMAL);
            holder.tv_time.setTypeface(null, Typeface.NORMAL);
        }

        return view;
    }


    /**
     * Parses the text as yyyy-MM-dd and writes the same date back as dd-MM-yyyy, so the year field
     * moves from first to last. DateFormat.parse reads from the start and may stop before the end,
     * so trailing text after the date is ignored.
     */
    public static String convertFormat(String oldDateStr) {

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = originalFormat.parse(oldDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException leaves date null, and the method then returns an empty string instead
        // of throwing.
        if (date == null) return "";
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
        String targetStr = targetFormat.format(date);
        return targetStr;
    }


    class ViewHolder {
        TextView tv_eventTitle, tv_eventDescription, tv_teacher_name, tv_time;
        ImageView iv_photo1, iv_photo2, iv_photo3, check_iv;


    }
}
