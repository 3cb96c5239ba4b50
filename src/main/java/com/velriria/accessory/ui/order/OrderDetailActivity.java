/*
 * Shows the details of one order. initData reads a tab type and an order id from the launching
 * Intent, starts the detail request, then sets which layout sections are visible and what status
 * text they show for that type. The request callback fills the text fields of every section from
 * the returned info and stores that info in orderInfo. onViewClicked reads orderInfo to open the
 * chat, shipping or refund screens, so the buttons do nothing until a successful response has
 * arrived.
 */
package com.velriria.accessory.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.OrderDetail;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.ui.chat.ChattingActivity;
import com.velriria.accessory.utils.ActivityManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_goods_picture)
    ImageView ivGoodsPicture;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_sku_name)
    TextView tvSkuName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_total_price_base)
    TextView tvTotalPriceBase;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_mobile)
    TextView tvReceiverMobile;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_buyer_message)
    TextView tvBuyerMessage;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_payment_type_2)
    TextView tvPaymentType2;
    @BindView(R.id.tv_pay_time_2)
    TextView tvPayTime2;
    @BindView(R.id.ll_type_2)
    LinearLayout llType2;
    @BindView(R.id.ll_type_1_2)
    LinearLayout llType12;
    /**
     * Bound to rl_type_1_2. It is made visible for types 1, 2 and 5.
     */
    @BindView(R.id.rl_type_1_2)
    RelativeLayout rlType125;
    @BindView(R.id.ll_type_3_4)
    LinearLayout llType34;
    @BindView(R.id.ll__type_3_4)
    LinearLayout ll_Type34;
    @BindView(R.id.rl_type_4)
    RelativeLayout rlType4;
    /**
     * Bound to tv_total_price_ (trailing underscore). It holds the locally computed goods
     * subtotal, not the order total shown in tvTotalPrice.
     */
    @BindView(R.id.tv_total_price_)
    TextView tvTotalPrice_Goods;
    @BindView(R.id.tv_order_shipping_money)
    TextView tvOrderShippingMoney;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_pay_time_3)
    TextView tvPayTime3;
    @BindView(R.id.tv_payment_type_3)
    TextView tvPaymentType3;
    @BindView(R.id.tv_order_status_3)
    TextView tvOrderStatus3;
    @BindView(R.id.tv_order_status_5)
    TextView tvOrderStatus5;
    @BindView(R.id.tv_payment_statys_5)
    TextView tvPaymentStatys5;
    @BindView(R.id.tv_payment_type_5)
    TextView tvPaymentType5;
    @BindView(R.id.tv_pay_time_5)
    TextView tvPayTime5;
    @BindView(R.id.tv_refund_time)
    TextView tvRefundTime;
    @BindView(R.id.tv_refund_apply)
    TextView tvRefundApply;
    @BindView(R.id.tv_refund_apply_content)
    TextView tvRefundApplyContent;
    @BindView(R.id.ll_type_5)
    LinearLayout llType5;
    @BindView(R.id.ll_type_5_)
    LinearLayout llType5_;
    @BindView(R.id.tv_contact_buyer)
    TextView tvContactBuyer;

    @BindView(R.id.tv_type_2_fa_huo)
    TextView tvType2FaHuo;
    @BindView(R.id.tv_type_5_tui)
    TextView tvType5Tui;
    @BindView(R.id.tv_type_5_refuse_tui)
    TextView tvType5RefuseTui;
    @Override
    protected void initTitle() {
        setTitle("订单详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns every @BindView field and the click listener from the layout. Any field read
        // before this call is still null.
        ButterKnife.bind(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_pay;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent activityintent = getIntent();
        // A missing tab_type falls back to 1, which shows the unpaid layout. A missing order_id
        // falls back to -1, which is still sent to the server as "-1".
        int order_type = activityintent.getIntExtra("tab_type", 1);
        int order_id = activityintent.getIntExtra("order_id",-1);
        // The request only starts here. The text fields are filled later, in the callback, while
        // the visibility switch below runs right away.
        getOrderData(order_id + "");
        // A type outside 1 to 5 changes no visibility and sets no status text, so the screen keeps
        // whatever visibility the layout gives it.
        switch (order_type) {

            case 1: // 待付款
                llType12.setVisibility(View.VISIBLE);
                rlType125.setVisibility(View.VISIBLE);
                llType2.setVisibility(View.GONE);
                tvOrderStatus.setText("未付款");

                break;
            case 2:// 待发货
                llType12.setVisibility(View.VISIBLE);
                rlType125.setVisibility(View.VISIBLE);
                llType2.setVisibility(View.VISIBLE);
                tvType2FaHuo.setVisibility(View.VISIBLE);
                tvOrderStatus.setText("已付款");
                break;
            case 3:// 配送中
                llType34.setVisibility(View.VISIBLE);
                ll_Type34.setVisibility(View.VISIBLE);
                tvOrderStatus3.setText("配送中");
                break;
            case 4:
                llType34.setVisibility(View.VISIBLE);
                ll_Type34.setVisibility(View.VISIBLE);
                rlType4.setVisibility(View.VISIBLE);
                tvOrderStatus3.setText("已完成");
                break;
            // Type 5 shows both refund buttons. The response callback may hide them again,
            // depending on refund_status.
            case 5:
                llType5.setVisibility(View.VISIBLE);
                llType5_.setVisibility(View.VISIBLE);
                rlType125.setVisibility(View.VISIBLE);
                tvType5Tui.setVisibility(View.VISIBLE);
                tvType5RefuseTui.setVisibility(View.VISIBLE);
                tvOrderStatus5.setText("申请退款");
        }

    }

    // 获取订单详情
    private void getOrderData(String order_id) {

        // mUid comes from BaseActivity and is sent as parts_id. Both values go as POST form
        // parameters.
        OkHttpUtils.post().url(Common.URL_order_details)
                .addParams("parts_id", mUid)
                .addParams("order_id", order_id)
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onResponse(String response, String id) {
                        try {
                            // A malformed body throws JsonSyntaxException, which is caught below.
                            OrderDetail mOrderDetail = new Gson().fromJson(response, OrderDetail.class);

                            // Only code 101 counts as success. Any other code returns early,
                            // leaving the views unfilled and orderInfo unchanged.
                            if (mOrderDetail.getCode() != 101) {
                                return;
                            }
                            // Kept in a field so the click handler can pass it on to later
                            // screens.
                            orderInfo = mOrderDetail.getResult().getInfo();
                            // The server returns a picture path, which is appended to
                            // Common.URL_Root to form the full image URL.
                            Picasso.with(context).load(Common.URL_Root + orderInfo.getGoods_picture())
                                    .into(ivGoodsPicture);
                            tvGoodsName.setText(orderInfo.getGoods_name());
                            tvSkuName.setText(orderInfo.getSku_name());
                            tvPrice.setText("￥" + orderInfo.getPrice());
                            tvNum.setText("X" + orderInfo.getNum());
                            tvTotalPriceBase.setText("￥" + orderInfo.getTotal_price());

                            tvReceiverName.setText(orderInfo.getReceiver_name());
                            tvReceiverMobile.setText(orderInfo.getReceiver_mobile());
                            tvReceiverAddress.setText(orderInfo.getReceiver_address());
                            tvBuyerMessage.setText(orderInfo.getBuyer_message());


                            // A payment_type of 1 shows 支付宝 and every other value shows 微信. The
                            // same rule is repeated for the type 3 and type 5 sections below.
                            tvPaymentType2.setText(orderInfo.getPayment_type()==1?"支付宝":"微信");
                            // Concatenating with "" turns the value into text whatever its type,
                            // so it is shown without any formatting.
                            tvPayTime2.setText(orderInfo.getPay_time()+"");

                            // The goods subtotal is computed here as num times the price, in
                            // decimal, for example 3 × "12.50" gives "￥37.50". tvTotalPrice below
                            // uses the server's total_price instead.
                            tvTotalPrice_Goods.setText("￥" + new BigDecimal(orderInfo.getPrice()).multiply(BigDecimal.valueOf(orderInfo.getNum())));
                            tvTotalPrice.setText("￥" + orderInfo.getTotal_price());

                            tvOrderShippingMoney.setText("￥" + orderInfo.getShipping_money());
                            tvOrderNumber.setText(orderInfo.getOrder_number());
                            // The fields for every type are filled regardless of tab_type. Only
                            // the sections made visible in initData are seen.
                            tvFinishTime.setText(orderInfo.getFinish_time()+ "");
                            tvPayTime3.setText(orderInfo.getPay_time() + "");
                            tvPaymentType3.setText(orderInfo.getPayment_type()==1?"支付宝":"微信");

                            tvPaymentType5.setText(orderInfo.getPayment_type()==1?"支付宝":"微信");
                            tvPayTime5.setText(orderInfo.getPay_time()+"");
                            tvRefundTime.setText(orderInfo.getRefund_time()+"");
                            tvRefundApply.setText(orderInfo.getRefund_apply());
                            tvRefundApplyContent.setText(orderInfo.getRefund_apply_content());
                            // This runs after the switch in initData, so it can override case 5.
                            // The refund buttons stay visible only when refund_status is exactly
                            // 1.
                            if(orderInfo.getRefund_status() != 1){
                                tvType5Tui.setVisibility(View.GONE);
                                tvType5RefuseTui.setVisibility(View.GONE);
                            }



                        } catch (JsonSyntaxException e) {
                            // A parse failure is only logged. orderInfo stays as it was, so on
                            // first load the buttons remain inert.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Null until a response with code 101 is parsed. It is written by the request callback and
     * read by onViewClicked.
     */
    private OrderDetail.ResultBean.InfoBean orderInfo;

    /**
     * All four buttons route here, and the view id chooses the action.
     */
    @OnClick({R.id.tv_contact_buyer, R.id.tv_type_2_fa_huo, R.id.tv_type_5_tui, R.id.tv_type_5_refuse_tui})
    public void onViewClicked(View view) {
        // Each button needs the order, so none acts before the detail has arrived.
        if (orderInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_contact_buyer:// 联系维修师
                // The chat user name is "repair" followed by repair_id, so a repair_id of 42 gives
                // "repair42". The nick and avatar come from the same order.
                startActivity(new Intent(context, ChattingActivity.class)
                        .putExtra("chatAppKey", "YOUR_CHAT_APP_KEY")
                        .putExtra("chatUserName", "repair" + orderInfo.getRepair_id())
                        .putExtra("chatUserNick", orderInfo.getRepair_name())
                        .putExtra("chatUserAvatar",orderInfo.getR_portrait()));

                break;
            case R.id.tv_type_2_fa_huo:// 跳转发货页面
            {
                // Registers this screen with the ActivityManager singleton before the shipping
                // screen starts.
                ActivityManager.getInstance().addActivity(this);// 加入到Activity管理栈中
                Intent intent = new Intent(context, DetailFaHuoActivity.class);
                Bundle bundle = new Bundle();//Bundle数据传递
                // The whole info bean is passed under "intent_data". putSerializable only accepts
                // Serializable values, so InfoBean must implement that interface.
                bundle.putSerializable("intent_data", orderInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }

            case R.id.tv_type_5_tui: {// 跳转申请退货页面
                ActivityManager.getInstance().addActivity(this);// 加入到Activity管理栈中
                Intent intent = new Intent(context, DetailTuiActivity.class);
                Bundle bundle = new Bundle();//Bundle数据传递
                bundle.putSerializable("intent_data", orderInfo);
                // The two refund buttons open the same screen and differ only in this extra: 1
                // comes from tv_type_5_tui, and 2 from tv_type_5_refuse_tui below.
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case R.id.tv_type_5_refuse_tui: {// 跳转申请退货页面
                ActivityManager.getInstance().addActivity(this);// 加入到Activity管理栈中
                Intent intent = new Intent(context, DetailTuiActivity.class);
                Bundle bundle = new Bundle();//Bundle数据传递
                bundle.putSerializable("intent_data", orderInfo);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
        }
    }

}
