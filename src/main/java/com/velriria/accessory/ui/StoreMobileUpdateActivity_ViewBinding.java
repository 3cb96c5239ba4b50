/*
 * Finds the single EditText of StoreMobileUpdateActivity, by default in the window decor view, and
 * stores it in etContent. unbind clears it, and a second unbind throws IllegalStateException.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class StoreMobileUpdateActivity_ViewBinding implements Unbinder {
  private StoreMobileUpdateActivity target;

  public StoreMobileUpdateActivity_ViewBinding(StoreMobileUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreMobileUpdateActivity_ViewBinding(StoreMobileUpdateActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    StoreMobileUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
  }
}
