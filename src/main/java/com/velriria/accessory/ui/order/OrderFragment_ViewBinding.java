/*
 * Looks up the recycler and refresh layout in the fragment's root view and assigns them to
 * OrderFragment's fields, throwing if either id is missing or of another type. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.velriria.accessory.ui.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.accessory.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.reFreshLayout = Utils.findRequiredViewAsType(source, R.id.re_fresh_layout, "field 'reFreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.reFreshLayout = null;
  }
}
