/*
 * Downloads a URL's body into a named file in one of the app's cache directories, with a
 * non-cancelable progress dialog on screen and a partial wake lock held while the request runs.
 * Each public method builds a GET request, queues it and returns at once. The response or error
 * listener later writes the bytes, releases the lock, dismisses the dialog and notifies the
 * optional listener. The two methods differ only in the target directory, and all of them share
 * the context and listener set in the constructor.
 */
package com.vallenix.jlmcgrjn.teacher.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadFileUtility {

    /**
     * Used for system services, cache directories, toasts and the progress dialog, so it must be a
     * context that can display a dialog window, such as an Activity.
     */
    private final Context context;
    /**
     * May be null; every callback checks it before use.
     */
    private final OnDownloadCompleteListener downloadCompleteListener;

    public Context getContext() {
        return context;
    }

    public DownloadFileUtility(Context context, OnDownloadCompleteListener listener) {
        this.context = context;
        this.downloadCompleteListener = listener;
    }

    /**
     * Writes to the external cache directory, so "notes.pdf" lands at that directory plus
     * /notes.pdf; an existing file of that name is truncated and overwritten.
     */
    public void DownloadFile(String url, final String filename) {
        final PowerManager.WakeLock mWakeLock;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // acquire() has no timeout, so the lock stays held until one of the listeners below
        // releases it.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Getting... Please wait !");
        // Because the user cannot dismiss it, the dialog closes only through the listeners.
        progressDialog.setCancelable(false);
        progressDialog.show();

        File cacheDir = context.getExternalCacheDir();
        final File pdfFile = new File(cacheDir, filename);

        DownloadStreamVolleyRequest downloadRequest = new DownloadStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        // Only a non-null body is written; nothing in this listener runs for null.
                        if (response != null) {
                            try {
                                FileOutputStream outputStream = new FileOutputStream(pdfFile);
                                // The inner finally closes the stream even when write throws, and
                                // that exception then reaches the outer catch.
                                try {
                                    outputStream.write(response);
                                } finally {
                                    outputStream.close();
                                }
                                // The lock and dialog are cleared before the listener is told, so
                                // onDownloadComplete runs with the dialog already gone.
                                Toast.makeText(context, "Download complete.", Toast.LENGTH_LONG).show();
                                mWakeLock.release();
                                progressDialog.dismiss();
                                if (downloadCompleteListener != null) {
                                    downloadCompleteListener.onDownloadComplete(filename);
                                }
                            } catch (Exception e) {
                                // The lock may already have been released above if the toast or
                                // the listener threw, and the isHeld check keeps a second release
                                // from throwing. An exception from onDownloadComplete therefore
                                // also leads to onDownloadError.
                                if (mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                                progressDialog.dismiss();
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                e.printStackTrace();
                                if (downloadCompleteListener != null) {
                                    downloadCompleteListener.onDownloadError();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mWakeLock.release();
                progressDialog.dismiss();
                if (downloadCompleteListener != null) {
                    downloadCompleteListener.onDownloadError();
                }
            }
        }, null);

        // All calls go to the app's shared request queue, so its threads are started only once.
        AppMainClass.getInstance().addToReqQueue(downloadRequest);
    }

    /**
     * Same flow as DownloadFile, but the file goes to the internal, app-private cache directory
     * from getCacheDir().
     */
    public void DownloadFileInCacheDir(String url, final String filename) {
        final PowerManager.WakeLock mWakeLock;
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        mWakeLock.acquire();

        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Getting... Please wait !");
        progressDialog.setCancelable(false);
        progressDialog.show();

        File cacheDir = context.getCacheDir();
        final File pdfFile = new File(cacheDir, filename);

        DownloadStreamVolleyRequest downloadRequest = new DownloadStreamVolleyRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        // Handling matches DownloadFile: write, clear lock and dialog, then
                        // notify.
                        if (response != null) {
                            try {
                                FileOutputStream outputStream = new FileOutputStream(pdfFile);
                                try {
                                    outputStream.write(response);
                                } finally {
                                    outputStream.close();
                                }
                                Toast.makeText(context, "Download complete.", Toast.LENGTH_LONG).show();
                                mWakeLock.release();
                                progressDialog.dismiss();
                                if (downloadCompleteListener != null) {
                                    downloadCompleteListener.onDownloadComplete(filename);
                                }
                            } catch (Exception e) {
                                if (mWakeLock.isHeld()) {
                                    mWakeLock.release();
                                }
                                progressDialog.dismiss();
                                Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                e.printStackTrace();
                                if (downloadCompleteListener != null) {
                                    downloadCompleteListener.onDownloadError();
                                }
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mWakeLock.release();
                progressDialog.dismiss();
                if (downloadCompleteListener != null) {
                    downloadCompleteListener.onDownloadError();
                }
            }
        }, null);

        AppMainClass.getInstance().addToReqQueue(downloadRequest);
    }

    /**
     * onDownloadComplete receives only the bare file name, so the receiver must rebuild the path
     * from the same cache directory the chosen method used.
     */
    public interface OnDownloadCompleteListener {
        void onDownloadComplete(String fileName);

        void onDownloadError();
    }
}
