// Stand-in for the okhttputils library's OkHttpUtils: entry point for form POSTs over one shared
// okhttp3 client, with results handed to the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient sClient;
    private static Handler sMainHandler;

    /** Starts a form POST: url(...), addParams(...), build(), then execute(callback). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The one client every request goes through. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Runs the task on the main thread; callbacks are delivered through it. */
    public static void runOnMain(Runnable task) {
        synchronized (OkHttpUtils.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        sMainHandler.post(task);
    }
}
