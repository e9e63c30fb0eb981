/*
 * Downloads a file by HTTP GET into the app cache directory through the shared Volley request
 * queue, holding a partial wake lock and showing a non-cancellable progress dialog while the
 * request runs. On success it writes the bytes to the named file and tells the listener, passing
 * back the duration and exam id the caller supplied. On a write or network failure it releases the
 * lock, closes the dialog and calls onDownloadError. It extends DownloadFileUtility but keeps its
 * own context and listener fields, which the download method reads.
 */
package com.vallenix.jlmcgrjn.student.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadFileUtility;
import com.vallenix.jlmcgrjn.teacher.classes.DownloadStreamVolleyRequest;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadFileUtilitySubjectiveExam extends DownloadFileUtility {
    private Context context;
    /**
     * Typed to this class's listener interface; the callbacks read this field when they fire, so a
     * listener set after a download starts still receives that download's result.
     */
    private OnDownloadCompleteListener onDownloadCompleteListener;

    public DownloadFileUtilitySubjectiveExam(Context context, OnDownloadCompleteListener onDownloadCompleteListener){
        super(context, onDownloadCompleteListener);
        this.context = context;
        this.onDownloadCompleteListener = onDownloadCompleteListener;
    }

    /**
     * Returns this class's field, which setContext can replace after construction.
     */
    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OnDownloadCompleteListener getOnDownloadCompleteListener() {
        return onDownloadCompleteListener;
    }

    public void setOnDownloadCompleteListener(OnDownloadCompleteListener onDownloadCompleteListener) {
        this.onDownloadCompleteListener = onDownloadCompleteListener;
    }

    /**
     * The file is resolved under getCacheDir by fileName and an existing file with that name is
     * overwritten. duration and subjectiveExamID play no part in the download; they are only
     * handed back to onDownloadComplete.
     */
    public void DownloadFileInCacheDir(String downloadUrl, String fileName, String duration, String subjectiveExamID){
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Acquired without a timeout, so the lock stays held until one of the callbacks below
        // releases it.
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Getting... Please wait !");
        // Non-cancellable, so only the callbacks below can close it while the request is in
        // flight.
        progressDialog.setCancelable(false);
        progressDialog.show();
        File cacheDirectory = context.getCacheDir();
        final File pdfFile = new File(cacheDirectory, fileName);
        DownloadStreamVolleyRequest downloadStreamVolleyRequest = new DownloadStreamVolleyRequest(Request.Method.GET, downloadUrl, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                if (response != null) {
                    try {
                        // The stream is closed whether or not write throws.
                        try (FileOutputStream outputStream = new FileOutputStream(pdfFile)) {
                            outputStream.write(response);
                        }
                        // Release and dismissal come after the write, so a failed write skips them
                        // and falls through to the catch block, which does the cleanup instead.
                        Toast.makeText(context, "Download complete.", Toast.LENGTH_LONG).show();
                        mWakeLock.release();
                        progressDialog.dismiss();
                        if (onDownloadCompleteListener != null){
                            onDownloadCompleteListener.onDownloadComplete(fileName, duration, subjectiveExamID);
                        }
                    } catch (Exception e) {
                        // isHeld prevents a second release when the exception comes after the
                        // release above, for example from the listener; in that case the listener
                        // also receives onDownloadError.
                        if (mWakeLock.isHeld()) {
                            mWakeLock.release();
                        }
                        progressDialog.dismiss();
                        Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                        e.printStackTrace();
                        if (onDownloadCompleteListener != null){
                            onDownloadCompleteListener.onDownloadError();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // No file write happens on this path, so the lock taken at the start is still held
                // and is released directly.
                mWakeLock.release();
                progressDialog.dismiss();
                if (onDownloadCompleteListener != null){
                    onDownloadCompleteListener.onDownloadError();
                }
            }
        }, null);
        // All calls go to the app's shared request queue.
        AppMainClass.getInstance().addToReqQueue(downloadStreamVolleyRequest); // download starts
    }

    /**
     * Adds a three-argument completion callback to the parent listener; onDownloadError, used in
     * the failure paths, comes from the parent interface.
     */
    public interface OnDownloadCompleteListener extends DownloadFileUtility.OnDownloadCompleteListener {
        void onDownloadComplete(String fileName, String duration, String subjectiveExamID);
    }

}
