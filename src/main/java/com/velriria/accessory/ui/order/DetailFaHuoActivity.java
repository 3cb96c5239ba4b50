/*
 * Shows one order's goods, receiver and prices so a parts seller can enter a courier name and a
 * tracking number and submit the order as shipped. onCreate first prepares the window and the
 * title bar, then reads the stored user id, binds the views and fills them from the order passed
 * in the intent under "intent_data". Pressing the ship button posts both trimmed fields and the
 * order id to the send-goods endpoint, with a spinner shown until the reply arrives. A reply with
 * code 101 finishes every activity tracked by ActivityManager and then this one.
 */
package com.velriria.accessory.ui.order;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.R;
import com.velriria.accessory.bean.OrderDetail;
import com.velriria.accessory.bean.StringResult;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.ActivityManager;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.velriria.accessory.utils.ToastUtil;
import com.velriria.accessory.utils.Util;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 *  配件商待发货
 */
public class DetailFaHuoActivity extends AppCompatActivity {


    @BindView(R.id.receiver_name)
    TextView receiverName;
    @BindView(R.id.receiver_mobile)
    TextView receiverMobile;
    @BindView(R.id.receiver_address)
    TextView receiverAddress;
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
    @BindView(R.id.buyer_message)
    TextView buyerMessage;
    @BindView(R.id.et_express_name)
    EditText etExpressName;
    @BindView(R.id.et_express_number)
    EditText etExpressNumber;

    /**
     * The order passed in by the caller. initData and send_goods dereference it, so the intent
     * must carry a non-null InfoBean under "intent_data".
     */
    private OrderDetail.ResultBean.InfoBean info;
    /**
     * Read once in onCreate and sent as parts_id. It is an empty string when nothing is stored
     * under "shared_prefs_userid".
     */
    private String mUid;
    /**
     * Created once in onCreate. showLoading and dismissLoading check it for null before use.
     */
    private KProgressHUD vHUD;
    public void onResume() {
        super.onResume();
        // Analytics tracking is paired, so each onResume report is matched by the onPause report
        // below.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView because the window-feature request inside
        // it has to come before any content is added.
        doBeforeSetcontentView();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_fa_huo);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        RelativeLayout llStatusBar = findViewById(R.id.ll_status_bar);
        RelativeLayout rlTitle = findViewById(R.id.rlTitle);
        int statusBarHeight = Util.getStatusBarHeight(this);
        // The header grows by the status bar height so its 48dp bar sits below the status bar. For
        // example, a 72px status bar plus a 144px result from dp2px gives a 216px header. The cast
        // assumes rlTitle's parent is a LinearLayout.
        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        params.height = statusBarHeight + Util.dp2px(this,48.0F);
        rlTitle.setLayoutParams(params);

        // The inner bar is pushed down by the same status bar height, to match the extra space
        // added to the header. The cast assumes its parent is a RelativeLayout.
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) llStatusBar.getLayoutParams();
        statusParams.topMargin = statusBarHeight;
        llStatusBar.setLayoutParams(statusParams);
        vHUD = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        mUid = SharedPreferenceUtils.getStringValue(this, "shared_prefs_userid", "");

        // Binding must follow setContentView, because the binding searches the window's decor
        // view. It must also come before initData, which writes to the bound fields.
        ButterKnife.bind(this);
        initData();
    }

    private void doBeforeSetcontentView() {
        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true);//解决软键盘与底部输入框冲突问题
        mImmersionBar.statusBarDarkFont(false).init();
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void initData() {
        info = (OrderDetail.ResultBean.InfoBean) getIntent().getSerializableExtra("intent_data");
        goodsName.setText(info.getGoods_name());
        Picasso.with(this)
                .load(Common.URL_Root+info.getGoods_picture())
                .into(ivGoodsPicture);
        receiverAddress.setText("地址："+info.getReceiver_address());
        receiverName.setText(info.getReceiver_name());
        // The phone number goes through setStoreTel to be masked. Every other field is shown
        // exactly as received.
        setStoreTel(info.getReceiver_mobile());
        skuName.setText(info.getSku_name());
        price.setText("￥"+info.getPrice());
        num.setText("X"+info.getNum());
        totalPrice.setText("￥"+info.getTotal_price());
        buyerMessage.setText(info.getBuyer_message());
    }

    /**
     * 显示中间打码的收货人电话
     * @param tel 电话
     */
    private void setStoreTel(String tel) {
        // Empty numbers and numbers of 7 characters or fewer are never set, so the layout's own
        // text stays. A longer number keeps its first 3 and last 4 characters, so "13812345678"
        // becomes "138****5678".
        if (!TextUtils.isEmpty(tel) && tel.length()>7) {
            // 保留前3位和后4位
            String telStr = tel.substring(0,3) + "****" + tel.substring(tel.length()-4);
            receiverMobile.setText(telStr);
        }
    }

    public void showLoading() {
        if (vHUD != null) {
            vHUD.show();
        }
    }

    public void dismissLoading() {
        if (vHUD != null) {
            vHUD.dismiss();
        }
    }

    /**
     * 配件商发货
     */
    private void send_goods(String express_name, String express_number) {
        // Both callbacks dismiss the spinner, so every request that finishes hides it again.
        showLoading();
        // The trimmed values are sent as they are, even when empty. The message from any parsed
        // reply is shown whatever its code.
        OkHttpUtils
                .post()
                .url(Common.URL_send_goods)
                .addParams("parts_id",mUid)
                .addParams("order_id",info.getOrder_id()+"")
                .addParams("express_name",express_name)
                .addParams("express_number",express_number)
                .build()
                .execute(new StringCallback() {
                    // On failure the spinner is hidden and a message shown; the screen stays
                    // open, so the user can press again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                        ToastUtil.show_center(DetailFaHuoActivity.this, "网络连接失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            StringResult result = new Gson().fromJson(response,StringResult.class);
                            if (result!=null){
                                ToastUtil.show_center(DetailFaHuoActivity.this,result.getMsg());
                                // Code 101 is the only case that leaves the screen. All tracked
                                // activities are finished, then this one. Any other code keeps the
                                // form open.
                                if (result.getCode() == 101) {
                                    ActivityManager.getInstance().finishAllActivity();//Activity都销毁
                                    finish();
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // A reply that cannot be parsed is only logged. The spinner is already
                            // hidden, so the user can press the button again.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * One handler serves both bound buttons and dispatches on the view id.
     */
    @OnClick({R.id.tv_fa_huo, R.id.ibBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fa_huo: //发货
                send_goods(etExpressName.getText().toString().trim(),etExpressNumber.getText().toString().trim());
                break;
            case R.id.ibBack: //返回
                finish();
                break;
        }
    }
}
