// Stand-in for the chat SDK (no such class in the SDK): the stand-in's in-memory, in-process
// state behind JMessageClient: users, the logged-in user, each user's conversations (newest
// activity first), message ids, and the folder that message files are copied into.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.api.BasicCallback;

public final class ChatStore {
    private static File fileDir;
    private static UserInfo me;
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, List<Conversation>> conversations = new HashMap<>();
    private static int nextLocalId = 1;
    private static long nextUserId = 10001;
    private static long nextServerId = 100000001L;

    private ChatStore() {
    }

    public static synchronized void init(File dir) {
        fileDir = dir;
    }

    /** Copies a message's file into the store's folder (the original if there is no folder yet). */
    public static File keep(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        File copy;
        synchronized (ChatStore.class) {
            if (fileDir == null) {
                return file;
            }
            fileDir.mkdirs();
            copy = new File(fileDir, (nextLocalId++) + "_" + file.getName());
        }
        try {
            Files.copy(file.toPath(), copy.toPath());
            return copy;
        } catch (IOException e) {
            return file;
        }
    }

    static synchronized int nextLocalId() {
        return nextLocalId++;
    }

    public static synchronized UserInfo user(String userName) {
        UserInfo user = users.get(userName);
        if (user == null) {
            user = new UserInfo(nextUserId++, userName);
            users.put(userName, user);
        }
        return user;
    }

    public static synchronized void login(String userName) {
        me = user(userName);
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo me() {
        return me;
    }

    private static List<Conversation> listOf(String owner) {
        List<Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            conversations.put(owner, list);
        }
        return list;
    }

    /** The logged-in user's conversation with userName, made if asked; null when nobody is logged in. */
    public static synchronized Conversation conversation(String userName, String appKey, boolean create) {
        if (me == null || userName == null) {
            return null;
        }
        List<Conversation> list = listOf(me.getUserName());
        for (Conversation c : list) {
            if (((UserInfo) c.getTargetInfo()).getUserName().equals(userName)) {
                return c;
            }
        }
        if (!create) {
            return null;
        }
        Conversation c = new Conversation(me.getUserName(), user(userName), appKey);
        list.add(0, c);
        return c;
    }

    /** A copy of the logged-in user's conversations, newest activity first; null when nobody is logged in. */
    public static synchronized List<Conversation> conversations() {
        return me == null ? null : new ArrayList<>(listOf(me.getUserName()));
    }

    public static synchronized boolean delete(String userName) {
        Conversation c = conversation(userName, null, false);
        return c != null && listOf(c.owner).remove(c);
    }

    public static synchronized int unreadTotal() {
        int total = 0;
        if (me != null) {
            for (Conversation c : listOf(me.getUserName())) {
                total += c.unread;
            }
        }
        return total;
    }

    /** Stores the message in its conversation and moves that conversation to the top. */
    private static void land(Message message) {
        Conversation c = message.conversation;
        c.messages.add(message);
        List<Conversation> list = listOf(c.owner);
        list.remove(c);
        list.add(0, c);
    }

    /** Sends: stores the message, marks it send_success with a server id, then calls its callback. */
    public static void send(Message message) {
        BasicCallback callback;
        synchronized (ChatStore.class) {
            if (message.status == MessageStatus.send_success) {
                return;
            }
            message.serverMessageId = nextServerId++;
            message.status = MessageStatus.send_success;
            land(message);
            callback = message.onSendComplete;
        }
        if (callback != null) {
            callback.gotResult(0, "Success");
        }
    }

    /** A message from fromUser to the logged-in user: stored in their conversation, counted unread. */
    public static synchronized Message receive(String fromUser, String nickname, MessageContent content) {
        if (me == null) {
            throw new IllegalStateException("no chat user logged in");
        }
        UserInfo from = user(fromUser);
        if (nickname != null) {
            from.nickname = nickname;
        }
        Conversation c = conversation(fromUser, null, true);
        Message message = new Message(c, content, from, me, MessageStatus.receive_success);
        message.serverMessageId = nextServerId++;
        land(message);
        c.unread++;
        return message;
    }
}
