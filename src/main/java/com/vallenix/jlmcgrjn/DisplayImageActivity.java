/*
 * Shows the image whose path arrives in the intent's "imagePath" extra, in a zoomable
 * SubsamplingScaleImageView. onCreate requests the storage permissions and shows a spinner. It
 * then starts a thread that waits until the file exists, decodes it to a Bitmap and switches to
 * the UI thread to dismiss the spinner and show the image, or a toast if decoding gave nothing.
 */
package com.vallenix.jlmcgrjn;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

public class DisplayImageActivity extends AppCompatActivity {

    private static final int STORAGE_PERMISSION_CODE = 101;
    SubsamplingScaleImageView displayImageView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);



        // Both permissions use request code 101 and each is requested only if it is currently
        // denied; the request does not block, so loading below goes ahead before the user answers.
        checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                STORAGE_PERMISSION_CODE);

        checkPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                STORAGE_PERMISSION_CODE);


        displayImageView = findViewById(R.id.displayImageView);
        // Named pdfPath but holds the image path; the worker thread captures it, so it must stay
        // effectively final.
        String pdfPath = getIntent().getStringExtra("imagePath");

        ProgressDialog progress = new ProgressDialog(this);
        progress.setMessage("Downloading...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();

        // Runs on a background thread; the image is loaded on the UI thread once the file
        // at pdfPath exists.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // busy-wait until the file has been written
                while (!new File(pdfPath).exists()) {
                }
                File fileInternal = new File(pdfPath);
                // decodeFile returns null when the file cannot be decoded, for example if it is
                // only partly written when it first appears, and the UI step below checks for that
                // case.
                Bitmap bitmap = BitmapFactory.decodeFile(fileInternal.getAbsolutePath());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is dismissed before the outcome is known, so it goes away
                        // whether or not a bitmap was decoded.
                        progress.dismiss();
                        Toast.makeText(DisplayImageActivity.this, "Done", Toast.LENGTH_SHORT).show();
                        if(bitmap != null) {
                            displayImageView.setImage(ImageSource.bitmap(bitmap));
                        }else{
                            Toast.makeText(DisplayImageActivity.this, "Please Reopen once again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();

    }

    private void checkPermission(String permission, int requestCode)
    {

        // Checking if permission is not granted
        if (ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }
}
