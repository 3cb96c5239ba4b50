/*
 * Connects MineFragment to its layout. The constructor assigns the three header fields and
 * attaches a debounced click listener to each of six rows, and every listener calls onViewClicked
 * with the tapped view so the fragment can switch on its id. Each row view is kept in a field so
 * unbind can detach its listener. unbind then nulls the fragment's fields and throws if it runs a
 * second time.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which marks the binding as cleared.
     */
    private MineFragment target;

    /**
     * These row views are kept only so unbind can remove their listeners.
     */
    private View llChangePwdView;
    private View llChangePhoneView;
    private View llAboutUsView;
    private View llCommonQuestionView;
    private View llFeedBackView;
    private View llLogOutView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // These lookups are required, so a missing id or a wrong view type fails at bind time,
        // with the field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        llChangePwdView = Utils.findRequiredView(source, R.id.ll_change_pwd, "method 'onViewClicked'");
        // p0 is the tapped row, which lets the shared onViewClicked tell the rows apart by getId.
        llChangePwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llChangePhoneView = Utils.findRequiredView(source, R.id.ll_change_phone, "method 'onViewClicked'");
        llChangePhoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llAboutUsView = Utils.findRequiredView(source, R.id.ll_about_us, "method 'onViewClicked'");
        llAboutUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llCommonQuestionView = Utils.findRequiredView(source, R.id.ll_common_question, "method 'onViewClicked'");
        llCommonQuestionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llFeedBackView = Utils.findRequiredView(source, R.id.ll_feed_back, "method 'onViewClicked'");
        llFeedBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        llLogOutView = Utils.findRequiredView(source, R.id.ll_log_out, "method 'onViewClicked'");
        // Debouncing matters most here, because a quick double tap could otherwise open two
        // log-out confirmation dialogs.
        llLogOutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws. The target is cleared first, so the binding counts as released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlTop = null;
        target.llStatus = null;

        // Removing each listener stops the rows from holding references to the fragment after its
        // view is gone.
        llChangePwdView.setOnClickListener(null);
        llChangePwdView = null;
        llChangePhoneView.setOnClickListener(null);
        llChangePhoneView = null;
        llAboutUsView.setOnClickListener(null);
        llAboutUsView = null;
        llCommonQuestionView.setOnClickListener(null);
        llCommonQuestionView = null;
        llFeedBackView.setOnClickListener(null);
        llFeedBackView = null;
        llLogOutView.setOnClickListener(null);
        llLogOutView = null;
    }
}
