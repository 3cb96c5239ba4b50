package com.velriria.accessory.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class Util {

    /**
     * The system status bar height in pixels, 0 when the platform does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * dp to whole pixels, rounded: 48dp at density 3 gives 144.
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The file path behind a file:// or content:// uri (a content uri is looked up in its
     * provider's "_data" column). Null when the uri is null or names no file.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return data;
    }

    /**
     * A page that came back with an error or could not be read: ends the pull-to-refresh (page 1)
     * or load more (later pages) that asked for it, and gives the page that paging now stands on,
     * so the next load more asks for the failed page again. A null layout ends nothing.
     */
    public static int pageFailed(RefreshLayout refreshLayout, int page) {
        if (refreshLayout != null) {
            if (page == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
        return Math.max(1, page - 1);
    }
}
