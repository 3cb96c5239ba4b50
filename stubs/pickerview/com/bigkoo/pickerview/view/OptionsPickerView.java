// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (picker library, not served by the
// registry): a bottom dialog with two linked lists, the first level and the chosen item's second level;
// 确定 reports both indexes to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's scrolling wheels, this stub shows two ListView columns in a bottom dialog,
 * and a row is chosen by tapping it. setPicker fills column one and puts the first item's second
 * level in column two. Tapping a row in column one reloads column two and moves its choice back to
 * the first row.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final Column column1 = new Column();
    private final Column column2 = new Column();
    private List<List<T>> options2 = Collections.emptyList();

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(builder.cancelText, builder.submitColor);
        cancel.setOnClickListener(v -> dismiss());
        if (builder.cancelText == null || builder.cancelText.isEmpty()) {
            cancel.setVisibility(View.INVISIBLE);
        }
        TextView title = barText(builder.titleText, builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText(builder.submitText, builder.submitColor);
        submit.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                // The third index is always 0 because this stub has only two columns, while the
                // library's picker can link three levels.
                builder.listener.onOptionsSelect(column1.selected, column2.selected, 0, v);
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);

        View line = new View(builder.context);
        line.setBackgroundColor(builder.dividerColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(builder.context);
        columns.addView(column1.list(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        columns.addView(column2.list(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));

        column1.list.setOnItemClickListener((parent, view, position, id) -> {
            column1.select(position);
            column2.items = position < options2.size() && options2.get(position) != null
                    ? options2.get(position) : Collections.emptyList();
            column2.select(0);
        });
        column2.list.setOnItemClickListener((parent, view, position, id) -> column2.select(position));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** options2.get(i) is the second level of options1.get(i). */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options2 = options2 != null ? options2 : Collections.<List<T>>emptyList();
        column1.items = options1 != null ? options1 : Collections.<T>emptyList();
        column1.select(0);
        column2.items = !this.options2.isEmpty() && this.options2.get(0) != null
                ? this.options2.get(0) : Collections.<T>emptyList();
        column2.select(0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private TextView barText(String text, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                builder.context.getResources().getDisplayMetrics());
    }

    /** One list column; the chosen row uses the centre colour. */
    private class Column extends BaseAdapter {
        List<?> items = Collections.emptyList();
        int selected;
        ListView list;

        ListView list() {
            list = new ListView(builder.context);
            list.setDivider(new ColorDrawable(builder.dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(this);
            return list;
        }

        void select(int position) {
            selected = position;
            notifyDataSetChanged();
            list.setSelection(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(builder.context);
            Object item = items.get(position);
            view.setText(item instanceof IPickerViewData
                    ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize);
            view.setTextColor(position == selected ? builder.textColorCenter : builder.textColorOut);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, dp(8), 0, dp(8));
            return view;
        }
    }
}
