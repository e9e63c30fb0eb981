/*
 * Binds a list of homework records to list rows showing subject, class, questions, date, teacher,
 * up to three photos and a PDF icon. Rows are recycled through a Holder kept as the row view's
 * tag, so each bind resets every visibility and listener for the current item. Photo taps open a
 * zoom screen, the PDF icon starts a download, and the update button opens an edit screen with the
 * record's fields. Cancel and approve send a Volley POST with the record's hid and the session
 * user name; when the reply's "success" is "1", the list is cleared and the approval list screen
 * is started.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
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
import com.vallenix.jlmcgrjn.Classes.DownloadFile_URL;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Activities.ApproveHomeworkListActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.UpdateHomeworkApActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkViewPojo;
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

public class HomeWorkListAdapeter extends BaseAdapter {
    /**
     * Holds the same list object the caller passed in, not a copy, so the clear() on a successful
     * cancel or approve empties the caller's list too.
     */
    List<HomeworkViewPojo> list;
    Context context;
    private final String BASE_URL;


    public HomeWorkListAdapeter(List<HomeworkViewPojo> list, Context context) {
        this.list = list;
        this.context = context;
        // The base URL is read once here, so every image, PDF and request URL built later in this
        // adapter uses this value even if the stored config changes afterwards.
        BASE_URL = GlobalVariableConfig.getBaseUrl(context.getApplicationContext());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeworkViewPojo getItem(int i) {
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
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        // A new row is inflated only when there is no recycled view; the Holder constructor stores
        // itself as the tag, which is what makes the cast below valid for both new and recycled
        // rows.
        if (view == null) {
            view = View.inflate(context, R.layout.row_homework_list_view, null);
            // the holder attaches itself to the view as its tag
            new Holder(view);
        }
        // Final so the click listeners created below capture this row's record rather than
        // whatever position the view is later rebound to.
        final HomeworkViewPojo item = list.get(pos);
        Holder holder = (Holder) view.getTag();
        holder.tv_subject.setText(item.getSubject_name());
        holder.tv_class.setText(item.getStd());
        holder.tv_questions.setText(item.getQuestions());
        // Runs after setText because Linkify scans the text already in the view, turning web URLs
        // in the questions into tappable links.
        Linkify.addLinks(holder.tv_questions, Linkify.WEB_URLS);
        holder.tv_date.setText(item.getDate());

        holder.iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
        holder.iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
        holder.iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
        holder.pdfImage_Homework = (ImageView) view.findViewById(R.id.pdfImage_Homework);
        holder.tv_teacher.setText(item.getFaculty_name());
        // Hidden first and shown only for a non-empty location, because a recycled row may still
        // be visible from an item that had a PDF.
        holder.pdfImage_Homework.setVisibility(View.GONE);
        if (!item.getPdf_location().equals("")) {
            holder.pdfImage_Homework.setVisibility(View.VISIBLE);
        }

        // The status is compared to the literal text "null": such rows hide the status and show
        // the three action buttons, while any other status, for example "Approved", is displayed
        // and the buttons are hidden.
        if (item.getHomeworkStatus().equals("null")) {
            holder.tv_homework_status.setVisibility(View.GONE);
            holder.status_view.setVisibility(View.GONE);
            holder.cancel_btn.setVisibility(View.VISIBLE);
            holder.ap_btn.setVisibility(View.VISIBLE);
            holder.up_ap_btn.setVisibility(View.VISIBLE);

        } else {

            holder.status_view.setVisibility(View.VISIBLE);
            holder.tv_homework_status.setVisibility(View.VISIBLE);
            holder.tv_homework_status.setText(item.getHomeworkStatus());
            holder.cancel_btn.setVisibility(View.GONE);
            holder.ap_btn.setVisibility(View.GONE);
            holder.up_ap_btn.setVisibility(View.GONE);
        }


        // Each photo slot sets visibility in both branches for recycling; a stored name such as
        // "a.jpg" loads from BASE_URL + HomewokImages + "a.jpg", with dontAnimate so no fade
        // plays.
        if (item.getPhoto1().equals("")) {
            holder.iv_photo1.setVisibility(View.GONE);


        } else {
            holder.iv_photo1.setVisibility(View.VISIBLE);
            Glide.with(context).load(BASE_URL + WebUtil.HomewokImages + item.getPhoto1()).dontAnimate()
                    .into(holder.iv_photo1);

        }
        if (item.getPhoto2().equals("")) {
            holder.iv_photo2.setVisibility(View.GONE);


        } else {
            holder.iv_photo2.setVisibility(View.VISIBLE);
            Glide.with(context).load(BASE_URL + WebUtil.HomewokImages + item.getPhoto2()).dontAnimate()
                    .into(holder.iv_photo2);

        }


        if (item.getPhoto3().equals("")) {
            holder.iv_photo3.setVisibility(View.GONE);


        } else {
            holder.iv_photo3.setVisibility(View.VISIBLE);
            Glide.with(context).load(BASE_URL + WebUtil.HomewokImages + item.getPhoto3()).dontAnimate()
                    .into(holder.iv_photo3);

        }
        // Listeners are set again on every bind, even on hidden photos, so a recycled view always
        // opens the image URL of its current item.
        holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, ZoomImageViewActivity.class);
                i.putExtra("image", BASE_URL + WebUtil.HomewokImages + item.getPhoto1());
                context.startActivity(i);
            }
        });
        holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, ZoomImageViewActivity.class);
                i.putExtra("image", BASE_URL + WebUtil.HomewokImages + item.getPhoto2());
                context.startActivity(i);
            }
        });
        holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, ZoomImageViewActivity.class);
                i.putExtra("image", BASE_URL + WebUtil.HomewokImages + item.getPhoto3());
                context.startActivity(i);
            }
        });

        holder.pdfImage_Homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PDF name goes into the query URL-encoded, after the "fileName=" key.
                String Url = BASE_URL + WebUtil.GET_PDF_HOMEWORK_FILE + "fileName=" + Uri.encode(item.getPdf_location());

                Log.v("STUD", "download() Method invoked ");
                // The thread pool executor lets this download run alongside other AsyncTasks
                // instead of queuing behind them on the default serial executor; the file name is
                // passed both to the constructor and as the second parameter.
                new DownloadFile_URL(context, item.getPdf_location()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Url, item.getPdf_location());
            }
        });

        holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the request is queued and is dismissed by both the
                // success and error listeners.
                final ProgressDialog prgDialog = new ProgressDialog(context);
                prgDialog.setTitle("Updating");
                prgDialog.setMessage("Please Wait");
                prgDialog.show();

                StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.Cancel_Homework, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject;

                        try {
                            // Dismissed before parsing, so a malformed reply still closes the
                            // dialog before the catch shows the failure toast.
                            prgDialog.dismiss();
                            jsonObject = new JSONObject(s);
                            // getString throws JSONException if "success" is missing, which lands
                            // in the catch; any value other than "1" just closes the dialog with
                            // no message.
                            String iss = jsonObject.getString("success");
                            Log.d("iss", iss);
                            if (iss.equals("1")) {


                                Toast.makeText(context, "Cancel Successfully", Toast.LENGTH_SHORT).show();
                                // Clearing and notifying empties this list before the approval
                                // list screen is started.
                                list.clear();
                                notifyDataSetChanged();
                                context.startActivity(new Intent(context, ApproveHomeworkListActivity.class));
                            }


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(context, "Cancel failed, Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        prgDialog.dismiss();
                        Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
                        Log.e("Volley", volleyError.toString());

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("hid", item.getHid());
                        hashMap.put("name", new SessionManager(context).getUserName());
                        return hashMap;
                    }
                };
                // Each attempt times out after 8000 ms; the retry count and backoff multiplier are
                // Volley's defaults.
                request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                // Requests go on the shared app-wide queue, and Volley delivers the listeners
                // above on the main thread, which is why they can touch views and show toasts
                // directly.
                AppMainClass.getInstance().addToReqQueue(request);

            }
        });
        holder.up_ap_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the stored photo names are passed, not full URLs, together with the
                // question text and hid, so the receiving screen must build its own image URLs.
                Intent i = new Intent(context, UpdateHomeworkApActivity.class);
                i.putExtra("photo1", item.getPhoto1());
                i.putExtra("photo2", item.getPhoto2());
                i.putExtra("photo3", item.getPhoto3());
                i.putExtra("question", item.getQuestions());
                i.putExtra("hid", item.getHid());
                context.startActivity(i);

            }
        });

        holder.ap_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ProgressDialog prgDialog = new ProgressDialog(context);
                prgDialog.setTitle("Updating");
                prgDialog.setMessage("Please Wait");
                prgDialog.show();

                // Same flow as cancel against the approve endpoint, except the error listener
                // below only dismisses the dialog and logs, with no toast.
                StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.Approve_Homework_URL, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject;

                        try {
                            prgDialog.dismiss();
                            jsonObject = new JSONObject(s);
                            String iss = jsonObject.getString("success");
                            Log.d("iss", iss);
                            if (iss.equals("1")) {


                                Toast.makeText(context, "Approved Successfully", Toast.LENGTH_SHORT).show();
                                list.clear();
                                notifyDataSetChanged();
                                context.startActivity(new Intent(context, ApproveHomeworkListActivity.class));


                            }


                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            Toast.makeText(context, "Approve failed, Please try again", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        prgDialog.dismiss();
                        Log.e("Volley", volleyError.toString());

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("hid", item.getHid());
                        hashMap.put("name", new SessionManager(context).getUserName());
                        return hashMap;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(8000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                AppMainClass.getInstance().addToReqQueue(request);
            }
        });
        return view;
    }


    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class Holder {
        TextView tv_subject, tv_class, tv_questions, tv_homework_status, tv_date, tv_teacher;

        ImageView iv_photo1, iv_photo2, iv_photo3, pdfImage_Homework;
        Button up_ap_btn, ap_btn, cancel_btn;
        LinearLayout status_view;


        public Holder(View view) {
            tv_subject = (TextView) view.findViewById(R.id.txtExamTitle);
            tv_class = (TextView) view.findViewById(R.id.tv_class);
            tv_questions = (TextView) view.findViewById(R.id.tv_questions);
            tv_homework_status = (TextView) view.findViewById(R.id.homework_status);
            tv_date = (TextView) view.findViewById(R.id.txtScheduleDate);
            tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);

            iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
            iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
            iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
            pdfImage_Homework = (ImageView) view.findViewById(R.id.pdfImage_Homework);
            up_ap_btn = (Button) view.findViewById(R.id.up_ap_btn);
            ap_btn = (Button) view.findViewById(R.id.ap_btn);
            cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
            status_view = (LinearLayout) view.findViewById(R.id.status_view);

            // Storing the holder as the tag is what lets getView fetch it with getTag() when the
            // row is reused.
            view.setTag(this);
        }
    }
}
