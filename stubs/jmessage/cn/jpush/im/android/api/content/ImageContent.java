// Stand-in for the chat SDK: a picture message's content. The picture is copied into the
// stand-in's own storage; that copy is the local, thumbnail and "downloaded" original picture.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.ChatStore;
import cn.jpush.im.android.api.model.Message;

public class ImageContent extends MessageContent {
    private final File localFile;

    public ImageContent(File file) throws FileNotFoundException {
        this.localFile = ChatStore.keep(file);
    }

    /** Remote link of the picture; pictures here never leave the device, so there is none. */
    public String getImg_link() {
        return null;
    }

    public String getLocalPath() {
        return localFile.getAbsolutePath();
    }

    public String getLocalThumbnailPath() {
        return localFile.getAbsolutePath();
    }

    /** The original is already on the device: completes at once with it. */
    public void downloadOriginImage(Message message, DownloadCompletionCallback callback) {
        if (localFile.exists()) {
            callback.onComplete(0, "Success", localFile);
        } else {
            callback.onComplete(1, "文件不存在", null);
        }
    }

    @Override
    public ContentType getContentType() {
        return ContentType.image;
    }
}
