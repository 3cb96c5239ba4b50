/*
 * Hosts two tabbed pages in a ViewPager linked to a SlidingTabLayout: IncomeFragment at position 0
 * and TiXianFragment at position 1. initData builds DetailViewPagerAdapter from the titles array.
 * The array's length sets the page count, the tab titles and the size of the fragment cache. The
 * tab strip is then linked to the pager.
 */
package com.velriria.accessory.ui.money;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.base.BaseFragment;

/**
 * 资金明细
 */
public class MoneyDetailActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.vp)
    ViewPager vp;

    private String[] titles = {"收入明细", "提现明细"};

    @Override
    protected void initTitle() {
        setTitle("资金明细");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        DetailViewPagerAdapter adapter = new DetailViewPagerAdapter(getSupportFragmentManager(), titles);
        vp.setAdapter(adapter);
        // With two titles the limit is 2, which keeps both pages alive as the user switches tabs,
        // so their loaded lists stay in place.
        vp.setOffscreenPageLimit(titles.length);
        // The tab strip reads page titles from the pager's adapter, so the adapter is set first.
        tabs.setViewPager(vp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_layout;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    class DetailViewPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles;
        /**
         * Cache indexed by position, so getItem returns the same fragment instance when a position
         * is asked for again.
         */
        private final BaseFragment[] fragments;

        private DetailViewPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
            this.fragments = new BaseFragment[titles.length];
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = fragments[position];
            // Each page fragment is created the first time its position is requested and is stored
            // in fragments for later calls.
            switch (position) {
                case 0:
                    if (fragment == null) {
                        fragment = new IncomeFragment();
                        fragments[position] = fragment;
                    }
                    break;
                case 1:
                    if (fragment == null) {
                        fragment = new TiXianFragment();
                        fragments[position] = fragment;
                    }
                    break;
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
