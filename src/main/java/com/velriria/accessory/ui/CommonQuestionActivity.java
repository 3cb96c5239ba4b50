/*
 * Lists frequently asked questions in a pull-to-refresh list with paging and opens a detail screen
 * when one is tapped. initData starts the first page request and sets up the shared infoList and
 * adapter. onRefresh and onLoadMore drive further pages through getDataList, which updates
 * infoList, pageIndex, hasMore and the refresh layout's state. The item click handler passes the
 * tapped question's id to CommonQuestionDetailActivity.
 */
package com.velriria.accessory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.CommonQuestion;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommonQuestionActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    RecyclerView recycler;
    SmartRefreshLayout reFreshLayout;

    /**
     * Backs mListAdapter, so any change to it must be followed by notifyDataSetChanged for the
     * list to redraw.
     */
    private ArrayList<CommonQuestion.ResultBean.ListBean> infoList;
    private CommonAdapter<CommonQuestion.ResultBean.ListBean> mListAdapter;
    /**
     * pageIndex is the last page requested, stepped back when that page fails. hasMore turns false
     * once a later page comes back empty.
     */
    private int pageIndex = 1;
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTitle() {
        setTitle("常见问题");
    }

    @Override
    public void initView() {
        reFreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        // The first load passes a null layout because no refresh gesture is in progress. Its
        // response handler uses infoList and mListAdapter, which are created just below.
        getDataList(pageIndex, null);

        infoList = new ArrayList<>();
        mListAdapter = new CommonAdapter<CommonQuestion.ResultBean.ListBean>(this, R.layout.item_question_item, infoList) {
            @Override
            protected void convert(ViewHolder holder, CommonQuestion.ResultBean.ListBean listBean, int position) {
                holder.setText(R.id.tv_ques_title, listBean.getQ_title());
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The id goes out as a string under q_id, the extra that
                // CommonQuestionDetailActivity reads.
                CommonQuestion.ResultBean.ListBean listBean = infoList.get(position);
                startActivity(new Intent(context, CommonQuestionDetailActivity.class)
                        .putExtra("q_id", listBean.getQ_id() + "")
                );
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * refreshLayout is null for the initial load, so each use below is guarded. Util.pageFailed
     * supplies the page index to keep after an error, a non-101 code or unparseable JSON.
     */
    private void getDataList(int page, RefreshLayout refreshLayout) {
        OkHttpUtils.post()
                .url(Common.URL_question_list)
                .addParams("type", "2")
                .addParams("page", page + "")
                .build().execute(new CustomStringCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                pageIndex = Util.pageFailed(refreshLayout, page);
            }

            @Override
            public void onResponse(String response, String msg) {
                try {
                    CommonQuestion commonQuestion = new Gson().fromJson(response, CommonQuestion.class);
                    if (commonQuestion.getCode() == 101) {
                        List<CommonQuestion.ResultBean.ListBean> resultList = commonQuestion.getResult().getList();
                        // Page 1 replaces the list, even when it comes back empty, while later
                        // pages append.
                        if (page == 1) {
                            infoList.clear();
                        }
                        if (resultList.size() != 0) {
                            infoList.addAll(resultList);
                        }
                        mListAdapter.notifyDataSetChanged();
                        // A successful first page ends the refresh animation and clears any
                        // earlier no-more-data state.
                        if (page == 1) {
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.setNoMoreData(false);
                            }

                        } else {
                            if (refreshLayout != null) {
                                // An empty later page marks the end. Load more stays disabled
                                // until the next pull-down refresh turns it back on.
                                if (resultList.size() == 0) {
                                    hasMore = false;
                                    refreshLayout.setEnableLoadMore(false);
                                }
                                refreshLayout.finishLoadMore();

                            }
                        }

                    } else {
                        pageIndex = Util.pageFailed(refreshLayout, page);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    pageIndex = Util.pageFailed(refreshLayout, page);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After pages 1 and 2 have loaded, a pull-up requests page 3. If that page is empty,
        // hasMore becomes false, so later pull-ups only close the footer.
        if (hasMore) {
            pageIndex++;
            getDataList(pageIndex, refreshLayout);
        } else {
            // Nothing is requested here. The footer is closed after a 1000 ms delay.
            refreshLayout.finishLoadMore(1000);
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to page 1 and re-enables load more before fetching, so an earlier end of
        // data does not carry over.
        pageIndex = 1;
        hasMore = true;
        refreshLayout.setEnableLoadMore(true);
        getDataList(pageIndex, refreshLayout);

    }
}
