/*
 * Shows a page in a WebView, loaded from the URL in the "file_path" intent extra, with JavaScript
 * enabled. A blocking "Loading..." dialog covers each page load, and the action-bar home button
 * closes the screen.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;

public class SchedulerWebviewActivity extends AppCompatActivity {

    WebView wv_exam;
    /**
     * Overwritten in onCreate by the intent extra, which is null when the extra is absent.
     */
    String file_path = "";
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduler_webview);
        setTitle("Schedule");

        file_path=getIntent().getStringExtra("file_path");
        wv_exam = findViewById(R.id.wv_exam);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wv_exam.getSettings().setJavaScriptEnabled(true);
        // Not cancelable, so the user cannot dismiss it. It stays up until onPageFinished
        // dismisses it.
        pDialog=new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);

        // Each page start inside this WebView shows the dialog again, and each finish hides it.
        wv_exam.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon){
                super.onPageStarted(view, url, favicon);
                pDialog.show();
            }
            @Override
            public void onPageFinished(WebView view, String url){

                super.onPageFinished(view, url);
                pDialog.dismiss();

            }
        });
        wv_exam.loadUrl(file_path);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                SchedulerWebviewActivity.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }



}
