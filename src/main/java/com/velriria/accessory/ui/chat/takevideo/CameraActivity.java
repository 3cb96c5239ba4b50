package com.velriria.accessory.ui.chat.takevideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.velriria.accessory.MyApplication;

import java.io.File;

/**
 * Records a video through the device's camera app into a file under MyApplication.FILE_DIR and
 * returns its path to ChattingActivity as extra "video". Without a recording it returns no data.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_VIDEO = 1;
    private static final String KEY_FILE = "video_file";

    private File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera app is already open; only the target file needs to come back.
            videoFile = new File(savedInstanceState.getString(KEY_FILE));
            return;
        }
        File dir = new File(MyApplication.FILE_DIR);
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile));
        try {
            startActivityForResult(intent, REQUEST_VIDEO);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_FILE, videoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("video", videoFile.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
