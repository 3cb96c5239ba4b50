/*
 * Sends user feedback from a text field and an optional contact field. The binding class calls
 * onViewClicked when the submit button is pressed, and that leads to feedback. feedback checks
 * that text was entered, then posts it with the user id. It closes the screen only when the server
 * answers with code 101.
 */
package com.velriria.accessory.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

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

public class FeedBackActivity extends BaseActivity {


    EditText feedbackText;
    EditText feedbackEmail;


    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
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
    protected void initTitle() {
        setTitle("意见反馈");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
    }

    /**
     * Called by the binding's submit-button listener, with no view argument because only one
     * button is bound.
     */
    public void onViewClicked() {
        feedback();
    }

    /**
     * Only the feedback text is required. An empty contact field is still sent, as an empty
     * f_phone value.
     */
    private void feedback() {
        if (TextUtils.isEmpty(feedbackText.getText().toString())) {
            ToastUtil.show_center(this, "请填写你的意见");
            return;
        }
        showLoading();
        OkHttpUtils.post()
                .url(Common.URL_feedback)
                .addParams("f_uid", mUid)
                .addParams("f_content", feedbackText.getText().toString())
                .addParams("f_phone", feedbackEmail.getText().toString())
                .addParams("f_type", "3")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request hides the loading dialog and says so; the typed text stays for
                // another try.
                dismissLoading();
                ToastUtil.show_center(context, "网络连接失败，请检查网络");

            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                try {
                    StringResult stringResult = new Gson().fromJson(response, StringResult.class);
                    // The server's msg is toasted for any parsed reply, success or not. The text
                    // stays in place unless the code is 101.
                    ToastUtil.show_center(context, stringResult.getMsg());
                    if (stringResult.getCode() == 101) {
                        finish();
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
