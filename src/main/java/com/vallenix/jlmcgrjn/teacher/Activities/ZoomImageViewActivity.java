/*
 * Shows a single image full screen in a zoomable PhotoView, loading it with Glide from the URL
 * passed in the intent extra "image"; the up arrow closes the screen.
 */
package com.vallenix.jlmcgrjn.teacher.Activities;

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
        iv_photo_view=(PhotoView)findViewById(R.id.iv_photo_view);
       getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Image Details");
        String img_url=getIntent().getStringExtra("image");
        // Glide is bound to this activity, so the load is cancelled if the activity is destroyed
        // before the image arrives.
        Glide.with(ZoomImageViewActivity.this).load(img_url).into(iv_photo_view);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
