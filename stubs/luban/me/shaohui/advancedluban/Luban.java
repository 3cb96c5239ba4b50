// Stand-in for me.shaohui.advancedluban.Luban (picture compression library, not served by the
// registry): compress(context, file).putGear(n).setMaxSize(kb).launch(listener) writes a JPEG of the
// picture, no larger than maxSize KB, into the context's cache dir.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    /** The gear the app uses (putGear(4)): the size limit is the one given by setMaxSize. */
    public static final int CUSTOM_GEAR = 4;
    /** Pictures are decoded at most this long on their longer side. */
    private static final int MAX_SIDE = 1920;

    private final Context context;
    private final File file;
    private int gear = CUSTOM_GEAR;
    private int maxSizeKb;

    private Luban(Context context, File file) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.file = file;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** 0 or less: no size limit, the picture is only re-encoded. */
    public Luban setMaxSize(int kb) {
        this.maxSizeKb = kb;
        return this;
    }

    /** onStart first, then onSuccess or onError; the work runs on its own thread. */
    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onStart);
        new Thread(() -> {
            try {
                final File out = compressNow();
                main.post(() -> listener.onSuccess(out));
            } catch (final Throwable e) {
                main.post(() -> listener.onError(e));
            }
        }, "luban").start();
    }

    private File compressNow() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片: " + file);
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + file);
        }

        long limit = gear == CUSTOM_GEAR && maxSizeKb > 0 ? maxSizeKb * 1024L : Long.MAX_VALUE;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            if (bytes.size() <= limit) {
                break;
            }
            if (quality > 10) {
                quality -= 10;
                continue;
            }
            // Still too large at the lowest quality: shrink the picture and start again.
            int w = bitmap.getWidth() * 4 / 5;
            int h = bitmap.getHeight() * 4 / 5;
            if (w < 1 || h < 1) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(bitmap, w, h, true);
            bitmap.recycle();
            bitmap = smaller;
            quality = 90;
        }
        bitmap.recycle();

        File out = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        return out;
    }
}
