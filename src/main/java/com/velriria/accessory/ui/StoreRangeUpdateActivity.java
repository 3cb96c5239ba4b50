/*
 * Screen for editing a store's business range text. initView fills the EditText from the "range"
 * intent extra. The save text in the title bar checks the trimmed input, and edit_info posts it
 * with the user id. The screen closes only when the server answers code 101.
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

public class StoreRangeUpdateActivity extends BaseActivity {

    EditText etContent;

    @Override
    protected void initTitle() {
        setTitle("经营范围");
        setRightText("保存");
        // The right title text has its own listener here, so saving goes through this click and
        // not through onRightClick.
        setRightTextListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String range = etContent.getText().toString().trim();
                // Trimming first means input of only spaces counts as empty and gets a toast
                // instead of a request.
                if (TextUtils.isEmpty(range)) {
                    ToastUtil.show_center(context, "请输入经营范围");
                    return;
                }
                edit_info(range);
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
    public void initData() {

    }

    @Override
    public void initView() {
        String range = getIntent().getStringExtra("range");
        if (!TextUtils.isEmpty(range)) {
            etContent.setText(range);
        }
    }

    /**
     * Sends mUid as parts_id and the trimmed text as parts_range. Any code other than 101, or a
     * body Gson reads as null, leaves the screen open with no message.
     */
    private void edit_info(String range) {
        OkHttpUtils.post()
                .url(Common.URL_edit_info)
                .addParams("parts_id", mUid)
                .addParams("parts_range", range)
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onResponse(String response, String logInfo) {
                        try {
                            StringResult bean = new Gson().fromJson(response, StringResult.class);
                            if (bean != null && bean.getCode() == 101) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills etContent through the generated StoreRangeUpdateActivity_ViewBinding class.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_range_udate;
    }
}
