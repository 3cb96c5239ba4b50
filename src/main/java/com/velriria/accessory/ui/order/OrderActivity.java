/*
 * Shows the shop's orders in five swipeable tabs, one OrderFragment per tab, each given its index
 * as the tab type. initView asks for the call-phone permission. initData builds the pager, links
 * it to the tab strip and opens the tab named by the "tab_type" extra, which defaults to 0.
 */
package com.velriria.accessory.ui.order;

import android.Manifest;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;

/**
 * 订单
 */
public class OrderActivity extends BaseActivity {
    @BindView(R.id.sliding_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.vp)
     ViewPager vp;


    /**
     * Tab titles in pager order. Each title's index becomes its fragment's tab type, so the fifth
     * title gets 4.
     */
    private String[] titles = new String[]{"未付款","已付款","配送中","已完成","退款"};

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    protected void initTitle() {
        setTitle("商城订单");
    }

    @Override
    public void initView() {
        initPermissions();
    }

    /**
     * 拨打电话的权限
     */
    private void initPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // Every result branch is empty, so granting or refusing the permission changes nothing on
        // this screen.
        rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // `permission.name` is granted !
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                    }
                });
    }

    @Override
    public void initData() {
        int type = getIntent().getIntExtra("tab_type",0);
        DetailViewPagerAdapter viewPagerAdapter = new DetailViewPagerAdapter(getSupportFragmentManager(),titles);
        vp.setAdapter(viewPagerAdapter);
        // A limit equal to the tab count keeps every page's fragment alive while the user switches
        // tabs.
        vp.setOffscreenPageLimit(titles.length);
        tabs.setViewPager(vp);
        // Selected after setViewPager so the tab strip and the pager show the same tab from the
        // start.
        vp.setCurrentItem(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_layout;
    }

    class DetailViewPagerAdapter extends FragmentPagerAdapter {
        private final String titles[];
        /**
         * A per-position cache, filled lazily in getItem and sized to the number of titles.
         */
        private final OrderFragment fragments[];

        private DetailViewPagerAdapter(FragmentManager fm, String titles[]) {
            super(fm);
            this.titles = titles;
            fragments = new OrderFragment[titles.length];
        }

        @Override
        public Fragment getItem(int position) {
            OrderFragment fragment = fragments[position];
            if (fragment == null) {
                fragment = new OrderFragment();
                // The position doubles as the tab type, so the fragment order must match the
                // titles array.
                fragment.setTabType(position);
                fragments[position] = fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
