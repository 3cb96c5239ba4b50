package com.velriria.accessory.base;

import android.content.Context;

import com.velriria.accessory.utils.ToastUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * The one body behind BaseActivity.CustomStringCallBack and BaseFragment.CustomStringCallBack:
 * either reply first hides the screen's loading view; a reply is handed on with its id as text,
 * a failure shows a network error toast.
 */
public abstract class LoadingStringCallBack extends StringCallback {

    public abstract void onResponse(String response, String id);

    /**
     * Where the error toast is shown; null shows none.
     */
    abstract Context getHostContext();

    abstract void dismissHostLoading();

    @Override
    public void onResponse(String response, int id) {
        dismissHostLoading();
        onResponse(response, String.valueOf(id));
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        dismissHostLoading();
        Context context = getHostContext();
        if (context != null) {
            ToastUtil.show_center(context, "网络连接失败，请检查网络");
        }
    }
}
