/*
 * Lists the signed-in user's JMessage conversations in a ListView, under a header that shows the
 * latest system message and its unread count fetched over HTTP. initView binds the views and
 * registers for IM events, and initData builds the adapter over messageList and fills it. Incoming
 * message events, onResume and marking a row read each post a what-1000 Message to the handler,
 * which calls refreshConversation with a user id, or with -1 to rebuild the whole list.
 * refreshConversation either rebuilds messageList with pinned conversations first or patches one
 * visible row in place, so it depends on the list and adapter that initData creates.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.MainActivity;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseFragment;
import com.velriria.accessory.bean.LastMassage;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.ui.chat.ChattingActivity;
import com.velriria.accessory.utils.SharedPreferenceUtils;
import com.velriria.accessory.utils.TimeUtils;
import com.velriria.accessory.utils.Util;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageFragment extends BaseFragment {
    /**
     * These view fields are filled by MessageFragment_ViewBinding when initView calls
     * ButterKnife.bind and are set back to null by its unbind, so they can only be used between
     * those two calls.
     */
    TextView tvTitle;
    RelativeLayout rlTop;
    LinearLayout llStatus;
    TextView tvMessageTitle;
    TextView tvSystemMessage;
    TextView tvMessageTime;
    TextView tvMassageCount;
    ListView chatList;

    /**
     * This is the adapter's backing list, so it is cleared and refilled in place rather than
     * replaced; a new list object would not be seen by the adapter, which keeps the reference it
     * was built with.
     */
    private List<Conversation> messageList;
    private CommonAdapter<Conversation> mConversationListAdapter;

    /**
     * Every refresh request goes through this handler on the looper of the thread that built the
     * fragment. what 1000 carries a user id in obj, and -1 asks for a full rebuild.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1000) {
                // The unboxing cast needs obj to be a Long; each sender in this class stores
                // either a long user id or -1L.
                long userId = (long) msg.obj;
                refreshConversation(userId);
            }
        }
    };

    /**
     * Nothing waits for first visibility here; loading happens in initData and onResume instead.
     */
    @Override
    protected void onLazyLoad() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(View view) {
        // Binding has to come first, because the layout code below reads rlTop and llStatus, which
        // stay null until bound.
        ButterKnife.bind(this, view);
        // Registering lets onEvent receive new-message events; it is paired with the unregister in
        // onDestroyView.
        JMessageClient.registerEventReceiver(this);
        int statusBarHeight = Util.getStatusBarHeight(mActivity);
        // The header is 48 dp plus the status bar. For example, if dp2px returns 144 and the
        // status bar is 72 px, rlTop becomes 216 px tall and llStatus is pushed 72 px down, just
        // below the status bar. This cast requires rlTop's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.height = Util.dp2px(mActivity, 48) + statusBarHeight;
        rlTop.setLayoutParams(layoutParams);
        // This cast requires llStatus's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams statusParams = (RelativeLayout.LayoutParams) llStatus.getLayoutParams();
        statusParams.topMargin = statusBarHeight;
        llStatus.setLayoutParams(statusParams);
        tvTitle.setText("消息记录");
    }

    @Override
    public void initData() {
        // The list and adapter are created here and then filled by the refreshConversation(-1)
        // call at the end of this method.
        messageList = new ArrayList<>();
        mConversationListAdapter = new CommonAdapter<Conversation>(mActivity, R.layout.item_chat_list, messageList) {
            @Override
            protected void convert(ViewHolder holder, final Conversation conversation, int position) {
                TextView chat_unreadMsgNum = holder.getView(R.id.chat_unreadMsgNum);
                TextView tv_msg = holder.getView(R.id.chat_message);
                RoundedImageView chat_avatar = holder.getView(R.id.chat_avatar);
                // INVISIBLE is used rather than GONE, so the badge keeps its space and the row's
                // layout does not shift when the count reaches zero.
                if (conversation.getUnReadMsgCnt() > 0) {
                    chat_unreadMsgNum.setVisibility(View.VISIBLE);
                    chat_unreadMsgNum.setText(String.valueOf(conversation.getUnReadMsgCnt()));
                } else {
                    chat_unreadMsgNum.setVisibility(View.INVISIBLE);
                }
                cn.jpush.im.android.api.model.Message lastMsg = conversation.getLatestMessage();
                // The target is cast to UserInfo, so every conversation shown is treated as a
                // one-to-one chat.
                UserInfo info = (UserInfo) conversation.getTargetInfo();
                // The avatar URL comes from getAvatar(), but it is loaded only when the user's
                // "headimgurl" extra is non-empty; otherwise a bundled placeholder image is shown.
                if (!TextUtils.isEmpty(info.getExtra("headimgurl"))) {
                    Picasso.with(mActivity).load(info.getAvatar()).into(chat_avatar);
                } else {
                    chat_avatar.setImageResource(R.mipmap.face004);
                }
                holder.setText(R.id.chat_nickName, info.getNickname());
                tv_msg.setVisibility(View.VISIBLE);

                if (lastMsg != null) {
                    // The preview depends on content type. Text shows the message itself, image,
                    // voice and file each get a bracketed label, event notifications show empty
                    // text, and any other type hides the preview line.
                    switch (lastMsg.getContentType()) {
                        case text:
                            String content = ((TextContent) lastMsg.getContent()).getText();
                            tv_msg.setText(content);
                            break;
                        case image:
                            tv_msg.setText("[图片]");
                            break;
                        case voice:
                            tv_msg.setText("[语音]");
                            break;
                        case eventNotification:
                            tv_msg.setText("");
                            break;
                        case file:
                            tv_msg.setText("[视频]");
                            break;
                        default:
                            tv_msg.setVisibility(View.GONE);
                            break;
                    }
                    // The time is set only when the conversation has a latest message.
                    holder.setText(R.id.chat_time, TimeUtils.formatChatTime(lastMsg.getCreateTime()));
                } else {
                    tv_msg.setVisibility(View.GONE);
                }

                RelativeLayout chat_item = holder.getView(R.id.chat_item);
                // A long press offers three actions by list position: 0 pins, 1 marks the
                // conversation read, and 2 deletes it. Returning true consumes the press, so the
                // click listener does not also open the chat.
                chat_item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        final NormalListDialog dialog = new NormalListDialog(MessageFragment.this.getContext(), new String[]{"置顶会话", "标记已读", "删除会话"}).isTitleShow(false);
                        dialog.layoutAnimation(null);
                        dialog.dividerHeight(0.4f);
                        dialog.cornerRadius(10);
                        dialog.setItemExtraPadding(5, 7, 0, 7);
                        dialog.setOnOperItemClickL(new OnOperItemClickL() {
                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                                dialog.dismiss();
                                switch (position) {
                                    case 0:
                                        // A pinned conversation is one whose extra is "1";
                                        // the rebuild moves it to the top.
                                        if (conversation.updateConversationExtra("1")) {
                                            refreshConversation(-1);
                                        }
                                        break;
                                    case 1:
                                        // resetUnreadCount clears the count in the SDK. Only if it
                                        // succeeds does refreshNum patch this row's badge and the
                                        // tab badge.
                                        if (conversation.resetUnreadCount()) {
                                            refreshNum(conversation);
                                        }
                                        break;
                                    case 2:
                                        // Deletion is keyed by the target's user name. The row is
                                        // removed from messageList and the tab badge is refreshed
                                        // only when the SDK reports success.
                                        if (JMessageClient.deleteSingleConversation(((UserInfo) conversation.getTargetInfo()).getUserName())) {
                                            messageList.remove(conversation);
                                            mConversationListAdapter.notifyDataSetChanged();
                                            MainActivity mainActivity = (MainActivity) MessageFragment.this.getActivity();
                                            if (mainActivity != null) {
                                                mainActivity.refreshUnreadMsgCount();
                                            }
                                        }
                                        break;
                                }
                            }
                        });
                        dialog.show();
                        return true;
                    }
                });
                chat_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserInfo info = (UserInfo) conversation.getTargetInfo();
                        String chatAppKey = conversation.getTargetAppKey();
                        // The unread count is zeroed and MainActivity's badge is refreshed before
                        // ChattingActivity starts. The chat screen receives the target's app key,
                        // user name, nickname and avatar.
                        conversation.setUnReadMessageCnt(0);
                        holder.updatePosition(position);
                        MainActivity mainActivity = (MainActivity) MessageFragment.this.getActivity();
                        if (mainActivity != null) {
                            mainActivity.refreshUnreadMsgCount();
                        }
                        MessageFragment.this.startActivity(new Intent(MessageFragment.this.getContext(), ChattingActivity.class)
                                .putExtra("chatAppKey", chatAppKey)
                                .putExtra("chatUserName", info.getUserName())
                                .putExtra("chatUserNick", info.getNickname())
                                .putExtra("chatUserAvatar", info.getAvatar())
                        );
                    }
                });
            }
        };
        chatList.setAdapter(mConversationListAdapter);
        // -1 forces a full rebuild for the first fill.
        refreshConversation(-1);
    }

    /**
     * The refresh is posted rather than run directly. Because this user is already in messageList,
     * the handler takes the patch path and updates only this row.
     */
    private void refreshNum(Conversation conversation) {
        UserInfo info = (UserInfo) conversation.getTargetInfo();
        long userId = info.getUserID();
        Message message = new Message();
        message.what = 1000;
        message.obj = userId;
        handler.sendMessage(message);
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.refreshUnreadMsgCount();
        }
    }

    /**
     * Sends a POST with id=mUid and type "2". The loading indicator is dismissed in both the error
     * and the response callback. The count is saved to shared preferences before MainActivity is
     * asked to refresh its unread badge. For example, a count of 3 shows the header badge as "3",
     * and 0 hides it.
     */
    private void getMessageData() {
        showLoading();
        OkHttpUtils
                .post()
                .url(Common.URL_message)
                .addParams("id", mUid)
                .addParams("type", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoading();
                        try {
                            LastMassage lastMassage = new Gson().fromJson(response, LastMassage.class);
                            if (lastMassage != null) {
                                LastMassage.ResultBean.InfoBean info = lastMassage.getResult().getInfo();
                                tvMessageTime.setText(info.getM_time());
                                tvSystemMessage.setText(info.getM_title());
                                SharedPreferenceUtils.putIntValue(mActivity, "shared_prefs_message_num", lastMassage.getResult().getCount());
                                MainActivity mainActivity = (MainActivity) getActivity();
                                if (mainActivity != null) {
                                    mainActivity.refreshUnreadMsgCount();
                                }
                                if (lastMassage.getResult().getCount() > 0) {
                                    tvMassageCount.setVisibility(View.VISIBLE);
                                    tvMassageCount.setText(String.valueOf(lastMassage.getResult().getCount()));
                                } else {
                                    tvMassageCount.setVisibility(View.INVISIBLE);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON is only logged, so the header keeps its previous
                            // values.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Messages sent through BaseFragment's own handler are ignored; this class uses its private
     * handler field instead.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // The sender's user id selects the row to patch. If no row exists for that user yet,
        // refreshConversation rebuilds the list so the new conversation appears.
        long userId = event.getMessage().getFromUser().getUserID();
        Message message = new Message();
        message.what = 1000;
        message.obj = userId;
        handler.sendMessage(message);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The system-message summary is fetched on every resume, but the conversation list is
        // rebuilt only while the fragment is not hidden.
        getMessageData();
        if (!isHidden()) {
            Message message = new Message();
            message.what = 1000;
            message.obj = -1L;
            handler.sendMessage(message);
        }
    }


    /**
     * 刷新
     */
    public void refreshConversation(final long userId) {
        // The whole refresh runs inside try/catch, so any exception is printed and the list is
        // left as it was. A null list from the SDK also leaves it untouched.
        try {
            List<Conversation> sortedList = JMessageClient.getConversationList();
            if (sortedList == null) {
                return;
            }
            // There are three paths. -1 rebuilds everything, and so does an id not found in
            // messageList. A known id patches that row in place without reordering messageList or
            // notifying the adapter, so the row keeps its position even after a new message
            // arrives.
            if (userId != -1) {
                boolean hasConv = hasConversation(userId);
                if (!hasConv) {//没有会话,刷新全部
                    messageList.clear();
                    messageList.addAll(pinnedFirst(sortedList));
                    mConversationListAdapter.notifyDataSetChanged();
                } else {
                    if (messageList.size() != 0) {
                        // The fresh SDK list is searched rather than messageList, because its
                        // conversation object carries the current unread count and latest message.
                        for (int i = 0; i < sortedList.size(); i++) {
                            if (((UserInfo) sortedList.get(i).getTargetInfo()).getUserID() == userId) {
                                cn.jpush.im.android.api.model.Message lastMsg = sortedList.get(i).getLatestMessage();
                                // The row's index in messageList, which the ListView shows, is
                                // mapped to a child index of the ListView. For example, if the
                                // first visible row is 3 and the conversation is at index 5, it is
                                // child 2. Rows above the visible window give a negative value and
                                // are skipped, and so are rows below it.
                                int position = indexOfConversation(userId) - chatList.getFirstVisiblePosition();
                                if (position >= 0 && position < chatList.getChildCount()) {
                                    View view = chatList.getChildAt(position);
                                    TextView tv_msg = view.findViewById(R.id.chat_message);
                                    TextView chat_unreadMsgNum = view.findViewById(R.id.chat_unreadMsgNum);
                                    TextView chatTime = view.findViewById(R.id.chat_time);
                                    if (sortedList.get(i).getUnReadMsgCnt() > 0) {
                                        chat_unreadMsgNum.setVisibility(View.VISIBLE);
                                        chat_unreadMsgNum.setText(String.valueOf(sortedList.get(i).getUnReadMsgCnt()));
                                    } else {
                                        chat_unreadMsgNum.setVisibility(View.INVISIBLE);
                                    }
                                    // Only text, image and voice previews are rewritten here; any
                                    // other type leaves the row's previous preview text.
                                    switch (lastMsg.getContentType()) {
                                        case text:
                                            String content = ((TextContent) lastMsg.getContent()).getText();
                                            tv_msg.setText(content);
                                            break;
                                        case image:
                                            tv_msg.setText("[图片]");
                                            break;
                                        case voice:
                                            tv_msg.setText("[语音]");
                                            break;
                                    }
                                    chatTime.setText(TimeUtils.formatChatTime(lastMsg.getCreateTime()));
                                }
                            }
                        }
                    }
                }
            } else {//userId为-1，刷新全部
                messageList.clear();
                messageList.addAll(pinnedFirst(sortedList));
                mConversationListAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The SDK's list with pinned conversations (extra "1") first, each part in the SDK's order.
     */
    private List<Conversation> pinnedFirst(List<Conversation> sortedList) {
        // For example, an SDK order of A, B (pinned), C, D (pinned) becomes B, D, A, C.
        List<Conversation> pinned = new ArrayList<>();
        List<Conversation> others = new ArrayList<>();
        for (Conversation conversation : sortedList) {
            if ("1".equals(conversation.getExtra())) {
                pinned.add(conversation);
            } else {
                others.add(conversation);
            }
        }
        pinned.addAll(others);
        return pinned;
    }

    /**
     * Position of this user's conversation in messageList, or -1.
     */
    private int indexOfConversation(long userId) {
        // This is a linear scan that returns the first match, so its cost grows with the number of
        // conversations.
        for (int i = 0; i < messageList.size(); i++) {
            if (((UserInfo) messageList.get(i).getTargetInfo()).getUserID() == userId) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasConversation(long userId) {
        return indexOfConversation(userId) != -1;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops onEvent from posting refreshes while the view is being
        // torn down.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
    }

    public void onViewClicked() {
        // Runs when the message_item header is tapped, through MessageFragment_ViewBinding, and
        // opens SystemActivity.
        startActivity(new Intent(mActivity, SystemActivity.class));
    }
}
