/*
 * onCreate checks the stored store id first: if one exists, toMain opens the main screen and
 * finishes this one. Otherwise login() checks that the phone (trimmed) and the password
 * (untrimmed) are present and posts them. A 101 reply stores the store id and photo in shared
 * preferences and then starts the chat login. toMain is called only from that chat callback, so
 * the main screen opens once the chat result arrives, whatever its status.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velriria.accessory.MainActivity;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.Login;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.velriria.accessory.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Launcher screen: logs the store in with phone and password, then logs into the chat service as
 * "parts" + the store id. A stored id skips the form and goes straight to the main screen.
 */
public class LoginActivity extends BaseActivity {

    EditText etPhone;
    EditText etPwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-empty stored id skips the form; the default "" keeps the user on the login
        // screen.
        if (!TextUtils.isEmpty(SharedPreferenceUtils.getStringValue(this, "shared_prefs_userid", ""))) {
            toMain();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTitle() {
        setTitle("登录");
        // The launcher has nothing to go back to.
        findViewById(R.id.ibBack).setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_phone);
        etPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        // Not trimmed, so the exact characters are sent both to the server and, later, to the chat
        // login as its password.
        final String password = etPwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show_center(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show_center(this, "请输入密码");
            return;
        }
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_login)
                .addParams("phone", phone)
                .addParams("password", password)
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
                            Login login = new Gson().fromJson(response, Login.class);
                            // A rejected login shows the server's message and stores nothing, so
                            // the next launch still shows the form.
                            if (login.getCode() != 101) {
                                ToastUtil.show_center(context, login.getMsg());
                                return;
                            }
                            String partsId = login.getResult().getParts_id();
                            // Saved before the chat login, so even if the chat login fails, the
                            // next launch goes straight to the main screen through the check in
                            // onCreate.
                            SharedPreferenceUtils.putStringValue(context, "shared_prefs_userid", partsId);
                            SharedPreferenceUtils.putStringValue(context, "shared_prefs_userPic", login.getResult().getPhoto());
                            // MessageListAdapter tells own messages apart by this user name.
                            JMessageClient.login("parts" + partsId, password, new BasicCallback() {
                                @Override
                                public void gotResult(int status, String desc) {
                                    // The store is logged in either way; without the chat
                                    // service only the chat is missing.
                                    if (status != 0) {
                                        ToastUtil.show_center(context, "聊天服务登录失败");
                                    }
                                    // Called on both the success and the failure path, so a chat
                                    // problem never keeps the store on this screen.
                                    toMain();
                                }
                            });
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen from the back stack, so pressing back on the main
        // screen does not return here.
        finish();
    }
}
