/*
 * Connects DetailFaHuoActivity's annotated fields and its click handler to the views of its
 * layout, and undoes that later. The constructor looks up each view by id and throws an exception
 * naming the field if a view is absent or has the wrong type. Clicks on the ship and back buttons
 * reach onViewClicked through debouncing listeners. unbind clears the fields and the listeners
 * once, and a second call throws.
 */
package com.velriria.accessory.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class DetailFaHuoActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to detect a repeated call.
     */
    private DetailFaHuoActivity target;

    /**
     * Held only so that unbind can remove the listeners set on these views.
     */
    private View tvFaHuoView;
    private View ibBackView;

    @UiThread
    public DetailFaHuoActivity_ViewBinding(DetailFaHuoActivity target) {
        // With no root given, views are searched in the activity's whole window, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailFaHuoActivity_ViewBinding(final DetailFaHuoActivity target, View source) {
        this.target = target;

        View view;
        target.receiverName = Utils.findRequiredViewAsType(source, R.id.receiver_name, "field 'receiverName'", TextView.class);
        target.receiverMobile = Utils.findRequiredViewAsType(source, R.id.receiver_mobile, "field 'receiverMobile'", TextView.class);
        target.receiverAddress = Utils.findRequiredViewAsType(source, R.id.receiver_address, "field 'receiverAddress'", TextView.class);
        target.ivGoodsPicture = Utils.findRequiredViewAsType(source, R.id.iv_goods_picture, "field 'ivGoodsPicture'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.skuName = Utils.findRequiredViewAsType(source, R.id.sku_name, "field 'skuName'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
        target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
        target.buyerMessage = Utils.findRequiredViewAsType(source, R.id.buyer_message, "field 'buyerMessage'", TextView.class);
        target.etExpressName = Utils.findRequiredViewAsType(source, R.id.et_express_name, "field 'etExpressName'", EditText.class);
        target.etExpressNumber = Utils.findRequiredViewAsType(source, R.id.et_express_number, "field 'etExpressNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_fa_huo, "method 'onViewClicked'");
        tvFaHuoView = view;
        // The debouncing listener drops a click that arrives right after another one, so a double
        // tap does not post the shipment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ibBack, "method 'onViewClicked'");
        ibBackView = view;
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
        DetailFaHuoActivity target = this.target;
        // A second unbind fails here instead of writing through a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiverName = null;
        target.receiverMobile = null;
        target.receiverAddress = null;
        target.ivGoodsPicture = null;
        target.goodsName = null;
        target.skuName = null;
        target.price = null;
        target.num = null;
        target.totalPrice = null;
        target.buyerMessage = null;
        target.etExpressName = null;
        target.etExpressNumber = null;

        // Removing the listeners means the button views no longer reference the activity.
        tvFaHuoView.setOnClickListener(null);
        tvFaHuoView = null;
        ibBackView.setOnClickListener(null);
        ibBackView = null;
    }
}
