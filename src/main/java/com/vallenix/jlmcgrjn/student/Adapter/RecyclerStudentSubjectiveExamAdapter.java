/*
 * Builds the student's list of subjective exams as RecyclerView rows, each with the exam details,
 * up to three question photos, a question-PDF icon, a status line and two buttons whose state
 * comes from the server. onBindViewHolder fills the fixed fields and wires the click handlers. It
 * then tags the row view with the exam id and calls fetchedData, whose Volley reply changes the
 * Start/Resume and View Submission buttons only while that tag still matches. PDF downloads go
 * through one shared DownloadFileUtility, which reports back through onDownloadComplete or
 * onDownloadError, and a finished file ending in "pdf" is opened from the cache directory. Start
 * taps reach the caller by adapter position through the listener, which must be set before rows
 * are created.
 */
package com.vallenix.jlmcgrjn.student.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.FileUtilsIClass;
import com.vallenix.jlmcgrjn.Classes.SessionManager;
import com.vallenix.jlmcgrjn.R;
import com.vallenix.jlmcgrjn.WebUrl.GlobalVariableConfig;
import com.vallenix.jlmcgrjn.WebUrl.WebUtil;
import com.vallenix.jlmcgrjn.student.Activities.ZoomImageViewActivity;
import com.vallenix.jlmcgrjn.teacher.ModelClasses.SubjectiveExam;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadFileUtility;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the list adapter and as the completion listener for its own DownloadFileUtility, so
 * download results for any row come back here.
 */
public class RecyclerStudentSubjectiveExamAdapter extends RecyclerView.Adapter<RecyclerStudentSubjectiveExamAdapter.RecyclerViewHolder> implements DownloadFileUtility.OnDownloadCompleteListener {

    /**
     * Kept by reference: getItemCount and onBindViewHolder read the caller's list directly, so
     * changes to it need a matching notify call on this adapter.
     */
    private final List<SubjectiveExam> subjectiveExamList;
    private final Context context;
    /**
     * Resolved once in the constructor and prefixed to every photo, PDF and status URL built in
     * this adapter.
     */
    private final String BASE_URL;
    /**
     * Shared by every DownloadFile task; it stays indeterminate until onProgressUpdate first
     * receives a percentage.
     */
    ProgressDialog mProgressDialog;
    /**
     * Read only in onCreateViewHolder, so a holder keeps whatever listener was set when it was
     * created.
     */
    private OnItemClickListener listener;
    /**
     * One instance for all rows, constructed with this adapter as its callback target.
     */
    private final DownloadFileUtility downloadFileUtility;

    public RecyclerStudentSubjectiveExamAdapter(Context context, List<SubjectiveExam> subjectiveExamList) {
        this.context = context;
        BASE_URL = GlobalVariableConfig.getBaseUrl(context.getApplicationContext());
        this.subjectiveExamList = subjectiveExamList;
        // Built once here and only shown or updated by DownloadFile, so it needs the Context
        // passed in rather than the application context.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage("Loading File,Please Wait..");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(true);
        downloadFileUtility = new DownloadFileUtility(context, this);
    }

    /**
     * Holders that already exist keep the listener they were built with, so call this before the
     * list is first laid out.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_student_subjective_exam_list, parent, false);
        return new RecyclerViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        final SubjectiveExam subjectiveExam = subjectiveExamList.get(position);
        holder.txtScheduleDate.setText(subjectiveExam.getSchedule_date_time());
        holder.txtExamTitle.setText(subjectiveExam.getExam_title());
        holder.txtExamInstructions.setText(subjectiveExam.getExam_instructions());
        holder.txtFacultyName.setText("Sent By: " + subjectiveExam.getFaculty_name());
        if (subjectiveExam.getPdf_location().equals("")) {
        }
        // Each photo view's visibility is set in both branches, so a recycled holder never keeps
        // the visibility it had for a previous exam.
        if (subjectiveExam.getPhoto1().equals("")) {
            holder.iv_photo1.setVisibility(View.GONE);

        } else {
            holder.iv_photo1.setVisibility(View.VISIBLE);
        }
        if (subjectiveExam.getPhoto2().equals("")) {
            holder.iv_photo2.setVisibility(View.GONE);
        } else {
            holder.iv_photo2.setVisibility(View.VISIBLE);
        }
        if (subjectiveExam.getPhoto3().equals("")) {
            holder.iv_photo3.setVisibility(View.GONE);
        } else {
            holder.iv_photo3.setVisibility(View.VISIBLE);
        }
        // Glide replaces any earlier load tied to the same ImageView, so a recycled row shows this
        // exam's photos and not the previous ones.
        Glide.with(context)
                .load(BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPhoto1())
                .into(holder.iv_photo1);
        Glide.with(context)
                .load(BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPhoto2())
                .into(holder.iv_photo2);
        Glide.with(context)
                .load(BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPhoto3())
                .into(holder.iv_photo3);

        // Each photo tap opens ZoomImageViewActivity with the full photo URL in the "image" extra.
        holder.iv_photo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPhoto1());
                context.startActivity(intent);


            }
        });
        holder.iv_photo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPhoto2());
                context.startActivity(intent);

            }
        });
        holder.iv_photo3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZoomImageViewActivity.class);
                intent.putExtra("image", BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPhoto3());
                context.startActivity(intent);
            }
        });
        // Downloads the question PDF into the cache directory under its stored name. On success
        // onDownloadComplete opens it, and on failure onDownloadError shows a toast.
        holder.pdfImage_Homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pdf_url = BASE_URL + WebUtil.TEACHER_SUBJECTIVE_EXAM_PDF_PHOTO + subjectiveExam.getPdf_location();
                downloadFileUtility.DownloadFileInCacheDir(pdf_url, subjectiveExam.getPdf_location());

            }
        });
        // The answer PDF location is not in the list item, so tapping this fetches it from the
        // status endpoint first.
        holder.btnViewSubmission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewSubmission(subjectiveExam);
            }
        });
        // Every bind starts a fresh status request, so scrolling re-fetches rows. The reply is
        // ignored if the holder has since been rebound to another exam.
        holder.itemView.setTag(subjectiveExam.getId());
        // Restores the caption saved in the button's tag by the holder constructor, since
        // fetchedData may have set "Resume" for the exam this holder showed before.
        holder.btnStartSubjectiveExam.setText((CharSequence) holder.btnStartSubjectiveExam.getTag());
        holder.txtStatus.setText("");
        // The total marks come from the list item and are passed through only to build the
        // checked-result text.
        fetchedData(holder, subjectiveExam.getId(), subjectiveExam.getTotal_marks());
    }

    /**
     * Reads the student's status for this exam and, when success is "1", downloads the answer PDF
     * from the student path, so the file opens through onDownloadComplete like a question PDF.
     * pdf_location is read before success is checked, so a reply without that key ends in the
     * caught JSONException and nothing happens. Network failures are only logged, and the user
     * sees no message.
     */
    private void viewSubmission(final SubjectiveExam subjectiveExam) {
        // The exam and student ids are added to the URL after the endpoint constant, each joined
        // with "&".
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.URL_GET_SUBJECTIVE_EXAM_STUDENT_STATUS + "&SUBJECTIVE_EXAM_ID=" + subjectiveExam.getId() + "&STUDENT_ID=" + (new SessionManager(context).getUserId()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            final String success = json.getString("success");
                            String pdf_location = json.getString("pdf_location");
                            Log.d("iss", success);
                            if (success.equals("1")) {
                                String pdf_url = BASE_URL + WebUtil.STUDENT_SUBJECTIVE_EXAM_PDF_PHOTO + pdf_location;
                                Log.d("DATATAG", "onResponse: " + pdf_url);
                                downloadFileUtility.DownloadFileInCacheDir(pdf_url, pdf_location);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("SUBJECTIVE_EXAM_ID", subjectiveExam.getId());
                params.put("STUDENT_ID", new SessionManager(context).getUserId());
                return params;
            }
        };

        // 40000 ms timeout with zero retries: a slow reply fails once after 40 s and is not sent
        // again, so the backoff multiplier has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers the reply on the main thread, which is why the listeners can touch views
        // and show toasts directly.
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    @Override
    public int getItemCount() {
        return subjectiveExamList.size();
    }

    /**
     * onStart receives the adapter position the Start button's row had at tap time.
     */
    public interface OnItemClickListener {
        void onStart(int position);
    }

    /**
     * Returns the text after the last dot, or "" when there is no dot or the only dot is the first
     * character. For example "q1.pdf" gives "pdf", ".pdf" gives "", and "a.b.PDF" gives "PDF".
     * Callers compare with "pdf" case-sensitively, so "PDF" does not match.
     */
    private static String getFileExtension(File file) {
        String name = file.getName();
        if (name.lastIndexOf(".") != -1 && name.lastIndexOf(".") != 0) {
            return name.substring(name.lastIndexOf(".") + 1);
        }
        return "";
    }

    /**
     * file_name is resolved inside the cache directory, so it must be the bare name the download
     * was saved under, not an absolute path.
     */
    public void OpenFile(String file_name) {
        File cacheDir = context.getCacheDir();
        File file1 = new File(cacheDir, file_name);
        FileUtilsIClass gu = new FileUtilsIClass(context);
        gu.openDisplayPDFOtherApp(file1);
    }

    @Override
    public void onDownloadComplete(String file) {
        if (getFileExtension(new File(file)).equals("pdf")) {
            Toast.makeText(context, "Opening PDF", Toast.LENGTH_SHORT).show();
            OpenFile(file);
        }
    }

    @Override
    public void onDownloadError() {
        Toast.makeText(context, "Download Error", Toast.LENGTH_SHORT).show();
    }

    /**
     * Downloads sUrl[0] into the cache directory as sUrl[1] while holding a partial wake lock and
     * showing the shared progress dialog. It returns null on success or cancellation and an error
     * text otherwise.
     */
    private class DownloadFile extends AsyncTask<String, Integer, String> {

        private final Context context;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Used only in onPostExecute to find the file to open, while doInBackground writes to
         * sUrl[1]. Both must be the same name for the downloaded file to be the one opened.
         */
        private String filename = "";

        public DownloadFile(Context context, String filename) {
            this.context = context;
            this.filename = filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running if the screen turns off mid-download. It
            // is released in onPostExecute.
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            mProgressDialog.setIndeterminate(false);
            // The maximum is 100 because doInBackground publishes whole percentages.
            mProgressDialog.setMax(100);
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            // A non-null result is the error text from doInBackground. null means the file was
            // written completely.
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else {
                if (getFileExtension(new File(filename)).equals("pdf")) {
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
                String data_url = sUrl[0];
                String filename = sUrl[1];
                File cacheDir = context.getCacheDir();
                File file = new File(cacheDir, filename);
                // The connection is opened from sUrl[0], and the output file name comes from
                // sUrl[1].
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    // Returns early, before the output stream is opened, so a non-200 reply such
                    // as "Server returned HTTP 404 Not Found" never creates or overwrites the
                    // cached file.
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                // FileOutputStream truncates any cached file of the same name, so a repeat
                // download replaces the old copy.
                output = new FileOutputStream(file);

                // Reads in 4096-byte chunks, and each full or partial chunk is written out before
                // the next read.
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // check for cancellation
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publish progress only if length is known
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow for large files. For
                        // example, 2048 of 8192 bytes gives 204800 / 8192 = 25 percent.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, including a malformed URL or an I/O error, is returned as its
                // toString and shown in the toast by onPostExecute.
                return e.toString();
            } finally {
                // Both streams are closed and the connection is disconnected on every path,
                // including early returns. Errors from close are ignored.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }
    }

    /**
     * Fetches this student's status for one exam and sets the row's status text and the visibility
     * of its buttons. The reply is dropped if the holder's tag no longer equals subjectiveExamID.
     * All seven keys must be present: if any is missing, the catch block resets the row to Start
     * shown, View Submission hidden and an empty status.
     */
    private void fetchedData(final RecyclerViewHolder holder, final String subjectiveExamID, final String total_marks_subject) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL + WebUtil.URL_GET_SUBJECTIVE_EXAM_STUDENT_STATUS + "&SUBJECTIVE_EXAM_ID=" + subjectiveExamID + "&STUDENT_ID=" + (new SessionManager(context).getUserId()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The tag was set in onBindViewHolder, and equals compares the exam id
                        // string with the tag object.
                        if (!subjectiveExamID.equals(holder.itemView.getTag())) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            final String success = json.getString("success");
                            final String time_elapsed = json.getString("time_elapsed");
                            final String is_end = json.getString("is_end");
                            final String marks_obtained = json.getString("marks_obtained");
                            final String result = json.getString("result");
                            final String is_checked = json.getString("is_checked");
                            final String pdf_location = json.getString("pdf_location");
                            Log.d("iss", success);
                            if (success.equals("1")) {
                                // An exam that has not ended and has a non-zero elapsed time
                                // counts as in progress. For example, is_end "0" and time_elapsed
                                // "125" change the caption to "Resume".
                                if (is_end.equals("0") && !time_elapsed.equals("0")) {
                                    // RESUME EXAM
                                    holder.btnStartSubjectiveExam.setText("Resume");
                                    holder.btnViewSubmission.setVisibility(View.GONE);
                                }
                                // A stored answer PDF means a submission exists, so Start is
                                // hidden even if Resume was just set above.
                                if (!pdf_location.equals("")) {
                                    holder.btnStartSubjectiveExam.setVisibility(View.GONE);
                                    holder.btnViewSubmission.setVisibility(View.VISIBLE);
                                } else {
                                    holder.btnStartSubjectiveExam.setVisibility(View.VISIBLE);

                                }
                                // Both branches show View Submission only when an answer PDF is
                                // stored. Marks come from the server, while the total
                                // comes from the list item.
                                if (is_checked.equals("1")) {
                                    // Result
                                    holder.btnViewSubmission.setVisibility(pdf_location.equals("") ? View.GONE : View.VISIBLE);
                                    // For example, marks_obtained "18" with a total of "25" shows
                                    // "Got 18 out of 25."
                                    holder.txtStatus.setText("Exam submitted and checked. \nGot " + marks_obtained + " out of " + total_marks_subject + ".");
                                } else {
                                    holder.btnViewSubmission.setVisibility(pdf_location.equals("") ? View.GONE : View.VISIBLE);
                                    // An ended exam is described as submitted or not depending
                                    // only on whether an answer PDF is stored.
                                    if (is_end.equals("1")) {
                                        if (pdf_location.equals("")) {
                                            holder.txtStatus.setText("Exam not submitted yet");
                                        } else {
                                            holder.txtStatus.setText("Exam submitted but not checked");
                                        }
                                    } else if (time_elapsed.equals("0")) {
                                        holder.txtStatus.setText("Exam not started yet");
                                    } else {
                                        holder.txtStatus.setText("Resume Exam");
                                    }
                                }
                            } else {
                                // A success value other than "1" resets the row to the default:
                                // Start shown and View Submission hidden.
                                holder.btnStartSubjectiveExam.setVisibility(View.VISIBLE);
                                holder.btnViewSubmission.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            holder.btnStartSubjectiveExam.setVisibility(View.VISIBLE);
                            holder.btnViewSubmission.setVisibility(View.GONE);
                            holder.txtStatus.setText("");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures are only logged, so the row keeps the empty status set
                        // at bind and its buttons as they were.
                        Log.e("Volley", error.toString());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("SUBJECTIVE_EXAM_ID", subjectiveExamID);
                params.put("STUDENT_ID", new SessionManager(context).getUserId());
                return params;
            }
        };

        // Same single-attempt, 40-second policy as viewSubmission.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(40000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppMainClass.getInstance().addToReqQueue(stringRequest);
    }

    /**
     * Caches the row's views. The Start button's click is handled here, and the other clicks are
     * set on each bind.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView txtScheduleDate;
        TextView txtExamTitle;
        TextView txtFacultyName;
        TextView txtExamInstructions;
        ImageView pdfImage_Homework;
        ImageView iv_photo1, iv_photo2, iv_photo3;
        Button btnViewSubmission;
        Button btnStartSubjectiveExam;
        TextView txtStatus;

        public RecyclerViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            txtScheduleDate = itemView.findViewById(R.id.txtScheduleDate);
            txtExamTitle = itemView.findViewById(R.id.txtExamTitle);
            txtFacultyName = itemView.findViewById(R.id.txtFacultyName);
            txtExamInstructions = itemView.findViewById(R.id.txtExamInstructions);
            pdfImage_Homework = itemView.findViewById(R.id.pdfImage_Homework);
            iv_photo1 = itemView.findViewById(R.id.iv_photo1);
            iv_photo2 = itemView.findViewById(R.id.iv_photo2);
            iv_photo3 = itemView.findViewById(R.id.iv_photo3);
            btnViewSubmission = itemView.findViewById(R.id.btnViewSubmission);
            btnStartSubjectiveExam = itemView.findViewById(R.id.btnStartSubjectiveExam);
            // Saves the layout's original caption so onBindViewHolder can restore it after
            // fetchedData has changed it to "Resume".
            btnStartSubjectiveExam.setTag(btnStartSubjectiveExam.getText());
            txtStatus = itemView.findViewById(R.id.txtStatus);
            btnStartSubjectiveExam.setOnClickListener(v -> {
                if (listener != null) {
                    // NO_POSITION means the item was removed or the layout is pending. Such taps
                    // are dropped rather than reported with a stale index.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onStart(position);
                    }
                }
            });
        }


    }
}
