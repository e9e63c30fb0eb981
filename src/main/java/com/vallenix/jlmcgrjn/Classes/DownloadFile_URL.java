/*
 * Downloads the file at the first parameter into the app's cache directory on a background thread,
 * then opens it in the PDF screen. AsyncTask runs onPreExecute before the download and
 * onPostExecute after it on the UI thread. This lets the progress dialog shown in the first be
 * dismissed in the second, whether the download worked or not.
 */
package com.vallenix.jlmcgrjn.Classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.vallenix.jlmcgrjn.DisplayPDFActivity;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a homework PDF (params: url) into the cache dir under the given file name, then shows
 * it in DisplayPDFActivity, whose back button returns to the approve-homework list.
 */
public class DownloadFile_URL extends AsyncTask<String, Void, File> {

    private final Context context;
    private final String fileName;
    private ProgressDialog progressDialog;

    public DownloadFile_URL(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Downloading... Please wait !");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected File doInBackground(String... params) {
        // A file of the same name already in the cache is overwritten.
        File file = new File(context.getCacheDir(), fileName);
        // Only params[0] is read. Both streams close when the block ends, including on error.
        try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            IOUtils.copy(in, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // null tells onPostExecute the download failed. Any part already written stays in the
            // cache.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        progressDialog.dismiss();
        if (file == null) {
            Toast.makeText(context, "Unable to download the file", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, DisplayPDFActivity.class);
        intent.putExtra("pdfPath", file.getPath());
        // Tells the PDF screen where its back button should go.
        intent.putExtra("PREVIOUS_STATE", PREVIOUS_STATE.APPROVE_HOME_WORK_LIST_ACTIVITY);
        context.startActivity(intent);
    }
}
