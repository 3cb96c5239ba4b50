/*
 * Connects ChangePwdActivity's fields to the views in its layout and routes clicks on the code and
 * submit buttons to onViewClicked. The constructor looks up each view by id and assigns it into
 * the activity's package-private fields. unbind reverses this by clearing those fields and the
 * click listeners, and it may run only once per binding.
 */
package com.velriria.accessory.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View viewGetVerityCode;

  private View viewSubmit;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // Uses the activity's window decor view as the root, so every id is searched in the whole
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType raises an error quoting the description string if the id is absent or
    // has a different view type.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_Phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGetVerityCode, "field 'tvGetVerityCode' and method 'onViewClicked'");
    target.tvGetVerityCode = Utils.castView(view, R.id.tvGetVerityCode, "field 'tvGetVerityCode'", TextView.class);
    viewGetVerityCode = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from sending two
    // code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etYzm = Utils.findRequiredViewAsType(source, R.id.et_yzm, "field 'etYzm'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etRePwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'etRePwd'", EditText.class);
    // The submit button has no activity field. Its view is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvGetVerityCode = null;
    target.etYzm = null;
    target.etPwd = null;
    target.etRePwd = null;

    viewGetVerityCode.setOnClickListener(null);
    viewGetVerityCode = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
