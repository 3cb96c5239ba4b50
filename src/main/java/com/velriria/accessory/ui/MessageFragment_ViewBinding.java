/*
 * Connects MessageFragment to its inflated layout. The constructor looks up eight views by id,
 * stores them in the fragment's fields, and makes the message_item view call onViewClicked. unbind
 * undoes both, and it can succeed only once per binding.
 */
package com.velriria.accessory.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class MessageFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private MessageFragment target;

    private View messageItemView;

    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails here, with the field
        // name in the error text, rather than later as a null.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
        target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
        target.tvSystemMessage = Utils.findRequiredViewAsType(source, R.id.tv_system_message, "field 'tvSystemMessage'", TextView.class);
        target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
        target.tvMassageCount = Utils.findRequiredViewAsType(source, R.id.tv_massage_count, "field 'tvMassageCount'", TextView.class);
        target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", ListView.class);
        messageItemView = Utils.findRequiredView(source, R.id.message_item, "method 'onViewClicked'");
        // The debounced listener drops a quick repeat tap, so a double tap does not open
        // SystemActivity twice.
        messageItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // A second unbind throws. The target is cleared before the fields, so the binding counts
        // as released even while the rest of the cleanup runs.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rlTop = null;
        target.llStatus = null;
        target.tvMessageTitle = null;
        target.tvSystemMessage = null;
        target.tvMessageTime = null;
        target.tvMassageCount = null;
        target.chatList = null;

        // Removing the listener stops the header view from holding a reference to the fragment.
        messageItemView.setOnClickListener(null);
        messageItemView = null;
    }
}
