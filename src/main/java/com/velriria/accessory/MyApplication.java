package com.velriria.accessory;

import android.app.Application;
import android.os.StrictMode;

import cn.jpush.im.android.api.JMessageClient;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Folder (ending in "/") for chat files copied out to be opened; FILE_DIR + name is a file.
     */
    public static String FILE_DIR;
    /**
     * Folder (ending in "/") for video thumbnails of chat messages.
     */
    public static String THUMB_PICTURE_DIR;

    @Override
    public void onCreate() {
        super.onCreate();
        // Camera, crop and video players get file:// URIs; a plain policy lets them pass on 7+.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Both folders sit in the app's own files dir: external when mounted, else internal.
        File root = getExternalFilesDir(null);
        if (root == null) {
            root = getFilesDir();
        }
        FILE_DIR = root.getAbsolutePath() + "/file/";
        THUMB_PICTURE_DIR = root.getAbsolutePath() + "/thumbnail/";
        new File(FILE_DIR).mkdirs();
        new File(THUMB_PICTURE_DIR).mkdirs();

        JMessageClient.init(this);
        Fresco.initialize(this);
    }
}
