/*
 * Drives the store's "mine" tab under Robolectric against the local server whose base URL is the
 * accessory.url property. Every test starts from mine(), which opens MainActivity on that tab for
 * a stored, chat-signed-in login, and then follows a row tap into the screen it starts. Checks
 * made on the screen are asserted by their toast and by no loading dialog showing. Effects on the
 * server are proved by posting a fresh login straight to it.
 */
package com.velriria.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.velriria.accessory.ui.AboutUsActivity;
import com.velriria.accessory.ui.ChangePhoneActivity;
import com.velriria.accessory.ui.ChangePwdActivity;
import com.velriria.accessory.ui.FeedBackActivity;
import com.velriria.accessory.ui.LoginActivity;
import com.velriria.accessory.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jpush.im.android.api.JMessageClient;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The "mine" tab and the screens it starts. */
public class MineTest extends AppTestBase {
    /**
     * Login phone of the seeded store: the password test logs in with it, and the phone-change
     * test expects the server to stop knowing it once the number moves.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void changePasswordChecksInOrderThenTheServersCodeSetsTheNewPassword() throws Exception {
        MainActivity main = mine();
        tap(main, R.id.ll_change_pwd);
        // Robolectric records the started Intent instead of running the activity, so the test
        // builds the password screen itself from that Intent below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), intent.getComponent().getClassName());
        // Created only: the looper has not run, so the parts info (the phone) has not arrived yet.
        ActivityController<ChangePwdActivity> c = Robolectric.buildActivity(ChangePwdActivity.class, intent).create();
        final ChangePwdActivity a = c.get();
        // Submitting before the store info reply has supplied the phone is refused with the
        // missing-phone toast.
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写手机号", toast());
        // Finishing the lifecycle lets the reply arrive; the phone is shown masked, keeping the
        // first three and last four digits and putting asterisks over the middle four.
        c.start().resume().visible();
        waitFor(() -> "138****8000".equals(text(a, R.id.tv_Phone)));

        final TextView code = a.findViewById(R.id.tvGetVerityCode);
        tap(code);
        // Requesting a code starts a countdown from 60 with the button disabled; advancing the
        // main looper's clock by 30 s leaves 30, and another 30 s restores the original label and
        // enables the button again.
        waitFor(() -> "60秒".equals(code.getText().toString()));
        assertFalse(code.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("30秒", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("获取验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        // The code is read back from the server for this phone, then submit is refused in order:
        // no new password, no confirmation, then a confirmation that differs from it (654320
        // against 654321).
        type(a, R.id.et_yzm, server().lastCode(PHONE));
        refused(a, "请填写新密码");
        type(a, R.id.et_pwd, "654321");
        refused(a, "请确认新密码");
        type(a, R.id.et_re_pwd, "654320");
        refused(a, "密码不一致");
        type(a, R.id.et_re_pwd, "654321");
        tap(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals("密码修改成功", toast());
        // The server itself now rejects the old password and accepts the new one, which proves the
        // change was stored there.
        assertEquals("密码错误", login(PHONE, "123456"));
        assertEquals("登录成功", login(PHONE, "654321"));

        // A store info reply with an error and no store leaves the phone unknown.
        serverAnswers("{\"code\":100,\"msg\":\"店铺不存在\"}");
        ChangePwdActivity b = launch(ChangePwdActivity.class, intent);
        settle();
        assertEquals("", text(b, R.id.tv_Phone));
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumberMovesTheLogin() throws Exception {
        MainActivity main = mine();
        tap(main, R.id.ll_change_phone);
        final ChangePhoneActivity a = next(main, ChangePhoneActivity.class);
        // The code is requested for the new number, so that is also the number whose code is read
        // back from the server.
        type(a, R.id.et_phone, "13900139000");
        tap(a, R.id.tvGetVerityCode);
        waitFor(() -> "60秒".equals(text(a, R.id.tvGetVerityCode)));
        refused(a, "请填写验证码");
        type(a, R.id.et_yzm, server().lastCode("13900139000"));
        tap(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals("手机号修改成功", toast());
        // Afterwards the account logs in only through the new number with its unchanged password;
        // the old number gets the no-account reply.
        assertEquals("登录成功", login("13900139000", "123456"));
        assertEquals("账号不存在", login(PHONE, "123456"));
    }

    @Test
    public void aboutUsShowsTheAppNameAndVersion() {
        MainActivity main = mine();
        tap(main, R.id.ll_about_us);
        AboutUsActivity a = next(main, AboutUsActivity.class);
        // Both texts are asserted right after next with no wait, so they must be on screen as soon
        // as the activity is set up.
        assertEquals("配件商", text(a, R.id.tv_app_name));
        assertEquals("版本号：1.0", text(a, R.id.tv_version));
    }

    @Test
    public void feedbackNeedsTextThenIsSentAndCloses() throws Exception {
        MainActivity main = mine();
        tap(main, R.id.ll_feed_back);
        final FeedBackActivity a = next(main, FeedBackActivity.class);
        refused(a, "请填写你的意见");
        type(a, R.id.feedback_text, "希望增加批量发货");
        tap(a, R.id.tv_submit);
        waitFor(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
    }

    @Test
    public void logOutAsksFirstThenLeavesChatClearsTheLoginAndReturnsToLogin() {
        MainActivity main = mine();
        tap(main, R.id.ll_log_out);
        // The log-out row only opens a confirmation dialog; cancelling closes it and keeps both
        // the chat session and the main screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(button(dialog.getWindow().getDecorView(), "取消"));
        assertFalse(dialog.isShowing());
        assertNotNull(JMessageClient.getMyInfo());
        assertFalse(main.isFinishing());

        tap(main, R.id.ll_log_out);
        // Confirming signs out of the chat client, blanks the stored user id and finishes the main
        // screen.
        tap(button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertNull(JMessageClient.getMyInfo());
        assertEquals("", SharedPreferenceUtils.getStringValue(RuntimeEnvironment.getApplication(),
                "shared_prefs_userid", ""));
        assertTrue(main.isFinishing());
        // The started LoginActivity stays open: with the user id cleared there is no stored login
        // for it to forward.
        assertFalse(next(main, LoginActivity.class).isFinishing());
    }

    /** The main screen of a logged-in store, on the "mine" tab. */
    private static MainActivity mine() {
        storedLogin();
        JMessageClient.login("parts1", "123456", null);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.tv_tab_mine);
        return main;
    }

    /** Submit shows the check's toast at once and starts no request (no loading dialog). */
    private static void refused(Activity a, String msg) {
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals(msg, toast());
        // getLatestDialog is null when no dialog has been shown yet in the test, so both null and
        // a hidden dialog count as no request started.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading == null || !loading.isShowing());
        idle();
    }

    /**
     * Depth-first search for the first TextView (Button included, as its subclass) whose text
     * equals the label; returns null when none matches.
     */
    private static View button(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = button(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server's reply message to a login. */
    private static String login(String phone, String pwd) throws Exception {
        // Posts phone and password as a form to the login path under accessory.url, outside the
        // app, so the reply reflects only the server's stored accounts.
        Request r = new Request.Builder().url(System.getProperty("accessory.url") + "login")
                .post(new FormBody.Builder().add("phone", phone).add("password", pwd).build()).build();
        try (Response resp = new OkHttpClient().newCall(r).execute()) {
            return JsonParser.parseString(resp.body().string()).getAsJsonObject().get("msg").getAsString();
        }
    }
}
