/*
 * Paged list of messages shown in one tab of SystemActivity. Pages come from a form POST: onResume
 * and pull-to-refresh ask for page 1, and load-more asks for the next page. getDataList merges
 * each reply into infoList, which the CommonAdapter renders. pageIndex and hasMore are shared
 * between these paths, and on a failure the result of Util.pageFailed becomes pageIndex.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseFragment;
import com.velriria.accessory.bean.SystemMessage;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One tab of the message list. type picks the filter, and pageIndex is the last page asked for,
 * starting at 1, stepped back when that page fails.
 */
public class SystemFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    RecyclerView recycler;
    SmartRefreshLayout reFreshLayout;

    /**
     * Backs the adapter directly, so it is changed in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private ArrayList<SystemMessage.ResultBean.ListBean> infoList;
    private CommonAdapter<SystemMessage.ResultBean.ListBean> mListAdapter;
    /**
     * Set through setTabType before the fragment is shown. The pager passes its page position.
     */
    private int type = 0;
    private int pageIndex = 1;
    /**
     * Turns false only when a later page comes back empty during load-more. Refresh and onResume
     * turn it back on.
     */
    private boolean hasMore = true;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(View view) {
        // The fragment itself handles both pull-to-refresh and load-more.
        reFreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        infoList = new ArrayList<>();
        mListAdapter = new CommonAdapter<SystemMessage.ResultBean.ListBean>(mActivity, R.layout.item_system, infoList) {
            @Override
            protected void convert(ViewHolder holder, final SystemMessage.ResultBean.ListBean ent, int position) {
                holder.setText(R.id.tv_m_time, ent.getM_time());
                holder.setText(R.id.tv_m_title, ent.getM_title());
                holder.setText(R.id.tv_m_content, ent.getM_content());
                View view = holder.getView(R.id.view_read);
                // Only the string "1" hides the unread marker; null or any other value shows it.
                String is_look = ent.getIs_look();
                if ("1".equals(is_look)) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                holder.setOnClickListener(R.id.rl_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // m_id is turned into a string by concatenation to match the string extra
                        // SystemDetailActivity reads.
                        startActivity(new Intent(mContext, SystemDetailActivity.class).putExtra("m_id", ent.getM_id() + ""));
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);

        recycler.setAdapter(mListAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, for example after returning from the detail screen. No
        // refresh layout is passed, so no spinner is finished. Paging starts over with it.
        pageIndex = 1;
        hasMore = true;
        reFreshLayout.setEnableLoadMore(true);
        getDataList(1, null);
    }

    private void getDataList(int page, final RefreshLayout refreshLayout) {
        // The request always sends type 2 along with the user id and the page number. The tab
        // filter is added below.
        PostFormBuilder postBuilder = OkHttpUtils
                .post()
                .url(Common.URL_message_list)
                .addParams("id", mUid)
                .addParams("type", "2")
                .addParams("page", String.valueOf(page));
        // Example: the third tab has type 2 and sends state=2, while the first tab sends no state
        // at all.
        if (type != 0) {    //0为全部，其它按标签类型筛选
            postBuilder.addParams("state", String.valueOf(type));
        }

        postBuilder.build()
                .execute(new CustomStringCallBack() {
                    // page and refreshLayout are captured here, so each reply is applied to the
                    // page it asked for even if pageIndex has moved on.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pageIndex = Util.pageFailed(refreshLayout, page);
                    }

                    @Override
                    public void onResponse(String response, String logInfo) {
                        try {
                            SystemMessage bean = new Gson().fromJson(response, SystemMessage.class);
                            int code = bean.getCode();
                            if (code == 101) {
                                SystemMessage.ResultBean result = bean.getResult();
                                List<SystemMessage.ResultBean.ListBean> list = result.getList();
                                // Page 1 replaces the list, even when it comes back empty.
                                if (page == 1) {
                                    infoList.clear();
                                }
                                if (list.size() != 0) {
                                    infoList.addAll(list);
                                }
                                mListAdapter.notifyDataSetChanged();
                                // A refresh reply clears the no-more-data state so that load-more
                                // works again.
                                if (page == 1) {
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.setNoMoreData(false);
                                    }
                                } else {
                                    // For later pages, an empty list ends paging: hasMore goes
                                    // false and load-more stays disabled until the next refresh.
                                    // Example: pages 1 and 2 hold items and page 3 comes back
                                    // empty, so pageIndex stays 3 and further pulls only close the
                                    // spinner.
                                    if (refreshLayout != null) {
                                        if (list.size() == 0) {
                                            hasMore = false;
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            } else {
                                // Any code other than 101 counts as a failed page, the same as a
                                // network error.
                                pageIndex = Util.pageFailed(refreshLayout, page);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            pageIndex = Util.pageFailed(refreshLayout, page);
                        }
                    }
                });
    }

    /**
     * Call this before the first getDataList, since the filter is read on each request.
     */
    public void setTabType(int type) {
        this.type = type;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // With hasMore false, no request goes out and the spinner is closed after a 1000 ms delay.
        if (hasMore) {
            pageIndex++;
            getDataList(pageIndex, refreshLayout);
        } else {
            refreshLayout.finishLoadMore(1000);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging state before asking for page 1, so a pull after paging has ended turns
        // load-more back on.
        pageIndex = 1;
        hasMore = true;
        refreshLayout.setEnableLoadMore(true);
        getDataList(pageIndex, refreshLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }
}
