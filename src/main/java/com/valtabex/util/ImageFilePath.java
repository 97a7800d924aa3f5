/*
 * Resolves a picked image's Uri to a filesystem path. A file Uri gives its own path, and a content
 * Uri is queried for the media DATA column. Any other scheme, a null cursor or an empty cursor
 * yields null.
 */
package com.valtabex.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Turns a picked image's Uri into a file path. */
public class ImageFilePath {

    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    }
                } finally {
                    // Closing in finally releases the cursor on the early return and when
                    // getColumnIndexOrThrow throws.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
