/*
 * Shows one tab of order rows in a paged, pull-to-refresh list, with the tab chosen by setTabType.
 * getDataList posts the user id, the tab (sent as type + 1) and a page number, then replaces or
 * extends infoList and notifies the adapter. The adapter's convert binds each row and picks which
 * action buttons that tab shows. onResume, onRefresh and onLoadMore share pageIndex and hasMore:
 * the first two restart at page 1, and the last asks for the next page until an empty later page
 * turns paging off. The views are bound in onCreateView and released in onDestroyView.
 */
package com.velriria.accessory.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;
import com.velriria.accessory.R;
import com.velriria.accessory.base.BaseFragment;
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

public class OrderFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    /**
     * Next page for load-more; onLoadMore increments it before the request, and a failed request
     * reassigns it from Util.pageFailed for that page.
     */
    private int pageIndex = 1;
    /**
     * Cleared once a later page comes back empty; while false, onLoadMore sends no request and
     * only closes the indicator after 1000 ms, until onRefresh or onResume sets it again.
     */
    private boolean hasMore = true;
    Unbinder unbinder;
    RecyclerView recycler;
    SmartRefreshLayout reFreshLayout;
    /**
     * Tab index set by setTabType; the server and the detail screen both receive type + 1, so tab
     * 0 is sent as 1 and tab 4 as 5.
     */
    private int type;

    /**
     * The same list object is handed to the adapter in initData, so after that it is only cleared
     * and appended to, never reassigned.
     */
    private ArrayList<OrderList.ResultBean.ListBean> infoList;
    private CommonAdapter<OrderList.ResultBean.ListBean> mListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void initView(View rootView) {
        reFreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        infoList = new ArrayList<>();
        // Each row shows quantity as "X" plus the count, unit and total price after the yuan sign,
        // and a picture whose path is appended to Common.URL_Root.
        mListAdapter = new CommonAdapter<OrderList.ResultBean.ListBean>(mActivity, R.layout.item_order, infoList) {
            @Override
            protected void convert(ViewHolder holder, OrderList.ResultBean.ListBean ent, int i) {
                holder.setText(R.id.tv_goods_name, ent.getGoods_name());
                holder.setText(R.id.tv_sku_name, ent.getSku_name());
                holder.setText(R.id.tv_num, "X" + ent.getNum());
                holder.setText(R.id.tv_price, "￥" + ent.getPrice());
                holder.setText(R.id.tv_total_price, "￥" + ent.getTotal_price());
                holder.setText(R.id.tv_price_hint, getStringSafe(R.string.order_1, "" + ent.getNum()));
                Picasso.with(mContext).load(Common.URL_Root + ent.getGoods_picture()).into((ImageView) holder.getView(R.id.iv_goods_picture));

                // Only tab 1 shows the ship button, and only tab 4 can show the return button,
                // when refund_status is 1; tabs 0, 2 and 3 hide both. A type outside 0 to 4 sets
                // neither, so a recycled row keeps whatever visibility it had.
                switch (type) {
                    case 0:
                        holder.setVisible(R.id.tv_fa_huo, false);
                        holder.setVisible(R.id.tv_tui_huo, false);
                        break;
                    case 1:
                        holder.setVisible(R.id.tv_fa_huo, true);
                        holder.setVisible(R.id.tv_tui_huo, false);
                        break;
                    case 2:
                        holder.setVisible(R.id.tv_fa_huo, false);
                        holder.setVisible(R.id.tv_tui_huo, false);
                        break;
                    case 3:
                        holder.setVisible(R.id.tv_fa_huo, false);
                        holder.setVisible(R.id.tv_tui_huo, false);
                        break;
                    case 4:
                        holder.setVisible(R.id.tv_fa_huo, false);
                        if (ent.getRefund_status() == 1) {
                            holder.setVisible(R.id.tv_tui_huo, true);
                        } else {
                            holder.setVisible(R.id.tv_tui_huo, false);
                        }
                        break;
                }

                // Tapping the row opens the detail screen with tab_type type + 1 and the row's
                // order id, e.g. tab 1 sends tab_type 2.
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, OrderDetailActivity.class)
                                .putExtra("tab_type", type + 1)
                                .putExtra("order_id", ent.getOrder_id()));
                    }
                });

                // The chat peer's user name is the repair id after the prefix "repair", e.g. id 7
                // becomes "repair7"; nick and avatar come from the same row.
                holder.setOnClickListener(R.id.tv_contact_buyer, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext, ChattingActivity.class)
                                .putExtra("chatAppKey", "YOUR_CHAT_APP_KEY")
                                .putExtra("chatUserName", "repair" + ent.getRepair_id())
                                .putExtra("chatUserNick", ent.getRepair_name())
                                .putExtra("chatUserAvatar", ent.getR_portrait()));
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
    protected void onLazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // the list is reloaded from the first page, so paging starts over too
        pageIndex = 1;
        hasMore = true;
        reFreshLayout.setEnableLoadMore(true);
        // No refresh layout is passed, so this load finishes no indicator and a failure hands
        // Util.pageFailed a null layout.
        getDataList(1, null);
    }

    /**
     * getDataList and the row binding both read type, so it has to be set before the first load.
     */
    public void setTabType(int type) {
        this.type = type;
    }

    /**
     * Page 1 replaces the list and later pages append to it. Any other code, an unreadable reply
     * or a failed request leaves the list as it was and only ends the indicator.
     */
    private void getDataList(final int page, final RefreshLayout refreshLayout) {
        OkHttpUtils
                .post()
                .url(Common.URL_order_list)
                .addParams("parts_id", mUid)
                .addParams("type", String.valueOf(type + 1))
                .addParams("page", String.valueOf(page))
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
                            if (orderList.getCode() == 101) {
                                List<OrderList.ResultBean.ListBean> list = orderList.getResult().getList();
                                if (page == 1) {
                                    infoList.clear();
                                }
                                if (list.size() != 0) {
                                    infoList.addAll(list);
                                }
                                mListAdapter.notifyDataSetChanged();

                                // Page 1 ends the refresh and clears the no-more-data flag; a
                                // later page with no rows clears hasMore and disables load-more,
                                // e.g. an empty page 3 leaves pageIndex at 3 and stops further
                                // requests. Both steps are skipped when no layout was passed.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // recycler and reFreshLayout are null until this bind runs and again after onDestroyView
        // unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is bumped before the request, so right after page 1 has loaded this asks for
        // page 2.
        if (hasMore) {
            pageIndex++;
            getDataList(pageIndex, refreshLayout);
        } else {
            refreshLayout.finishLoadMore(1000);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Same reset as onResume, but the layout is passed so the pull indicator is ended when the
        // reply arrives.
        pageIndex = 1;
        hasMore = true;
        refreshLayout.setEnableLoadMore(true);
        getDataList(pageIndex, refreshLayout);
    }
}
