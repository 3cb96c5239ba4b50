package com.velriria.accessory.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

/**
 * Binds three fields and six rows. All six rows route to onViewClicked(View), which switches on
 * the view id. A new row needs both a binding here and a case there.
 */
public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    private View view2131296477;
    private View view2131296476;
    private View view2131296471;
    private View view2131296478;
    private View view2131296480;
    private View view2131296484;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        view2131296477 = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onViewClicked'");
        // The clicked view p0 is passed through so onViewClicked can tell the rows apart by id.
        // DebouncingOnClickListener drops rapid repeat taps.
        view2131296477.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296476 = Utils.findRequiredView(source, R.id.ll_change_phone, "method 'onViewClicked'");
        view2131296476.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296471 = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onViewClicked'");
        view2131296471.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296478 = Utils.findRequiredView(source, R.id.ll_common_question, "method 'onViewClicked'");
        view2131296478.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296480 = Utils.findRequiredView(source, R.id.ll_feed_back, "method 'onViewClicked'");
        view2131296480.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296484 = Utils.findRequiredView(source, R.id.ll_log_out, "method 'onViewClicked'");
        view2131296484.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlTop = null;
        target.llStatus = null;

        // Clearing each listener drops the row's reference to the fragment. Every view bound above
        // must be released here.
        view2131296477.setOnClickListener(null);
        view2131296477 = null;
        view2131296476.setOnClickListener(null);
        view2131296476 = null;
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
        view2131296478.setOnClickListener(null);
        view2131296478 = null;
        view2131296480.setOnClickListener(null);
        view2131296480 = null;
        view2131296484.setOnClickListener(null);
        view2131296484 = null;
    }
}
