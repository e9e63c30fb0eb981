/*
 * Works through the given Context's content resolver and activity starter. getFileName asks the
 * document's provider for a display name. The open methods turn an app file into a content Uri
 * through the FileProvider, then ask the system for any app that can view it with the chosen MIME
 * type. When no app can, the user sees a short message instead of an exception.
 */
package com.vallenix.jlmcgrjn.Classes;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Names a picked document and hands app files to another app through the FileProvider declared
 * in the manifest with authority "<package>.provider".
 */
public class FileUtilsIClass {

    private final Context context;

    public FileUtilsIClass(Context context) {
        this.context = context;
    }

    // The provider's display name, else the Uri's last path segment
    public String getFileName(Uri uri) {
        // A null projection asks for every column; the cursor is null when the provider returns
        // nothing.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex gives -1 when the provider has no display-name column, which
                // falls through to the path segment.
                if (index >= 0) return cursor.getString(index);
            }
        }
        return uri.getLastPathSegment();
    }

    public void openDisplayPDFOtherApp(File file) {
        openFile(file, "application/pdf");
    }

    // Any document type, by its extension
    public void openInMicrosoftApp(File file) {
        String name = file.getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        openFile(file, type != null ? type : "*/*");
    }

    private void openFile(File file, String type) {
        // getUriForFile throws IllegalArgumentException for a file outside the paths the provider
        // is configured to share.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // The read grant lets the receiving app open the content Uri. NEW_TASK lets this start
        // from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }
}
