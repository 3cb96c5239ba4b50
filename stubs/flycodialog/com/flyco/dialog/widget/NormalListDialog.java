// Stand-in for the FlycoDialog library's NormalListDialog: a centred rounded box listing text
// items; a tap on an item reports its position to the OnOperItemClickL.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

public class NormalListDialog extends ItemListDialog<NormalListDialog> {

    public NormalListDialog(Context context, String[] items) {
        super(context, items);
    }

    /** Divider between items, in dp. */
    public NormalListDialog dividerHeight(float dp) {
        dividerHeightDp = dp;
        return this;
    }

    /** Corner radius of the box, in dp. */
    public NormalListDialog cornerRadius(float dp) {
        cornerRadiusDp = dp;
        return this;
    }

    /** Extra item padding on top of the default, in dp. */
    public NormalListDialog setItemExtraPadding(int left, int top, int right, int bottom) {
        itemExtraPaddingDp[0] = left;
        itemExtraPaddingDp[1] = top;
        itemExtraPaddingDp[2] = right;
        itemExtraPaddingDp[3] = bottom;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = vertical();
        box.setBackground(rounded(Color.WHITE));
        box.addView(buildTitle());
        box.addView(buildList());
        setContentView(box);
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        placeWindow(width, Gravity.CENTER);
    }
}
