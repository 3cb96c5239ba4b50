/*
 * Attaches DetailTuiActivity's fields to the views of its layout and its two buttons to
 * onViewClicked, then clears them on unbind. The plain fields are fetched directly as typed views.
 * The agree and refuse buttons are each fetched once as a View, cast for the field and also kept
 * so their listeners can be removed. A missing id or a wrong view type throws, with the field
 * named in the message.
 */
package com.velriria.accessory.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class DetailTuiActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is null after unbind, which makes a second unbind throw.
     */
    private DetailTuiActivity target;

    /**
     * The raw button views, held only so unbind can detach their listeners.
     */
    private View tvAgreedView;
    private View tvRefundView;

    @UiThread
    public DetailTuiActivity_ViewBinding(DetailTuiActivity target) {
        // The search root defaults to the window's decor view, so the content view must be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailTuiActivity_ViewBinding(final DetailTuiActivity target, View source) {
        this.target = target;

        View view;
        target.ivGoodsPicture = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'ivGoodsPicture'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.skuName = Utils.findRequiredViewAsType(source, R.id.sku_name, "field 'skuName'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.refundTotalPrice = Utils.findRequiredViewAsType(source, R.id.refund_total_price, "field 'refundTotalPrice'", TextView.class);
        target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
        target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
        target.tvReceiverMobile = Utils.findRequiredViewAsType(source, R.id.tv_receiver_mobile, "field 'tvReceiverMobile'", TextView.class);
        // etContect is typed as TextView, matching its declaration, so an EditText in the layout
        // is accepted since it is a TextView.
        target.etContect = Utils.findRequiredViewAsType(source, R.id.et_contect, "field 'etContect'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.llAgreePrice = Utils.findRequiredViewAsType(source, R.id.ll_agree_price, "field 'llAgreePrice'", LinearLayout.class);
        // Looked up once and reused for both the field cast and the click listener.
        view = Utils.findRequiredView(source, R.id.tv_agreed, "field 'tvAgreed' and method 'onViewClicked'");
        target.tvAgreed = Utils.castView(view, R.id.tv_agreed, "field 'tvAgreed'", TextView.class);
        tvAgreedView = view;
        // Debounced so that a rapid second tap does not post the decision twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onViewClicked'");
        target.tvRefund = Utils.castView(view, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        tvRefundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailTuiActivity target = this.target;
        // Guards against a double unbind before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoodsPicture = null;
        target.goodsName = null;
        target.skuName = null;
        target.price = null;
        target.num = null;
        target.totalPrice = null;
        target.refundTotalPrice = null;
        target.tvReceiverName = null;
        target.tvReceiverAddress = null;
        target.tvReceiverMobile = null;
        target.etContect = null;
        target.rlContent = null;
        target.llAgreePrice = null;
        target.tvAgreed = null;
        target.tvRefund = null;

        // Detaching the listeners drops the references the button views hold back to the activity.
        tvAgreedView.setOnClickListener(null);
        tvAgreedView = null;
        tvRefundView.setOnClickListener(null);
        tvRefundView = null;
    }
}
