/*
 * Shows one frequently asked question. initData reads the q_id extra sent by
 * CommonQuestionActivity and getDetail posts it as id. Only a code 101 reply fills the title,
 * content and time views. Other codes and unparseable replies leave the layout's own text in
 * place.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.QuestionDetail;
import com.velriria.accessory.constants.Common;
import com.zhy.http.okhttp.OkHttpUtils;

public class CommonQuestionDetailActivity extends BaseActivity {

    TextView tvMTitle;
    TextView tvMTime;
    TextView tvMContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_system_detail;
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
        setTitle("问题详情");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Set by CommonQuestionActivity's item click handler, which passes the question id as a
        // string.
        String q_id = intent.getStringExtra("q_id");
        getDetail(q_id);

    }

    private void getDetail(String id) {
        OkHttpUtils.post()
                .url(Common.URL_question_lists)
                .addParams("id", id)
                .build().execute(new CustomStringCallBack() {
            @Override
            public void onResponse(String response, String msg) {
                try {
                    QuestionDetail questionDetail = new Gson().fromJson(response, QuestionDetail.class);
                    // A reply with any other code changes nothing on screen. Bad JSON is caught
                    // and only logged.
                    if (questionDetail.getCode() == 101) {
                        QuestionDetail.ResultBean.ListBean listBean = questionDetail.getResult().getList();
                        tvMTitle.setText(listBean.getQ_title());
                        tvMContent.setText(listBean.getQ_content());
                        tvMTime.setText(listBean.getM_time());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
