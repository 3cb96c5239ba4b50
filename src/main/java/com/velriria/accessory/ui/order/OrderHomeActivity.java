/*
 * Shows a paged, pull-to-refresh list of orders for the period given by the "state" extra, titled
 * for today, this month or all. initTitle reads the extra into intExtra, initData builds the row
 * adapter and loads page 1, and getDataList posts a fixed type 2 with that state and fills
 * infoList. onRefresh and onLoadMore share pageIndex and hasMore as in OrderFragment, restarting
 * at page 1 or fetching the next page until an empty page turns paging off.
 */
package com.velriria.accessory.ui.order;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseActivity;
import com.velriria.accessory.bean.OrderList;
import com.velriria.accessory.constants.Common;
import com.velriria.accessory.ui.chat.ChattingActivity;
import com.velriria.accessory.utils.Util;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class OrderHomeActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    private int pageIndex = 1;
    private boolean hasMore = true;
    /**
     * Period from the "state" extra, default 1; it picks the title and is sent with each request,
     * so initTitle must run before initData's first load.
     */
    private int intExtra;

    Unbinder unbinder;
    private ArrayList<OrderList.ResultBean.ListBean> infoList;
    private CommonAdapter<OrderList.ResultBean.ListBean> mListAdapter;

    RecyclerView recycler;
    SmartRefreshLayout reFreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    protected void initTitle() {
        intExtra = getIntent().getIntExtra("state", 1);
        // Only 1, 2 and 3 set a title; any other value leaves the title as it was.
        switch (intExtra) {
            case 1:
                setTitle("今日交易量");
                break;
            case 2:
                setTitle("本月交易量");
                break;
            case 3:
                setTitle("全部交易量");
                break;
        }
    }

    @Override
    public void initView() {
        reFreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        infoList = new ArrayList<>();
        // Binding matches OrderFragment's rows but sets no button visibility.
        mListAdapter = new CommonAdapter<OrderList.ResultBean.ListBean>(context, R.layout.item_order_home, infoList) {
            @Override
            protected void convert(ViewHolder holder, OrderList.ResultBean.ListBean ent, int i) {

                holder.setText(R.id.tv_goods_name, ent.getGoods_name());
                holder.setText(R.id.tv_sku_name, ent.getSku_name());
                holder.setText(R.id.tv_num, "X" + ent.getNum());
                holder.setText(R.id.tv_price, "￥" + ent.getPrice());
                holder.setText(R.id.tv_total_price, "￥" + ent.getTotal_price());
                holder.setText(R.id.tv_price_hint, getStringSafe(R.string.order_1, "" + ent.getNum()));
                Picasso.with(mContext).load(Common.URL_Root + ent.getGoods_picture()).into((ImageView) holder.getView(R.id.iv_goods_picture));


                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen always gets tab_type 2, the value OrderFragment sends
                        // for its tab 1 (type + 1).
                        startActivity(new Intent(mContext, OrderDetailActivity.class)
                                .putExtra("tab_type", 2)
                                .putExtra("order_id", ent.getOrder_id()));
                    }
                });

                holder.setOnClickListener(R.id.tv_contact_buyer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in OrderFragment, the chat user name is "repair" followed by the
                        // repair id.
                        startActivity(new Intent(mContext, ChattingActivity.class)
                                .putExtra("chatAppKey", "YOUR_CHAT_APP_KEY")
                                .putExtra("chatUserName", "repair" + ent.getRepair_id())
                                .putExtra("chatUserNick", ent.getRepair_name())
                                .putExtra("chatUserAvatar", ent.getR_portrait()));
                    }
                });
            }
        };

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(mListAdapter);

        // This first load passes no refresh layout, so no indicator is ended; nothing here reloads
        // on resume.
        getDataList(1, null);
    }


    private void getDataList(final int page, final RefreshLayout refreshLayout) {
        // type is fixed at 2 and state narrows by period, e.g. the "state" extra 2 sends type 2
        // and state 2 for this month's orders.
        OkHttpUtils
                .post()
                .url(Common.URL_order_list)
                .addParams("parts_id", mUid)
                .addParams("type", "2")
                .addParams("page", String.valueOf(page))
                .addParams("state", String.valueOf(intExtra))
                .build()
                .execute(new CustomStringCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pageIndex = Util.pageFailed(refreshLayout, page);
                    }

                    @Override
                    public void onResponse(String response, String message) {
                        try {
                            OrderList orderList = new Gson().fromJson(response, OrderList.class);
                            // Only code 101 fills the list; any other code leaves it and only
                            // ends the indicator.
                            if (orderList.getCode() == 101) {
                                List<OrderList.ResultBean.ListBean> list = orderList.getResult().getList();
                                if (page == 1) {
                                    infoList.clear();
                                }
                                if (list.size() != 0) {
                                    infoList.addAll(list);
                                }
                                mListAdapter.notifyDataSetChanged();

                                // Page 1 ends the refresh, and an empty later page clears hasMore
                                // and disables load-more; with a null layout, as on the first
                                // load, neither runs.
                                if (page == 1) {
                                    if (refreshLayout != null) {
                                        refreshLayout.finishRefresh();
                                        refreshLayout.setNoMoreData(false);
                                    }
                                } else {
                                    if (refreshLayout != null) {
                                        if (list.size() == 0) {
                                            hasMore = false;
                                            refreshLayout.setEnableLoadMore(false);
                                        }
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            } else {
                                // pageIndex is reassigned from Util.pageFailed for the failed
                                // page, as in the error callback.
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
        // pageIndex is bumped before asking, so right after page 1 the request is for page 2; when
        // hasMore is false the indicator just closes after 1000 ms.
        if (hasMore) {
            pageIndex++;
            getDataList(pageIndex, refreshLayout);
        } else {
            refreshLayout.finishLoadMore(1000);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Restores paging before reloading page 1, undoing an earlier empty page that turned
        // load-more off.
        pageIndex = 1;
        hasMore = true;
        refreshLayout.setEnableLoadMore(true);
        getDataList(pageIndex, refreshLayout);
    }

}
