/*
 * One click handler serves two buttons: the code button runs getYzm and the submit button runs
 * change_phone. Both first pass the trimmed number to checkPhoneNum, which shows its own toast and
 * returns true when the number is unusable, so a true result means stop. getYzm starts a 60-second
 * countdown on the button only after a 101 reply. change_phone posts the number, the code and
 * mUid, and closes the screen on 101.
 */
package com.velriria.accessory.ui;

import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.SendMessage;
import com.velriria.accessory.bean.StringResult;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.PhoneCheckUtil;
import com.velriria.accessory.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Changes the store's login phone: a code is sent to the new number as ChangePwdActivity sends
 * it, then the number and code are submitted.
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    EditText etPhone;
    EditText etYzm;
    TextView tvGetVerityCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTitle() {
        setTitle("修改手机号");
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_phone);
        etYzm = findViewById(R.id.et_yzm);
        tvGetVerityCode = findViewById(R.id.tvGetVerityCode);
        tvGetVerityCode.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetVerityCode:
                getYzm();
                break;
            case R.id.tv_submit:
                change_phone();
                break;
        }
    }

    private void change_phone() {
        String phone = etPhone.getText().toString().trim();
        // True means the number was rejected and a toast has already been shown, so nothing is
        // sent.
        if (checkPhoneNum(phone)) {
            return;
        }
        // The code is only checked for emptiness; whether it matches is left to the server's
        // reply.
        String number = etYzm.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtil.show_center(this, "请填写验证码");
            return;
        }
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_change_phone)
                .addParams("parts_id", mUid)
                .addParams("phone", phone)
                .addParams("number", number)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                try {
                    StringResult result = new Gson().fromJson(response, StringResult.class);
                    ToastUtil.show_center(context, result.getMsg());
                    // Any code other than 101 leaves the form open with the server's message as a
                    // toast.
                    if (result.getCode() == 101) {
                        finish();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true when there is a problem (empty, or not a mobile number), after showing the
     * matching toast.
     */
    private boolean checkPhoneNum(String num) {
        // Emptiness is tested before the format, so an empty field gets "fill in" rather than
        // "wrong number".
        if (TextUtils.isEmpty(num)) {
            ToastUtil.show_center(this, "请填写手机号");
            return true;
        }
        if (!PhoneCheckUtil.isMobileNo(num)) {
            ToastUtil.show_center(this, "请填写正确的手机号");
            return true;
        }
        return false;
    }

    /**
     * Sends a code to the typed number with the same call and type as ChangePwdActivity; on 101
     * the button counts down 60 s.
     */
    private void getYzm() {
        String phone = etPhone.getText().toString().trim();
        if (checkPhoneNum(phone)) {
            return;
        }
        // Unlike the submit path, no loading dialog is shown and onError is empty, so a failed
        // send changes nothing and the button stays usable.
        OkHttpUtils.post()
                .url(Common.URL_sendcode_bymobile)
                .addParams("phone", phone)
                .addParams("type", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    SendMessage sendMessage = new Gson().fromJson(response, SendMessage.class);
                    if (sendMessage.getCode() == 101) {
                        // Disabling the button for the countdown stops a second code request until
                        // onFinish runs.
                        tvGetVerityCode.setEnabled(false);
                        // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds
                        // by integer division, so with 59500 ms left it reads "59秒".
                        new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvGetVerityCode.setText(millisUntilFinished / 1000 + "秒");
                            }

                            @Override
                            public void onFinish() {
                                // Re-enables the button and restores its original label, so
                                // another code can be requested.
                                tvGetVerityCode.setEnabled(true);
                                tvGetVerityCode.setText("获取验证码");
                            }
                        }.start();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
