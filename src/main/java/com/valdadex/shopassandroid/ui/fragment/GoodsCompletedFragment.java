/*
 * Shows the completed-orders list for the "orderType" argument, page by page, with an optional
 * search filter. The refresh and load-more listeners both call initNetToSearch. That method posts
 * a JSON body with Kalle and handles the answer in its own callback: it either appends rows
 * through addDataToAdapter and initData or puts in an empty-data or error view. The filter in data
 * comes from "search" events and is cleared by "reset_to_search"; until then it is merged into
 * every request, load-more pages included. The pageNum field is shared by the listeners and that
 * callback, and it tells an answer to a refresh from an answer to a load-more.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.ui.adapter.GoodsCardAdapter;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderPresenter4;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.http.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 已完成订单
public class GoodsCompletedFragment extends BaseFragment implements OrderContract.View {

    private Context mContext;

    @BindView(R.id.goods_list)
    RecyclerView goodsList;

    private GoodsCardAdapter mGoodsCardAdapter;
    private List<OrderBean.ListBean> mListBeans = new ArrayList<>();
    private OrderPresenter4 mPresenter;
    private int pageNum = 1;
    private int pageSize = 10;

    @BindView(R.id.goods_list_fresh)
    SmartRefreshLayout goodsListFresh;
    /**
     * The search filter from the last "search" event, merged into each request body; null means no
     * filter.
     */
    private JSONObject data;
    private int orderType;

    @Override
    protected void lazyFetchData() {
        goodsListFresh.autoRefresh();
    }

    /**
     * Not sticky, so only events posted while this fragment is registered arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // A search stores the filter and reloads from page 1. The filter then stays for every page
        // until "reset_to_search" clears it.
        if (event.getMsg().equals("search")) {
            data = event.getJsonObject();
            goodsListFresh.autoRefresh();
        }
        if(event.getMsg().equals("reset_to_search")){
            data = null;
            goodsListFresh.autoRefresh();
        }
        // Only the refresh message for index 5 reloads this list. The field is null once unbind
        // has cleared it, and then nothing is started.
        if(event.getMsg().equals(Constant.REFRESH_ORDER_DATA) && event.getIndex()==5){
            if(this.goodsListFresh!=null)
                this.goodsListFresh.autoRefresh();
        }
    }


    @Override
    public void initView() {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if(bundle!=null){
            orderType = bundle.getInt("orderType");
        }
        EventBus.getDefault().register(this);
        mPresenter = new OrderPresenter4(this);
        goodsListFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 1 and drops the gathered rows, so the first answer
                // replaces the list instead of adding to it.
                pageNum = 1;
                if (mListBeans.size() > 0) {
                    mListBeans = new ArrayList<>();
                }
                if(data!= null){
                    initNetToSearch(pageNum, pageSize, orderType, data);
                }else{
                    initNetToSearch(pageNum, pageSize, orderType, null);
                }

            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request; the callback's error branch lowers it again when the
                // request fails.
                pageNum++;
                if(data!= null){
                    initNetToSearch(pageNum, pageSize, orderType, data);
                }else{
                    initNetToSearch(pageNum, pageSize, orderType, null);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        goodsList.setLayoutManager(linearLayoutManager);
    }

    /**
     * The pageNum parameter shadows the field. It only goes into the body, while the callback
     * reads GoodsCompletedFragment.this.pageNum when the answer arrives.
     */
    public void initNetToSearch(int pageNum, int pageSize, int status, JSONObject params) {
        // Passing true makes fastjson keep the keys in insertion order. This local data shadows
        // the filter field, which arrives here as params.
        final JSONObject data = new JSONObject(true);
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        data.put("status", status);
        if (params != null) {
            // putAll overwrites keys of the same name, so a filter that holds a "status" key
            // replaces the tab's status put above.
            data.putAll(params);
        }

        Kalle.post(UrlApi.PAGE_ORDER_PAEGE).tag(mContext)
                .body(new JsonBody(data.toJSONString())).tag(mContext)
                .perform(new HttpCallback<OrderBean>() {
                    @Override
                    public void onResponse(SimpleResponse<OrderBean, String> response) {
                        // Only a response code equal to Constant.SUCCCESS is read as order data;
                        // any other code goes to the error branch.
                        if (response.code() == Constant.SUCCCESS) {
                            // Reads the field, not the parameter. Page 1 means this answers a
                            // refresh, and a later page means it answers a load-more.
                            if (GoodsCompletedFragment.this.pageNum == 1) {
                                if (response.succeed().getList().size()>0){
                                    // Ends the refresh after 1000 ms as a success. The last flag,
                                    // false here, leaves load-more open.
                                    goodsListFresh.finishRefresh(1000, true, false);
                                    addDataToAdapter(response.succeed().getList());
                                }else{
                                    goodsListFresh.finishRefresh(1000, true, true);
                                    // status is the orderType passed by both listeners, so this
                                    // adapter gets the same type as the ones built in initData.
                                    mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, status);
                                    goodsList.setAdapter(mGoodsCardAdapter);
                                    mGoodsCardAdapter.setEmptyView(getEmptyDataView());
                                }

                            } else {
                                // The count is taken before this page is appended. With a total of
                                // 12, page 2 sees 10 < 12 and adds its 2 rows. Page 3 then sees 12
                                // < 12 fail and ends load-more with no more data.
                                if (response.succeed().getTotal() > 0 && mListBeans.size() < response.succeed().getTotal()) {
                                    goodsListFresh.finishLoadMore(1000, true, false);
                                    addDataToAdapter(response.succeed().getList());
                                } else {
                                    goodsListFresh.finishLoadMore(1000, true, true);
                                }
                            }

                        } else {
                            // A non-success code may answer either a refresh or a load-more, so
                            // both are finished as failed before the error view replaces the list.
                            // A failed load-more asks for the same page next time.
                            goodsListFresh.finishRefresh(false);
                            goodsListFresh.finishLoadMore(false);
                            if (GoodsCompletedFragment.this.pageNum > 1) {
                                GoodsCompletedFragment.this.pageNum--;
                            }
                            mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, status);
                            goodsList.setAdapter(mGoodsCardAdapter);
                            mGoodsCardAdapter.setEmptyView(getNetErrorView());

                        }

                    }
                });
    }



    public void initData(List<OrderBean.ListBean> listBeans) {
        // A new list gets a new adapter; a later page of the same list only notifies the one on
        // show, so the list keeps its place.
        if (mGoodsCardAdapter == null || mGoodsCardAdapter.getData() != listBeans) {
            mGoodsCardAdapter = new GoodsCardAdapter(mContext, listBeans, orderType);
            goodsList.setAdapter(mGoodsCardAdapter);
        }
        mGoodsCardAdapter.notifyDataSetChanged();
    }

    /**
     * Rows are appended to mListBeans, and the adapter is then shown the whole list.
     */
    public void addDataToAdapter(List<OrderBean.ListBean> orderBeans) {
        for (int i = 0; i < orderBeans.size(); i++) {
            OrderBean.ListBean listBeans = orderBeans.get(i);
            // An exception from one add is printed, and the loop goes on with the next row.
            try {
                mListBeans.add(listBeans);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initData(mListBeans);
    }

    private View getEmptyDataView() {
        // Inflated against goodsList for its layout params but not attached here; setEmptyView
        // hands it to the adapter.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_none_data, goodsList, false);
        ImageView mImageView = emptyView.findViewById(R.id.iv_mask_order_status);
        TextView mTvNodataHint = emptyView.findViewById(R.id.tv_no_data_hint);
        mImageView.setImageResource(R.mipmap.icon_order_no_complete);
        mTvNodataHint.setText("暂无已完成订单");
        return emptyView;
    }

    private View getNetErrorView() {
        View netErrorView = getLayoutInflater().inflate(R.layout.layout_none_net, goodsList, false);
        View refreshButton = netErrorView.findViewById(R.id.app_btn_refresh);
        // Retrying restarts from page 1 through the refresh listener, with whatever filter data
        // holds at that point.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 刷新
                goodsListFresh.autoRefresh();
            }
        });
        return netErrorView;
    }

    @Override
    public void fetchOrderListData(OrderBean orderBean) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }


    @Override

    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in initView, so events stop reaching this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain goods_list and goods_list_fresh, the views the generated
        // binding requires.
        return R.layout.fragment_goods_list;
    }

    @Override
    public void fetchOrderFail() {

    }
}
