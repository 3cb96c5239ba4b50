// Stand-in for the chat SDK: a chat user (user name, numeric id, nickname). One instance per user
// name, kept by ChatStore; the nickname is known once the user has written (deliverIncoming).
package cn.jpush.im.android.api.model;

public class UserInfo {
    private final long userID;
    private final String userName;
    String nickname = "";

    UserInfo(long userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    /** Avatar media id; users of the stand-in have none. */
    public String getAvatar() {
        return null;
    }

    /** Extra profile fields; users of the stand-in have none. */
    public String getExtra(String key) {
        return null;
    }
}
