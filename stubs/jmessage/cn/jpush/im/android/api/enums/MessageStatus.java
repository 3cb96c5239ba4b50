// Stand-in for the chat SDK: where a message stands (sent messages: created, send_going,
// send_success/send_fail; received messages: receive_going, receive_success/receive_fail).
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    created, send_going, send_success, send_fail, receive_going, receive_success, receive_fail
}
