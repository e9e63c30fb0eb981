// Stand-in for ImageSlideshow (com.denzcoskun.imageslider, not served by any registry here), written from the app's calls.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

/** Shows one slide (image loaded with Glide, title below it); a tap moves to the next slide. */
public class ImageSlider extends FrameLayout {
    private final ImageView image;
    private final TextView title;
    private List<SlideModel> slides = new ArrayList<>();
    private int current;

    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x66000000);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Swiping between slides, which the library's pager allows, is not offered here; only taps
        // change the slide.
        setOnClickListener(v -> show(current + 1));
    }

    public void setImageList(List<SlideModel> list, ScaleTypes scaleType) {
        slides = new ArrayList<>(list);
        image.setScaleType(scaleType.scaleType);
        show(0);
    }

    private void show(int index) {
        if (slides.isEmpty()) return;
        current = index % slides.size();
        SlideModel s = slides.get(current);
        title.setText(s.title);
        Glide.with(getContext()).load(s.imageUrl).into(image);
    }
}
