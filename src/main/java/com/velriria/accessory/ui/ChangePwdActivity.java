/*
 * Shows the user's masked phone number and lets them set a new password with an SMS code. initData
 * calls getStoreData, which fills the shared phone field from the server. Both getYzm and
 * change_pwd then post that stored number, so neither works until the fetch succeeds.
 * onViewClicked is the single click entry point, wired by the generated binding class. The
 * countdown started after a code is sent is kept in a field so onDestroy can cancel it.
 */
package com.velriria.accessory.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.ChangePwd;
import com.velriria.accessory.bean.PartsInfo;
import com.velriria.accessory.bean.SendMessage;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.PhoneCheckUtil;
import com.velriria.accessory.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ChangePwdActivity extends BaseActivity {


    TextView tvPhone;
    TextView tvGetVerityCode;
    EditText etYzm;
    EditText etPwd;
    EditText etRePwd;
    /**
     * Holds the number fetched by getStoreData, and stays null until that request returns code
     * 101. Before then, getYzm returns silently and change_pwd stops at the missing-number toast.
     */
    private String phone;
    /** The code button's countdown, stopped when the screen closes. */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep writing to tvGetVerityCode
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    protected void initTitle() {
        setTitle("修改密码");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        getStoreData();
    }

    /**
     * Posts the user id as parts_id. Only a parsed reply with code 101 sets phone and shows it
     * masked. A network error, another code or bad JSON just hides the loading dialog and leaves
     * phone unset.
     */
    private void getStoreData() {
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_parts_info)
                .addParams("parts_id", mUid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                try {
                    PartsInfo partsInfo = new Gson().fromJson(response, PartsInfo.class);
                    if (partsInfo != null && partsInfo.getCode() == 101) {
                        String number = partsInfo.getResult().getInfo().getP_number();
                        phone = number;
                        setStoreTel(number);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setStoreTel(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            // Numbers of seven characters or fewer are never shown, so tvPhone keeps its layout
            // text. An 11-digit number keeps digits 1–3 and 8–11, giving three digits, four
            // asterisks and four digits, still 11 characters long.
            if (tel.length() > 7) {
                // keep the first three and last four digits, mask the middle
                String replace = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
                tvPhone.setText(replace);
            }
        }

    }

    /**
     * Receives clicks from both the code button and the submit button through the binding's
     * listeners and dispatches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvGetVerityCode:
                getYzm();
                break;
            case R.id.tv_submit:
                change_pwd();
                break;
        }
    }

    /**
     * Goes on only when checkPhoneNum accepts phone. It then checks the new password, its repeat
     * and that they match, in that order, stopping at the first failing toast. The code field is
     * sent as typed without a local check, and etPwd goes out as o_pwd. The server's msg is
     * toasted for any parsed reply, and only code 101 closes the screen.
     */
    private void change_pwd() {
        if (!checkPhoneNum(phone)) {
            if (TextUtils.isEmpty(etPwd.getText().toString())) {
                ToastUtil.show_center(this, "请填写新密码");
                return;
            }
            if (TextUtils.isEmpty(etRePwd.getText().toString())) {
                ToastUtil.show_center(this, "请确认新密码");
                return;
            }
            if (!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
                ToastUtil.show_center(this, "密码不一致");
                return;
            }
            showLoading();
            OkHttpUtils.post()
                    .url(Common.URL_change_pwd)
                    .addParams("phone", phone)
                    .addParams("number", etYzm.getText().toString())
                    .addParams("o_pwd", etPwd.getText().toString())
                    .addParams("type", "2")
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoading();
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissLoading();
                    try {
                        ChangePwd changePwd = new Gson().fromJson(response, ChangePwd.class);
                        ToastUtil.show_center(context, changePwd.getMsg());
                        if (changePwd.getCode() == 101) {
                            finish();
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            });

        }

    }


    /**
     * Returns true when the number is rejected, either empty or failing PhoneCheckUtil.isMobileNo,
     * after toasting the reason. False means the caller may use it.
     */
    private boolean checkPhoneNum(String num) {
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
     * Asks the server to send a code to the fetched number with type 2, the same type change_pwd
     * sends. Only a code 101 reply starts the countdown. Network errors and other codes leave the
     * button untouched.
     */
    private void getYzm() {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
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
                        // Runs for 60 seconds in 1-second ticks. Each tick keeps the button
                        // disabled and shows whole seconds left by integer division, so 42,500 ms
                        // remaining shows as 42秒.
                        countDownTimer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tvGetVerityCode.setEnabled(false);
                                tvGetVerityCode.setText(millisUntilFinished / 1000 + "秒");
                            }

                            @Override
                            public void onFinish() {
                                // When the 60 seconds end, the button is enabled again with its
                                // original label so a new code can be requested.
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
