/*
 * Connects StoreInfoActivity to its layout by finding five required views by id and storing them
 * in the activity's fields. It also gives five clickable rows a debounced listener that forwards
 * each click to onViewClicked, which dispatches on the view id. unbind reverses both steps,
 * clearing the fields and listeners, and can succeed only once per binding.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velriria.accessory.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  private StoreInfoActivity target;

  private View rlPicView;

  private View llNameView;

  private View llAddressView;

  private View llPhoneView;

  private View llJingYingView;

  /**
   * The one-argument form searches the activity's window decor view.
   */
  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type.
   * The error names the field or method, so the layout and the ids must match.
   */
  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    target.partsImage = Utils.findRequiredViewAsType(source, R.id.parts_image, "field 'partsImage'", RoundedImageView.class);
    target.tvPartsName = Utils.findRequiredViewAsType(source, R.id.tv_parts_name, "field 'tvPartsName'", TextView.class);
    target.tvPartsAddress = Utils.findRequiredViewAsType(source, R.id.tv_parts_address, "field 'tvPartsAddress'", TextView.class);
    target.tvPartsPhone = Utils.findRequiredViewAsType(source, R.id.tv_parts_phone, "field 'tvPartsPhone'", TextView.class);
    target.tvPartsRange = Utils.findRequiredViewAsType(source, R.id.tv_parts_range, "field 'tvPartsRange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pic, "method 'onViewClicked'");
    // Each clickable view is kept in a field only so that unbind can remove its listener.
    rlPicView = view;
    // The debouncing listener drops a second click that comes in quick succession, so one tap
    // cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Name, "method 'onViewClicked'");
    llNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jing_ying, "method 'onViewClicked'");
    llJingYingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.partsImage = null;
    target.tvPartsName = null;
    target.tvPartsAddress = null;
    target.tvPartsPhone = null;
    target.tvPartsRange = null;

    // Removing the listeners drops their references back to the target activity.
    rlPicView.setOnClickListener(null);
    rlPicView = null;
    llNameView.setOnClickListener(null);
    llNameView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    llJingYingView.setOnClickListener(null);
    llJingYingView = null;
  }
}
