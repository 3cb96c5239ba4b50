// Stand-in for the chat SDK: one chat message (local id, server id once sent or received,
// create time, content, sender, target, status). Built by Conversation.createSend*Message or by
// JMessageClient.deliverIncoming; stored in its conversation by ChatStore.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public class Message {
    final Conversation conversation;
    private final int id;
    private final long createTime;
    private final MessageContent content;
    private final UserInfo fromUser;
    private final UserInfo target;
    long serverMessageId;
    MessageStatus status;
    BasicCallback onSendComplete;

    Message(Conversation conversation, MessageContent content, UserInfo fromUser, UserInfo target,
            MessageStatus status) {
        this.conversation = conversation;
        this.id = ChatStore.nextLocalId();
        this.createTime = System.currentTimeMillis();
        this.content = content;
        this.fromUser = fromUser;
        this.target = target;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    /** 0 until the message has been sent. */
    public long getServerMessageId() {
        synchronized (ChatStore.class) {
            return serverMessageId;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public MessageContent getContent() {
        return content;
    }

    public ContentType getContentType() {
        return content.getContentType();
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public Object getTargetInfo() {
        return target;
    }

    public ConversationType getTargetType() {
        return ConversationType.single;
    }

    public MessageStatus getStatus() {
        synchronized (ChatStore.class) {
            return status;
        }
    }

    /** Called by JMessageClient.sendMessage once the message is stored. */
    public void setOnSendCompleteCallback(BasicCallback callback) {
        synchronized (ChatStore.class) {
            onSendComplete = callback;
        }
    }
}
