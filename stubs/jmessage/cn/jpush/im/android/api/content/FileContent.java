// Stand-in for the chat SDK: a file message's content (the app sends videos this way). The file
// is copied into the stand-in's own storage, so the message keeps it even if the original goes.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.ChatStore;

public class FileContent extends MessageContent {
    private final String fileName;
    private final File localFile;

    public FileContent(File file) throws FileNotFoundException {
        this.fileName = file.getName();
        this.localFile = ChatStore.keep(file);
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalPath() {
        return localFile.getAbsolutePath();
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }
}
