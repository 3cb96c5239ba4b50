// Stand-in for me.shaohui.advancedluban.OnCompressListener (picture compression library, not served by
// the registry): the callbacks of Luban.launch, all on the main thread.
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
