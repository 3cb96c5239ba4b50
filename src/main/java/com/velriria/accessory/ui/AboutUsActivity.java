/*
 * Shows the version text in initView by asking the package manager for this app's own package
 * info. The other BaseActivity hooks are left empty because the screen loads nothing else.
 */
package com.velriria.accessory.ui;

import android.content.pm.PackageManager;
import android.os.Message;
import android.widget.TextView;

import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;

/**
 * Shows the app's name and its version name from the package.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTitle() {
        setTitle("关于我们");
    }

    @Override
    public void initView() {
        TextView tvVersion = findViewById(R.id.tv_version);
        try {
            // Flag 0 asks for basic package info only; if the lookup throws, the label keeps
            // whatever text the layout gives it.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("版本号：" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }
}
