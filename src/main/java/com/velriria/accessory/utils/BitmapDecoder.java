package com.velriria.accessory.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapDecoder {

    /**
     * Writes a JPEG frame of the video at videoPath to thumbPath, unless that file already exists,
     * and returns thumbPath. When no frame can be read nothing is written, and thumbPath is still
     * returned (callers then show an empty picture).
     */
    public static String extractThumbnail(String videoPath, String thumbPath) {
        File thumb = new File(thumbPath);
        if (thumb.exists()) {
            return thumbPath;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (IOException e) {
                e.printStackTrace();
                thumb.delete();
            }
        }
        return thumbPath;
    }
}
