/*
 * Reads the whole picked file into memory, then sends it with the multipart request while a modal
 * progress dialog is shown. The file name is chosen once per call and used both in the upload and
 * in the success callback, so the caller learns the name under which the file was stored. Every
 * path after the dialog is shown dismisses it, whether the request succeeds, fails or gets an
 * unexpected answer.
 */
package com.vallenix.jlmcgrjn.teacher.classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.vallenix.jlmcgrjn.Classes.AppMainClass;
import com.vallenix.jlmcgrjn.Classes.RandomString;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a picked PDF to an upload script as the multipart field "fileToUpload" under a new random name,
 * behind a progress dialog; the listener gets that name once the script answers "success".
 */
public class PdfUploader {

    public static void upload(final Context context, String url, Uri uri, final Response.Listener<String> onUploaded) {
        final byte[] content;
        // The file is read before any UI is shown; on an IOException the method toasts and returns
        // early, so no request is made and onUploaded is never called.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            content = IOUtils.toByteArray(in);
        } catch (IOException e) {
            Toast.makeText(context, "Upload Error:" + e, Toast.LENGTH_SHORT).show();
            return;
        }
        // A fresh random name on every call, with ".pdf" appended; the same string goes into the
        // multipart part and to onUploaded.
        final String fileName = new RandomString().nextString() + ".pdf";
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Uploading...Please wait !");
        // A non-cancelable dialog keeps the user waiting until one of the two listeners dismisses
        // it.
        dialog.setCancelable(false);
        dialog.show();
        UploadStreamVolleyRequest request = new UploadStreamVolleyRequest(Request.Method.POST, url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        // The body must be the JSON string literal with its quotes, compared
                        // ignoring case: "Success" in quotes matches, while a bare success without
                        // quotes does not.
                        if (new String(response.data).equalsIgnoreCase("\"success\"")) {
                            onUploaded.onResponse(fileName);
                        } else {
                            Toast.makeText(context, "Uploading Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(context, "Internet Connection Error, Please try again", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // Volley calls this while building the body, and it uses the bytes captured by the
                // earlier read; there are no text fields, since getParams() is not overridden.
                params.put("fileToUpload", new DataPart(fileName, content));
                return params;
            }
        };
        AppMainClass.getInstance().addToReqQueue(request);
    }
}
