/*
 * Binds the views of TiXianActivity and routes taps on the bind row and the submit button to its
 * onViewClicked. Both listeners are DebouncingOnClickListener, so a quick second tap is dropped
 * rather than calling onViewClicked again. The two clickable views are kept in fields so that
 * unbind can detach their listeners after clearing the activity's view fields.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class TiXianActivity_ViewBinding implements Unbinder {
  private TiXianActivity target;

  private View llUserBindView;

  private View tvSubmitView;

  public TiXianActivity_ViewBinding(TiXianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiXianActivity_ViewBinding(final TiXianActivity target, View source) {
    this.target = target;

    View view;
    // ll_user_bind is both a field and a click target, so it is looked up untyped first and then
    // cast. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.ll_user_bind, "field 'llUserBind' and method 'onViewClicked'");
    target.llUserBind = Utils.castView(view, R.id.ll_user_bind, "field 'llUserBind'", LinearLayout.class);
    llUserBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvBindYes = Utils.findRequiredViewAsType(source, R.id.tv_bind_yes, "field 'tvBindYes'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvBindNot = Utils.findRequiredViewAsType(source, R.id.tv_bind_not, "field 'tvBindNot'", TextView.class);
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    // tv_submit has no field in the activity; only its listener is kept.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llUserBind = null;
    target.tvBindYes = null;
    target.tvMoney = null;
    target.tvBindNot = null;
    target.moneyEt = null;

    // Detaching the listeners stops a tap after unbind from reaching an activity whose view fields
    // are now null.
    llUserBindView.setOnClickListener(null);
    llUserBindView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
