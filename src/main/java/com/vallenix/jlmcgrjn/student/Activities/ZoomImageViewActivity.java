/*
 * Shows one image taken from the intent's "image" extra in a zoomable PhotoView, and closes the
 * screen when the up arrow in the action bar is tapped.
 */
package com.vallenix.jlmcgrjn.student.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.vallenix.jlmcgrjn.R;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

public class ZoomImageViewActivity extends AppCompatActivity {
    PhotoView iv_photo_view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image_view);


        iv_photo_view = (PhotoView)findViewById(R.id.iv_photo_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Image Details");
        Intent i=getIntent();
        String imagedata=i.getStringExtra("image");
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(imagedata).into(iv_photo_view);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow finishes this activity, returning to whatever screen started it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
