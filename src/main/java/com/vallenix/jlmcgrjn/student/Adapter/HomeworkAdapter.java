/*
 * Shows a student's homework items as list rows: sender, subject with a reformatted date, question
 * text with tappable links, up to three photos, an optional PDF icon, and bold styling for unread
 * items. Binding a row in getView also sends a status request through the shared Volley queue. Its
 * reply sets the submission and checked views and the reply button text, and the holder's
 * boundItem keeps a late reply off a row that now shows another item. Tapping the PDF icon or the
 * submission link first sets isTeacherPDF, then downloads a file into the cache dir through
 * DownloadFileUtility, after isInsideDir has checked the name. onDownloadComplete then opens PDFs
 * either in DisplayPDFActivity or in another app.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.FileUtilsIClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.DisplayPDFActivity;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.HomeworkReplyActivity;
import com.vallenix.jlmcgrjn.student.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.student.ModelClasses.HomeworkPojo;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.StudentHomeworkSubmission;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadFileUtility;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the listener for its own DownloadFileUtility, so download results come back to
 * onDownloadComplete and onDownloadError here.
 */
public class HomeworkAdapter extends BaseAdapter implements DownloadFileUtility.OnDownloadCompleteListener {

    /**
     * Held by reference, not copied: count, items and binding all read the caller's list directly.
     */
    List<HomeworkPojo> homeworkPojoList;
    Context context;
    /**
     * Server root resolved once in the constructor and prefixed to every image, PDF and status URL
     * built below.
     */
    private final String BASE_URL;
    /**
     * Shared with DownloadFile tasks; it starts indeterminate and becomes a 0–100 bar once a task
     * reports progress.
     */
    ProgressDialog mProgressDialog;
    StudentHomeworkSubmission studentHomeworkSubmissionStatus;
    private final DownloadFileUtility downloadFileUtility;
    /**
     * Set just before each download starts and read when DownloadFileUtility reports completion,
     * so it reflects the request started last: true for the teacher's PDF from the row icon, false
     * for the student's own submission.
     */
    private boolean isTeacherPDF = false;




    public HomeworkAdapter(List<HomeworkPojo> homeworkPojoList, Context context) {
        this.homeworkPojoList = homeworkPojoList;
        this.context = context;


        BASE_URL = GlobalVariableConfig.getBaseUrl(context.getApplicationContext());
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading File,Please Wait..");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);


        // Passing this registers the adapter as completion listener; downloads are started from
        // the PDF icon and from viewSubmission.
        downloadFileUtility = new DownloadFileUtility(context, this);

    }

    @Override
    public int getCount() {
        return homeworkPojoList.size();
    }

    @Override
    public HomeworkPojo getItem(int i) {
        return homeworkPojoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay with an item when the list changes order.
        return i;
    }

    /**
     * Each position reports its own view type, but getViewTypeCount is not overridden (1), so a
     * row may still be reused for any position; getView resets what it sets.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;

        // Only a fresh inflation builds a Holder; its constructor stores itself as the view's tag,
        // which the lookup below reads back for new and recycled views alike.
        if (view == null) {
            view = View.inflate(context, R.layout.row_homework_details, null);
            holder = new Holder(view);
        }

        final HomeworkPojo item = homeworkPojoList.get(i);

        holder = (Holder) view.getTag();

        holder.tv_faculty_name.setText("Sent By: " + item.getFaculty_name());
        holder.tv_question.setText(item.getQuestions());
        // Turns web URLs in the question text into tappable links.
        Linkify.addLinks(holder.tv_question, Linkify.WEB_URLS);
        holder.tv_subject.setText(item.getSubject_name() + " (" + convertFormat(item.getHdate()) + ")");
        // Hidden first and shown only when a PDF location is set, so a recycled row never keeps
        // the icon from an earlier item.
        holder.pdfImage_Homework.setVisibility(View.GONE);
        if (!item.getPdf_location().equals("")) {
            holder.pdfImage_Homework.setVisibility(View.VISIBLE);
        }


        if (!item.getHm_status().equals("")) {
            holder.tv_hm_status.setVisibility(View.VISIBLE);
            holder.tv_hm_status.setText("Homework " + item.getHm_status());
        } else {
            holder.tv_hm_status.setVisibility(View.GONE);
        }

        // The photo strip is hidden only when none of the three photo names is set.
        if (item.getPhoto1().equals("") && item.getPhoto2().equals("") && item.getPhoto3().equals("")) {
            holder.ll_row_homework_images.setVisibility(View.GONE);
        } else {
            holder.ll_row_homework_images.setVisibility(View.VISIBLE);
        }

        // Photo names are appended to this prefix; the click handlers below build the same URL for
        // the zoom view.
        final String URL = BASE_URL + WebUtil.HomewokImages;
        Glide.with(context).load(URL + item.getPhoto1()).centerCrop().into(holder.iv_photo1);
        Glide.with(context).load(URL + item.getPhoto2()).centerCrop().into(holder.iv_photo2);
        Glide.with(context).load(URL + item.getPhoto3()).centerCrop().into(holder.iv_photo3);


        Log.d("iss",URL + item.getPhoto1());
        // Each photo view is shown with a loading placeholder when its name is set, else hidden,
        // so unset slots take no space.
        if ( item.getPhoto1().equals("")){
            holder. iv_photo1.setVisibility(View.GONE);
        }
        else {
            holder.iv_photo1.setVisibility(View.VISIBLE);
            Glide.with(context).load(URL + item.getPhoto1()).placeholder(R.drawable.loader_48px).centerCrop().into(holder.iv_photo1);
        }
        if ( item.getPhoto2().equals("")){
            holder. iv_photo2.setVisibility(View.GONE);
        }
        else {
            holder.iv_photo2.setVisibility(View.VISIBLE);
            Glide.with(context).load(URL + item.getPhoto2()).placeholder(R.drawable.loader_48px).centerCrop().into(holder.iv_photo2);
        }
        if ( item.getPhoto3().equals("")){
            holder. iv_photo3.setVisibility(View.GONE);
        }
        else {
            holder.iv_photo3.setVisibility(View.VISIBLE);
            Glide.with(context).load(URL + item.getPhoto3()).placeholder(R.drawable.loader_48px).centerCrop().into(holder.iv_photo3);
        }




        // Unread items carry the text "null" as read status: those rows go bold and lose the check
        // mark. Any other value shows the check and resets the typeface, which a recycled row
        // needs after showing an unread item.
        if (item.getRead_st().equals("null")) {
            holder.tv_faculty_name.setTypeface(null, Typeface.BOLD);
            holder.check_iv.setVisibility(View.GONE);
            holder.tv_question.setTypeface(null, Typeface.BOLD);
            holder.tv_subject.setTypeface(null, Typeface.BOLD);
            holder.tv_faculty_name.setTypeface(null, Typeface.BOLD);

        } else {
            holder.check_iv.setVisibility(View.VISIBLE);
            holder.tv_question.setTypeface(null, Typeface.NORMAL);
            holder.tv_subject.setTypeface(null, Typeface.NORMAL);
            holder.tv_faculty_name.setTypeface(null, Typeface.NORMAL);
        }


        // Each photo opens full screen in ZoomImageViewActivity with the same full URL used for
        // its thumbnail.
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

            //OPEN PDF FILE
            @Override
            public void onClick(View view) {
                Log.d("STUD", "onClick: " + item.getPdf_location());
                // The stored name is URL-encoded for the fileName query parameter but used as it
                // stands for the cache file name.
                final String url = BASE_URL + WebUtil.GET_PDF_HOMEWORK_FILE + "fileName=" + Uri.encode(item.getPdf_location());

                Log.v("STUD", "download() Method invoked ");
                // Rejects names that resolve outside the cache dir, such as "../x.pdf", before
                // anything is downloaded.
                if (!isInsideDir(context.getCacheDir(), item.getPdf_location())) {
                    Log.e("STUD", "onClick: invalid file name " + item.getPdf_location());
                    return;
                }
                // Set before the download so that onDownloadComplete opens this file in the in-app
                // viewer.
                isTeacherPDF=true;
                downloadFileUtility.DownloadFileInCacheDir(url, item.getPdf_location());


            }
        });

        holder.btnReplyHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, HomeworkReplyActivity.class);

                // The reply screen receives only the homework id.
                i.putExtra("HOMEWORK_ID", item.getId());

                context.startActivity(i);
            }
        });


        holder.txtViewSubmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs a separate status request and downloads the student's own PDF when the
                // server reports a submission.
                viewSubmission(item);


            }
        });


        // A status request is sent on every getView call, including rebinds while scrolling. Its
        // callback ignores the response if this holder has since been bound to another row.
        fetchedData(holder, item);


        return view;
    }

    /**
     * Resets the row's status views to shown and the reply button to its inflated text, then asks
     * the server for this student's status on the item. The reset is needed because holders are
     * reused: otherwise a row could keep "Resubmit" or hidden views from another item until the
     * reply arrives, or for good if the request fails.
     */
    private void fetchedData(Holder holder, HomeworkPojo item) {
        // Marks which item this holder now shows; the reply handler compares against it by
        // identity.
        holder.boundItem = item;
        holder.btnReplyHomework.setVisibility(View.VISIBLE);
        holder.btnReplyHomework.setText(holder.replyText);
        holder.checkedstatus.setVisibility(View.VISIBLE);
        holder.checkedbystatus.setVisibility(View.VISIBLE);
        holder.txtHomeworkCheckedBy.setVisibility(View.VISIBLE);
        holder.rr_checkedlayout.setVisibility(View.VISIBLE);

        // The student id comes from SessionManager on each call; it and the homework id travel in
        // the query string.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + WebUtil.URL_GET_STUDENT_HOMEWORK_STATUS + "&HOMEWORK_ID=" + item.getId() + "&ADMISSION_ID=" + new SessionManager(context).getUserId(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            Log.d("iss",success);
                            // Stale-reply guard: if the row was rebound while the request was in
                            // flight, boundItem points at another item and this reply is dropped.
                            // It runs after parsing, so a malformed reply still ends in the catch
                            // first.
                            if (holder.boundItem != item) return;

                            // A success of "1" means the student has submitted: the submission
                            // link appears and the reply button reads "Resubmit".
                            if (success.equals("1")) {

                                String checked = jsonObject.getString("IS_CHECKED");
                                holder.txtViewSubmission.setVisibility(View.VISIBLE);
                                holder.btnReplyHomework.setText("Resubmit");

                                // Checked work shows the checker's name and hides the reply
                                // button, so the row offers no further resubmission.
                                if (checked.equals("1")) {
                                    holder.checkedstatus.setImageDrawable(context.getDrawable(R.drawable.checkedstatus_48px));
                                    holder.checkedbystatus.setImageDrawable(context.getDrawable(R.drawable.checkedby_48px));
                                    holder.txtHomeworkStatus.setText("Status: Homework Submitted");
                                    holder.txtHomeworkCheckedBy.setText("Checked By: " + jsonObject.getString("CHECKED_BY"));
                                    holder.llStatus_Homework_Student.setVisibility(View.VISIBLE);
                                    holder.btnReplyHomework.setVisibility(View.GONE);
                                } else {
                                    // Submitted but unchecked: unchecked icons, with the
                                    // checked-by block hidden.
                                    holder.checkedstatus.setImageDrawable(context.getDrawable(R.drawable.unchecked_status));
                                    holder.checkedbystatus.setImageDrawable(context.getDrawable(R.drawable.uncheckedby));
                                    holder.txtHomeworkStatus.setText("Status: Homework Submitted");
                                    holder.rr_checkedlayout.setVisibility(View.GONE);
                                    holder.txtHomeworkCheckedBy.setVisibility(View.GONE);
                                    holder.llStatus_Homework_Student.setVisibility(View.VISIBLE);
                                    holder.txtHomeworkCheckedBy.setText("Homework Not Checked");
                                    holder.llStatus_Homework_Student.setVisibility(View.VISIBLE);
                                }


                            } else {
                                // Any other success value means not submitted: status icons and
                                // the submission link are hidden, and the reply button keeps its
                                // inflated text.
                                holder.txtHomeworkStatus.setText("Status: Homework Not Submitted");
                                holder.checkedbystatus.setVisibility(View.GONE);
                                holder.checkedstatus.setVisibility(View.GONE);
                                holder.txtHomeworkCheckedBy.setVisibility(View.GONE);
                                holder.llStatus_Homework_Student.setVisibility(View.VISIBLE);
                                holder.txtViewSubmission.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key leaves the row at the defaults set
                            // before the request.
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged; the row keeps its reset defaults.
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("HOMEWORK_ID", item.getId());
                params.put("ADMISSION_ID", new SessionManager(context).getUserId());


                return params;
            }

        };

        // 8000 ms per try with Volley's default retry count and backoff multiplier of 1: one
        // retry, whose timeout grows to 8000 + 8000 × 1 = 16000 ms.
        int socketTimeout = 8000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        // Sent through the app-wide request queue held by AppMainClass.
        AppMainClass.getInstance().addToReqQueue(stringRequest);

    }

    /**
     * Fetches the same status as fetchedData, and on success downloads the file named by
     * PDF_LOCATION into the cache dir. The reply is not tied to a row, so it acts even if the list
     * has scrolled.
     */
    private void viewSubmission(HomeworkPojo item) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                BASE_URL + WebUtil.URL_GET_STUDENT_HOMEWORK_STATUS + "HOMEWORK_ID=" + item.getId() + "&ADMISSION_ID=" + new SessionManager(context).getUserId(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            String success = jsonObject.getString("success");
                            Log.d("iss",success);

                            if (success.equals("1")) {

                                String checked = jsonObject.getString("IS_CHECKED");

                                // This name is used both in the download URL and as the cache file
                                // name.
                                String pdf_file_name = jsonObject.getString("PDF_LOCATION");

                                final String url = BASE_URL + WebUtil.GET_STUDENT_PDF_HOMEWORK_FILE + "fileName=" + Uri.encode(pdf_file_name);

                                // Same containment check as the PDF icon, applied to the name
                                // taken from the server reply.
                                if (!isInsideDir(context.getCacheDir(), pdf_file_name)) {
                                    Log.e("iss", "invalid file name " + pdf_file_name);
                                    return;
                                }
                                // False routes the finished file to another app rather than the
                                // in-app viewer.
                                isTeacherPDF = false;
                                downloadFileUtility.DownloadFileInCacheDir(url, pdf_file_name);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("HOMEWORK_ID", item.getId());
                params.put("ADMISSION_ID", new SessionManager(context).getUserId());


                return params;
            }

        };

        // 40000 ms and zero retries: a single attempt that gives up after 40 s.
        int socketTimeout = 40000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }


    /**
     * Resolves dir/fileName to its canonical path and requires it to lie strictly under dir. For
     * example, with dir /data/cache, "hw.pdf" gives /data/cache/hw.pdf and passes, while
     * "../x.pdf" gives /data/x.pdf and fails. A null name fails at once.
     */
    private static boolean isInsideDir(File dir, String fileName) {
        if (fileName == null) return false;
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, fileName).getCanonicalPath();
            // Adding the separator stops a sibling such as /data/cache2/x from passing as inside
            // /data/cache by plain prefix match.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside.
            return false;
        }
    }

    /**
     * Returns the text after the last dot of the file's name, or an empty result when there is
     * none. For example, "report.pdf" has its last dot at index 6 of 10 characters and gives
     * "pdf".
     */
    private static String getFileExtension(File f) {
        String ext = "";
        String fileNmae = f.getName();
        int i = fileNmae.lastIndexOf(".");

        // i > 0 excludes names that start with their only dot, such as ".pdf"; i < length − 1
        // excludes names that end in a dot.
        if (i > 0 && i < fileNmae.length() - 1) {
            ext = fileNmae.substring(i + 1);
        }
        return ext;


    }

    // Teacher PDFs open in the in-app viewer, student submissions in another app
    public void OpenFile(String fileName, boolean isIsTeacherPDF) {
        if (isIsTeacherPDF) {

            Intent intent = new Intent(context, DisplayPDFActivity.class);


            // The viewer receives a path string built by joining the cache dir and fileName with
            // "/".
            intent.putExtra("pdfPath", context.getCacheDir() + "/" + fileName);
            context.startActivity(intent);
        } else {


            File cacheDir = context.getCacheDir(); //it's a file path
            File file = new File(cacheDir, fileName);

            // The file is resolved under the cache dir and handed to FileUtilsIClass to open in
            // another app.
            new FileUtilsIClass(context).openDisplayPDFOtherApp(file);
        }

    }


    /**
     * Caches a row's child views once per inflation and stores itself as the view tag. boundItem
     * and replyText serve the asynchronous status reply: the first detects rebinding, the second
     * restores the button text.
     */
    class Holder {
        TextView tv_faculty_name, tv_subject, tv_question, tv_hm_status,  txtHomeworkStatus, txtHomeworkCheckedBy, txtViewSubmission;
        ImageView iv_photo1, iv_photo2, iv_photo3, check_iv, checkedbystatus, checkedstatus, pdfImage_Homework;
        Button btnReplyHomework;
        LinearLayout llStatus_Homework_Student;
        HomeworkPojo boundItem;
        CharSequence replyText;
        RelativeLayout ll_row_homework_images, rr_checkedlayout, rr_statuslayout;

        public Holder(View view) {
            tv_faculty_name = view.findViewById(R.id.txtFacultyName);
            tv_subject = view.findViewById(R.id.txtExamTitle);
            tv_question = view.findViewById(R.id.txtExamInstructions);
            iv_photo1 = view.findViewById(R.id.iv_photo1);
            iv_photo2 = view.findViewById(R.id.iv_photo2);
            iv_photo3 = view.findViewById(R.id.iv_photo3);
            check_iv = view.findViewById(R.id.check_sign_iv);
            checkedstatus = view.findViewById(R.id.checkedstatus);
            checkedbystatus = view.findViewById(R.id.checkedbystatus);
            tv_hm_status = view.findViewById(R.id.tv_hm_status);
            ll_row_homework_images = view.findViewById(R.id.ll_row_homework_images);
            llStatus_Homework_Student = view.findViewById(R.id.llStatus_Homework_Student);
            rr_checkedlayout = view.findViewById(R.id.rr_checkedlayout);
            rr_statuslayout = view.findViewById(R.id.rr_status_layout);
            txtHomeworkStatus = view.findViewById(R.id.txtHomeworkStatus);
            txtHomeworkCheckedBy = view.findViewById(R.id.txtHomeworkCheckedBy);
            txtViewSubmission = view.findViewById(R.id.txtViewSubmission);
            pdfImage_Homework = view.findViewById(R.id.pdfImage_Homework);
            btnReplyHomework = view.findViewById(R.id.btnReplyHomework);
            // Captured at inflation, before any status reply changes the text to "Resubmit", so
            // fetchedData can restore it on reuse.
            replyText = btnReplyHomework.getText();

            // The tag lets getView reach this holder from recycled views without further lookups.
            view.setTag(this);
        }
    }

    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "dd-MM-yyyy HH:mm:ss". For example, "2020-03-05 10:15:00"
     * becomes "05-03-2020 10:15:00". Text that cannot be parsed gives "". The pattern uses HH, a
     * 0–23 hour field, in both directions.
     */
    public static String convertFormat(String dt) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf1.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) return "";
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        return sdf2.format(date);
    }


    @Override
    public void onDownloadComplete(String mPath) {
        // Only names whose extension is lowercase "pdf" are opened; "a.PDF" gives "PDF", and that
        // file is left unopened.
        if (getFileExtension(new File(mPath)).equals("pdf")) {
            Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();
            // The flag is read now, so it is the value set by the click that started the most
            // recent download.
            this.OpenFile(mPath, isTeacherPDF);
        }
    }

    @Override
    public void onDownloadError() {

    }


    // Downloads a file into the cache dir and opens it when it is a PDF
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        private final Context context;
        private PowerManager.WakeLock mWakeLock;
        private String filename = "";
        String TAG = "DOWNLOADING_FUNCTION";
        /**
         * A separate copy of the flag, fixed at construction, so a later click that changes the
         * adapter's field does not affect this task.
         */
        private boolean isTeacherPDF = false;

        public DownloadFile(Context context, String filename, boolean isTeacherPDF) {
            this.context = context;
            this.filename = filename;
            this.isTeacherPDF = isTeacherPDF;
            Log.d("DOWNLOADING_FUNCTION", "Initiated: ");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d(TAG, "onPreExecute: Started");
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the transfer; onPostExecute
            // releases it.
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();

            Log.d(TAG, "onPreExecute: Completed");

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            super.onProgressUpdate(values);
            Log.d(TAG, "onProgressUpdate: Progress: " + values[0]);

            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            // The scale is 100 because doInBackground publishes percentages.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // The wake lock is released and the dialog dismissed before the result is checked, on
            // the error path as well as on success.
            mWakeLock.release();
            mProgressDialog.dismiss();
            // A non-null result is an error message; null means the file was written.
            if (s != null)
                Toast.makeText(context, "Download error: " + s, Toast.LENGTH_LONG).show();
            else {
                if (getFileExtension(new File(filename)).equals("pdf")) {
                    Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();
                    // filename is a bare name relative to the cache dir, which is the form
                    // OpenFile expects.
                    OpenFile(filename, isTeacherPDF);
                }
            }

        }

        @Override
        protected String doInBackground(String... sUrl) {


            Log.d(TAG, "Init Downloading");

            // sUrl[0] is the URL and sUrl[1] the cache file name; both must be supplied.
            String URLPath = sUrl[0];
            String fileName = sUrl[1];


            File cacheDir = context.getCacheDir(); //it's a file path
            // The name is checked before any connection is opened or any file is written.
            if (!isInsideDir(cacheDir, fileName)) {
                return "Invalid file name";
            }
            File file = new File(cacheDir, fileName);

            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;


            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();


                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                Log.d(TAG, "FileLength: " + fileLength);


                // download the file
                input = connection.getInputStream();

                output = new FileOutputStream(file);


                // Copies the body in 4096-byte chunks.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // total is a long, so total * 100 cannot overflow an int. For example, 8192 of
                    // 32768 bytes gives 819200 / 32768 = 25 percent.
                    total += count;

                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any exception becomes the message shown in the error toast.
                return e.toString();
            } finally {
                // Output is closed before input, and close errors are ignored so the result
                // already chosen stands.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

    }

}
