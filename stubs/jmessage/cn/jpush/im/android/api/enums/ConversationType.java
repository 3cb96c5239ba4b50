// Stand-in for the chat SDK: conversation kinds; the stand-in only has one-to-one chats.
package cn.jpush.im.android.api.enums;

public enum ConversationType {
    single
}
