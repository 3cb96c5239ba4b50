/*
 * Maps files to the media store's image entries. getImageContentUri first looks up an existing row
 * by absolute path and builds its uri from the row id. Only when no row exists does it insert one,
 * and it does so only for a file that is really on disk. getRealFilePath just delegates to Util.
 */
package com.velriria.accessory.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class BitmapUtil {

    /**
     * Same as Util.getRealFilePath.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        return Util.getRealFilePath(context, uri);
    }

    /**
     * The media store's content uri of an image file: the existing entry for that path, else a
     * new entry when the file exists, else null.
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = null;
        try {
            // Matches the DATA column exactly against the absolute path, so a relative or
            // differently spelled path finds no row.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                // The uri is the table uri plus the row id; for example, id 42 gives
                // EXTERNAL_CONTENT_URI + "/42".
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            }
        } finally {
            // This runs on the early return too, so the cursor is closed whether or not a row was
            // found.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            // Registers the existing file as a new row; the result is whatever the resolver
            // returns for the insert.
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }
}
