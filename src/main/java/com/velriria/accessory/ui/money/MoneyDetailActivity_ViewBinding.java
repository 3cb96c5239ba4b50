/*
 * Assigns MoneyDetailActivity's tab strip and pager fields from views found by id, and sets them
 * back to null on unbind.
 */
package com.velriria.accessory.ui.money;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velriria.accessory.R;

public class MoneyDetailActivity_ViewBinding implements Unbinder {
  private MoneyDetailActivity target;

  @UiThread
  public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target) {
    // With no root given, views are looked up in the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target, View source) {
    this.target = target;

    // Lookups fail with a message naming the field if the id is missing or the view has another
    // type.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabs'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MoneyDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.vp = null;
  }
}
