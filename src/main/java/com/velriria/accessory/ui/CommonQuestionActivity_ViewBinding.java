/*
 * Connects CommonQuestionActivity's list and refresh layout fields to their views by id. unbind
 * clears those fields again. No click listeners are set here, since item clicks are handled by the
 * adapter.
 */
package com.velriria.accessory.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velriria.accessory.R;

public class CommonQuestionActivity_ViewBinding implements Unbinder {
  private CommonQuestionActivity target;

  @UiThread
  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target) {
    // Uses the decor view so the ids are searched across the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.reFreshLayout = Utils.findRequiredViewAsType(source, R.id.re_fresh_layout, "field 'reFreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuestionActivity target = this.target;
    // This guard makes a second unbind call fail instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.reFreshLayout = null;
  }
}
