/*
 * Checks under Robolectric that ZoomImageViewActivity shows an image when its "image" extra holds
 * a PNG file's path. The test writes the file, launches the activity with that path, then polls
 * the view until it holds a drawable.
 */
package com.vallenix.jlmcgrjn;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.ImageView;

import com.vallenix.jlmcgrjn.student.Activities.ZoomImageViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {
    @Test
    public void showsTheImageItIsGiven() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "homework.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Try-with-resources closes the stream, so the whole PNG is on disk before the activity
        // reads it. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZoomImageViewActivity.class)
                .putExtra("image", image.getPath());
        ZoomImageViewActivity activity = Robolectric.buildActivity(ZoomImageViewActivity.class, intent).setup().get();
        ImageView view = activity.findViewById(R.id.iv_photo_view);
        // Idling the main looper runs posted tasks, so a drawable set by later work is still seen.
        // 200 rounds with 20 ms sleeps cap the wait at about 4 s.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(view.getDrawable());
    }
}
