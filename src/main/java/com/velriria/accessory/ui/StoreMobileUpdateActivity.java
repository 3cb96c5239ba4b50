/*
 * Edits the store's phone number. The screen is prefilled from the "mobile" extra, and the
 * right-hand save action trims the input and refuses an empty value with a toast. Otherwise it
 * posts the value as parts_phone together with parts_id. On code 101 it shows a toast and closes,
 * and StoreInfoActivity reloads the profile when it resumes.
 */
package com.velriria.accessory.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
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

public class StoreMobileUpdateActivity extends BaseActivity {

    EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_mobile_udate;
    }

    @Override
    protected void initTitle() {
        setTitle("联系电话");
        setRightText("保存");
        setRightTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    ToastUtil.show_center(context, "请输入联系电话");
                    return;
                }
                edit_info(content);
            }
        });
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {
        String mobile = getIntent().getStringExtra("mobile");
        if (!TextUtils.isEmpty(mobile)){
            etContent.setText(mobile);
        }
    }

    /**
     * A code other than 101, or JSON that fails to parse, leaves the screen open with the input
     * kept.
     */
    private void edit_info(final String content) {
        OkHttpUtils
                .post()
                .url(Common.URL_edit_info)
                .addParams("parts_id", mUid)
                .addParams("parts_phone", content)
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onResponse(String response, String id) {
                        try {
                            StringResult stringResult = new Gson().fromJson(response, StringResult.class);
                            if (stringResult != null && stringResult.getCode() == 101) {
                                ToastUtil.show_center(context, "设置成功");
                                finish();
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds etContent through StoreMobileUpdateActivity_ViewBinding.
        ButterKnife.bind(this);

    }

}
