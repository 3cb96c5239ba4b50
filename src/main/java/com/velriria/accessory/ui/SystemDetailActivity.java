/*
 * Detail screen for one message. initData reads the "m_id" extra, and getDetail posts it with the
 * user id. On reply code 101 the title, time and content views are filled from result.info. Any
 * other reply leaves them as the layout sets them.
 */
package com.velriria.accessory.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.SystemDetail;
import com.velriria.accessory.constants.Common;
import com.zhy.http.okhttp.OkHttpUtils;

public class SystemDetailActivity extends BaseActivity {

    TextView tvMTitle;
    TextView tvMTime;
    TextView tvMContent;

    @Override
    protected void initTitle() {
        setTitle("消息详情");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // The id arrives as a string, and SystemFragment builds it from the list item's m_id.
        String id = getIntent().getStringExtra("m_id");
        getDetail(id);
    }

    /**
     * The views are written only in the callback, once the reply arrives. A JSON parse failure is
     * printed and the screen stays unfilled.
     */
    private void getDetail(String id) {
        OkHttpUtils.post()
                .url(Common.URL_message_info)
                .addParams("id", mUid)
                .addParams("m_id", id)
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onResponse(String response, String logInfo) {
                        try {
                            SystemDetail bean = new Gson().fromJson(response, SystemDetail.class);
                            // An empty body parses to null and is taken as a failed reply.
                            int code = bean != null ? bean.getCode() : 0;
                            if (code == 101) {
                                // A code-101 reply is expected to carry result.info. The three
                                // setText calls map m_title, m_content and m_time to their views.
                                SystemDetail.ResultBean.InfoBean info = bean.getResult().getInfo();
                                tvMTitle.setText(info.getM_title());
                                tvMContent.setText(info.getM_content());
                                tvMTime.setText(info.getM_time());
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
        return R.layout.activity_system_detail;
    }
}
