package com.velriria.accessory.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.velriria.accessory.utils.SharedPreferenceUtils;

/**
 * Fragments of the app. onCreateView inflates getLayoutId(), binds it with ButterKnife, then
 * calls initView(view) and initData(). onLazyLoad runs once per view, the first time the fragment
 * is resumed while visible to the user (a ViewPager page once it is selected, a hidden tab once it
 * is shown).
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    /**
     * The logged-in store id ("shared_prefs_userid"), "" when none is stored.
     */
    protected String mUid;
    /**
     * Runs on the main thread and hands every message to handleMessage.
     */
    protected Handler baseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    private KProgressHUD vHUD;
    private boolean isViewCreated;
    private boolean isLazyLoaded;

    public abstract int getLayoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mUid = SharedPreferenceUtils.getStringValue(context, "shared_prefs_userid", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        isViewCreated = true;
        initView(view);
        initData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            lazyLoadOnce();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            lazyLoadOnce();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            lazyLoadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isLazyLoaded = false;
        baseHandler.removeCallbacksAndMessages(null);
        dismissLoading();
    }

    private void lazyLoadOnce() {
        if (isViewCreated && !isLazyLoaded) {
            isLazyLoaded = true;
            onLazyLoad();
        }
    }

    public void handleMessage(Message msg) {
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    protected void onLazyLoad() {
    }

    public void showLoading() {
        if (mActivity == null) {
            return;
        }
        if (vHUD == null) {
            vHUD = KProgressHUD.create(mActivity, KProgressHUD.Style.SPIN_INDETERMINATE);
        }
        vHUD.show();
    }

    public void dismissLoading() {
        if (vHUD != null) {
            vHUD.dismiss();
        }
    }

    /**
     * getString(resId, formatArgs), or "" when the fragment has no activity or the resource is
     * missing or does not fit the arguments.
     */
    public String getStringSafe(int resId, Object... formatArgs) {
        if (mActivity == null) {
            return "";
        }
        try {
            return mActivity.getString(resId, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Request callback of this fragment, same as BaseActivity.CustomStringCallBack: implement
     * onResponse(String, String); the loading view is hidden on any reply, and a failure toasts a
     * network error.
     */
    public abstract class CustomStringCallBack extends LoadingStringCallBack {
        @Override
        Context getHostContext() {
            return mActivity;
        }

        @Override
        void dismissHostLoading() {
            dismissLoading();
        }
    }
}
