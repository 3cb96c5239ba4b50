/*
 * Binds OrderHomeActivity's recycler and refresh layout, looking them up in the window's decor
 * view unless a root view is given, and throws if either is missing or has the wrong type. unbind
 * nulls both fields and its target, so unbinding twice throws IllegalStateException.
 */
package com.velriria.accessory.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.accessory.R;

public class OrderHomeActivity_ViewBinding implements Unbinder {
  private OrderHomeActivity target;

  public OrderHomeActivity_ViewBinding(OrderHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderHomeActivity_ViewBinding(OrderHomeActivity target, View view) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.reFreshLayout = Utils.findRequiredViewAsType(view, R.id.re_fresh_layout, "field 'reFreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.reFreshLayout = null;
  }
}
