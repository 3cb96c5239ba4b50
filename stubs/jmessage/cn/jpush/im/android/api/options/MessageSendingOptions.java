// Stand-in for the chat SDK: sending options; the in-process stand-in only keeps them.
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private boolean showNotification;
    private boolean customNotificationEnabled;

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setCustomNotificationEnabled(boolean customNotificationEnabled) {
        this.customNotificationEnabled = customNotificationEnabled;
    }
}
