// Stand-in for the chat SDK: a one-to-one conversation of the logged-in user with a target user:
// its messages (oldest first), unread count and extra string. Kept by ChatStore.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.MessageStatus;

public class Conversation {
    final String owner;
    private final UserInfo target;
    private final String appKey;
    final List<Message> messages = new ArrayList<>();
    int unread;
    private String extra;

    Conversation(String owner, UserInfo target, String appKey) {
        this.owner = owner;
        this.target = target;
        this.appKey = appKey;
    }

    /** Makes or returns the logged-in user's conversation with userName; null when nobody is logged in. */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ChatStore.conversation(userName, appKey, true);
    }

    public Object getTargetInfo() {
        return target;
    }

    public String getTargetAppKey() {
        return appKey;
    }

    public int getUnReadMsgCnt() {
        synchronized (ChatStore.class) {
            return unread;
        }
    }

    public boolean resetUnreadCount() {
        return setUnReadMessageCnt(0);
    }

    public boolean setUnReadMessageCnt(int count) {
        synchronized (ChatStore.class) {
            unread = count;
            return true;
        }
    }

    public boolean updateConversationExtra(String extra) {
        synchronized (ChatStore.class) {
            this.extra = extra;
            return true;
        }
    }

    public String getExtra() {
        synchronized (ChatStore.class) {
            return extra;
        }
    }

    public Message getLatestMessage() {
        synchronized (ChatStore.class) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }

    /** A copy of the stored messages, oldest first. */
    public List<Message> getAllMessage() {
        synchronized (ChatStore.class) {
            return new ArrayList<>(messages);
        }
    }

    public Message createSendMessage(MessageContent content) {
        return new Message(this, content, ChatStore.me(), target, MessageStatus.created);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public Message createSendImageMessage(File file) throws FileNotFoundException {
        return createSendMessage(new ImageContent(file));
    }
}
