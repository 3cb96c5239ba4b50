// Part of the stand-in for the FlycoDialog library's list dialogs (NormalListDialog,
// ActionSheetDialog): an android.app.Dialog holding a ListView of text items; a tap on an item
// is reported to the OnOperItemClickL with its position.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;

/**
 * Base of the two list dialogs: each subclass's onCreate builds title, list and window from these
 * helpers, which read the settings fields only then, so setters called after the dialog is first
 * created change nothing.
 */
abstract class ItemListDialog<D extends ItemListDialog<D>> extends Dialog {
    protected final String[] items;
    protected final float density;
    protected boolean titleShow = true;
    protected String title = "提示";
    protected LayoutAnimationController layoutAnimation;
    protected int itemTextColor = 0xFF303030;
    protected float dividerHeightDp = 0.8f;
    protected float cornerRadiusDp = 5;
    protected final int[] itemExtraPaddingDp = new int[4];
    protected OnOperItemClickL onOperItemClickL;

    ItemListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        density = context.getResources().getDisplayMetrics().density;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @SuppressWarnings("unchecked")
    private D self() {
        return (D) this;
    }

    public D isTitleShow(boolean isTitleShow) {
        titleShow = isTitleShow;
        return self();
    }

    /** The animation the items come in with; null for none. */
    public D layoutAnimation(LayoutAnimationController animation) {
        layoutAnimation = animation;
        return self();
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        onOperItemClickL = listener;
    }

    protected int dp(float value) {
        return (int) (value * density + 0.5f);
    }

    protected GradientDrawable rounded(int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(cornerRadiusDp));
        return bg;
    }

    /** The title line, shown when isTitleShow is on. */
    protected TextView buildTitle() {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setTextSize(18);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(dp(18), dp(10), dp(18), dp(10));
        tv.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        return tv;
    }

    /** The item list; a tap goes to the OnOperItemClickL. */
    protected ListView buildList() {
        ListView list = new ListView(getContext());
        list.setDivider(new ColorDrawable(0xFFDDDDDD));
        list.setDividerHeight(Math.max(1, dp(dividerHeightDp)));
        list.setVerticalScrollBarEnabled(false);
        list.setLayoutAnimation(layoutAnimation);
        list.setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
                tv.setText(getItem(position));
                tv.setTextSize(16);
                tv.setTextColor(itemTextColor);
                tv.setGravity(Gravity.CENTER);
                int[] extra = itemExtraPaddingDp;
                tv.setPadding(dp(10 + extra[0]), dp(12 + extra[1]), dp(10 + extra[2]), dp(12 + extra[3]));
                return tv;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        return list;
    }

    /** Sets the window free of the default frame, width as given, at gravity. */
    protected void placeWindow(int width, int gravity) {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(gravity);
    }

    protected LinearLayout vertical() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        return box;
    }
}
