// Stand-in for the chat SDK: the callback the chat calls (login, send) answer with a status
// code (0 = success) and a description.
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
