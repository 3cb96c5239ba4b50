/*
 * Binds the title, time and content TextViews of SystemDetailActivity by id and type, and nulls
 * them on unbind. Each lookup throws at construction when its id is missing from the layout or the
 * view is not a TextView. A layout change therefore shows up at bind time rather than later in
 * getDetail.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class SystemDetailActivity_ViewBinding implements Unbinder {
  private SystemDetailActivity target;

  public SystemDetailActivity_ViewBinding(SystemDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemDetailActivity_ViewBinding(SystemDetailActivity target, View source) {
    this.target = target;

    target.tvMTitle = Utils.findRequiredViewAsType(source, R.id.tv_m_title, "field 'tvMTitle'", TextView.class);
    target.tvMTime = Utils.findRequiredViewAsType(source, R.id.tv_m_time, "field 'tvMTime'", TextView.class);
    target.tvMContent = Utils.findRequiredViewAsType(source, R.id.tv_m_content, "field 'tvMContent'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMTitle = null;
    target.tvMTime = null;
    target.tvMContent = null;
  }
}
