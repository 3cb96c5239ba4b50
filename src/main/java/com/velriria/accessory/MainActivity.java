package com.velriria.accessory;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;
import com.velriria.accessory.ui.HomeFragment;
import com.velriria.accessory.ui.MessageFragment;
import com.velriria.accessory.ui.MineFragment;
import com.velriria.accessory.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: tabs home / messages / mine at the bottom. The three fragments are added once and
 * switched with show/hide. The messages tab carries the unread badge.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String[] TAGS = {"home", "message", "mine"};

    private TextView[] tabs;
    private TextView tvUnread;
    private Fragment[] fragments = new Fragment[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = new TextView[]{
                findViewById(R.id.tv_tab_home),
                findViewById(R.id.tv_tab_message),
                findViewById(R.id.tv_tab_mine)};
        tvUnread = findViewById(R.id.tv_unread);
        findViewById(R.id.tv_tab_home).setOnClickListener(this);
        findViewById(R.id.rl_tab_message).setOnClickListener(this);
        findViewById(R.id.tv_tab_mine).setOnClickListener(this);

        // After a restore the fragment manager already holds the three fragments.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < TAGS.length; i++) {
            fragments[i] = fm.findFragmentByTag(TAGS[i]);
        }
        if (fragments[0] == null) {
            fragments[0] = new HomeFragment();
            fragments[1] = new MessageFragment();
            fragments[2] = new MineFragment();
            FragmentTransaction ft = fm.beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                ft.add(R.id.fl_container, fragments[i], TAGS[i]);
            }
            ft.commitNow();
        }
        showTab(0);
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.rl_tab_message:
                showTab(1);
                break;
            case R.id.tv_tab_mine:
                showTab(2);
                break;
        }
    }

    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.tab_lay_color : R.color.color_27));
        }
        ft.commit();
        refreshUnreadMsgCount();
    }

    /**
     * Badge on the messages tab: the chat service's unread total plus the system-message count
     * that MessageFragment stores. Hidden when the sum is 0.
     */
    public void refreshUnreadMsgCount() {
        int count = JMessageClient.getAllUnReadMsgCount()
                + SharedPreferenceUtils.getIntValue(this, "shared_prefs_message_num", 0);
        if (count > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(String.valueOf(count));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        refreshUnreadMsgCount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        refreshUnreadMsgCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroy();
    }
}
