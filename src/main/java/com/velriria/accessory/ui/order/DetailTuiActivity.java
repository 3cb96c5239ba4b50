/*
 * Lets a parts seller agree to or refuse a refund for one order, which is passed in the intent
 * under "intent_data". The intent's "type" extra picks the mode in initData. Type 1, the default,
 * shows the agree button and the refund amount. Type 2 shows the reason box and the refuse button.
 * Either button calls refuse, which posts the decision, the order id and any reason to the refund
 * endpoint. On reply code 101 it finishes every tracked activity and then this one. context, mUid
 * and the loading methods are inherited from BaseActivity.
 */
package com.velriria.accessory.ui.order;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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
import com.velriria.accessory.bean.StringResult;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.ActivityManager;
import com.velriria.accessory.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 *  退款售后
 */
public class DetailTuiActivity extends BaseActivity {


    @BindView(R.id.iv_goods_picture)
    ImageView ivGoodsPicture;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.sku_name)
    TextView skuName;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.refund_total_price)
    TextView refundTotalPrice;
    @BindView(R.id.tv_receiver_name)
    TextView tvReceiverName;
    @BindView(R.id.tv_receiver_address)
    TextView tvReceiverAddress;
    @BindView(R.id.tv_receiver_mobile)
    TextView tvReceiverMobile;
    @BindView(R.id.et_contect)
    TextView etContect;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_agree_price)
    LinearLayout llAgreePrice;
    @BindView(R.id.tv_agreed)
    TextView tvAgreed;
    @BindView(R.id.tv_refund)
    TextView tvRefund;

    /**
     * The order to act on. initData and refuse dereference it, so the intent must supply it.
     */
    private OrderDetail.ResultBean.InfoBean info;

    /**
     * The message, view and title hooks are left empty. The title is set for each mode in initData
     * instead.
     */
    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    public void initData() {
        info = (OrderDetail.ResultBean.InfoBean) getIntent().getSerializableExtra("intent_data");
        // Any type other than 1 or 2 matches no case, so the layout keeps its own visibility for
        // all four views and the title is not set.
        int type = getIntent().getIntExtra("type",1);
        switch (type){
            case 1://退款售后
                setTitle("退款");
                rlContent.setVisibility(View.GONE);
                tvAgreed.setVisibility(View.VISIBLE);
                tvRefund.setVisibility(View.GONE);
                llAgreePrice.setVisibility(View.VISIBLE);
                break;
            case 2://拒绝退款
                setTitle("拒绝退款");
                rlContent.setVisibility(View.VISIBLE);
                tvRefund.setVisibility(View.VISIBLE);
                tvAgreed.setVisibility(View.GONE);
                llAgreePrice.setVisibility(View.GONE);
                break;
        }
        // Unlike the shipping screen, this screen shows the receiver's phone unmasked.
        goodsName.setText(info.getGoods_name());
        Picasso.with(context)
                .load(Common.URL_Root+info.getGoods_picture())
                .into(ivGoodsPicture);
        tvReceiverAddress.setText(info.getReceiver_address());
        tvReceiverName.setText(info.getReceiver_name());
        tvReceiverMobile.setText(info.getReceiver_mobile());
        skuName.setText(info.getSku_name());
        price.setText("￥"+info.getPrice());
        num.setText("X"+info.getNum());
        totalPrice.setText("￥"+info.getTotal_price());
        // Unlike the other prices, this value is shown without the ￥ prefix.
        refundTotalPrice.setText(info.getTotal_price());//默认实际退款额为商品总价
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_tui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are bound only after super.onCreate returns, so they can be used only once
        // this line has run.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_agreed, R.id.tv_refund})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Agreeing sends type "1" with an empty reason and needs no input.
            case R.id.tv_agreed: //同意退款
                refuse("1","");
                break;
            case R.id.tv_refund: //拒绝退款
                String contect = etContect.getText().toString().trim();
                // Refusing needs a non-empty trimmed reason. Without one, a prompt is shown and no
                // request is sent.
                if(TextUtils.isEmpty(contect)){
                    ToastUtil.show_center(context,"请填写原因");
                    return;
                }
                refuse("2",contect);
                break;
        }
    }

    /**
     * 配件商退款
     * @param content 原因
     * Type 1:同意退款 2:拒绝退款
     */
    private void refuse(String type,String content) {
        showLoading();
        OkHttpUtils
                .post()
                .url(Common.URL_refuse)
                .addParams("parts_id",mUid)
                .addParams("order_id",info.getOrder_id()+"")
                .addParams("type",type)
                .addParams("refuse_content",content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only the spinner is hidden. No message is shown and
                        // the screen stays open.
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            StringResult result = new Gson().fromJson(response,StringResult.class);
                            if (result!=null){
                                ToastUtil.show_center(context,result.getMsg());
                                // As on the shipping screen, only code 101 closes screens. Any
                                // other code just shows msg.
                                if (result.getCode() == 101) {
                                    ActivityManager.getInstance().finishAllActivity();//Activity都销毁
                                    finish();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Parse failures are logged and otherwise ignored, after the spinner
                            // has already been hidden.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
