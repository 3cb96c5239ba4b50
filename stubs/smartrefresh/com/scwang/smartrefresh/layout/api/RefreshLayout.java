// Stand-in for the SmartRefreshLayout library's RefreshLayout: what refresh and load-more
// listeners receive to end a refresh or a load and to switch load-more.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends the load after delayed milliseconds. */
    RefreshLayout finishLoadMore(int delayed);

    /** true: a pull up at the end no longer loads more. */
    RefreshLayout setNoMoreData(boolean noMoreData);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
