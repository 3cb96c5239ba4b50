/*
 * Binds the sliding tab strip and the ViewPager of SystemActivity by id, with a type check on
 * each, and clears both on unbind. The decor-view constructor covers the usual activity case. A
 * missing or wrongly typed view throws with the field name in the message, and calling unbind
 * twice throws IllegalStateException.
 */
package com.velriria.accessory.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.velriria.accessory.R;

public class SystemActivity_ViewBinding implements Unbinder {
  private SystemActivity target;

  public SystemActivity_ViewBinding(SystemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemActivity_ViewBinding(SystemActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabs'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.vp = null;
  }
}
