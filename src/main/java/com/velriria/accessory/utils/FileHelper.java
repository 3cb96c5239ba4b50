package com.velriria.accessory.utils;

import android.app.Activity;
import android.net.Uri;

import com.velriria.accessory.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies received chat files into MyApplication.FILE_DIR so they can be opened from there.
 */
public class FileHelper {
    private static FileHelper instance;

    public interface CopyFileCallback {
        /**
         * Runs on the main thread with the copy's file uri.
         */
        void copyCallback(Uri uri);
    }

    private FileHelper() {
    }

    public static synchronized FileHelper getInstance() {
        if (instance == null) {
            instance = new FileHelper();
        }
        return instance;
    }

    /**
     * Copies the file at path to FILE_DIR + fileName on a worker thread, then calls back on the
     * activity's main thread. A failed copy shows a toast and calls nothing.
     */
    public void copyFile(final String fileName, final String path, final Activity activity, final CopyFileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File target = new File(MyApplication.FILE_DIR + fileName);
                try {
                    File dir = target.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.copyCallback(Uri.fromFile(target));
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    target.delete();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show_center(activity, "文件复制失败");
                        }
                    });
                }
            }
        }).start();
    }
}
