/*
 * Connects ChattingActivity's annotated fields to views found under a root view and routes clicks
 * on five views to its onViewClicked. The constructor looks up each view by id, stores the
 * clickable ones in its own fields, and gives each a debouncing listener. unbind clears the
 * activity's fields, removes those listeners, and may run only once.
 */
package com.velriria.accessory.ui.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velriria.accessory.R;

public class ChattingActivity_ViewBinding implements Unbinder {
  private ChattingActivity target;

  private View viewSend;

  private View viewSendPic;

  private View viewSendPhoto;

  private View viewSendVideo;

  private View viewBack;

  @UiThread
  public ChattingActivity_ViewBinding(ChattingActivity target) {
    // Uses the window's decor view as the root, so the whole content tree is searched; it must run
    // after setContentView has built that tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChattingActivity_ViewBinding(final ChattingActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing or the view has another type, using the quoted text to name
    // the field in the message.
    target.vList = Utils.findRequiredViewAsType(source, R.id.chatting_list, "field 'vList'", ListView.class);
    target.vInputMethodSwitch = Utils.findRequiredViewAsType(source, R.id.chatting_inputMethodSwitch, "field 'vInputMethodSwitch'", ImageView.class);
    target.vContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'vContent'", EditText.class);
    target.vRecordBtn = Utils.findRequiredViewAsType(source, R.id.chatting_recordBtn, "field 'vRecordBtn'", TextView.class);
    target.vRecordTips = Utils.findRequiredViewAsType(source, R.id.chatting_recordTips, "field 'vRecordTips'", LinearLayout.class);
    target.vRecordTipsIcon = Utils.findRequiredViewAsType(source, R.id.chatting_recordTipsIcon, "field 'vRecordTipsIcon'", ImageView.class);
    target.vRecordTipsText = Utils.findRequiredViewAsType(source, R.id.chatting_recordTipsText, "field 'vRecordTipsText'", TextView.class);
    // Clickable views are found, cast and also kept here so unbind can later remove the same
    // listener.
    view = Utils.findRequiredView(source, R.id.chatting_send, "field 'vSend' and method 'onViewClicked'");
    target.vSend = Utils.castView(view, R.id.chatting_send, "field 'vSend'", TextView.class);
    viewSend = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not send twice or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_pic, "field 'llSendPic' and method 'onViewClicked'");
    target.llSendPic = Utils.castView(view, R.id.ll_send_pic, "field 'llSendPic'", LinearLayout.class);
    viewSendPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_photo, "field 'llSendPhoto' and method 'onViewClicked'");
    target.llSendPhoto = Utils.castView(view, R.id.ll_send_photo, "field 'llSendPhoto'", LinearLayout.class);
    viewSendPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_send_video, "field 'llSendVideo' and method 'onViewClicked'");
    target.llSendVideo = Utils.castView(view, R.id.ll_send_video, "field 'llSendVideo'", LinearLayout.class);
    viewSendVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The back button has no field on the activity; only its listener is bound, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.ibBack, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChattingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vList = null;
    target.vInputMethodSwitch = null;
    target.vContent = null;
    target.vRecordBtn = null;
    target.vRecordTips = null;
    target.vRecordTipsIcon = null;
    target.vRecordTipsText = null;
    target.vSend = null;
    target.llSendPic = null;
    target.llSendPhoto = null;
    target.llSendVideo = null;
    target.layout_edit = null;
    target.tvTitle = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewSendPic.setOnClickListener(null);
    viewSendPic = null;
    viewSendPhoto.setOnClickListener(null);
    viewSendPhoto = null;
    viewSendVideo.setOnClickListener(null);
    viewSendVideo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
