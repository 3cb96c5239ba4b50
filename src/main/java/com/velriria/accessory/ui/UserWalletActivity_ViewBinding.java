/*
 * Binds views for the wallet screen. The constructor finds tv_balance and three clickable views in
 * the source view, stores the text view into the activity, and routes each click through a
 * debouncing listener to onViewClicked. unbind reverses these steps and may run only once.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class UserWalletActivity_ViewBinding implements Unbinder {
    private UserWalletActivity target;

    private View ibBackView;

    private View llShouYiView;

    private View llZiJinView;

    public UserWalletActivity_ViewBinding(UserWalletActivity target) {
        // Uses the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public UserWalletActivity_ViewBinding(final UserWalletActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or is not a TextView; the description string names the
        // member in that error.
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'onViewClicked'");
        ibBackView = view;
        // Ignores clicks that arrive before the main thread has handled the previous one, so a
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shouYi, "method 'onViewClicked'");
        llShouYiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_ziJin, "method 'onViewClicked'");
        llZiJinView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        UserWalletActivity target = this.target;
        // A second call fails here because the first call set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvBalance = null;

        ibBackView.setOnClickListener(null);
        ibBackView = null;
        llShouYiView.setOnClickListener(null);
        llShouYiView = null;
        llZiJinView.setOnClickListener(null);
        llZiJinView = null;

        this.target = null;
    }
}
