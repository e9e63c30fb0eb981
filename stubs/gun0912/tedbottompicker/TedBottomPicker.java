// Stand-in for TedBottomPicker (gun0912.tedbottompicker, not served by any registry here), written from the app's calls.
package gun0912.tedbottompicker;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/** Lists the device's MediaStore images in a dialog and hands the tapped one to the listener. */
public class TedBottomPicker {
    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    private final Builder b;

    private TedBottomPicker(Builder b) { this.b = b; }

    /**
     * The fragment manager is unused, and so is the peek height. A plain dialog of file names
     * takes the place of the library's bottom sheet of image thumbnails.
     */
    public void show(FragmentManager fragmentManager) {
        List<String> names = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c = b.context.getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (c != null) {
            while (c.moveToNext()) {
                uris.add(ContentUris.withAppendedId(images, c.getLong(0)));
                names.add(c.getString(1));
            }
            c.close();
        }
        new AlertDialog.Builder(b.context).setTitle(b.title)
                .setItems(names.toArray(new String[0]), (d, which) -> b.listener.onImageSelected(uris.get(which)))
                .show();
    }

    public static class Builder {
        final Context context;
        OnImageSelectedListener listener;
        String title;

        public Builder(Context context) { this.context = context; }

        public Builder setOnImageSelectedListener(OnImageSelectedListener l) { listener = l; return this; }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setPeekHeight(int px) { return this; }
        public TedBottomPicker create() { return new TedBottomPicker(this); }
    }
}
