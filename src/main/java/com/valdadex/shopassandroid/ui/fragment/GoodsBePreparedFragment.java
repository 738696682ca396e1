/*
 * Shows a paged list of orders for the type given in the "orderType" argument, fetched through
 * OrderPresenter. A pull or autoRefresh starts again at page 1, and a load-more asks for the next
 * page; both go through initNet to the presenter. The OrderContract.View callbacks
 * fetchOrderListData and fetchOrderFail then show the result. Rows gather in mListBeans and reach
 * the RecyclerView through addDataToAdapter and initData. The pageNum field, shared by the
 * listeners and the callbacks, tells an answer to a refresh from an answer to a load-more. Empty
 * first pages and failures put in a new adapter with no list, carrying an empty-data or error
 * view.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.ui.adapter.GoodsCardAdapter;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderPresenter;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 待备货订单
public class GoodsBePreparedFragment extends BaseFragment implements OrderContract.View {

    private Context mContext;

    @BindView(R.id.goods_list)
    RecyclerView goodsList;

    private GoodsCardAdapter mGoodsCardAdapter;
    /**
     * All rows shown so far, across pages. A refresh swaps in a new list, and initData uses that
     * swap to tell a new list from a later page of the same one.
     */
    private List<OrderBean.ListBean> mListBeans = new ArrayList<>();
    private OrderPresenter mPresenter;
    private String mSignToken;
    /**
     * The page last asked for, starting at 1. fetchOrderListData reads it when the answer comes,
     * so 1 means the answer is to a refresh.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @BindView(R.id.goods_list_fresh)
    SmartRefreshLayout goodsListFresh;

    private String TAG = "HomeFragment";

    /**
     * The tab's status, taken from the arguments; with no arguments it stays 0. It is sent to the
     * presenter as the status and given to every adapter built here.
     */
    private int orderType;

    @Override
    protected void lazyFetchData() {
        // autoRefresh runs the refresh listener set in initView, so the first load takes the same
        // page-1 path as a pull.
        goodsListFresh.autoRefresh();
    }

    /**
     * Because the subscription is sticky, the last posted RefreshDataEvent is also delivered when
     * initView registers. Only the refresh message for index 1 reloads this list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        if(event.getMsg().equals(Constant.REFRESH_ORDER_DATA) && event.getIndex()==1){
            // The field is null after the binding's unbind clears it, and then no refresh is
            // started.
            if(goodsListFresh!=null)
                goodsListFresh.autoRefresh();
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
        // The token is read only here, so a later change is not seen until initView runs again.
        mSignToken = UserUtil.getInstance().getToken();
        mPresenter = new OrderPresenter(this);
        goodsListFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh starts again from page 1 and drops the accumulated rows, so the first
                // response replaces the list instead of appending to it. The rows go to a new
                // list: the adapter on show keeps its own until the answer comes.
                pageNum = 1;
                if (mListBeans.size() > 0) {
                    mListBeans = new ArrayList<>();
                }
                initNet(pageNum, pageSize, orderType);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page goes up before the request is sent; fetchOrderFail lowers it again if
                // the request fails.
                pageNum++;
                initNet(pageNum, pageSize, orderType);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        goodsList.setLayoutManager(linearLayoutManager);
    }

    public void initNet(int pageNum, int pageSize, int status) {
        Log.i(TAG,"initNet");
        // With an empty token no fetch is started.
        if (!mSignToken.equals("")) {
            mPresenter.fetchOrderInfo(mSignToken, pageNum, pageSize, status);
        }
    }

    /**
     * A new adapter is built for a new list; the adapter already on the list is notified, so a
     * later page keeps the list where it was. The whole accumulated list is passed in, not just
     * the latest page.
     */
    public void initData(List<OrderBean.ListBean> listBeans) {
        if (mGoodsCardAdapter == null || mGoodsCardAdapter.getData() != listBeans) {
            mGoodsCardAdapter = new GoodsCardAdapter(mContext, listBeans, orderType);
            goodsList.setAdapter(mGoodsCardAdapter);
        } else {
            mGoodsCardAdapter.notifyDataSetChanged();
        }
    }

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
        // Inflated against goodsList for its layout params but not attached here; it is handed to
        // the adapter through setEmptyView.
        View emptyView = getLayoutInflater().inflate(R.layout.layout_none_data, goodsList, false);
        ImageView mImageView = emptyView.findViewById(R.id.iv_mask_order_status);
        TextView mTvNodataHint = emptyView.findViewById(R.id.tv_no_data_hint);
        mImageView.setImageResource(R.mipmap.icon_order_no_take_goods);
        mTvNodataHint.setText("暂无待备货订单");
        return emptyView;
    }

    private View getNetErrorView() {
        View netErrorView = getLayoutInflater().inflate(R.layout.layout_none_net, goodsList, false);
        View refreshButton = netErrorView.findViewById(R.id.app_btn_refresh);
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
        Log.i(TAG,"刷新订单数据成功");
        // pageNum is 1 only after a refresh, so this branch answers a pull or autoRefresh, and the
        // else branch answers a load-more.
        if (pageNum == 1) {
            if(orderBean.getList().size() >0){
                // Ends the refresh after 1000 ms as a success. The last flag, false here, leaves
                // load-more open.
                goodsListFresh.finishRefresh(1000, true, false);
                addDataToAdapter(orderBean.getList());
            }else{
                //没有数据，显示空布局
                goodsListFresh.finishRefresh(1000, true, true);
                mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, orderType);
                goodsList.setAdapter(mGoodsCardAdapter);
                mGoodsCardAdapter.setEmptyView(getEmptyDataView());
            }
        }else{
            // The count is taken before this page is added. With a total of 25, page 2 sees 10 <
            // 25 and grows the list to 20, and page 3 sees 20 < 25 and grows it to 25. Page 4 sees
            // 25 < 25 fail and ends with no more data, adding nothing.
            if (orderBean.getTotal() > 0 && mListBeans.size() < orderBean.getTotal()) {
                goodsListFresh.finishLoadMore(1000, true, false);
                addDataToAdapter(orderBean.getList());
            } else {
                goodsListFresh.finishLoadMore(1000, true, true);
            }
        }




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
        // Undoes the register in initView, so the bus stops delivering events to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold goods_list and goods_list_fresh, which the generated binding looks
        // up as required views.
        return R.layout.fragment_goods_list;
    }

    @Override
    public void fetchOrderFail() {
        // Either a refresh or a load-more may be pending, so both are finished as failed. A failed
        // load-more asks for the same page next time. The list is then replaced by the error view.
        goodsListFresh.finishRefresh(false);
        goodsListFresh.finishLoadMore(false);
        if (pageNum > 1) {
            pageNum--;
        }
        mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, orderType);
        goodsList.setAdapter(mGoodsCardAdapter);
        mGoodsCardAdapter.setEmptyView(getNetErrorView());
    }
}
