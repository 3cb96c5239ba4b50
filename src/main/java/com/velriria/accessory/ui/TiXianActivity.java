/*
 * Withdrawal screen. initData shows the balance passed as the "Balance" extra. Every onResume asks
 * the server whether a payout account is bound, which sets isBindAliPay and toggles the bound and
 * not-bound labels. onViewClicked, wired by the generated binding, sends the user to
 * BindAliPayActivity when no account is bound. Otherwise it checks the typed amount and posts it
 * through cash, closing the screen on code 101.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.StringResult;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class TiXianActivity extends BaseActivity {

    LinearLayout llUserBind;
    TextView tvBindYes;
    TextView tvMoney;
    TextView tvBindNot;
    EditText moneyEt;

    /**
     * Starts false, so a tap on submit before the first is_binding reply opens the bind screen. A
     * failed request keeps the last value.
     */
    private boolean isBindAliPay = false;

    @Override
    protected void initTitle() {
        setTitle("提现");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        String money = getIntent().getStringExtra("Balance");
        tvMoney.setText(money);
    }

    /**
     * Checking on each resume picks up a binding made in BindAliPayActivity as soon as the user
     * comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        is_binding();
    }

    /**
     * Uses a plain StringCallback, so here an error only closes the loading indicator, with no
     * message shown.
     */
    private void is_binding() {
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_is_binding)
                .addParams("parts_id", mUid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            StringResult bean = new Gson().fromJson(response, StringResult.class);
                            // Code 102 means bound, and every other code, 101 included, is treated
                            // as not bound. Example: a reply with code 101 shows the not-bound
                            // label and makes submit open the bind screen.
                            if (bean.getCode() == 102) {
                                isBindAliPay = true;
                                tvBindYes.setVisibility(View.VISIBLE);
                                tvBindNot.setVisibility(View.GONE);
                            } else {
                                isBindAliPay = false;
                                tvBindYes.setVisibility(View.GONE);
                                tvBindNot.setVisibility(View.VISIBLE);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the typed text unchanged as money, with the user id. Whatever the code, the server's
     * msg is shown as a toast. Only 101 closes the screen, so after any other reply the user can
     * correct the amount and try again.
     */
    private void cash(String money) {
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_cash)
                .addParams("parts_id", mUid)
                .addParams("money", money)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            StringResult bean = new Gson().fromJson(response, StringResult.class);
                            ToastUtil.show_center(context, bean.getMsg());
                            if (bean.getCode() == 101) {
                                finish();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_xian;
    }

    /**
     * Both ids are routed here by the generated binding. The row opens the bind screen in every
     * state, and the submit button does so only when isBindAliPay is false.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_bind:
                startActivity(new Intent(context, BindAliPayActivity.class));
                break;
            case R.id.tv_submit:
                if (!isBindAliPay) {
                    startActivity(new Intent(context, BindAliPayActivity.class));
                } else {
                    String money = moneyEt.getText().toString().trim();
                    // The text is trimmed before this check, so spaces alone count as empty.
                    if (TextUtils.isEmpty(money)) {
                        ToastUtil.show_center(context, "请输入金额");
                        return;
                    }
                    // Only exactly zero is rejected, so "0.00" is caught too, and text that is no
                    // number, such as a lone ".". The typed text, not the parsed value, is what
                    // gets sent.
                    double moneyDouble;
                    try {
                        moneyDouble = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        ToastUtil.show_center(context, "请输入正确的金额");
                        return;
                    }
                    if (moneyDouble == 0) {
                        ToastUtil.show_center(context, "金额需大于0");
                        return;
                    }
                    cash(money);
                }
                break;
        }
    }


}
