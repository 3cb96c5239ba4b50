// Stand-in for the chat SDK's client: works in the app's process on ChatStore's in-memory state
// (login, conversations, sending, unread counts) and delivers MessageEvents to the registered
// receivers' @Subscribe methods through its own EventBus. deliverIncoming plays the other side.
package cn.jpush.im.android.api;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.ChatStore;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {
    private static final EventBus bus = EventBus.builder().build();

    private JMessageClient() {
    }

    /** Message files are kept under the app's files folder, in "jmessage". */
    public static void init(Context context) {
        ChatStore.init(new File(context.getFilesDir(), "jmessage"));
    }

    /** Logs in as userName (any password); answers (0, "Success") at once. */
    public static void login(String userName, String password, BasicCallback callback) {
        ChatStore.login(userName);
        if (callback != null) {
            callback.gotResult(0, "Success");
        }
    }

    public static void logout() {
        ChatStore.logout();
    }

    /** The logged-in user, null when nobody is logged in. */
    public static UserInfo getMyInfo() {
        return ChatStore.me();
    }

    public static int getAllUnReadMsgCount() {
        return ChatStore.unreadTotal();
    }

    /** The logged-in user's conversations, newest message first (empty if none, null if logged out). */
    public static List<Conversation> getConversationList() {
        return ChatStore.conversations();
    }

    public static boolean deleteSingleConversation(String userName) {
        return ChatStore.delete(userName);
    }

    public static boolean deleteSingleConversation(String userName, String appKey) {
        return ChatStore.delete(userName);
    }

    /** Stores the message as send_success with a server id, then calls its send-complete callback. */
    public static void sendMessage(Message message) {
        ChatStore.send(message);
    }

    /** As sendMessage(message); the options only matter for notifications, which this stand-in has none of. */
    public static void sendMessage(Message message, MessageSendingOptions options) {
        sendMessage(message);
    }

    public static void registerEventReceiver(Object receiver) {
        if (!bus.isRegistered(receiver)) {
            bus.register(receiver);
        }
    }

    public static void unRegisterEventReceiver(Object receiver) {
        if (bus.isRegistered(receiver)) {
            bus.unregister(receiver);
        }
    }

    /**
     * The other side of a chat: a text (or, if picture != null, picture) message from fromUser
     * (shown as nickname) to the logged-in user. It lands in their conversation (made if new),
     * raises its unread count and is posted as a MessageEvent.
     */
    public static Message deliverIncoming(String fromUser, String nickname, String text, File picture) {
        MessageContent content;
        if (picture != null) {
            try {
                content = new ImageContent(picture);
            } catch (FileNotFoundException e) {
                throw new IllegalArgumentException("picture not found: " + picture, e);
            }
        } else {
            content = new TextContent(text);
        }
        Message message = ChatStore.receive(fromUser, nickname, content);
        bus.post(new MessageEvent(message));
        return message;
    }
}
