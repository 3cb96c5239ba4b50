// Stand-in for the chat SDK: told when a message's file is at hand (code 0 = success).
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {
    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
