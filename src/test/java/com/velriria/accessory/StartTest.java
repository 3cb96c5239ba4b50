/*
 * Covers how the app is entered. On LoginActivity it checks that an empty form is refused, that
 * the server rejects a wrong password and accepts the right one, and that the stored login later
 * skips the screen. On MainActivity it checks the tabs, the unread badge and the home shortcuts
 * through the Intents Robolectric records for each tap.
 */
package com.velriria.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velriria.accessory.ui.LoginActivity;
import com.velriria.accessory.ui.StoreInfoActivity;
import com.velriria.accessory.ui.order.OrderActivity;
import com.velriria.accessory.ui.UserWalletActivity;

import org.junit.Test;

import cn.jpush.im.android.api.JMessageClient;

/** Log in from the launcher, the main screen's tabs, badge and home entries. */
public class StartTest extends AppTestBase {

    @Test
    public void logsInWithPhoneAndPasswordThenAStoredLoginGoesStraightToMain() throws Exception {
        final LoginActivity login = launch(LoginActivity.class);
        tap(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "wrong");
        tap(login, R.id.tv_login);
        // The wrong-password reply replaces the earlier toast, so the wait is for the text to
        // change, and the check only asks that the reply mention the password.
        waitFor(() -> !"请输入手机号".equals(toast()));
        assertTrue(toast(), toast().contains("密码"));

        type(login, R.id.et_pwd, "123456");
        tap(login, R.id.tv_login);
        waitFor(login::isFinishing);
        next(login, MainActivity.class);
        // A successful login also signs in to the chat client under the store's chat user name.
        assertEquals("parts1", JMessageClient.getMyInfo().getUserName());

        // The first login left a stored login behind, so a new LoginActivity starts MainActivity
        // and finishes during launch.
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchWithShowHideAndTheBadgeCountsUnreadSystemMessages() throws Exception {
        storedLogin();
        JMessageClient.login("parts1", "123456", null);
        final MainActivity main = launch(MainActivity.class);
        final View badge = main.findViewById(R.id.tv_unread);
        // Read before waiting, because the badge should show the chat unread count plus the seeded
        // system messages; with no unread chat, 0 + 6 gives "6".
        int chat = JMessageClient.getAllUnReadMsgCount();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The seed holds 6 unread system messages.
        assertEquals(String.valueOf(chat + 6), ((android.widget.TextView) badge).getText().toString());

        // The tabs are fragments tagged home, message and mine that are hidden and shown in turn,
        // so all three stay in the manager.
        android.support.v4.app.FragmentManager fm = main.getSupportFragmentManager();
        tap(main, R.id.rl_tab_message);
        assertTrue(fm.findFragmentByTag("home").isHidden());
        assertTrue(!fm.findFragmentByTag("message").isHidden());
        tap(main, R.id.tv_tab_mine);
        assertTrue(fm.findFragmentByTag("message").isHidden());
        assertTrue(!fm.findFragmentByTag("mine").isHidden());

        tap(main, R.id.tv_tab_home);
        tap(main, R.id.tv_store_info);
        next(main, StoreInfoActivity.class);
        tap(main, R.id.tv_order);
        assertEquals(OrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, R.id.tv_trade_month);
        // Each home shortcut starts one activity, taken in tap order; the trade-month shortcut
        // passes state 2.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("state", 0));
        tap(main, R.id.tv_wallet);
        assertEquals(UserWalletActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
