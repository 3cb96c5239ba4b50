/*
 * Binds the one EditText of StoreRangeUpdateActivity and later drops it. The lookup throws at once
 * when et_content is missing or is not an EditText. unbind nulls both the field and the target, so
 * it may run only once.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class StoreRangeUpdateActivity_ViewBinding implements Unbinder {
  private StoreRangeUpdateActivity target;

  public StoreRangeUpdateActivity_ViewBinding(StoreRangeUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreRangeUpdateActivity_ViewBinding(StoreRangeUpdateActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    StoreRangeUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
