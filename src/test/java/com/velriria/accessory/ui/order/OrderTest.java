/*
 * Robolectric tests that drive the order screens against a seeded server whose base URL is read
 * from the accessory.url system property. OrderActivity holds five tab fragments in a ViewPager,
 * each with a RecyclerView found by the pager's fragment tag. A row tap passes the tab index plus
 * one as tab_type to OrderDetailActivity, which picks its visible sections from tab_type and the
 * order's refund status. The ship and refund screens change orders on the server, and serverList
 * reads those changes back by posting to order_list directly. The helpers lay lists out tall
 * enough to reach any row and send raw touch events for pull gestures.
 */
package com.velriria.accessory.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.velriria.accessory.AppTestBase;
import com.velriria.accessory.MainActivity;
import com.velriria.accessory.R;
import com.velriria.accessory.bean.OrderList;
import com.velriria.accessory.ui.chat.ChattingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Order tabs, trade volume lists, order detail, shipping and refunds. */
public class OrderTest extends AppTestBase {

    @Test
    public void ordersInTabsArePagedAndContactBuyerOpensTheChat() throws Exception {
        storedLogin();
        // Logs the chat client in with the parts account before the contact button opens
        // ChattingActivity.
        JMessageClient.login("parts1", "123456", null);
        MainActivity main = launch(MainActivity.class);
        tap(main, R.id.tv_order);
        OrderActivity orders = next(main, OrderActivity.class);
        RecyclerView unpaid = list(orders, 0);
        // The unpaid tab loads three orders. The asserts then read the first row's goods name and
        // the third row's total.
        waitFor(() -> unpaid.getAdapter().getItemCount() == 3);
        assertEquals("刹车片 前轮", rowText(unpaid, 0, R.id.tv_goods_name));
        assertEquals("￥598.00", rowText(unpaid, 2, R.id.tv_total_price));

        // The seed holds 12 paid orders: 10 on page 1, 2 on page 2, then an empty page 3.
        tap(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.sliding_tab)).getChildAt(0)).getChildAt(1));
        // The tab strip's first child holds one view per tab, so tapping its child 1 moves the
        // pager to item 1, the paid tab.
        assertEquals(1, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView paid = list(orders, 1);
        // The first page holds only 10 of the 12 paid orders.
        waitFor(() -> paid.getAdapter().getItemCount() == 10);
        pullUp(paid);
        // Waiting for translationY to return to 0 lets the load-more footer finish before the next
        // pull starts.
        waitFor(() -> paid.getAdapter().getItemCount() == 12 && paid.getTranslationY() == 0);
        pullUp(paid);
        // The third page is empty, so this pull ends without adding rows and the count stays at
        // 12.
        waitFor(() -> paid.getTranslationY() == 0);
        assertEquals(12, paid.getAdapter().getItemCount());

        // Contact buyer on the first unpaid row starts the chat with that buyer's user name and
        // avatar as Intent extras.
        tap(row(unpaid, 0).findViewById(R.id.tv_contact_buyer));
        ChattingActivity chat = next(orders, ChattingActivity.class);
        assertEquals("张师傅汽修", text(chat, R.id.tvTitle));
        assertEquals("repair21", chat.getIntent().getStringExtra("chatUserName"));
        // The avatar extra is the server's base URL joined to a relative picture path.
        assertEquals(System.getProperty("accessory.url") + "pics/buyer.png",
                chat.getIntent().getStringExtra("chatUserAvatar"));
    }

    @Test
    public void tradeVolumeListsShowTheOrdersTheServerComputedForEachPeriod() throws Exception {
        storedLogin();
        MainActivity main = launch(MainActivity.class);
        // Paid orders of the seed: 3 today, 4 more early this month, 5 older ones.
        List<String> today = new ArrayList<>(Arrays.asList("￥105.00", "￥266.00", "￥48.00"));
        List<String> month = new ArrayList<>(Arrays.asList("￥206.00", "￥35.00", "￥394.00", "￥96.00"));
        // On the first day of the month, the orders from early this month are also today's orders,
        // so they join the today list.
        if (LocalDate.now().getDayOfMonth() == 1) {
            today.addAll(month);
        }
        // On any other day the month list ends with 7 totals, its own 4 plus today's 3.
        month.addAll(today);
        int[] ids = {R.id.tv_trade_today, R.id.tv_trade_month, R.id.tv_trade_all};
        String[] titles = {"今日交易量", "本月交易量", "全部交易量"};
        for (int i = 0; i < 3; i++) {
            tap(main, ids[i]);
            OrderHomeActivity home = next(main, OrderHomeActivity.class);
            assertEquals(titles[i], text(home, R.id.tv_title));
            RecyclerView r = home.findViewById(R.id.recycler);
            // Waits only until some rows arrive. The counts are checked afterwards through the
            // sorted totals.
            waitFor(() -> r.getAdapter().getItemCount() > 0);
            List<String> totals = new ArrayList<>();
            for (int j = 0; j < r.getAdapter().getItemCount(); j++) {
                totals.add(rowText(r, j, R.id.tv_total_price));
            }
            // Both sides are sorted, so the check ignores the order in which the server returns
            // rows.
            Collections.sort(totals);
            if (i < 2) {
                Collections.sort(i == 0 ? today : month);
                assertEquals(i == 0 ? today : month, totals);
            } else {
                // The all-time list shows only its first page, 10 of the 12 paid orders.
                assertEquals(10, totals.size());
                tap(row(r, 0).findViewById(R.id.ll_item));
                // A row of the all-time list opens the detail with tab_type 2, the same value a
                // paid-tab row sends.
                assertEquals(2, shadowOf(home).getNextStartedActivity().getIntExtra("tab_type", 0));
            }
        }
    }

    @Test
    public void orderDetailFromAShippingRowShowsItsSections() throws Exception {
        storedLogin();
        OrderActivity orders = launch(OrderActivity.class);
        // Tab index 2 is the shipping tab, which holds three orders.
        RecyclerView shipping = list(orders, 2);
        waitFor(() -> shipping.getAdapter().getItemCount() == 3);
        tap(row(shipping, 0).findViewById(R.id.ll_item));
        OrderDetailActivity d = next(orders, OrderDetailActivity.class);
        // The receiver name becomes non-empty only once the detail response has filled the screen,
        // so the later checks wait for that.
        waitFor(() -> text(d, R.id.tv_receiver_name).length() > 0);
        assertEquals("张建国", text(d, R.id.tv_receiver_name));
        // Orders opened from the shipping tab show the type 3/4 sections and none of the unpaid,
        // paid, completed or refund sections.
        assertShown(d, R.id.ll_type_3_4, R.id.ll__type_3_4);
        assertHidden(d, R.id.ll_type_1_2, R.id.rl_type_1_2, R.id.rl_type_4, R.id.ll_type_5, R.id.ll_type_5_);
        assertEquals("配送中", text(d, R.id.tv_order_status_3));
        assertEquals("微信", text(d, R.id.tv_payment_type_3));
        assertEquals("P2024001016", text(d, R.id.tv_order_number));
        assertEquals("￥0.00", text(d, R.id.tv_order_shipping_money));
        assertEquals("￥48.00", text(d, R.id.tv_total_price));
    }

    @Test
    public void shippingWithExpressNameAndNumberMovesTheOrderToShipping() throws Exception {
        storedLogin();
        // tab_type 2 opens order 1004 as a paid order, which offers the ship button and no refund
        // buttons.
        OrderDetailActivity d = detail(2, 1004);
        assertShown(d, R.id.ll_type_1_2, R.id.ll_type_2, R.id.rl_type_1_2, R.id.tv_type_2_fa_huo);
        assertHidden(d, R.id.ll_type_3_4, R.id.ll_type_5, R.id.tv_type_5_tui, R.id.tv_type_5_refuse_tui);
        assertEquals("已付款", text(d, R.id.tv_order_status));
        tap(d, R.id.tv_type_2_fa_huo);
        DetailFaHuoActivity f = next(d, DetailFaHuoActivity.class);
        assertEquals("139****5678", text(f, R.id.receiver_mobile));

        tap(f, R.id.tv_fa_huo);
        // The express company is checked before the tracking number, so an empty form reports the
        // company first.
        waitFor(() -> "请填写快递公司".equals(toast()));
        type(f, R.id.et_express_name, "顺丰速运");
        tap(f, R.id.tv_fa_huo);
        waitFor(() -> "请填写快递单号".equals(toast()));
        // After both rejections the ship screen stays open, and the server has not moved 1004 into
        // status 3.
        assertTrue(!f.isFinishing() && serverList(3).get(1004) == null);

        // A tracking number with surrounding spaces still lets the shipment go through.
        type(f, R.id.et_express_number, " SF2024 ");
        tap(f, R.id.tv_fa_huo);
        waitFor(f::isFinishing);
        assertEquals("发货成功", toast());
        // A successful shipment closes the detail screen as well as the ship screen.
        assertTrue(d.isFinishing());
        assertTrue(serverList(3).containsKey(1004));
        // The order now appears under status 3 and no longer has an entry under status 2.
        assertNull(serverList(2).get(1004));
    }

    @Test
    public void refundIsRefusedWithAReasonOrAgreed() throws Exception {
        storedLogin();
        // Order 1024 has a pending refund request, so both the agree and refuse buttons show.
        OrderDetailActivity d = detail(5, 1024);
        assertShown(d, R.id.ll_type_5, R.id.ll_type_5_, R.id.tv_type_5_tui, R.id.tv_type_5_refuse_tui);
        assertEquals("少发配件", text(d, R.id.tv_refund_apply));
        tap(d, R.id.tv_type_5_refuse_tui);
        DetailTuiActivity t = next(d, DetailTuiActivity.class);
        assertEquals("拒绝退款", text(t, R.id.tv_title));
        assertShown(t, R.id.rl_content, R.id.tv_refund);
        // In refuse mode the screen shows the reason box and the refund button, and hides the
        // agree button and the price row.
        assertHidden(t, R.id.tv_agreed, R.id.ll_agree_price);
        // A reason made only of spaces is rejected just like an empty one.
        type(t, R.id.et_contect, "   ");
        tap(t, R.id.tv_refund);
        assertEquals("请填写原因", toast());
        // No loading box: the request was never started.
        assertNull(ShadowDialog.getLatestDialog());
        type(t, R.id.et_contect, "配件已核对齐全");
        tap(t, R.id.tv_refund);
        waitFor(t::isFinishing);
        assertEquals("已拒绝退款", toast());
        assertTrue(d.isFinishing());
        // refund_status 3 marks a refused request.
        assertEquals(3, (int) serverList(5).get(1024));

        d = detail(5, 1023);
        tap(d, R.id.tv_type_5_tui);
        t = next(d, DetailTuiActivity.class);
        // The agree screen shows the refund amount without the currency sign.
        assertEquals("402.00", text(t, R.id.refund_total_price));
        assertHidden(t, R.id.rl_content, R.id.tv_refund);
        tap(t, R.id.tv_agreed);
        waitFor(t::isFinishing);
        assertEquals("已同意退款", toast());
        // refund_status 2 marks an agreed refund.
        assertEquals(2, (int) serverList(5).get(1023));
        // Reopening 1023 after the refund shows that the detail no longer offers either refund
        // button.
        d = detail(5, 1023);
        assertHidden(d, R.id.tv_type_5_tui, R.id.tv_type_5_refuse_tui);
    }

    @Test
    public void rowButtonsAndDetailTypeFollowTheTab() throws Exception {
        storedLogin();
        OrderActivity orders = launch(OrderActivity.class);
        // Expected first-page row counts for the five tabs. The paid tab stops at 10 because its
        // page size is 10.
        int[] counts = {3, 10, 3, 4, 4};
        for (int tab = 0; tab < 5; tab++) {
            RecyclerView r = list(orders, tab);
            int n = counts[tab];
            waitFor(() -> r.getAdapter().getItemCount() == n);
            // The refund tab checks all four of its rows. Every other tab checks only its first
            // row.
            for (int i = 0; i < (tab == 4 ? 4 : 1); i++) {
                View row = row(r, i);
                assertEquals(View.VISIBLE, row.findViewById(R.id.tv_contact_buyer).getVisibility());
                // The ship button appears only on rows of the paid tab, index 1.
                assertEquals(tab == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_fa_huo).getVisibility());
                // Only the refund tab's rows with a pending request (1023, 1024) offer it.
                assertEquals(tab == 4 && i < 2 ? View.VISIBLE : View.GONE,
                        row.findViewById(R.id.tv_tui_huo).getVisibility());
            }
            // Each tap starts the detail with tab_type equal to the tab index plus one, for
            // example 5 for the refund tab.
            tap(row(r, 0).findViewById(R.id.ll_item));
            assertEquals(tab + 1, shadowOf(orders).getNextStartedActivity().getIntExtra("tab_type", 0));
        }
    }

    @Test
    public void detailSectionsFollowTabTypeAndRefundStatus() throws Exception {
        storedLogin();
        // tab_type 1 is unpaid. It shares the type 1/2 sections with paid orders but hides the
        // type-2 ship section.
        OrderDetailActivity d = detail(1, 1001);
        assertShown(d, R.id.ll_type_1_2, R.id.rl_type_1_2);
        assertHidden(d, R.id.ll_type_2, R.id.tv_type_2_fa_huo, R.id.ll_type_3_4, R.id.ll_type_5);
        assertEquals("未付款", text(d, R.id.tv_order_status));

        d = detail(4, 1021);
        // Completed orders, tab_type 4, add the rl_type_4 section to the type 3/4 sections.
        assertShown(d, R.id.ll_type_3_4, R.id.ll__type_3_4, R.id.rl_type_4);
        assertHidden(d, R.id.ll_type_1_2, R.id.rl_type_1_2, R.id.ll_type_5);
        assertEquals("已完成", text(d, R.id.tv_order_status_3));
        // 3 × 42.70
        assertEquals("￥128.10", text(d, R.id.tv_total_price_));
        // LocalDate.toString is ISO year-month-day, so the finish time must begin with the date 17
        // days before today.
        assertTrue(text(d, R.id.tv_finish_time).startsWith(LocalDate.now().minusDays(17).toString()));

        // Refunded (2) and refused (3) requests keep the refund sections but offer no buttons.
        for (int id : new int[]{1025, 1026}) {
            d = detail(5, id);
            assertShown(d, R.id.ll_type_5, R.id.ll_type_5_, R.id.rl_type_1_2, R.id.tv_contact_buyer);
            assertHidden(d, R.id.tv_type_5_tui, R.id.tv_type_5_refuse_tui, R.id.tv_type_2_fa_huo, R.id.ll_type_1_2);
            assertEquals("申请退款", text(d, R.id.tv_order_status_5));
        }

        // Before the detail has come, the buttons do nothing.
        serverAnswers("{\"code\":100,\"msg\":\"订单不存在\"}");
        d = launch(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                .putExtra("tab_type", 2).putExtra("order_id", 1004));
        settle();
        tap(d, R.id.tv_contact_buyer);
        tap(d, R.id.tv_type_2_fa_huo);
        // Neither tap started an activity, because both buttons need the order data first.
        assertNull(shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void aFailedPageEndsItsIndicatorAndAnEmptyFirstPageClearsTheRows() throws Exception {
        storedLogin();
        RecyclerView paid = list(launch(OrderActivity.class), 1);
        // The paid tab and the all-orders list are both checked for 12 orders in total.
        pagingSurvivesFailures((View) paid.getParent(), paid, 12);
        emptyRefreshClears(paid);
        RecyclerView all = launch(OrderHomeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderHomeActivity.class).putExtra("state", 3)).findViewById(R.id.recycler);
        pagingSurvivesFailures((View) all.getParent(), all, 12);
        emptyRefreshClears(all);
    }

    // ---- helpers ----

    /** A refresh whose first page comes back empty takes the rows off the screen. */
    private static void emptyRefreshClears(RecyclerView r) throws Exception {
        // Code 101 with an empty list stands for a successful first page that has no orders.
        serverAnswers("{\"code\":101,\"msg\":\"获取成功\",\"result\":{\"list\":[]}}");
        // A 300-pixel downward drag on the refresh layout starts a pull-down refresh from page 1.
        drag((View) r.getParent(), r, 0, 300);
        idle();
        // No child views remain, so the earlier rows were removed rather than kept.
        assertEquals(0, r.getChildCount());
        // Undoes serverAnswers before the next list is checked.
        serverBack();
    }

    private static RecyclerView list(OrderActivity a, int tab) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" followed by the pager id and
        // the position, so the tab index finds that tab's fragment.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab)
                .getView().findViewById(R.id.recycler);
    }

    /** Lays the list out tall enough to hold every row, then returns the row's view. */
    private static View row(RecyclerView r, int i) {
        // Without this oversized exact layout, rows below the normal viewport have no view holder
        // and findViewHolderForAdapterPosition returns null.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 30000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String rowText(RecyclerView r, int i, int id) {
        return ((android.widget.TextView) row(r, i).findViewById(id)).getText().toString();
    }

    /** The user's pull-up gesture at the end of the list, on its SmartRefreshLayout. */
    private static void pullUp(RecyclerView r) {
        // Lays the list out first so the gesture starts on rows that are actually in place.
        row(r, 0);
        View layout = (View) r.getParent();
        float dp = r.getResources().getDisplayMetrics().density;
        // The finger moves from 150dp to 130dp to 0 and lifts, an upward drag of 150dp on a
        // density-scaled screen.
        float[] ys = {150 * dp, 130 * dp, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            // Every event shares one down time and is stamped 20 ms after the one before, at x =
            // 100dp.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100 * dp, ys[i], 0);
            // The events go to the parent refresh layout, which handles the load-more gesture.
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /** The detail screen started with the Intent OrderFragment builds for a row of tab tabType - 1. */
    private static OrderDetailActivity detail(int tabType, int orderId) throws Exception {
        OrderDetailActivity d = launch(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                        .putExtra("tab_type", tabType).putExtra("order_id", orderId));
        // Returns only after the receiver name is filled, so callers see the loaded order.
        waitFor(() -> text(d, R.id.tv_receiver_name).length() > 0);
        return d;
    }

    private static void assertShown(Activity a, int... ids) {
        for (int id : ids) {
            // The view's resource entry name is the failure message, so a failed check names the
            // view.
            assertEquals(a.getResources().getResourceEntryName(id), View.VISIBLE, a.findViewById(id).getVisibility());
        }
    }

    private static void assertHidden(Activity a, int... ids) {
        for (int id : ids) {
            // Both INVISIBLE and GONE count as hidden.
            assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).getVisibility() != View.VISIBLE);
        }
    }

    /** The server's orders of a status (all pages): order id -> refund_status. */
    private static Map<Integer, Integer> serverList(int status) throws Exception {
        Map<Integer, Integer> out = new HashMap<>();
        // Walks pages from 1 upward and stops at the first empty page, as in 12 paid orders
        // answered on pages 1 and 2 with page 3 empty.
        for (int page = 1; ; page++) {
            FormBody body = new FormBody.Builder().add("parts_id", "1").add("type", String.valueOf(status))
                    .add("page", String.valueOf(page)).build();
            // Each page is a fresh OkHttp call posting parts_id 1, the status as type, and the
            // page number.
            String json = new OkHttpClient().newCall(new Request.Builder()
                    .url(System.getProperty("accessory.url") + "order_list").post(body).build()).execute().body().string();
            List<OrderList.ResultBean.ListBean> l = new Gson().fromJson(json, OrderList.class).getResult().getList();
            if (l.isEmpty()) {
                return out;
            }
            for (OrderList.ResultBean.ListBean o : l) {
                // If an order id repeats across pages, the later page's refund_status wins.
                out.put(o.getOrder_id(), o.getRefund_status());
            }
        }
    }
}
