/*
 * Shows the account tab: a header sized for the status bar, rows that open the password, phone,
 * about, common-question and feedback screens, and a log-out row. Views are bound both in
 * onCreateView, where the Unbinder is kept, and in initView. onDestroyView releases the kept
 * binding after the base class finishes. Log-out asks for confirmation, then ends the JMessage
 * session, clears shared preferences and opens LoginActivity.
 */
package com.velriria.accessory.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.velriria.accessory.MainActivity;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseFragment;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.velriria.accessory.utils.Util;

public class MineFragment extends BaseFragment {
    TextView tvTitle;
    RelativeLayout rlTop;
    LinearLayout llStatus;
    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which nulls the
     * view fields.
     */
    Unbinder unbinder;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        // The header is sized as in MessageFragment: 48 dp plus the status-bar height, with
        // llStatus moved down by the status-bar height.
        int statusBarHeight = Util.getStatusBarHeight(mActivity);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.height = Util.dp2px(mActivity, 48) + statusBarHeight;
        rlTop.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) llStatus.getLayoutParams();
        statusParams.topMargin = statusBarHeight;
        llStatus.setLayoutParams(statusParams);
        tvTitle.setText("我的");
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is bound here, and the Unbinder is kept so
        // onDestroyView can release this binding.
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after the base class's teardown and clears the fields and row listeners.
        unbinder.unbind();
    }

    /**
     * All six rows are routed here by MineFragment_ViewBinding, and the tapped row's id picks the
     * action; the first five each open one screen.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_pwd:
                startActivity(new Intent(mActivity, ChangePwdActivity.class));
                break;
            case R.id.ll_change_phone:
                startActivity(new Intent(mActivity, ChangePhoneActivity.class));
                break;
            case R.id.ll_about_us:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
            case R.id.ll_common_question:
                startActivity(new Intent(mActivity, CommonQuestionActivity.class));
                break;
            case R.id.ll_feed_back:
                startActivity(new Intent(mActivity, FeedBackActivity.class));
                break;
            case R.id.ll_log_out:
                // The cancel button has no listener, so it only closes the dialog; the confirm
                // button runs the log-out sequence.
                UIAlertDialog dialog = new UIAlertDialog.DividerIOSBuilder(mActivity)
                        .setBackgroundColor(Color.WHITE)
                        .setMessage("确认退出")
                        .setTitleTextColor(Color.parseColor("#000000"))
                        .setNegativeButton("取消", null)
                        .setNegativeButtonTextColor(Color.parseColor("#747474"))
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The steps run in order: the IM session ends, stored preferences
                                // are cleared, LoginActivity starts, and the host activity
                                // finishes so that Back does not return to the signed-in screens.
                                JMessageClient.logout();
                                SharedPreferenceUtils.clear(mActivity);
                                startActivity(new Intent(mActivity, LoginActivity.class));
                                MainActivity mainActivity = (MainActivity) getActivity();
                                if (mainActivity != null) {
                                    mainActivity.finish();
                                }
                            }
                        }).setPositiveButtonTextColor(Color.parseColor("#0672cc"))
                        .create();
                dialog.show();
                break;
        }
    }
}
