/*
 * Binds notification records to rows with approve, cancel and update actions for those still
 * awaiting a decision. A status of exactly "null" shows the three buttons and hides the status
 * area; any other status shows the status message and hides the buttons. Cancel and approve each
 * POST the notification id and the session user name to the base URL plus an endpoint through the
 * app's shared Volley queue, showing a progress dialog until the reply. When a reply's "success"
 * is "1", the shared list is cleared and ApproveNotificationList is started. Update passes the
 * photo names, text and id to UpdateNotificationActivity; tapping a photo opens
 * ZoomImageViewActivity.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveNotificationList;
import com.vallenix.jlmcgrjn.teacher.Activities.UpdateNotificationActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.NotificationViewPojo;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationViewAdapterAp extends BaseAdapter {

  Context context;

  List<NotificationViewPojo> list;
  /**
   * Read once in the constructor and used for the action endpoints and every image URL.
   */
  private  final String BASE_URL;

  public NotificationViewAdapterAp(List<NotificationViewPojo> schedule_list, Context context) {

    // The caller's list object is kept, and a successful action clears this same list in place.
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


    Holder holder = null;
    // New rows come from row_notification_ap_view; the Holder constructor puts itself in the
    // view's tag, which the getTag call below reads back for new and recycled rows.
    if (view == null) {

      view = View.inflate(context, R.layout.row_notification_ap_view, null);

      holder = new Holder(view);
    }


    final NotificationViewPojo item = list.get(i);

    holder = (Holder) view.getTag();


    // The date is shown as received, with no reformatting.
    holder.tv_date.setText(item.getNoti_date());
    holder.tv_noti.setText(item.getNotification());
    // Linkify runs after setText because it scans the text the view currently holds.
    Linkify.addLinks(holder.tv_noti, Linkify.WEB_URLS);
    holder.tv_time.setText(item.getNoti_time());
    holder.tv_teacher_name.setText(item.getTeacher_name());

    // The check is for the exact text "null" with no trimming, so an empty status takes the else
    // branch: it shows an empty status line and hides all three buttons.
    if(item.getStatusMsg().equals("null"))
    {
      holder.tv_noti_status.setVisibility(View.GONE);
      holder.status_view.setVisibility(View.GONE);
      holder.cancel_btn.setVisibility(View.VISIBLE);
      holder.ap_btn.setVisibility(View.VISIBLE);
      holder.up_ap_btn.setVisibility(View.VISIBLE);
    }else
    {
      holder.status_view.setVisibility(View.VISIBLE);
      holder.tv_noti_status.setVisibility(View.VISIBLE);
      holder.tv_noti_status.setText(item.getStatusMsg());
      holder.cancel_btn.setVisibility(View.GONE);
      holder.ap_btn.setVisibility(View.GONE);
      holder.up_ap_btn.setVisibility(View.GONE);
    }
    // Listeners are set again on each bind and capture the final item, so a recycled row acts on
    // the notification it now shows.
    holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A new dialog is created for each tap; both the response and the error listener dismiss
        // it.
        final ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setTitle("Updating");
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        String url =BASE_URL + WebUtil.Cancel_Notification;
        StringRequest stringRequest1=new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
            try {
              // Dismissing before parsing closes the dialog even when the reply isn't valid JSON.
              progressDialog.dismiss();
              JSONObject jsonObject=new JSONObject(s);

              // getString throws JSONException when "success" is missing, and the catch then
              // tells the user the cancel failed.
              String iss=jsonObject.getString("success");
              Log.d("iss",iss);

              if(iss.equals("1")){
                Toast.makeText(context, "Notification Successfully Cancel ", Toast.LENGTH_SHORT).show();
                // Clearing the list and notifying leaves this screen's list empty before the
                // approval list screen is started.
                list.clear();
                notifyDataSetChanged();
                context.startActivity(new Intent(context, ApproveNotificationList.class));

              }


            } catch (JSONException e) {
              e.printStackTrace();
              Toast.makeText(context, "Cancel failed, Please try again", Toast.LENGTH_SHORT).show();
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            // Reached on network failure or once the retries set below have timed out.
            progressDialog.dismiss();
            Toast.makeText(context, "Internet Connection Error, " +
                    "Please try again", Toast.LENGTH_SHORT).show();
            Log.e("Volley", volleyError.toString());
          }
        }) {
          // Volley calls this when it builds the form-encoded POST body, so the id comes from the
          // captured item and the name is read from a new SessionManager at that moment.
          @Override
          protected Map<String, String> getParams() {
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("noti_id", item.getNoti_id());
            map.put("name",new SessionManager(context).getUserName());

            return map;
          }
        };
        // Each attempt waits 8000 ms, using Volley's default retry count and backoff multiplier.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request goes on the app-wide queue held by AppMainClass, and Volley delivers its
        // callbacks on the main thread.
        AppMainClass.getInstance().addToReqQueue(stringRequest1);
      }
    });
    holder.up_ap_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The photo extras are the bare names from the record, not the full URLs that the zoom
        // screen receives.
        Intent intent=new Intent(context,UpdateNotificationActivity.class);
        intent.putExtra("photo1",item.getPhoto1());
        intent.putExtra("photo2",item.getPhoto2());
        intent.putExtra("photo3",item.getPhoto3());
        intent.putExtra("not_msg",item.getNotification());
        intent.putExtra("noti_id",item.getNoti_id());

        context.startActivity(intent);
      }
    });
    holder.ap_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final ProgressDialog progressDialog=new ProgressDialog(context);
        progressDialog.setTitle("Updating");
        progressDialog.setMessage("Please Wait");
        progressDialog.show();

        // Same request shape as cancel, with the same two form parameters, sent to the approve
        // endpoint.
        String url =BASE_URL + WebUtil.Approve_Notification;
        StringRequest stringRequest1=new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
          @Override
          public void onResponse(String s) {
            try {
              progressDialog.dismiss();
              JSONObject jsonObject=new JSONObject(s);

              String iss=jsonObject.getString("success");
              Log.d("iss",iss);
              // As for cancel, only "1" counts: the list is then cleared and the approval list
              // screen is started again the same way.
              if(iss.equals("1")){
                Toast.makeText(context, "Approve Successfully", Toast.LENGTH_SHORT).show();
                list.clear();
                notifyDataSetChanged();
                context.startActivity(new Intent(context, ApproveNotificationList.class));
              }else{
                Toast.makeText(context, "Approve failed, Please try again", Toast.LENGTH_SHORT).show();
              }

            } catch (JSONException e) {
              e.printStackTrace();
              Toast.makeText(context, "Approve failed, Please try again", Toast.LENGTH_SHORT).show();
            }
          }
        }, new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError volleyError) {
            // On a network error the user sees only the dialog closing; the error itself goes to
            // the log.
            progressDialog.dismiss();
            Log.e("Volley", volleyError.toString());
          }
        }) {
          @Override
          protected Map<String, String> getParams() {
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("noti_id", item.getNoti_id());
            map.put("name",new SessionManager(context).getUserName());

            return map;
          }
        };
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest1);
      }

    });
    // Type "T" hides the class line and "S" shows it with the class name; any other type only sets
    // the class text and leaves the line's visibility as it is.
    if (item.getNotificationType().equals("T")) {
      holder.ll_class.setVisibility(View.GONE);

    } else if (item.getNotificationType().equals("S")) {
      holder.ll_class.setVisibility(View.VISIBLE);
      holder.tv_class.setText(item.getClassName());
    } else
    {
      holder.tv_class.setText(item.getClassName());

    }

    // These lookups find the same views the Holder found, by the same ids.
    holder.iv_photo1=(ImageView)view.findViewById(R.id.iv_photo1);
    holder.iv_photo2=(ImageView)view.findViewById(R.id.iv_photo2);
    holder.iv_photo3=(ImageView)view.findViewById(R.id.iv_photo3);


    // An empty photo name hides that slot; otherwise the image loads from base URL plus the image
    // path plus the name, and each slot is checked on its own.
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


    // The zoom screen gets the full URL in the "image" extra, built the same way as the loaded
    // image.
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
   * Keeps the row's view lookups, including the status area and the three action buttons, so they
   * run once per inflated row.
   */
  class Holder {

    TextView tv_noti_status;
    TextView tv_date,
            tv_class,
            tv_noti,
            tv_teacher_name,
            tv_time;
    LinearLayout status_view;

    LinearLayout ll_class;
    Button up_ap_btn,
            ap_btn,
            cancel_btn;

    ImageView iv_photo1, iv_photo2, iv_photo3;

    public Holder(View view) {

      tv_noti_status = (TextView) view.findViewById(R.id.noti_status);
      tv_date = (TextView) view.findViewById(R.id.txtScheduleDate);
      tv_class = (TextView) view.findViewById(R.id.tv_class);
      tv_noti = (TextView) view.findViewById(R.id.tv_noti);
      tv_time = (TextView) view.findViewById(R.id.tv_time);
      tv_teacher_name = (TextView) view.findViewById(R.id.tv_teacher_name);
      ll_class = (LinearLayout) view.findViewById(R.id.ll_class);
      iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
      iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
      iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
      up_ap_btn = (Button) view.findViewById(R.id.up_ap_btn);
      ap_btn = (Button) view.findViewById(R.id.ap_btn);
      cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
      status_view= (LinearLayout) view.findViewById(R.id.status_view);
      // Setting the tag here is what lets getView get the holder back from a recycled row.
      view.setTag(this);

    }
  }
}
