/*
 * Turns a list of ModelActivity records into ListView rows, one row per item, each showing a
 * coloured title band, subject, reformatted date, sender name, linkified description, up to three
 * remote photos and a read marker. getView is the single place where data moves from the model
 * into a row's widgets. It joins the base URL captured in the constructor with
 * WebUtil.ActivityImages and each photo name, loads that URL through Glide, and hands the same URL
 * to ZoomImageViewActivity when a photo is tapped. The static convertFormat helper turns
 * year-first date text into day-first text for display.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.student.ModelClasses.ModelActivity;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ViewActivitiesAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so the caller's later edits show up once the adapter is
     * notified of a data change; getCount and getItem read it directly.
     */
    List<ModelActivity> list;
    /**
     * Used to inflate rows, read colours, start Glide requests and start the zoom activity, so it
     * must be a context that can start an activity without extra intent flags, such as an
     * Activity.
     */
    Context context;
    /**
     * Read once in the constructor, so later changes to the configured base URL do not reach an
     * adapter that is already built.
     */
    private final String BASE_URL;


    public ViewActivitiesAdapter(Context c, List<ModelActivity> list) {
        this.list = list;
        context = c;

        BASE_URL = GlobalVariableConfig.getBaseUrl(c.getApplicationContext());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ModelActivity getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() minus one, as
        // List.get does.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id moves to a different item when items are inserted or
        // removed; hasStableIds keeps BaseAdapter's default of false.
        return position;
    }

    /**
     * Every position is marked as an ignored view type, so rows are never recycled. Styling that one
     * item sets therefore never leaks into another item's row.
     */
    @Override
    public int getItemViewType(int position) {

        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * A single type is reported, because getItemViewType marks every row as ignored. This stays
     * valid for an empty list and for items added after the adapter is attached.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // The tag holder keeps the findViewById lookups to once per inflated row; the else branch
        // only runs when the list hands back an existing row.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null root, the layout's root layout_ attributes are not resolved against the
            // ListView and the row is not attached here; the ListView attaches it after getView
            // returns.
            convertView = inflater.inflate(R.layout.view_activity, null);

            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_activitytitle);
            holder.tv_subject = (TextView) convertView.findViewById(R.id.tv_activitysubject);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_activitydate);
            holder.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            holder.tv_description = (TextView) convertView.findViewById(R.id.tv_activitydescription);
            holder.ll_title = (LinearLayout) convertView.findViewById(R.id.ll_title);
            holder.iv_photo1 = (ImageView) convertView.findViewById(R.id.iv_photo1);
            holder.iv_photo2 = (ImageView) convertView.findViewById(R.id.iv_photo2);
            holder.iv_photo3 = (ImageView) convertView.findViewById(R.id.iv_photo3);
            holder.check_iv = (ImageView) convertView.findViewById(R.id.check_sign_iv);


            // The holder travels with the view in its tag, which is what the else branch reads
            // back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listeners below can capture it; each listener keeps the item
        // its row was bound to.
        final ModelActivity activity = list.get(position);


        // Titles are matched exactly and case-sensitively against seven labels, each with its own
        // band colour and white title text; since the labels differ, at most one branch runs. A
        // title matching none leaves the band, text and colour as inflated, and getTitle must not
        // return null because equals is called on it.
        if (activity.getTitle().equals("Appreciation")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.green));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }
        if (activity.getTitle().equals("Complaint")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.red));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }
        if (activity.getTitle().equals("General")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.skyblue));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }
        if (activity.getTitle().equals("Notebook")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.orange));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }
        if (activity.getTitle().equals("Prize")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.BlueViolet));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }
        if (activity.getTitle().equals("Notice")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.Olive));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }
        if (activity.getTitle().equals("School Fees")) {
            holder.ll_title.setBackgroundColor(context.getResources().getColor(R.color.DarkCyan));
            holder.tv_title.setText(activity.getTitle());
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.White));
        }


        // The date goes through convertFormat, so a value it cannot parse shows as empty text.
        holder.tv_subject.setText(activity.getSubject());
        holder.tv_date.setText(convertFormat(activity.getDate()));
        holder.tv_description.setText(activity.getDescription());
        holder.tv_teacher_name.setText(activity.getUserName());
        // Linkify scans the text already in the view, so it has to run after setText; called
        // earlier it would find nothing to link.
        Linkify.addLinks(holder.tv_description, Linkify.WEB_URLS);

        // Each photo slot is hidden when its name is the empty string, and otherwise shown and
        // loaded from base URL plus ActivityImages plus name; a null name would throw here.
        // Setting VISIBLE explicitly keeps a reused row from staying hidden.
        if (activity.getPhoto1().equals("")) {
            holder.iv_photo1.setVisibility(View.GONE);
        } else {
            holder.iv_photo1.setVisibility(View.VISIBLE);

            // dontAnimate skips Glide's fade-in, so the image appears at once.
            Glide.with(context).load(BASE_URL + WebUtil.ActivityImages + activity.getPhoto1()).dontAnimate().into(holder.iv_photo1);        }

        if (activity.getPhoto2().equals("")) {
            holder.iv_photo2.setVisibility(View.GONE);
        } else {
            holder.iv_photo2.setVisibility(View.VISIBLE);
            Glide.with(context).load(BASE_URL + WebUtil.ActivityImages + activity.getPhoto2()).dontAnimate().into(holder.iv_photo2);
        }
        if (activity.getPhoto3().equals("")) {
            holder.iv_photo3.setVisibility(View.GONE);
        } else {
            holder.iv_photo3.setVisibility(View.VISIBLE);
            Glide.with(context).load(BASE_URL + WebUtil.ActivityImages + activity.getPhoto3()).dontAnimate().into(holder.iv_photo3);
        }


        // Listeners are attached even to hidden slots, but a GONE view receives no touches, so
        // only visible photos open the zoom screen. Each listener sends the same URL that Glide
        // loaded, under the extra key image.
        holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.ActivityImages + activity.getPhoto1());
                context.startActivity(intent);
            }
        });
        holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.ActivityImages + activity.getPhoto2());
                context.startActivity(intent);
            }
        });
        holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.ActivityImages + activity.getPhoto3());

                context.startActivity(intent);
            }
        });


        // Read state comes from getRead_id: the four-character text null, not a Java null, marks
        // an unread item, which hides the check icon and bolds four text views; any other value
        // shows the icon.
        if (activity.getRead_id().equals("null")) {
            holder.check_iv.setVisibility(View.GONE);
            holder.tv_teacher_name.setTypeface(null, Typeface.BOLD);
            holder.tv_subject.setTypeface(null, Typeface.BOLD);
            holder.tv_date.setTypeface(null, Typeface.BOLD);
            holder.tv_description.setTypeface(null, Typeface.BOLD);
        } else {
            holder.check_iv.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    /**
     * Caches a row's child views so binding skips findViewById; its fields are filled once, in
     * getView's inflate branch.
     */
    class ViewHolder {
        TextView tv_title, tv_subject, tv_date, tv_description, tv_teacher_name;
        ImageView iv_photo1, iv_photo2, iv_photo3, check_iv;
        LinearLayout ll_title;
    }

    /**
     * Returns the same year, month and day fields in reverse order with the dashes kept. Both
     * formatters use the default locale and are created per call, because SimpleDateFormat is not
     * thread-safe, so this static method can be called from any thread.
     */
    public static String convertFormat(String date) {
        /*old format*/ SimpleDateFormat sdt_old = new SimpleDateFormat("yyyy-MM-dd");
        /*new format*/ SimpleDateFormat sdt_new = new SimpleDateFormat("dd-MM-yyyy");
        Date date2 = null;
        // DateFormat.parse reads only from the start of the string, so trailing text such as a
        // time part is ignored. Parsing is lenient by default, so an out-of-range month or day
        // rolls over instead of failing, and text that does not fit logs the stack trace and
        // leaves date2 null.
        try {
            date2 = sdt_old.parse(date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // Input that cannot be parsed yields the empty string rather than null, so the result can
        // go straight to setText.
        String converted_date = "";
        if (date2 != null) {
            converted_date = sdt_new.format(date2);
        }
        return converted_date;
    }

}
