/*
 * Binds OrderActivity's tab strip and pager fields to their layout views by id, throwing if either
 * is absent or has the wrong type. unbind sets both fields to null, and a second unbind throws.
 */
package com.velriria.accessory.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velriria.accessory.R;

public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        target.tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabs'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        // target becomes null after the first unbind, so calling unbind again fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.vp = null;
    }
}
