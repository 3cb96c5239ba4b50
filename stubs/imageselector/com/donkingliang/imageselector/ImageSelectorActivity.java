// Stand-in for com.donkingliang.imageselector.ImageSelectorActivity (picture picker library, not served
// by the registry): lists the device's pictures, single or multiple choice, and returns the chosen
// paths with RESULT_OK under ImageSelector.SELECT_RESULT.
package com.donkingliang.imageselector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.util.ArrayList;

/**
 * Lists the device's picture paths as a plain checkable list, not the library's thumbnail grid;
 * the OK button returns the checked paths, and a long press, when allowed, shows a downsampled
 * picture.
 */
public class ImageSelectorActivity extends Activity {
    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        boolean single = getIntent().getBooleanExtra(ImageSelector.EXTRA_SINGLE, false);
        boolean viewImage = getIntent().getBooleanExtra(ImageSelector.EXTRA_VIEW_IMAGE, true);
        loadPaths();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        list = new ListView(this);
        list.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, single
                ? android.R.layout.simple_list_item_single_choice
                : android.R.layout.simple_list_item_multiple_choice, paths));
        TextView empty = new TextView(this);
        empty.setText("没有图片");
        empty.setGravity(Gravity.CENTER);
        root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        list.setEmptyView(empty);
        if (viewImage) {
            list.setOnItemLongClickListener((parent, view, position, id) -> {
                showPicture(paths.get(position));
                return true;
            });
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> confirm());
        root.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Newest first; a missing provider or no permission just leaves the list empty. */
    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void confirm() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = list.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                chosen.add(paths.get(checked.keyAt(i)));
            }
        }
        if (chosen.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImageSelector.SELECT_RESULT, chosen));
        finish();
    }

    private void showPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(path, options));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
