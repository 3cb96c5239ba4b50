/*
 * Assigns TiXianFragment's recycler and refresh layout fields from views found by id under a given
 * root, and sets them back to null on unbind.
 */
package com.velriria.accessory.ui.money;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.accessory.R;

public class TiXianFragment_ViewBinding implements Unbinder {
  private TiXianFragment target;

  @UiThread
  public TiXianFragment_ViewBinding(TiXianFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the failure message
    // names the field.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.reFreshLayout = Utils.findRequiredViewAsType(source, R.id.re_fresh_layout, "field 'reFreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TiXianFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.reFreshLayout = null;
  }
}
