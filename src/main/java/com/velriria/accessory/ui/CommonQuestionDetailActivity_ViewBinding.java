/*
 * Connects CommonQuestionDetailActivity's title, time and content text views to their ids in the
 * layout. The constructor assigns each field from the given root view. unbind nulls them once and
 * refuses a second call. No click handling is bound here.
 */
package com.velriria.accessory.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class CommonQuestionDetailActivity_ViewBinding implements Unbinder {
  private CommonQuestionDetailActivity target;

  @UiThread
  public CommonQuestionDetailActivity_ViewBinding(CommonQuestionDetailActivity target) {
    // Uses the window decor view as the lookup root, so the ids may sit anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonQuestionDetailActivity_ViewBinding(CommonQuestionDetailActivity target, View source) {
    this.target = target;

    target.tvMTitle = Utils.findRequiredViewAsType(source, R.id.tv_m_title, "field 'tvMTitle'", TextView.class);
    target.tvMTime = Utils.findRequiredViewAsType(source, R.id.tv_m_time, "field 'tvMTime'", TextView.class);
    target.tvMContent = Utils.findRequiredViewAsType(source, R.id.tv_m_content, "field 'tvMContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuestionDetailActivity target = this.target;
    // Clearing target first means a repeated unbind fails here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMTitle = null;
    target.tvMTime = null;
    target.tvMContent = null;
  }
}
