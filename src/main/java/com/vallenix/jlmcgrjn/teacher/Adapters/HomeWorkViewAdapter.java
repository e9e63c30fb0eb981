/*
 * Binds a list of homework records to row views for a teacher: subject, class, date, question text
 * with clickable web links, a status line, up to three photos and an optional PDF icon. Row
 * buttons start the status report, status entry and submission check screens, passing the record's
 * identifiers as intent extras. Tapping the PDF icon downloads the file with a Volley request on
 * the app's shared queue and writes it into the external cache directory under a name checked by
 * resolveInside. If the extension is "pdf", the file is then opened. A partial wake lock and a
 * progress dialog cover each download and are released on success or error. A DownloadManager path
 * and an AsyncTask downloader use the same name check, and the AsyncTask shows the adapter-wide
 * dialog built in the constructor.
 */
package com.vallenix.jlmcgrjn.teacher.Adapters;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.FileUtilsIClass;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.teacher.Activities.TeacherCheckSubmissionHomeworkActivity;
import com.vallenix.jlmcgrjn.teacher.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.teacher.HomeworkStatus.HomeworkStatusEntryActivity;
import com.vallenix.jlmcgrjn.teacher.HomeworkStatus.TeacherHomeworkStatusReportView;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.HomeworkViewPojo;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadStreamVolleyRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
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
import java.util.List;

public class HomeWorkViewAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images, start activities, get system services and build the
     * ProgressDialogs, so it needs to be a context that can host a dialog window.
     */
    Context context;
    /**
     * Backs getCount, getItem and getView directly, so the adapter reflects whatever this list
     * holds at bind time.
     */
    List<HomeworkViewPojo> list;
    /**
     * Only shown by the DownloadFile task; it starts indeterminate and becomes a 0-100 bar once
     * progress is published.
     */
    ProgressDialog mProgressDialog;
    /**
     * Resolved once at construction and used as the prefix for every image and PDF URL built
     * below.
     */
    private final String BASE_URL;

    public HomeWorkViewAdapter(List<HomeworkViewPojo> list, Context context) {
        this.list = list;
        this.context = context;
        this.BASE_URL = GlobalVariableConfig.getBaseUrl(context.getApplicationContext());
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading File,Please Wait..");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeworkViewPojo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only freshly inflated rows build a Holder, and its constructor stores itself as the
        // view's tag, so the getTag cast below also works for recycled rows.
        if (view == null) {
            view = View.inflate(context, R.layout.row_homework_view, null);
            Holder hold = new Holder(view);
        }

        final HomeworkViewPojo item = list.get(position);
        Holder holder = (Holder) view.getTag();
        holder.tv_subject.setText(item.getSubject_name());
        holder.tv_class.setText(item.getStd());
        holder.tv_questions.setText(item.getQuestions());

        // Runs after setText because Linkify scans the current text and adds URL spans to it;
        // setting the text again afterwards would drop them.
        Linkify.addLinks(holder.tv_questions, Linkify.WEB_URLS);

        String date = item.getDate();
        // convertFormat returns an empty string when the date does not parse, so such rows show a
        // blank date.
        holder.tv_date.setText(convertFormat(date));
        holder.iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
        holder.iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
        holder.iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);

        holder.pdfImage_Homework = (ImageView) view.findViewById(R.id.pdfImage_Homework);
        // Reset to GONE first because rows are recycled: a row that earlier showed a PDF icon
        // would otherwise keep it for an item whose location is empty.
        holder.pdfImage_Homework.setVisibility(View.GONE);
        if (!item.getPdf_location().equals(""))
            holder.pdfImage_Homework.setVisibility(View.VISIBLE);


        // Three cases: the exact text "Cancel by Administrator" hides both buttons; a blank value
        // or the literal text "null" (after trimming) shows "Pending for Approval" and hides them;
        // any other status is shown and both buttons appear. Every branch sets both visibilities,
        // as recycling requires. The first comparison is not trimmed.
        if (item.getHomeworkStatus().equals("Cancel by Administrator")) {
            holder.status_btn.setVisibility(View.GONE);
            holder.set_status_btn.setVisibility(View.GONE);
            holder.tv_status.setText(item.getHomeworkStatus());
        }
        else if (item.getHomeworkStatus().trim().equals("") || item.getHomeworkStatus().trim().equals("null")) {
            holder.status_btn.setVisibility(View.GONE);
            holder.set_status_btn.setVisibility(View.GONE);
            holder.tv_status.setText("Pending for Approval");
        } else {
            holder.tv_status.setText(item.getHomeworkStatus());
            holder.status_btn.setVisibility(View.VISIBLE);
            holder.set_status_btn.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so a recycled row's buttons always act on the item
        // captured for this position.
        holder.status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys are the contract with the receiving screen. The two status
                // screens use different keys for the subject ("subject" here, "sub_name" below),
                // so each must match what its own activity reads.
                Intent intent = new Intent(context, TeacherHomeworkStatusReportView.class);
                intent.putExtra("hid", item.getHid());
                intent.putExtra("class_name", item.getStd());
                intent.putExtra("section", item.getSec());
                intent.putExtra("medium", item.getMedium());
                intent.putExtra("subject", item.getSubject_name());

                context.startActivity(intent);
            }
        });

        holder.set_status_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeworkStatusEntryActivity.class);
                intent.putExtra("hid", item.getHid());
                intent.putExtra("class_name", item.getStd());
                intent.putExtra("sub_name", item.getSubject_name());
                intent.putExtra("medium", item.getMedium());
                intent.putExtra("section", item.getSec());
                intent.putExtra("hw_date", item.getDate());
                context.startActivity(intent);
            }
        });


        // Each photo slot follows the same rule: an empty name hides the slot, otherwise the image
        // is loaded from BASE_URL + HomewokImages + name, with Glide's load animation turned off.
        if (item.getPhoto1().equals(""))
            holder.iv_photo1.setVisibility(View.GONE);
        else {
            holder.iv_photo1.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(BASE_URL + WebUtil.HomewokImages + item.getPhoto1())
                    .dontAnimate()
                    .into(holder.iv_photo1);
        }

        if (item.getPhoto2().equals(""))
            holder.iv_photo2.setVisibility(View.GONE);
        else {
            holder.iv_photo2.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(BASE_URL + WebUtil.HomewokImages + item.getPhoto2())
                    .dontAnimate()
                    .into(holder.iv_photo2);
        }

        if (item.getPhoto3().equals(""))
            holder.iv_photo3.setVisibility(View.GONE);
        else {
            holder.iv_photo3.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(BASE_URL + WebUtil.HomewokImages + item.getPhoto3())
                    .dontAnimate()
                    .into(holder.iv_photo3);
        }


        // Set even on hidden slots; a GONE view receives no clicks. The zoom screen gets the same
        // full URL that Glide loaded.
        holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.HomewokImages + item.getPhoto1());
                context.startActivity(intent);
            }
        });

        holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.HomewokImages + item.getPhoto2());
                context.startActivity(intent);
            }
        });


        holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.HomewokImages + item.getPhoto3());
                context.startActivity(intent);
            }
        });
        holder.pdfImage_Homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the query value is encoded, so a name such as "my file.pdf" is sent as
                // "my%20file.pdf", while the unencoded name is kept as the local file name.
                String downloadUrl = BASE_URL + WebUtil.GET_PDF_HOMEWORK_FILE + "fileName=" + Uri.encode(item.getPdf_location());
                Log.v("STUD", "download() Method invoked ");
                // the file is saved in the external cache dir under its own name
                downloadFile(downloadUrl, item.getPdf_location());
            }
        });

        // This screen receives only the homework id, under the key "HOMEWORK_ID".
        holder.btnCheckSubmittedHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSubmittedHomeworkCheck = new Intent(context, TeacherCheckSubmissionHomeworkActivity.class);
                intentSubmittedHomeworkCheck.putExtra("HOMEWORK_ID", item.getHid());
                context.startActivity(intentSubmittedHomeworkCheck);
            }
        });
        return view;
    }


    /**
     * Returns the text after the last dot. There is no extension when there is no dot or the only
     * dot starts the name: "notes.final.pdf" gives "pdf", ".pdf" and "README" give "". The result
     * keeps its case, so "A.PDF" yields "PDF", which the "pdf" checks below do not match.
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
            return name.substring(name.lastIndexOf(".") + 1);
        }
        return "";
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. A name such as "../x.pdf"
     * ends up outside dir and throws. The separator is appended so that a sibling directory like
     * "/cache2" does not pass a prefix test against "/cache". A null dir falls back to the working
     * directory, and new File(null, name) treats the name on its own.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String basePath = (dir != null ? dir : new File("")).getCanonicalPath();
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        if (!file.getCanonicalPath().startsWith(basePath))
            throw new IOException("Invalid file name: " + name);
        return file;
    }

    /**
     * Re-resolves the name inside the external cache where the downloaders wrote it. If the name
     * escapes that directory, it logs and returns without opening anything; otherwise the file
     * goes to FileUtilsIClass.
     */
    public void OpenFile(String filename) {
        File dir = context.getExternalCacheDir();
        File imageFileSaved;
        try {
            imageFileSaved = resolveInside(dir, filename);
        } catch (IOException e) {
            Log.d("KEY_ERROR", "UNABLE TO OPEN FILE");
            e.printStackTrace();
            return;
        }
        FileUtilsIClass fileUtilsClass = new FileUtilsIClass(context);
        fileUtilsClass.openInMicrosoftApp(imageFileSaved);
    }

    /**
     * Acquires the wake lock and shows the dialog before queueing. Volley delivers both listeners
     * on the main thread, which is why they can show Toasts and dismiss the dialog directly. The
     * success, catch and error paths each release the lock and dismiss the dialog.
     */
    private void downloadFile(final String url, final String filename) {
        final PowerManager.WakeLock mWakeLock;
        final PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        // Acquired without a timeout, so the lock stays held until one of the callbacks releases
        // it.
        mWakeLock.acquire();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Getting... Please wait !");
        progressDialog.setCancelable(false);
        // Not cancelable, so the user cannot dismiss it while the request is still in flight.
        progressDialog.show();

        final File dir = context.getExternalCacheDir();
        DownloadStreamVolleyRequest downloadRequest = new DownloadStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        FileOutputStream output = null;
                        if (response != null) {
                            try {
                                // Throws IOException for names that escape the cache directory;
                                // the catch below then closes the stream, releases the lock and
                                // dismisses the dialog.
                                output = new FileOutputStream(resolveInside(dir, filename));

                                output.write(response);
                                // Closed before opening, so all bytes are written out before a
                                // viewer reads the file.
                                output.close();
                                Toast.makeText(context, "Download complete.", Toast.LENGTH_LONG).show();

                                // Built only to read the extension of the name; it is not the path
                                // of the saved file.
                                File file = new File(filename);
                                String extension = getFileExtension(file);
                                if (extension.equals("pdf")) {
                                    Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();
                                    OpenFile(filename);
                                }
                                mWakeLock.release();
                                progressDialog.dismiss();

                            } catch (Exception e) {
                                if (output != null) {
                                    try {
                                        output.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                // By default a wake lock is reference counted, and releasing one
                                // that is not held throws. The isHeld check covers a failure after
                                // the success path has already released it.
                                if (mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                                progressDialog.dismiss();
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Released unconditionally here, because the lock has been held since downloadFile
                // acquired it.
                mWakeLock.release();
                progressDialog.dismiss();
            }
        }, null);


        // All downloads go to the app's shared request queue.
        AppMainClass.getInstance().addToReqQueue(downloadRequest);

    }

    /**
     * Saves to the public Downloads directory, with the MIME type fixed to application/pdf.
     * resolveInside is called against that directory only as a check: an escaping name throws, and
     * the catch shows its message in a Toast. Without a DownloadManager service, the URL is handed
     * to any app that can view it.
     */
    private void downloadFileUsingDownloadManager(String downloadUrl, String filename) {


        File dir = context.getExternalCacheDir();
        final File imageFileSaved = new File(dir, filename);
        DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            if (downloadmanager != null) {
                resolveInside(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
                // Network types are combined as a bitmask, so either Wi-Fi or mobile data may
                // carry the download.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setTitle(filename)
                        .setDescription("Downloading" + filename)
                        .setAllowedOverMetered(true)
                        .setAllowedOverRoaming(true)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                        .setMimeType("application/pdf");

                downloadmanager.enqueue(request);
                Toast.makeText(context, "Downloaded Started!", Toast.LENGTH_SHORT).show();
            } else {
                Intent intentURL = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
                context.startActivity(intentURL);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong! =>" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Caches the row's view lookups. Its constructor tags the row view with itself, which getView
     * relies on when it reuses a row.
     */
    class Holder {
        ImageView iv_photo1, iv_photo2, iv_photo3, pdfImage_Homework;
        TextView tv_subject, tv_class, tv_date, tv_questions, tv_status;
        Button status_btn, set_status_btn, btnCheckSubmittedHomework;

        public Holder(View view) {
            tv_subject = (TextView) view.findViewById(R.id.txtExamTitle);
            tv_class = (TextView) view.findViewById(R.id.tv_class);
            tv_questions = (TextView) view.findViewById(R.id.tv_questions);
            tv_date = (TextView) view.findViewById(R.id.txtScheduleDate);
            iv_photo1 = (ImageView) view.findViewById(R.id.iv_photo1);
            iv_photo2 = (ImageView) view.findViewById(R.id.iv_photo2);
            iv_photo3 = (ImageView) view.findViewById(R.id.iv_photo3);
            pdfImage_Homework = (ImageView) view.findViewById(R.id.pdfImage_Homework);
            tv_status = (TextView) view.findViewById(R.id.act_status);
            status_btn = (Button) view.findViewById(R.id.status_btn);
            set_status_btn = (Button) view.findViewById(R.id.set_status_btn);
            btnCheckSubmittedHomework = (Button) view.findViewById(R.id.btnCheckSubmittedHomework);

            view.setTag(this);
        }
    }

    /**
     * Takes parameters [url, fileName]. onPreExecute takes the wake lock and shows the shared
     * dialog, doInBackground streams the file into the cache directory, and onPostExecute either
     * shows the error text or opens the file. doInBackground writes to sUrl[1] while onPostExecute
     * opens the constructor's name, so callers should pass the same name to both.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        private String filename = "";
        private final Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadFile(Context context, String filename) {
            this.context = context;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // keep the CPU awake while the download runs
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            // The maximum matches the percentage values computed in doInBackground.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            // A null result means success; any other value is an error message produced by
            // doInBackground.
            if (result != null) {
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            } else {
                File file = new File(filename);
                String extension = getFileExtension(file);
                if (extension.equals("pdf")) {
                    Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();
                    OpenFile(filename);
                }
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                String fileurl = sUrl[0];
                String fileName = sUrl[1];

                File dir = context.getExternalCacheDir();
                // Resolved before connecting, so a bad name fails without network traffic; the
                // exception text becomes the result.
                File pdfFileSaved = resolveInside(dir, fileName);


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

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(pdfFileSaved);

                // The data is copied in 4096-byte chunks, with progress published after each read.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // allow canceling
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure is turned into its string form, which onPostExecute shows in a
                // Toast.
                return e.toString();
            } finally {
                // Runs on every path (success, error and cancel), so both streams are closed and
                // the connection is dropped.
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

    /**
     * Creates new formatters on each call, so no SimpleDateFormat, which is not thread-safe, is
     * shared. A parse failure leaves fooDate null and the method returns "". Parsing is lenient
     * and ignores trailing text: "2024-13-05 10:00:00" rolls over into January of the next year,
     * and "2024-03-05 14:30:00.0" parses as if the ".0" were absent.
     */
    public static String convertFormat(String dateStampStirng) {
        // The pattern uses "HH", the 24-hour field, so an input hour of 13-23 is kept as is.
        // Example: "2024-03-05 14:30:00" becomes "05-03-2024 14:30:00".
        java.text.SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.text.SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date fooDate = null;
        try {
            fooDate = inputFormat.parse(dateStampStirng);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (fooDate == null)
            return "";

        return outputFormat.format(fooDate);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
