/*
 * Shows a paged list of withdrawal entries for the user in mUid. Rows come from
 * Common.URL_detaileds with type "1" and are drawn into a vertical RecyclerView. initData sends
 * the first page request, then builds infoList and an adapter whose rows change by each item's
 * state. onRefresh and onLoadMore share the pageIndex and hasMore paging state and both go through
 * getDataList. The response callback merges rows into infoList or stops paging when a later page
 * is empty.
 */
package com.velriria.accessory.ui.money;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseFragment;
import com.velriria.accessory.bean.MoneyDetails;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 提现明细
 */
public class TiXianFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    /**
     * Adapter built over infoList. Responses change infoList in place and then call
     * notifyDataSetChanged.
     */
    private CommonAdapter<MoneyDetails.ResultBean.ListBean> mListAdapter;
    private ArrayList<MoneyDetails.ResultBean.ListBean> infoList;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.re_fresh_layout)
    SmartRefreshLayout reFreshLayout;
    /**
     * Last page requested, stepped back when that page fails. Load more increments it first, so
     * the first load more asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Turns false once a load-more page is empty. onLoadMore then sends nothing until onRefresh
     * sets it true.
     */
    private boolean hasMore = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

        // Registers this fragment for both refresh and load-more gestures.
        reFreshLayout.setOnRefreshLoadMoreListener(this);
        // The first page passes a null layout because no gesture started it, so the callback skips
        // all indicator calls for this load.
        getDataList(1, null);
        infoList = new ArrayList<>();
        mListAdapter = new CommonAdapter<MoneyDetails.ResultBean.ListBean>(mActivity, R.layout.item_tixian_info, infoList) {
            @Override
            protected void convert(ViewHolder holder, MoneyDetails.ResultBean.ListBean listBean, int position) {


                // The description is built from the amount. The content text is set plainly here
                // and is replaced with a prefixed reason for state 2.
                holder.setText(R.id.describe, "提现" + listBean.getMoney() + "元");
                holder.setText(R.id.create_time,listBean.getCreate_time());
                holder.setText(R.id.content,listBean.getContent());
                View lineView=holder.getView(R.id.view_line);
                TextView stateView= holder.getView(R.id.state);
                TextView contentView= holder.getView(R.id.content);
                int state=listBean.getState();
                // Rows are recycled, so the line and content views are hidden again on every bind.
                // Without this, a row reused from a state-2 item would keep showing its reason.
                lineView.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                // State 2 is the only case that shows the line and content views. States 0 and 1
                // only change the state text.
                switch (state){
                    case 0:
                        stateView.setText("等待处理");
                        break;
                    case 1:
                        stateView.setText("已提现");
                        break;
                    case 2:
                        lineView.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                        stateView.setText("拒绝提现");
                        contentView.setText("拒绝原因："+listBean.getContent());
                        break;
                    default:
                        break;
                }
                // Sign 1 is shown with a plus and any other value with a minus, for example "+50"
                // or "-50" for money 50.
                if (listBean.getSign() == 1) {
                    holder.setText(R.id.money, "+" + listBean.getMoney());
                } else {
                    holder.setText(R.id.money, "-" + listBean.getMoney());
                }
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mListAdapter);
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Posts one page request with the user id, type "1" and the page number. refreshlayout is the
     * indicator to finish, or null for the first load. Code 101 merges the page into infoList. A
     * network error, any other code, or JSON that cannot be parsed each pass refreshlayout and
     * page to Util.pageFailed and store its result in pageIndex.
     */
    private void getDataList(final int page, final RefreshLayout refreshlayout) {

        OkHttpUtils.post()
                .url(Common.URL_detaileds)
                .addParams("parts_id",mUid)
                .addParams("type","1")
                .addParams("page",String.valueOf(page))
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pageIndex = Util.pageFailed(refreshlayout, page);
                    }

                    @Override
                    public void onResponse(String response, String tag) {

                        try {
                            MoneyDetails moneyDetails = new Gson().fromJson(response, MoneyDetails.class);
                            // Only code 101 fills the list. Any other code leaves it as it is and
                            // only ends the indicator.
                            if (moneyDetails.getCode() == 101) {
                                List<MoneyDetails.ResultBean.ListBean> datalist = moneyDetails.getResult().getList();
                                // Page 1 replaces the list, even when it comes back empty.
                                if (page == 1) {
                                    infoList.clear();
                                }
                                // An empty page skips addAll, but the notify below still runs.
                                if (datalist.size() != 0) {
                                    infoList.addAll(datalist);
                                }
                                mListAdapter.notifyDataSetChanged();
                                // Page 1 only ends the refresh and clears any no-more-data flag;
                                // only later pages can end paging.
                                if (page == 1) {
                                    if (refreshlayout != null) {
                                        refreshlayout.finishRefresh();
                                        refreshlayout.setNoMoreData(false);
                                    }
                                } else {
                                    if (refreshlayout != null) {
                                        // An empty later page ends paging. For example, after a
                                        // refresh the first load more asks for page 2; if it is
                                        // empty, hasMore becomes false and load more is disabled
                                        // until onRefresh.
                                        if (datalist.size() == 0) {
                                            hasMore = false;
                                            refreshlayout.setEnableLoadMore(false);
                                        }
                                        refreshlayout.finishLoadMore();
                                    }
                                }
                            } else {
                                pageIndex = Util.pageFailed(refreshlayout, page);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            pageIndex = Util.pageFailed(refreshlayout, page);
                        }

                    }
                });

    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // With hasMore false no request is sent; the indicator is just finished after 1000 ms.
        if (hasMore) {
            pageIndex++;
            getDataList(pageIndex, refreshlayout);
        } else {
            refreshlayout.finishLoadMore(1000);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resets paging before the request, so a new pull starts at page 1 and turns load-more
        // back on.
        pageIndex = 1;
        hasMore = true;
        refreshlayout.setEnableLoadMore(true);
        getDataList(pageIndex, refreshlayout);
    }
}
