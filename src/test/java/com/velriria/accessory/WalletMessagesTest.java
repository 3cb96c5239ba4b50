/*
 * Tests the money and message screens: common questions, system messages in three tabs, the wallet
 * balance, Alipay binding, withdrawal and money details. Lists are RecyclerViews inside a refresh
 * layout, and rows are read by scrolling them into view. A pull with a negative distance asks for
 * the next page, a positive one refreshes, and the layout's enableLoadMore flag is read by
 * reflection. Screens that must be left and re-entered run under ActivityControllers so reResume
 * can replay pause through resume, which triggers their reloads. post() reaches the server
 * directly to seed a binding or check the stored balance.
 */
package com.velriria.accessory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velriria.accessory.ui.BindAliPayActivity;
import com.velriria.accessory.ui.CommonQuestionActivity;
import com.velriria.accessory.ui.CommonQuestionDetailActivity;
import com.velriria.accessory.ui.SystemActivity;
import com.velriria.accessory.ui.SystemDetailActivity;
import com.velriria.accessory.ui.TiXianActivity;
import com.velriria.accessory.ui.UserWalletActivity;
import com.velriria.accessory.ui.money.MoneyDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Common questions, system messages, wallet, withdrawal, money details. */
public class WalletMessagesTest extends AppTestBase {

    /**
     * Sets the activity fully up from the Intent and idles once before handing back the
     * controller.
     */
    private static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c;
    }

    /** The caller's started Intent, run with a controller so the screen can later be paused and resumed. */
    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Replays leaving the screen and coming back; the tests rely on the screen fetching again here
     * to see new balances, bindings and read counts.
     */
    private static void reResume(ActivityController<?> c) {
        c.pause().stop().restart().start().resume();
        idle();
    }

    private static RecyclerView list(View root) {
        return (RecyclerView) root.findViewById(R.id.recycler);
    }

    /**
     * Scrolling first makes the RecyclerView bind row i; findViewHolderForAdapterPosition gives
     * null for a row that is not laid out, which would throw here.
     */
    private static View row(RecyclerView r, int i) {
        r.scrollToPosition(i);
        idle();
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(RecyclerView r, int i, int id) {
        return ((TextView) row(r, i).findViewById(id)).getText().toString();
    }

    /**
     * Needs the adapter to be set and to hold exactly n items, so a page too many also fails to
     * match.
     */
    private static void waitRows(RecyclerView r, int n) throws Exception {
        waitFor(() -> r.getAdapter() != null && r.getAdapter().getItemCount() == n);
    }

    /** Taps tab i of a SlidingTabLayout screen and gives that page's fragment view. */
    private static View tab(FragmentActivity a, int i) {
        // The strip's first child holds one view per tab, so its child i is tab i.
        tap(((ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tab)).getChildAt(0)).getChildAt(i));
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so the page
        // fragment is found without the adapter.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + i).getView();
    }

    private static boolean loadMoreOn(View layout) {
        // Reads the refresh layout's private enableLoadMore field; the tests take false to mean
        // paging stopped after an empty page.
        return ReflectionHelpers.getField(layout, "enableLoadMore");
    }

    private static String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv holds name and value pairs in order; an odd length throws when the last, missing
        // value is read.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("accessory.url") + path)
                .post(form.build()).build();
        // Returns the raw body, and try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void commonQuestionsListFromMineAndDetailOfTheTappedOne() throws Exception {
        storedLogin();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.tv_tab_mine);
        tap(main, R.id.ll_common_question);
        CommonQuestionActivity questions = next(main, CommonQuestionActivity.class);
        RecyclerView r = (RecyclerView) questions.findViewById(R.id.recycler);
        // The first page holds 10 questions; row 2 is tapped, and its detail must show the same
        // title.
        waitRows(r, 10);
        assertEquals("如何修改店铺资料？", text(r, 0, R.id.tv_ques_title));
        assertEquals("如何申请提现？", text(r, 2, R.id.tv_ques_title));

        tap(row(r, 2));
        final CommonQuestionDetailActivity detail = next(questions, CommonQuestionDetailActivity.class);
        waitFor(() -> "如何申请提现？".equals(text(detail, R.id.tv_m_title)));
        assertTrue(text(detail, R.id.tv_m_content).startsWith("关于“如何申请提现”"));
        assertFalse(text(detail, R.id.tv_m_time).isEmpty());
    }

    @Test
    public void pagingAppendsLaterPagesStopsOnAnEmptyOneAndRefreshStartsOver() throws Exception {
        storedLogin();
        CommonQuestionActivity questions = launch(CommonQuestionActivity.class);
        View layout = questions.findViewById(R.id.re_fresh_layout);
        RecyclerView r = (RecyclerView) questions.findViewById(R.id.recycler);
        waitRows(r, 10);

        // Pulling up after scrolling to the last row loads page two: 10 rows become 12 with row 0
        // unchanged, so pages are appended.
        row(r, 9);
        pull(layout, -300);
        waitRows(r, 12);
        assertEquals("如何修改店铺资料？", text(r, 0, R.id.tv_ques_title));
        assertEquals("为什么收不到验证码？", text(r, 10, R.id.tv_ques_title));
        assertTrue(loadMoreOn(layout));

        row(r, 11);
        pull(layout, -300);
        // A third page comes back empty: load-more switches off and the count stays at 12.
        waitFor(() -> !loadMoreOn(layout));
        assertEquals(12, r.getAdapter().getItemCount());

        row(r, 0);
        // Pulling down at the top refreshes back to the first 10 rows and turns load-more on
        // again.
        pull(layout, 300);
        waitRows(r, 10);
        assertTrue(loadMoreOn(layout));
        assertEquals("如何修改店铺资料？", text(r, 0, R.id.tv_ques_title));

        row(r, 9);
        // Paging after the refresh brings page two's rows again rather than a third page, so the
        // refresh reset the page number.
        pull(layout, -300);
        waitRows(r, 12);
        assertEquals("经营范围怎么填写？", text(r, 11, R.id.tv_ques_title));
    }

    @Test
    public void systemMessagesInThreeTabsAndTheDetailMarksItRead() throws Exception {
        storedLogin();
        ActivityController<MainActivity> mainC = start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final MainActivity main = mainC.get();
        tap(main, R.id.rl_tab_message);
        waitFor(() -> "6".equals(text(main, R.id.tv_massage_count)));
        tap(main, R.id.message_item);
        SystemActivity system = next(main, SystemActivity.class);

        // Tabs 0, 1 and 2 hold 10, 10 and 4 rows on their first page, and the unread notice in row
        // 0 shows its view_read marker.
        RecyclerView all = list(tab(system, 0));
        waitRows(all, 10);
        assertEquals("新订单提醒", text(all, 0, R.id.tv_m_title));
        RecyclerView orders = list(tab(system, 1));
        waitRows(orders, 10);
        assertEquals("您有一笔新订单（P2024001013），买家已付款，请及时发货。", text(orders, 9, R.id.tv_m_content));
        RecyclerView notices = list(tab(system, 2));
        waitRows(notices, 4);
        assertEquals("欢迎入驻", text(notices, 3, R.id.tv_m_title));
        assertEquals("平台公告", text(notices, 0, R.id.tv_m_title));
        assertEquals(View.VISIBLE, row(notices, 0).findViewById(R.id.view_read).getVisibility());

        tap(row(notices, 0).findViewById(R.id.rl_item));
        final SystemDetailActivity detail = next(system, SystemDetailActivity.class);
        waitFor(() -> "平台公告".equals(text(detail, R.id.tv_m_title)));
        assertEquals("春节期间物流停运安排，请提前备货。", text(detail, R.id.tv_m_content));

        // Opening the notice marks it read on the server: once main is left and resumed, the
        // unread count falls from 6 to 5.
        reResume(mainC);
        waitFor(() -> "5".equals(text(main, R.id.tv_massage_count)));

        // An empty reply is taken as a failed one: the detail stays as the layout has it.
        serverAnswers("");
        launch(SystemDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), SystemDetailActivity.class)
                .putExtra("m_id", "1"));
        // No assertion follows: settling the empty reply without an exception is the whole check.
        settle();
    }

    @Test
    public void systemMessagesPageOnAfterReturningToTheList() throws Exception {
        storedLogin();
        ActivityController<SystemActivity> c = start(SystemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemActivity.class));
        View page = tab(c.get(), 1);
        RecyclerView orders = list(page);
        waitRows(orders, 10);
        row(orders, 9);
        // Page two of the orders tab adds one row, taking it from 10 to 11.
        pull(page.findViewById(R.id.re_fresh_layout), -300);
        waitRows(orders, 11);

        // After leaving and returning, the tab reloads page one (back to 10), and paging again
        // gives 11, so the reload reset the page number.
        reResume(c);
        waitRows(orders, 10);
        row(orders, 9);
        pull(page.findViewById(R.id.re_fresh_layout), -300);
        waitRows(orders, 11);
    }

    @Test
    public void aFailedPageEndsItsIndicatorAndIsAskedForAgain() throws Exception {
        storedLogin();
        CommonQuestionActivity questions = launch(CommonQuestionActivity.class);
        // Expected full counts: 12 for questions, 11 for the orders tab, and 12 − i for money
        // details, which is 12 for income and 11 for withdrawals.
        pagingSurvivesFailures(questions.findViewById(R.id.re_fresh_layout), list(questions.getWindow().getDecorView()), 12);
        View page = tab(launch(SystemActivity.class), 1);
        pagingSurvivesFailures(page.findViewById(R.id.re_fresh_layout), list(page), 11);
        MoneyDetailActivity details = launch(MoneyDetailActivity.class);
        for (int i = 0; i < 2; i++) {
            page = tab(details, i);
            pagingSurvivesFailures(page.findViewById(R.id.re_fresh_layout), list(page), 12 - i);
        }
    }

    @Test
    public void walletShowsTheServersBalance() throws Exception {
        storedLogin();
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.tv_wallet);
        final UserWalletActivity wallet = next(main, UserWalletActivity.class);
        // The balance is shown as 1280.50, with two decimals.
        waitFor(() -> "1280.50".equals(text(wallet, R.id.tv_balance)));
    }

    @Test
    public void withdrawBindsAlipayFirstThenLowersTheBalanceAndListsTheWithdrawal() throws Exception {
        storedLogin();
        ActivityController<UserWalletActivity> walletC = start(UserWalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserWalletActivity.class));
        final UserWalletActivity wallet = walletC.get();
        waitFor(() -> "1280.50".equals(text(wallet, R.id.tv_balance)));
        tap(wallet, R.id.ll_shouYi);
        ActivityController<TiXianActivity> tixianC = start(wallet, TiXianActivity.class);
        final TiXianActivity tixian = tixianC.get();
        // Asserted with no wait, so the balance comes in the started Intent, as the Balance extra
        // that the next test passes.
        assertEquals("1280.50", text(tixian, R.id.tv_money));
        // The seeded store has no Alipay binding, so the not-bound label appears.
        waitFor(() -> tixian.findViewById(R.id.tv_bind_not).getVisibility() == View.VISIBLE);

        // While unbound, submit opens the binding screen instead of withdrawing.
        tap(tixian, R.id.tv_submit);
        final BindAliPayActivity bind = next(tixian, BindAliPayActivity.class);
        type(bind, R.id.et_account, "shop@example.com");
        type(bind, R.id.et_name, "王五");
        tap(bind, R.id.tv_submit);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", toast());

        // Re-resuming makes the screen fetch the new binding and swap the labels.
        reResume(tixianC);
        waitFor(() -> tixian.findViewById(R.id.tv_bind_yes).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tixian.findViewById(R.id.tv_bind_not).getVisibility());
        // Withdrawing 100.5 from 1280.50 leaves 1180.00, and the withdrawal heads the withdrawal
        // tab as 100.50 with the pending state.
        type(tixian, R.id.money_et, "100.5");
        tap(tixian, R.id.tv_submit);
        waitFor(tixian::isFinishing);
        assertEquals("提现申请已提交", toast());

        reResume(walletC);
        waitFor(() -> "1180.00".equals(text(wallet, R.id.tv_balance)));
        tap(wallet, R.id.ll_ziJin);
        MoneyDetailActivity details = next(wallet, MoneyDetailActivity.class);
        RecyclerView cash = list(tab(details, 1));
        waitRows(cash, 10);
        assertEquals("提现100.50元", text(cash, 0, R.id.describe));
        assertEquals("等待处理", text(cash, 0, R.id.state));
    }

    @Test
    public void withdrawChecksBindingThenEmptyThenZeroAndTheServerRefusesOverBalance() throws Exception {
        storedLogin();
        ActivityController<TiXianActivity> c = start(TiXianActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TiXianActivity.class).putExtra("Balance", "1280.50"));
        final TiXianActivity tixian = c.get();
        waitFor(() -> tixian.findViewById(R.id.tv_bind_not).getVisibility() == View.VISIBLE);
        // Waiting until nothing is in flight means any request found afterwards came from the tap.
        waitFor(WalletMessagesTest::nothingInFlight);

        // Not bound: even an empty amount goes to the binding screen, with no toast and no request.
        tap(tixian, R.id.tv_submit);
        assertEquals(BindAliPayActivity.class.getName(),
                shadowOf(tixian).getNextStartedActivity().getComponent().getClassName());
        assertNull(toast());
        assertTrue(nothingInFlight());

        // Binds on the server directly, then re-resumes so the screen fetches the binding.
        post("binding", "parts_id", "1", "account", "shop@example.com", "name", "王五");
        reResume(c);
        waitFor(() -> tixian.findViewById(R.id.tv_bind_yes).getVisibility() == View.VISIBLE);
        waitFor(WalletMessagesTest::nothingInFlight);

        tap(tixian, R.id.tv_submit);
        assertEquals("请输入金额", toast());
        assertTrue(nothingInFlight());
        // The checks run in order: empty, then a value equal to zero ('0.00'), then one that is no
        // number ('.'), each with its own toast and no request.
        type(tixian, R.id.money_et, "0.00");
        tap(tixian, R.id.tv_submit);
        assertEquals("金额需大于0", toast());
        assertTrue(nothingInFlight());
        type(tixian, R.id.money_et, ".");
        tap(tixian, R.id.tv_submit);
        assertEquals("请输入正确的金额", toast());
        assertTrue(nothingInFlight());
        // None of the refused tries started an activity.
        assertNull(shadowOf(tixian).getNextStartedActivity());

        // Over the balance: the screen has no check of its own, the server refuses and nothing changes.
        type(tixian, R.id.money_et, "2000");
        tap(tixian, R.id.tv_submit);
        waitFor(() -> "余额不足".equals(toast()));
        assertFalse(tixian.isFinishing());
        // The server's wallet reply still holds 1280.50.
        assertTrue(post("my_waller", "parts_id", "1").contains("\"1280.50\""));
    }

    @Test
    public void moneyDetailsListsIncomeAndWithdrawalsPaged() throws Exception {
        storedLogin();
        final UserWalletActivity wallet = launch(UserWalletActivity.class);
        tap(wallet, R.id.ll_ziJin);
        MoneyDetailActivity details = next(wallet, MoneyDetailActivity.class);

        View incomePage = tab(details, 0);
        RecyclerView income = list(incomePage);
        waitRows(income, 10);
        assertEquals("张师傅汽修", text(income, 0, R.id.tv_r_name));
        assertEquals("订单收入：刹车片 前轮", text(income, 0, R.id.describe));
        // Income rows carry a plus sign, and page two adds 2 rows, taking the list from 10 to 12.
        assertEquals("+128.00", text(income, 0, R.id.money));
        row(income, 9);
        pull(incomePage.findViewById(R.id.re_fresh_layout), -300);
        waitRows(income, 12);
        assertEquals("+144.00", text(income, 11, R.id.money));

        View cashPage = tab(details, 1);
        RecyclerView cash = list(cashPage);
        waitRows(cash, 10);
        assertEquals("提现100.00元", text(cash, 0, R.id.describe));
        // Withdrawal rows carry a minus sign, and row 2 is refused and shows its reason in a
        // visible content view. Page two adds one row, taking the list from 10 to 11.
        assertEquals("-100.00", text(cash, 0, R.id.money));
        assertEquals("已提现", text(cash, 0, R.id.state));
        assertEquals("拒绝提现", text(cash, 2, R.id.state));
        assertEquals("拒绝原因：支付宝账号与实名信息不一致", text(cash, 2, R.id.content));
        assertEquals(View.VISIBLE, row(cash, 2).findViewById(R.id.content).getVisibility());
        row(cash, 9);
        pull(cashPage.findViewById(R.id.re_fresh_layout), -300);
        waitRows(cash, 11);
        assertEquals("提现600.00元", text(cash, 10, R.id.describe));
    }
}
