/*
 * Message screen with three titled tabs, each a SystemFragment. initData builds the pager adapter
 * from titles, hooks the sliding tab strip to the pager and opens the page given by the "tab_type"
 * extra, which defaults to 0.
 */
package com.velriria.accessory.ui;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;

public class SystemActivity extends BaseActivity {
    private String[] titles = {"全部", "订单消息", "系统消息"};

    SlidingTabLayout tabs;
    ViewPager vp;

    @Override
    protected void initTitle() {
        setTitle("消息");
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        int flag = getIntent().getIntExtra("tab_type", 0);
        DetailViewPagerAdapter adapter = new DetailViewPagerAdapter(getSupportFragmentManager(), titles);
        vp.setAdapter(adapter);
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not destroy their views.
        vp.setOffscreenPageLimit(titles.length);
        // The pager gets its adapter before the tab strip is attached, since the strip builds its
        // tabs from the adapter's page titles.
        tabs.setViewPager(vp);
        vp.setCurrentItem(flag);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_layout;
    }

    /**
     * Creates each SystemFragment lazily and keeps it in fragments by position. The position
     * doubles as the tab type, so page 0 gets type 0 and page 2 gets type 2.
     */
    class DetailViewPagerAdapter extends FragmentPagerAdapter {
        //标题数组
        private final String[] titles;
        //Fragment数组
        private final SystemFragment[] fragments;

        private DetailViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
            fragments = new SystemFragment[titles.length];
        }

        @Override
        public Fragment getItem(int position) {
            SystemFragment fragment = fragments[position];
            if (fragment == null) {
                fragment = new SystemFragment();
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
