/*
 * Opens a document whose address comes in the "file_path" intent extra inside an embedded online
 * document viewer. The screen title depends on the stored "fromSection" preference, and a blocking
 * progress dialog covers the page from the moment each load starts until it finishes. The Up arrow
 * in the action bar closes the screen.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;

public class TeacherExamWebView extends AppCompatActivity {

    WebView wv_exam;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    String file_path = "";
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_exam_web_view);

        wv_exam = findViewById(R.id.wv_exam);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        file_path = getIntent().getStringExtra("file_path");

        // A missing "fromSection" key falls back to "", so every value except exactly "Exam" gives
        // the "Fee Detail" title.
        if(preferences.getString("fromSection","").equals("Exam")){
            setTitle("Exam Marks");
        }else{
            setTitle("Fee Detail");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wv_exam.getSettings().setJavaScriptEnabled(true);

        // The dialog cannot be cancelled, so it stays up until onPageFinished dismisses it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        wv_exam.getSettings().setJavaScriptEnabled(true);
        wv_exam.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                pDialog.show();
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pDialog.dismiss();
            }

        });
        // Uri.encode percent-encodes the path so its own characters stay inside the viewer's url
        // parameter; for example "a b&c" becomes "a%20b%26c" rather than ending the parameter at
        // the "&".
        wv_exam.loadUrl("https://docs.google.com/gview?embedded=true" + "&url=" + Uri.encode(file_path));
    }

    @Override
    protected void onDestroy() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The Up arrow finishes this activity; other menu items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
