// Stand-in for the SmartRefreshLayout library's SmartRefreshLayout: a layout around one list.
// Dragging down while the list is at its top, past a threshold, refreshes; dragging up while it
// is at its end loads more (while load-more is enabled and there is more data).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    /** Header/footer height; the list moves half the finger distance, so the finger drags twice this. */
    private final int barHeight;
    private final int touchSlop;
    /**
     * The header and footer are fixed TextViews with built-in Chinese captions, while the library
     * takes replaceable header and footer views through setRefreshHeader and setRefreshFooter.
     */
    private final TextView header;
    private final TextView footer;

    private OnRefreshLoadMoreListener listener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;

    private int drag = DRAG_NONE;
    private float downY;

    private final Runnable finishLoadTask = new Runnable() {
        @Override
        public void run() {
            loading = false;
            reset();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        // The attributes only go to FrameLayout here, while the library's own constructor also
        // reads its srl-prefixed layout attributes, such as whether load-more is enabled.
        super(context, attrs);
        barHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = makeBar(context, Gravity.TOP);
        footer = makeBar(context, Gravity.BOTTOM);
    }

    private TextView makeBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setVisibility(GONE);
        // Added first, so it lies under the list and shows where the list moves away.
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    /** The wrapped list: the first child that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = DRAG_NONE;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - downY;
                if (drag == DRAG_NONE && Math.abs(dy) > touchSlop && !refreshing && !loading) {
                    if (dy > 0 && !content.canScrollVertically(-1)) {
                        drag = DRAG_DOWN;
                    } else if (dy < 0 && enableLoadMore && !noMoreData && !content.canScrollVertically(1)) {
                        drag = DRAG_UP;
                    }
                    if (drag != DRAG_NONE) {
                        // The list stops handling this gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (drag != DRAG_NONE) {
                    float offset = drag == DRAG_DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                    content.setTranslationY(offset);
                    boolean past = Math.abs(offset) >= barHeight;
                    if (drag == DRAG_DOWN) {
                        show(header, past ? "释放立即刷新" : "下拉可以刷新");
                    } else {
                        show(footer, past ? "释放立即加载" : "上拉加载更多");
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (drag != DRAG_NONE) {
                    boolean past = Math.abs(content.getTranslationY()) >= barHeight
                            && ev.getActionMasked() == MotionEvent.ACTION_UP;
                    int which = drag;
                    drag = DRAG_NONE;
                    if (!past) {
                        reset();
                    } else if (which == DRAG_DOWN) {
                        startRefresh(content);
                    } else {
                        startLoadMore(content);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh(View content) {
        refreshing = true;
        content.setTranslationY(barHeight);
        show(header, "正在刷新...");
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadMore(View content) {
        loading = true;
        content.setTranslationY(-barHeight);
        show(footer, "正在加载...");
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void show(TextView bar, String text) {
        bar.setText(text);
        bar.setVisibility(VISIBLE);
    }

    /** Puts the list back and hides the header and footer, unless a refresh or load is still running. */
    private void reset() {
        if (refreshing || loading) {
            return;
        }
        View content = content();
        if (content != null) {
            content.setTranslationY(0);
        }
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The list jumps back at once with no closing animation, unlike the library, which
        // animates the header back out of view.
        refreshing = false;
        reset();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        removeCallbacks(finishLoadTask);
        // The load ends at once and the list jumps back without the rebound animation the library
        // plays.
        finishLoadTask.run();
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(finishLoadTask);
        postDelayed(finishLoadTask, delayed);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }
}
