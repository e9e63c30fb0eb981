/*
 * Binds a list of notification records to list rows, reusing each row's views through a Holder
 * stored in the view's tag. Each row shows the date converted by convertFormat, the text with web
 * links made tappable, the time, the teacher name, an approval status, a class line for type "S",
 * and up to three photos loaded with Glide. The base URL is read once in the constructor and
 * shared by every row's image URLs. Tapping a photo opens ZoomImageViewActivity with that photo's
 * full URL in the "image" extra.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.NotificationViewPojo;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationViewAdapter extends BaseAdapter {

    Context context;

    List<NotificationViewPojo> list;
    /**
     * Read once at construction, so every image URL this adapter builds uses the base URL as it
     * was then.
     */
    private  final String BASE_URL;

    public NotificationViewAdapter(List<NotificationViewPojo> schedule_list, Context context) {

        // The caller's list object itself is kept, so later changes to it show up after
        // notifyDataSetChanged.
        this.list = schedule_list;
        this.context = context;
        BASE_URL=GlobalVariableConfig.getBaseUrl(context.getApplicationContext());

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NotificationViewPojo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {


        // A fresh row is inflated only when there is no view to recycle; the Holder constructor
        // then stores itself as the view's tag, so the getTag call below works for new and
        // recycled rows alike.
        Holder holder = null;
        if (view == null) {

            view = View.inflate(context, R.layout.row_notification_view, null);

            holder = new Holder(view);
        }


        final NotificationViewPojo item = list.get(i);

        // A recycled view must have been built here, since its tag is cast to Holder.
        holder = (Holder) view.getTag();


        holder.tv_date.setText(convertFormat(item.getNoti_date()));
        // Auto-link is cleared before the text is set so that only the Linkify call after setText
        // adds links, and only for web URLs.
        holder.tv_noti.setAutoLinkMask(0);
        holder.tv_noti.setText(item.getNotification());
        Linkify.addLinks(holder.tv_noti, Linkify.WEB_URLS);
        holder.tv_time.setText(item.getNoti_time());
        holder.tv_teacher_name.setText(item.getTeacher_name());
        // A status that is blank after trimming, or the literal text "null", shows "Pending for
        // Approval"; any other status is shown as it is.
        if(item.getStatusMsg().trim().equals("")||item.getStatusMsg().trim().equals("null"))
        {
            holder.tv_act_status.setText("Pending for Approval");
        }
        else {
            holder.tv_act_status.setText(item.getStatusMsg());
        }

        // Type "T" hides the class line; type "S" shows it with the class name.
        if (item.getNotificationType().equals("T")) {
            holder.ll_class.setVisibility(View.GONE);

        } else if (item.getNotificationType().equals("S")) {
            holder.ll_class.setVisibility(View.VISIBLE);
            holder.tv_class.setText(item.getClassName());
        }

        holder.iv_photo1=(ImageView)view.findViewById(R.id.iv_photo1);
        holder.iv_photo2=(ImageView)view.findViewById(R.id.iv_photo2);
        holder.iv_photo3=(ImageView)view.findViewById(R.id.iv_photo3);


        // An empty photo name hides that slot; otherwise the URL is base URL, then the image path,
        // then the name, so a name "a.jpg" loads BASE_URL + NotificationImage + "a.jpg". Each of
        // the three slots is checked on its own.
        if(item.getPhoto1().equals(""))
        {
            holder.iv_photo1.setVisibility(View.GONE);
        }
        else {

            holder.iv_photo1.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(BASE_URL+WebUtil.NotificationImage+item.getPhoto1())
                    .dontAnimate()
                    .into(holder.iv_photo1);
        }
        if(item.getPhoto2().equals(""))
        {
            holder.iv_photo2.setVisibility(View.GONE);
        }
        else {

            holder.iv_photo2.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(BASE_URL+WebUtil.NotificationImage+item.getPhoto2())
                    .dontAnimate()
                    .into(holder.iv_photo2);
        }
        if(item.getPhoto3().equals(""))
        {
            holder.iv_photo3.setVisibility(View.GONE);
        }
        else {

            holder.iv_photo3.setVisibility(View.VISIBLE);
            Glide
                    .with(context)
                    .load(BASE_URL+WebUtil.NotificationImage+item.getPhoto3())
                    .dontAnimate()
                    .into(holder.iv_photo3);
        }


        // The listener is set again on every bind and captures the final item, so a recycled row
        // opens the photo of the item it now shows.
        holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image",BASE_URL+WebUtil.NotificationImage+item.getPhoto1());
                context.startActivity(intent);

            }
        });
        holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image",BASE_URL+WebUtil.NotificationImage+item.getPhoto2());
                context.startActivity(intent);

            }
        });
        holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image",BASE_URL+WebUtil.NotificationImage+item.getPhoto3());
                context.startActivity(intent);


            }
        });

        return view;

    }

    /**
     * Parses the text as year-month-day and formats it as day-month-year with the same dash
     * separators. A string that can't be parsed has its ParseException printed and gives an empty
     * string, so the row's date is left blank.
     */
    public static String convertFormat(String stringDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // convert from String to date object
        Date date = null;
        try {
            date = simpleDateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null == date) {
            return "";
        }
        // convert from date to String
        SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        return newSimpleDateFormat.format(date);
    }


    /**
     * Caches the row's view lookups so each one runs once per inflated row and not on every bind.
     */
    class Holder {

        TextView tv_date,
                tv_class,
                tv_noti,
                tv_teacher_name,
                tv_time;

        LinearLayout ll_class;

        ImageView iv_photo1, iv_photo2, iv_photo3;
        TextView tv_act_status;

        public Holder(View view) {

            tv_date = (TextView) view.findViewById(R.id.txtScheduleDate);
            tv_class = (TextView) view.findViewById(R.id.tv_class);
            tv_noti = (TextView) view.findViewById(R.id.tv_noti);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
            ll_class = (LinearLayout) view.findViewById(R.id.ll_class);
            iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
            iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
            iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
            tv_act_status=(TextView)view.findViewById(R.id.act_status);
            // Storing the holder as the tag is what lets getView get it back from a recycled view.
            view.setTag(this);

        }
    }
}
