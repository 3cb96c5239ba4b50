/*
 * Wires the view fields and click handlers of OrderDetailActivity. The two-argument constructor
 * looks up each id under the source view, casts the view to its field's type and assigns it; the
 * one-argument form uses the activity's window as the source. The four clickable views get a
 * listener that forwards to onViewClicked, and they are also kept in this object so unbind can
 * detach those listeners. unbind clears everything and may run only once; a second call throws
 * IllegalStateException.
 */
package com.velriria.accessory.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings have already
     * been released.
     */
    private OrderDetailActivity target;

    /**
     * Kept separately from the target's fields, because unbind nulls those fields before it
     * removes the listeners.
     */
    private View tvContactBuyerView;
    private View tvType2FaHuoView;
    private View tvType5TuiView;
    private View tvType5RefuseTuiView;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // The decor view is the window's root, so every id in the activity's content layout can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception if the id is absent or the view has another type. The quoted
        // text names the field in that error.
        target.ivGoodsPicture = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'ivGoodsPicture'", ImageView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvSkuName = Utils.findRequiredViewAsType(source, R.id.tv_sku_name, "field 'tvSkuName'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvTotalPriceBase = Utils.findRequiredViewAsType(source, R.id.tv_total_price_base, "field 'tvTotalPriceBase'", TextView.class);
        target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_receiver_name, "field 'tvReceiverName'", TextView.class);
        target.tvReceiverMobile = Utils.findRequiredViewAsType(source, R.id.tv_receiver_mobile, "field 'tvReceiverMobile'", TextView.class);
        target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiver_address, "field 'tvReceiverAddress'", TextView.class);
        target.tvBuyerMessage = Utils.findRequiredViewAsType(source, R.id.tv_buyer_message, "field 'tvBuyerMessage'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.tvPaymentType2 = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_2, "field 'tvPaymentType2'", TextView.class);
        target.tvPayTime2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_2, "field 'tvPayTime2'", TextView.class);
        target.llType2 = Utils.findRequiredViewAsType(source, R.id.ll_type_2, "field 'llType2'", LinearLayout.class);
        target.llType12 = Utils.findRequiredViewAsType(source, R.id.ll_type_1_2, "field 'llType12'", LinearLayout.class);
        target.rlType125 = Utils.findRequiredViewAsType(source, R.id.rl_type_1_2, "field 'rlType125'", RelativeLayout.class);
        target.llType34 = Utils.findRequiredViewAsType(source, R.id.ll_type_3_4, "field 'llType34'", LinearLayout.class);
        // Looks up ll__type_3_4 (double underscore), which is a different id from the ll_type_3_4
        // bound to llType34 just above.
        target.ll_Type34 = Utils.findRequiredViewAsType(source, R.id.ll__type_3_4, "field 'll_Type34'", LinearLayout.class);
        target.rlType4 = Utils.findRequiredViewAsType(source, R.id.rl_type_4, "field 'rlType4'", RelativeLayout.class);
        target.tvTotalPrice_Goods = Utils.findRequiredViewAsType(source, R.id.tv_total_price_, "field 'tvTotalPrice_Goods'", TextView.class);
        target.tvOrderShippingMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_shipping_money, "field 'tvOrderShippingMoney'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'tvFinishTime'", TextView.class);
        target.tvPayTime3 = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_3, "field 'tvPayTime3'", TextView.class);
        target.tvPaymentType3 = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_3, "field 'tvPaymentType3'", TextView.class);
        target.tvOrderStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_order_status_3, "field 'tvOrderStatus3'", TextView.class);
        target.tvOrderStatus5 = Utils.findRequiredViewAsType(source, R.id.tv_order_status_5, "field 'tvOrderStatus5'", TextView.class);
        target.tvPaymentStatys5 = Utils.findRequiredViewAsType(source, R.id.tv_payment_statys_5, "field 'tvPaymentStatys5'", TextView.class);
        target.tvPaymentType5 = Utils.findRequiredViewAsType(source, R.id.tv_payment_type_5, "field 'tvPaymentType5'", TextView.class);
        target.tvPayTime5 = Utils.findRequiredViewAsType(source, R.id.tv_pay_time_5, "field 'tvPayTime5'", TextView.class);
        target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
        target.tvRefundApply = Utils.findRequiredViewAsType(source, R.id.tv_refund_apply, "field 'tvRefundApply'", TextView.class);
        target.tvRefundApplyContent = Utils.findRequiredViewAsType(source, R.id.tv_refund_apply_content, "field 'tvRefundApplyContent'", TextView.class);
        target.llType5 = Utils.findRequiredViewAsType(source, R.id.ll_type_5, "field 'llType5'", LinearLayout.class);
        target.llType5_ = Utils.findRequiredViewAsType(source, R.id.ll_type_5_, "field 'llType5_'", LinearLayout.class);
        // For clickable views, the view is found once as a plain View and then cast for the field.
        // The uncast reference is kept for attaching and removing the listener.
        view = Utils.findRequiredView(source, R.id.tv_contact_buyer, "field 'tvContactBuyer' and method 'onViewClicked'");
        target.tvContactBuyer = Utils.castView(view, R.id.tv_contact_buyer, "field 'tvContactBuyer'", TextView.class);
        tvContactBuyerView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a
        // double tap launches one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, which branches on the view id.
                target.onViewClicked(p0);
            }
        });
        // Same wiring as the contact button, here for the shipping button.
        view = Utils.findRequiredView(source, R.id.tv_type_2_fa_huo, "field 'tvType2FaHuo' and method 'onViewClicked'");
        target.tvType2FaHuo = Utils.castView(view, R.id.tv_type_2_fa_huo, "field 'tvType2FaHuo'", TextView.class);
        tvType2FaHuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same wiring, for the refund button that sends type 1.
        view = Utils.findRequiredView(source, R.id.tv_type_5_tui, "field 'tvType5Tui' and method 'onViewClicked'");
        target.tvType5Tui = Utils.castView(view, R.id.tv_type_5_tui, "field 'tvType5Tui'", TextView.class);
        tvType5TuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same wiring, for the refund button that sends type 2.
        view = Utils.findRequiredView(source, R.id.tv_type_5_refuse_tui, "field 'tvType5RefuseTui' and method 'onViewClicked'");
        target.tvType5RefuseTui = Utils.castView(view, R.id.tv_type_5_refuse_tui, "field 'tvType5RefuseTui'", TextView.class);
        tvType5RefuseTuiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied locally before the field is cleared. That way a second call sees
        // null and throws, instead of clearing the fields twice.
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to its views. Any later access to
        // these fields in the activity will meet null.
        target.ivGoodsPicture = null;
        target.tvGoodsName = null;
        target.tvSkuName = null;
        target.tvPrice = null;
        target.tvNum = null;
        target.tvTotalPriceBase = null;
        target.tvReceiverName = null;
        target.tvReceiverMobile = null;
        target.tvReceiverAddress = null;
        target.tvBuyerMessage = null;
        target.tvOrderStatus = null;
        target.tvPaymentType2 = null;
        target.tvPayTime2 = null;
        target.llType2 = null;
        target.llType12 = null;
        target.rlType125 = null;
        target.llType34 = null;
        target.ll_Type34 = null;
        target.rlType4 = null;
        target.tvTotalPrice_Goods = null;
        target.tvOrderShippingMoney = null;
        target.tvTotalPrice = null;
        target.tvOrderNumber = null;
        target.tvFinishTime = null;
        target.tvPayTime3 = null;
        target.tvPaymentType3 = null;
        target.tvOrderStatus3 = null;
        target.tvOrderStatus5 = null;
        target.tvPaymentStatys5 = null;
        target.tvPaymentType5 = null;
        target.tvPayTime5 = null;
        target.tvRefundTime = null;
        target.tvRefundApply = null;
        target.tvRefundApplyContent = null;
        target.llType5 = null;
        target.llType5_ = null;
        target.tvContactBuyer = null;
        target.tvType2FaHuo = null;
        target.tvType5Tui = null;
        target.tvType5RefuseTui = null;

        // Listeners are removed through the kept views, since the target's fields were nulled
        // above. Each kept reference is then dropped as well.
        tvContactBuyerView.setOnClickListener(null);
        tvContactBuyerView = null;
        tvType2FaHuoView.setOnClickListener(null);
        tvType2FaHuoView = null;
        tvType5TuiView.setOnClickListener(null);
        tvType5TuiView = null;
        tvType5RefuseTuiView.setOnClickListener(null);
        tvType5RefuseTuiView = null;
    }
}
