/*
 * Binds the RecyclerView and SmartRefreshLayout of SystemFragment from the view passed in, which
 * for a fragment is its inflated root, so there is no decor-view constructor. unbind nulls both
 * fields and throws if called a second time.
 */
package com.velriria.accessory.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.accessory.R;

public class SystemFragment_ViewBinding implements Unbinder {
  private SystemFragment target;

  public SystemFragment_ViewBinding(SystemFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.reFreshLayout = Utils.findRequiredViewAsType(source, R.id.re_fresh_layout, "field 'reFreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SystemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.reFreshLayout = null;
  }
}
