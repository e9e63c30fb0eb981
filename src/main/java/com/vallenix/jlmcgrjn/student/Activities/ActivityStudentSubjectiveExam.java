/*
 * Lists the student's subjective exams fetched from the server. When a row's start is tapped and
 * its scheduled time has arrived, it downloads the exam PDF into the app cache and opens it in
 * DisplayPDFActivity with the exam's duration and id. onCreate builds the views and attaches the
 * adapter, then wires the tap and pull-to-refresh listeners; each refresh posts the list request
 * again through the app's shared Volley queue. The JSON response fills the single list instance
 * that the adapter also holds. Downloads go through DownloadFileUtilitySubjectiveExam, which
 * reports back to this activity's completion and error callbacks; a nested AsyncTask holds a
 * parallel download-and-open path with its own progress dialog and wake lock.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.DisplayPDFActivity;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Adapter.RecyclerStudentSubjectiveExamAdapter;
import com.vallenix.jlmcgrjn.student.classes.DownloadFileUtilitySubjectiveExam;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityStudentSubjectiveExam extends AppCompatActivity implements DownloadFileUtilitySubjectiveExam.OnDownloadCompleteListener {

    /**
     * Spinner dialog shown while the exam list request is in flight; it is reused for every
     * refresh.
     */
    ProgressDialog pd;

    RecyclerView recyclerSubjectiveExam;
    RecyclerStudentSubjectiveExamAdapter recyclerStudentSubjectiveExamAdapter;
    /**
     * The same list object is handed to the adapter, so rows change only when this list is mutated
     * and the adapter is notified; tap positions index straight into it.
     */
    List<SubjectiveExam> subjectiveExamList;
    SwipeRefreshLayout swipe_refresh;
    private String BASE_URL;
    Context context;
    /**
     * Horizontal dialog used by the nested DownloadFile task: indeterminate until a content length
     * is known, then driven from 0 to 100.
     */
    ProgressDialog mProgressDialog;

    private DownloadFileUtilitySubjectiveExam downloadFileUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_subjective_exam);

        // Shows the up arrow whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BASE_URL = GlobalVariableConfig.getBaseUrl(getApplicationContext());
        // Must be set before InitView, because the download dialog and the adapter are both built
        // with this context.
        context = this;
        // The activity serves as both the context and the completion listener, so results arrive
        // in onDownloadComplete and onDownloadError below.
        downloadFileUtility = new DownloadFileUtilitySubjectiveExam(this, this);

        downloadFileUtility.setContext(context);
        // Register OnDownloadCompleteListener to handle download completion event
        downloadFileUtility.setOnDownloadCompleteListener(this);

        // InitView must run before Listener, since Listener registers on the adapter and refresh
        // layout that InitView creates.
        InitView();
        Listener();
    }

    private void InitView() {
        pd = new ProgressDialog(this);
        recyclerSubjectiveExam = findViewById(R.id.recyclerSubjectiveExam);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        subjectiveExamList = new ArrayList<>();

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading File,Please Wait..");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);

        setRecyclerView();
        // An empty subject name means no filter; getParams then sends no subject_name key.
        getSubjectiveExamList("");
    }

    private void Listener() {
        // The adapter reports only a row position; the exam is looked up here from the shared
        // list.
        recyclerStudentSubjectiveExamAdapter.setOnItemClickListener(new RecyclerStudentSubjectiveExamAdapter.OnItemClickListener() {
            @Override
            public void onStart(int position) {
                SubjectiveExam exam = subjectiveExamList.get(position);
                // Only the scheduled start is checked; the duration is not used here and is
                // forwarded to the viewer as its countdown value.
                boolean isTimeValid = isTimeValid(exam);
                // Download files
                if (isTimeValid) {
                    // The URL is plain concatenation: base URL, then the PDF path constant, then
                    // the exam's pdf_location, which also serves as the cached file name.
                    String fileUrl = BASE_URL +
                            WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO +
                            exam.getPdf_location();

                    // Duration and exam id go along with the download so the three-argument
                    // completion callback can pass them to the PDF viewer.
                    downloadFileUtility.DownloadFileInCacheDir(fileUrl, exam.getPdf_location(), exam.getDuration(), exam.getId());
                }
            }
        });

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because the progress dialog shows the
                // loading state instead.
                swipe_refresh.setRefreshing(false);
                getSubjectiveExamList("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true when the exam's scheduled start is at or before the current device time, false
     * when it is in the future or the schedule cannot be parsed; each outcome except the equal
     * case shows a toast.
     */
    private boolean isTimeValid(SubjectiveExam exam) {
        boolean isTimeValid = false;
        try {
            String EXAMDT = exam.getSchedule_date_time();

            // The server value is read as "yyyy-MM-dd HH:mm:ss" in the device's default locale and
            // time zone; a null or differently shaped value throws and falls into the catch.
            Date DATE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(EXAMDT);

            SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

            String EXAM_DATE = dateFormatter.format(DATE);
            // Formatting both times to whole seconds and parsing them back drops the milliseconds
            // of the current time, so an exam at 10:00:00 checked at 10:00:00.750 compares as
            // equal and is allowed.
            String ANDROID_DATE = dateFormatter.format(Calendar.getInstance().getTime());

            Date EXAMDT_DATE = dateFormatter.parse(EXAM_DATE);
            Date AndroidDT_DATE = dateFormatter.parse(ANDROID_DATE);

            Log.d("EXAM", "EXTRACT TIME: EXAMDT: " + EXAMDT_DATE.getTime() + ", AndroidDT: " + AndroidDT_DATE.getTime());

            Log.d("EXAM", "isTimeValid: ExamDT: " + EXAMDT_DATE + ", AndroidDT: " + AndroidDT_DATE);

            Log.d("EXAM", "EXAM_NAME: " + exam.getSchedule_date_time() + ", Date: " + EXAM_DATE + " ,Android Date: " + ANDROID_DATE);

            // Exam later than now: the exam has not started, so it is refused.
            if (EXAMDT_DATE.compareTo(AndroidDT_DATE) > 0) {
                Toast.makeText(context, "Exam Schedule for Future", Toast.LENGTH_SHORT).show();
                return false;
            } else if (EXAMDT_DATE.compareTo(AndroidDT_DATE) < 0) {
                if (AndroidDT_DATE.getTime() > EXAMDT_DATE.getTime()) {
                    Toast.makeText(context, "Exam start", Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    return false;
                }
            } else if (EXAMDT_DATE.compareTo(AndroidDT_DATE) == 0) {
                return true;
            }

        } catch (Exception e) {
            // Any parse or formatting failure refuses the download rather than letting it through.
            Toast.makeText(context, "Exception Caused", Toast.LENGTH_SHORT).show();
            return false;
        }
        return isTimeValid;
    }

    private void setRecyclerView() {
        // The adapter is created once here with the shared list; later loads only clear, refill
        // and notify.
        recyclerStudentSubjectiveExamAdapter = new RecyclerStudentSubjectiveExamAdapter(context, subjectiveExamList);
        recyclerSubjectiveExam.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerSubjectiveExam.setAdapter(recyclerStudentSubjectiveExamAdapter);
    }

    /**
     * The title changes per call, while the message and spinner style are reset on every show.
     */
    private void showprogressdialog(String txt) {
        pd.setTitle(txt);
        pd.setMessage("Please Wait !");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.show();
    }

    private void getSubjectiveExamList(final String subject_name) {
        showprogressdialog("Getting...");
        // The old rows are cleared and the adapter notified before the request, so stale entries
        // vanish while loading.
        subjectiveExamList.clear();
        recyclerStudentSubjectiveExamAdapter.notifyDataSetChanged();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, BASE_URL + WebUtil.URL_GET_SUBJECTIVE_EXAM_LIST, new Response.Listener<String>() {
            @Override
            public void onResponse(String Response) {
                try {
                    Log.d("getSubjectiveExamList", "onResponse: " + Response);
                    JSONObject jsonObject = new JSONObject(Response);

                    // The dialog is closed as soon as the body parses as JSON; the later isShowing
                    // check covers the paths where this line was not reached.
                    pd.dismiss();

                    // getString throws when any key is missing. The catch below then notifies the
                    // adapter, so rows added before the bad entry are still shown.
                    JSONArray getSubjectiveExamList = jsonObject.getJSONArray("getSubjectiveExamList");
                    for (int i = 0; i < getSubjectiveExamList.length(); i++) {
                        JSONObject obj = getSubjectiveExamList.getJSONObject(i);

                        SubjectiveExam subjectiveExam = new SubjectiveExam();
                        subjectiveExam.setId(obj.getString("id"));
                        subjectiveExam.setAdmission_staff_id(obj.getString("admission_staff_id"));
                        subjectiveExam.setFaculty_name(obj.getString("faculty_name"));
                        subjectiveExam.setSchedule_date_time(obj.getString("schedule_date_time"));
                        subjectiveExam.setDuration(obj.getString("duration"));
                        subjectiveExam.setClass_name(obj.getString("class_name"));
                        subjectiveExam.setSection_name(obj.getString("section_name"));
                        subjectiveExam.setMedium_name(obj.getString("medium_name"));
                        subjectiveExam.setSubject_name(obj.getString("subject_name"));
                        subjectiveExam.setExam_title(obj.getString("exam_title"));
                        subjectiveExam.setExam_instructions(obj.getString("exam_instructions"));
                        subjectiveExam.setTotal_marks(obj.getString("total_marks"));
                        subjectiveExam.setPdf_location(obj.getString("pdf_location"));
                        subjectiveExam.setPhoto1(obj.getString("photo1"));
                        subjectiveExam.setPhoto2(obj.getString("photo2"));
                        subjectiveExam.setPhoto3(obj.getString("photo3"));

                        subjectiveExamList.add(subjectiveExam);
                    }
                    // An empty array still reaches notifyDataSetChanged below, leaving the list
                    // blank with a toast.
                    if (subjectiveExamList.size() == 0) {
                        Toast.makeText(context, "No Subjective Exam Found", Toast.LENGTH_SHORT).show();
                    }

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    recyclerStudentSubjectiveExamAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Log.e("Volley", e.toString());
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    recyclerStudentSubjectiveExamAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "Error loading exam list", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("Volley", volleyError.toString());
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // An empty name sends the POST with no parameters, so the server's unfiltered list
                // is requested.
                if (!subject_name.equals("")) {
                    map.put("subject_name", subject_name);
                }
                return map;
            }
        };
        // The socket timeout is 8000 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(8000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Returns the text after the last dot, e.g. "exam.pdf" gives "pdf" and "a.tar.gz" gives "gz";
     * a name with no dot or only a leading dot, such as ".pdf", gives "". The later comparison is
     * case-sensitive, so "EXAM.PDF" yields "PDF" and is not opened.
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf == -1 || lastIndexOf == 0) {
            return "";
        }
        return name.substring(lastIndexOf + 1);
    }

    /**
     * The single-path callback takes no action; opening is driven by the overload that also
     * carries duration and exam id.
     */
    @Override
    public void onDownloadComplete(String filePath) {
    }

    @Override
    public void onDownloadComplete(String filePath, String duration, String subjectiveExamID) {
        // Handle the download completion event, e.g., open the PDF file
        if (getFileExtension(new File(filePath)).equals("pdf")) {
            // File is a PDF
            Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();

            OpenFile(filePath, duration, subjectiveExamID);
        }
    }

    /**
     * Download failures only show a toast and leave the list as it is.
     */
    @Override
    public void onDownloadError() {
        Toast.makeText(context, "Download Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * The path is treated as a name relative to the cache directory, e.g. "exam1.pdf" becomes
     * cacheDir + "/exam1.pdf"; the duration travels as the "countDownTimer" extra.
     */
    public void OpenFile(String path, String duration, String subjectiveExamID) {
        Intent intent = new Intent(context, DisplayPDFActivity.class);
        intent.putExtra("countDownTimer", duration);
        intent.putExtra("pdfPath", context.getCacheDir() + "/" + path);
        intent.putExtra("subjectiveExamID", subjectiveExamID);
        context.startActivity(intent);
    }

    /**
     * Downloads sUrl[0] into the cache under the name sUrl[1] on a background thread, then opens
     * the result as a PDF from onPostExecute with the duration and id supplied to the constructor.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {
        private final Context context;
        private PowerManager.WakeLock mWakeLock;
        /**
         * The name used by onPostExecute for the extension check and for OpenFile, which must
         * match the sUrl[1] that the file was saved under.
         */
        private String filename = "";
        private String duration = "";
        private String subjectiveExamID = "";


        public DownloadFile(Context context, String filename, String duration, String subjectiveExamID) {
            this.context = context;
            this.filename = filename;
            this.duration = duration;
            this.subjectiveExamID = subjectiveExamID;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            // The wake lock acquired here is released in onPostExecute once the task finishes.
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // A non-null result is an error message from doInBackground; null means the file was
            // written completely.
            mWakeLock.release();
            mProgressDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else if (getFileExtension(new File(filename)).equals("pdf")) {
                // File is a PDF
                Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();

                OpenFile(filename, duration, subjectiveExamID);
            }
        }

        @Override
        protected String doInBackground(String... sUrl) {
            File file;
            // Saved directly under the cache directory, which is the same location OpenFile
            // rebuilds from the bare name.
            String fileName = sUrl[1];
            File cache = context.getCacheDir();
            file = new File(cache, fileName);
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

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream(file);

                // Copies in 4 KB chunks until read returns -1 at end of stream.
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    // The running total is a long, so total * 100 cannot overflow for large files;
                    // 2048 of 4096 bytes gives 50.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result shown in the "Download error" toast.
                return e.toString();
            } finally {
                // Close errors are ignored so that the connection is still disconnected below.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow is handled; it finishes this activity and returns to the previous
        // screen.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

}
