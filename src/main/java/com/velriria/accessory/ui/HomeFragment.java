package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseFragment;
import com.velriria.accessory.ui.order.OrderActivity;
import com.velriria.accessory.ui.order.OrderHomeActivity;
import com.velriria.accessory.utils.Util;

/**
 * "Home" tab: rows that open the store profile, the mall orders, the trade volume lists (state 1
 * today, 2 this month, 3 all) and the wallet.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(View view) {
        // The main screen draws under the status bar, so the title bar grows by its height and
        // the text is pushed below it, as in MessageFragment and MineFragment.
        int statusBarHeight = Util.getStatusBarHeight(mActivity);
        TextView tvTitle = view.findViewById(R.id.tv_home_title);
        tvTitle.getLayoutParams().height = Util.dp2px(mActivity, 48) + statusBarHeight;
        tvTitle.setPadding(0, statusBarHeight, 0, 0);
        view.findViewById(R.id.tv_store_info).setOnClickListener(this);
        view.findViewById(R.id.tv_order).setOnClickListener(this);
        view.findViewById(R.id.tv_trade_today).setOnClickListener(this);
        view.findViewById(R.id.tv_trade_month).setOnClickListener(this);
        view.findViewById(R.id.tv_trade_all).setOnClickListener(this);
        view.findViewById(R.id.tv_wallet).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_store_info:
                startActivity(new Intent(mActivity, StoreInfoActivity.class));
                break;
            case R.id.tv_order:
                startActivity(new Intent(mActivity, OrderActivity.class));
                break;
            case R.id.tv_trade_today:
                startActivity(new Intent(mActivity, OrderHomeActivity.class).putExtra("state", 1));
                break;
            case R.id.tv_trade_month:
                startActivity(new Intent(mActivity, OrderHomeActivity.class).putExtra("state", 2));
                break;
            case R.id.tv_trade_all:
                startActivity(new Intent(mActivity, OrderHomeActivity.class).putExtra("state", 3));
                break;
            case R.id.tv_wallet:
                startActivity(new Intent(mActivity, UserWalletActivity.class));
                break;
        }
    }
}
