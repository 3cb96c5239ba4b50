/*
 * Binds the single EditText of StoreNameUpdateActivity from a view tree and releases it again. The
 * one-argument constructor searches the activity's window decor view. unbind clears the field and
 * the stored target, so a second unbind call throws IllegalStateException.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class StoreNameUpdateActivity_ViewBinding implements Unbinder {
  private StoreNameUpdateActivity target;

  public StoreNameUpdateActivity_ViewBinding(StoreNameUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreNameUpdateActivity_ViewBinding(StoreNameUpdateActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    StoreNameUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
