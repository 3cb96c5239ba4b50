// Stand-in for the UIWidget library's UIAlertDialog: an iOS-style alert (message above a row of
// buttons split by thin dividers) built on android.app.Dialog. Each button calls its
// DialogInterface.OnClickListener, if any, and closes the dialog.
package com.aries.ui.widget.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIAlertDialog extends Dialog {

    private UIAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class DividerIOSBuilder {
        private static final int DIVIDER_COLOR = 0xFFDDDDDD;

        private final Context context;
        private final float density;
        private int backgroundColor = Color.WHITE;
        private CharSequence message;
        private int titleTextColor = Color.BLACK;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private int negativeTextColor = 0xFF007AFF;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private int positiveTextColor = 0xFF007AFF;

        public DividerIOSBuilder(Context context) {
            this.context = context;
            density = context.getResources().getDisplayMetrics().density;
        }

        public DividerIOSBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** Colour of the top text line; with no title set, that line is the message. */
        public DividerIOSBuilder setTitleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColor(int color) {
            negativeTextColor = color;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColor(int color) {
            positiveTextColor = color;
            return this;
        }

        /** Builds the dialog; buttons without text are left out (negative on the left). */
        public UIAlertDialog create() {
            UIAlertDialog dialog = new UIAlertDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            bg.setCornerRadius(dp(12));
            root.setBackground(bg);

            TextView msg = new TextView(context);
            msg.setText(message);
            msg.setTextSize(17);
            msg.setTextColor(titleTextColor);
            msg.setGravity(Gravity.CENTER);
            msg.setPadding(dp(16), dp(24), dp(16), dp(24));
            root.addView(msg);
            root.addView(divider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeTextColor, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE), weighted());
            }
            if (negativeText != null && positiveText != null) {
                buttons.addView(divider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveTextColor, positiveListener,
                        DialogInterface.BUTTON_POSITIVE), weighted());
            }
            root.addView(buttons);

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        private TextView button(final UIAlertDialog dialog, CharSequence text, int color,
                                final DialogInterface.OnClickListener listener, final int which) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextSize(17);
            tv.setTextColor(color);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, dp(12), 0, dp(12));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
            return tv;
        }

        private View divider() {
            View line = new View(context);
            line.setBackgroundColor(DIVIDER_COLOR);
            return line;
        }

        private LinearLayout.LayoutParams weighted() {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        }

        private int dp(float value) {
            return (int) (value * density + 0.5f);
        }
    }
}
