/*
 * Shows the stored user's wallet balance and links to the withdrawal and fund-detail screens.
 * onCreate reads the user id, and each onResume posts it to the wallet endpoint. A reply with code
 * 101 is parsed with Gson, shown in tvBalance and kept in balance. onViewClicked, reached through
 * the ButterKnife binding, closes the screen or opens another one, handing the kept balance to
 * TiXianActivity.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.barlibrary.ImmersionBar;
import com.velriria.accessory.R;
import com.velriria.accessory.bean.Balance;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.ui.money.MoneyDetailActivity;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class UserWalletActivity extends AppCompatActivity {

    // bound in UserWalletActivity_ViewBinding
    TextView tvBalance;
    /**
     * User id read from shared preferences, empty when none is stored, and sent as parts_id with
     * the wallet request.
     */
    private String mUid;
    /**
     * Balance text from the last reply with code 101; it stays null until such a reply arrives.
     */
    private String balance;

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        doBeforeSetcontentView();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        // Must follow setContentView, because the generated binding looks up tv_balance and the
        // clickable views in the window's decor view.
        ButterKnife.bind(this);
        mUid =  SharedPreferenceUtils.getStringValue(this, "shared_prefs_userid", "");
        initView();
        initData();
    }
    private void doBeforeSetcontentView() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Requesting here rather than in onCreate refreshes the balance each time the screen
        // returns to the foreground.
        my_waller();
    }
    private void my_waller() {
        //我的钱包
        OkHttpUtils.post()
                .url(Common.URL_my_waller)
                .addParams("parts_id", mUid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Balance balance = new Gson().fromJson(response, Balance.class);
                            // Other codes leave both the field and the shown text unchanged; only
                            // a malformed body is caught below.
                            if (balance.getCode() == 101) {
                                UserWalletActivity.this.balance = balance.getResult().getBalance();
                                tvBalance.setText(balance.getResult().getBalance());
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void initView() {

    }

    public void initData() {
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.ll_shouYi:
                // Before a reply with code 101 has arrived, the "Balance" extra passed here is
                // null.
                startActivity(new Intent(UserWalletActivity.this, TiXianActivity.class).putExtra("Balance",balance));
                break;
            case R.id.ll_ziJin:
                startActivity(new Intent(UserWalletActivity.this,MoneyDetailActivity.class));
                break;
        }
    }
}
