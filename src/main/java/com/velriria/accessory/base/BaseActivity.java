package com.velriria.accessory.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.velriria.accessory.R;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.velriria.accessory.utils.Util;

/**
 * Screens with the shared title bar (activity_base: ibBack closes the screen, tv_title, tv_right
 * hidden until setRightText). The screen's own layout, getLayoutId(), is placed below the bar,
 * then the screen is bound with ButterKnife and initTitle, initView and initData run in that
 * order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;
    /**
     * The logged-in store id ("shared_prefs_userid"), "" when none is stored.
     */
    protected String mUid;
    /**
     * Runs on the main thread and hands every message to handleMessage, so work started on other
     * threads can reach the views through it.
     */
    protected Handler baseHandler;

    private TextView tvTitle;
    private TextView tvRight;
    private View.OnClickListener rightListener;
    private KProgressHUD vHUD;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        context = this;
        mUid = SharedPreferenceUtils.getStringValue(this, "shared_prefs_userid", "");
        baseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMessage(msg);
            }
        };

        // The bar is drawn under the status bar, so it grows by that height and its content is
        // pushed down by the same amount.
        View titleBar = findViewById(R.id.rl_base_title);
        int statusBarHeight = Util.getStatusBarHeight(this);
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = Util.dp2px(this, 48) + statusBarHeight;
        titleBar.setLayoutParams(params);
        titleBar.setPadding(0, statusBarHeight, 0, 0);

        ImageButton ibBack = titleBar.findViewById(R.id.ibBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = titleBar.findViewById(R.id.tv_title);
        tvRight = titleBar.findViewById(R.id.tv_right);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(v);
                } else {
                    onRightClick();
                }
            }
        });

        FrameLayout content = findViewById(R.id.fl_base_content);
        LayoutInflater.from(this).inflate(getLayoutId(), content, true);
        ButterKnife.bind(this);

        initTitle();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        baseHandler.removeCallbacksAndMessages(null);
        dismissLoading();
        super.onDestroy();
    }

    public void handleMessage(Message msg) {
    }

    protected void initTitle() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Shows the right-hand text of the title bar.
     */
    public void setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * A click on the right-hand text goes to this listener; without one it goes to onRightClick.
     */
    public void setRightTextListening(View.OnClickListener listener) {
        rightListener = listener;
    }

    public void onRightClick() {
    }

    public void showLoading() {
        if (vHUD == null) {
            vHUD = KProgressHUD.create(this, KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        vHUD.show();
    }

    public void dismissLoading() {
        if (vHUD != null) {
            vHUD.dismiss();
        }
    }

    /**
     * getString(resId, formatArgs), or "" when the resource is missing or does not fit the
     * arguments.
     */
    public String getStringSafe(int resId, Object... formatArgs) {
        try {
            return getString(resId, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Request callback of this screen: implement onResponse(String, String); the loading view is
     * hidden on any reply, and a failure toasts a network error (overrides may call
     * super.onError).
     */
    public abstract class CustomStringCallBack extends LoadingStringCallBack {
        @Override
        Context getHostContext() {
            return BaseActivity.this;
        }

        @Override
        void dismissHostLoading() {
            dismissLoading();
        }
    }
}
