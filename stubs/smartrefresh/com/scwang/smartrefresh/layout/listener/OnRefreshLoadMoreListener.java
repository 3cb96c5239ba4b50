// Stand-in for the SmartRefreshLayout library's OnRefreshLoadMoreListener: told when the user
// pulls the list down at the top (refresh) or up at the end (load more).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
