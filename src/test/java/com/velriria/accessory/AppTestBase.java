package com.velriria.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * Runs each test against a freshly seeded server stand-in, started in-process on a free port that
 * the app's "accessory.url" setting points at, and helps drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static ApiServer server;
    private static int port;
    private static boolean up;
    private static HttpServer fake;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            port = server.port();
            System.setProperty("accessory.url", "http://localhost:" + port + "/");
            up = true;
        } else {
            serverBack();
        }
    }

    /** Until serverBack(), every call gets this body (none if empty), as from a server in trouble. */
    protected static void serverAnswers(String body) throws IOException {
        serverDown();
        fake = HttpServer.create(new InetSocketAddress(port), 0);
        fake.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        fake.start();
    }

    /** Until serverBack(), nothing answers on the server's port. */
    protected static void serverDown() {
        if (fake != null) {
            fake.stop(0);
            fake = null;
        }
        if (up) {
            server.stop();
            up = false;
        }
    }

    /** A freshly seeded stand-in answers again. */
    protected static void serverBack() throws IOException {
        serverDown();
        server = ApiServer.start(port);
        up = true;
    }

    protected static boolean nothingInFlight() {
        okhttp3.Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        return d.runningCallsCount() == 0 && d.queuedCallsCount() == 0;
    }

    /** Waits until no request is open and its reply, if any, has reached the screen. */
    protected static void settle() throws Exception {
        waitFor(AppTestBase::nothingInFlight);
        idle();
    }

    /**
     * A paged list showing its first 10 rows, on its SmartRefreshLayout: a refresh answered with
     * an error code, a load more answered with no JSON and one that finds no server each end their
     * indicator; once the server is back, load more brings page 2, so the list holds total rows.
     */
    protected static void pagingSurvivesFailures(View layout, RecyclerView r, int total) throws Exception {
        waitFor(() -> r.getAdapter().getItemCount() == 10);
        serverAnswers("{\"code\":100,\"msg\":\"系统繁忙\"}");
        drag(layout, r, 0, 300);
        serverAnswers("<html>502 Bad Gateway</html>");
        drag(layout, r, 9, -300);
        serverDown();
        drag(layout, r, 9, -300);
        serverBack();
        drag(layout, r, 9, -300);
        waitFor(() -> r.getAdapter().getItemCount() == total);
    }

    /** With row i in view, a finger drag by dy (down: refresh, up: load more), until its indicator ends. */
    protected static void drag(View layout, RecyclerView r, int i, float dy) throws Exception {
        r.scrollToPosition(i);
        idle();
        pull(layout, dy);
        assertTrue("nothing started", spinning(layout));
        waitFor(() -> !spinning(layout));
    }

    /** A finger drag on the refresh layout: dy > 0 pulls down (refresh), dy < 0 pulls up (load more). */
    protected static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {400, 400 + Math.signum(dy) * 30, 400 + dy, 400 + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
    }

    private static boolean spinning(View layout) {
        return ReflectionHelpers.<Boolean>getField(layout, "refreshing") || ReflectionHelpers.<Boolean>getField(layout, "loading");
    }

    @After
    public void finishLoading() {
        idle();
    }

    protected static ApiServer server() {
        return server;
    }

    /** A login stored by an earlier start: the seed store's id. */
    protected static void storedLogin() {
        SharedPreferenceUtils.putStringValue(RuntimeEnvironment.getApplication(), "shared_prefs_userid", "1");
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that the given one started last, from the Intent it built. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the request reach the server and its reply reach the main thread. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static void tap(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
