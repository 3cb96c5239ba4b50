/*
 * Checks that the account and the real name are not empty after trimming, then posts both with
 * mUid to the binding call while a loading dialog is shown. The reply is parsed as StringResult
 * and its message is always toasted. Only code 101 closes the screen, so a refused binding leaves
 * the form filled in for another try.
 */
package com.velriria.accessory.ui;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

/**
 * Binds the Alipay account that withdrawals go to. On success it closes, and
 * TiXianActivity.onResume sees the binding.
 */
public class BindAliPayActivity extends BaseActivity {

    EditText etAccount;
    EditText etName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_alipay;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTitle() {
        setTitle("绑定支付宝");
    }

    @Override
    public void initView() {
        etAccount = findViewById(R.id.et_account);
        etName = findViewById(R.id.et_name);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding();
            }
        });
    }

    @Override
    public void initData() {

    }

    private void binding() {
        String account = etAccount.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // The account is checked before the name, so the user sees only one toast at a time, for
        // the first empty field.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show_center(this, "请输入支付宝账号");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show_center(this, "请输入真实姓名");
            return;
        }
        // Both callbacks dismiss this dialog, so it goes away on success and on network failure
        // alike.
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_binding)
                .addParams("parts_id", mUid)
                .addParams("account", account)
                .addParams("name", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows no message and leaves the screen open.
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
}
