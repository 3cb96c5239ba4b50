/*
 * Starts an ApiServer on the server.port system property (8080 when unset) and points
 * accessory.url at the port the server reports. It then resolves the launcher activity through the
 * package manager and sets that activity up. The visible texts are printed depth-first and a PNG
 * of the decor view is attempted, with any failure reduced to a printed line. The server is
 * stopped last.
 */
package com.velriria.accessory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * The app's start in its host (README): brings up the server stand-in, lets Robolectric create the
 * application and the launcher activity that the manifest names, and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("server.port", 8080);
        ApiServer server = ApiServer.start(port);
        // Set before the activity is built, so requests made while it sets up go to this server.
        System.setProperty("accessory.url", "http://localhost:" + server.port() + "/");
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        // A decor with zero width or height makes createBitmap throw; the catch turns that, and
        // any drawing or file error, into the no-screenshot line instead of a failed run.
        try {
            View decor = activity.getWindow().getDecorView();
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            // FileOutputStream does not create the target folder, and since PNG is lossless the
            // quality of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/start.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
        server.stop();
    }

    /**
     * A view that is not shown is skipped along with its children, since isShown also needs every
     * ancestor to be visible; an empty TextView with no hint prints nothing.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.length() > 0) {
                System.out.println(text.getText());
            } else if (text.getHint() != null) {
                System.out.println("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
