// Stand-in for the FlycoDialog library's ActionSheetDialog: a sheet at the bottom of the screen
// listing text items above a separate cancel button; a tap on an item reports its position to
// the OnOperItemClickL, the cancel button closes the sheet.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionSheetDialog extends ItemListDialog<ActionSheetDialog> {
    private String cancelText = "取消";

    /** animateView is not used: the sheet opens without animating another view. */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, items);
    }

    public ActionSheetDialog cancelText(String text) {
        cancelText = text;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int margin = dp(10);
        LinearLayout root = vertical();
        root.setPadding(margin, margin, margin, margin);

        LinearLayout box = vertical();
        box.setBackground(rounded(Color.WHITE));
        box.addView(buildTitle());
        box.addView(buildList());
        root.addView(box);

        TextView cancel = new TextView(getContext());
        cancel.setText(cancelText);
        cancel.setTextSize(16);
        cancel.setTextColor(itemTextColor);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, dp(12), 0, dp(12));
        cancel.setBackground(rounded(Color.WHITE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = margin;
        root.addView(cancel, lp);

        setContentView(root);
        placeWindow(ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
    }
}
