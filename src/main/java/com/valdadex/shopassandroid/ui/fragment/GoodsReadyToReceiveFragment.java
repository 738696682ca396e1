/*
 * Shows orders of one type in a pull-to-refresh list, fetched ten at a time through
 * OrderPresenter2. Pulls, lazyFetchData, the retry button and matching EventBus events all reach
 * onRefresh, which resets pageNum to 1 and drops gathered rows before calling initNet; a load-more
 * raises pageNum first. The presenter replies through fetchOrderListData or fetchOrderFail, which
 * end the running animation and use pageNum to tell a new first page from one to append. initData
 * builds a GoodsCardAdapter over the gathered list or notifies the one already showing it.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.ui.adapter.GoodsCardAdapter;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderPresenter2;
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

public class GoodsReadyToReceiveFragment extends BaseFragment implements OrderContract.View {
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.goods_list_fresh)
    SmartRefreshLayout goodsListFresh;
    private Context mContext;
    /**
     * Rows gathered since the last refresh; replaced by a new list on refresh and grown by each
     * accepted page.
     */
    private List<OrderBean.ListBean> mListBeans = new ArrayList<>();
    private String mToken;
    /**
     * Taken from the "orderType" argument, 0 when there are no arguments, and passed to every
     * request and adapter.
     */
    private int orderType;
    private GoodsCardAdapter mGoodsCardAdapter;
    private OrderPresenter2 mPresenter;
    /**
     * Set to 1 by refresh, raised by load-more and lowered after a failed later page;
     * fetchOrderListData branches on it.
     */
    private int pageNum = 1;//当前页的索引
    private int pageSize = 10;//每页显示的条数

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void lazyFetchData() {
        // autoRefresh fires the OnRefreshListener from initView, so the first load takes the
        // page-1 path.
        goodsListFresh.autoRefresh();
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
    public void initView() {
        mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = bundle.getInt("orderType");// 订单类型
        }
        // Registration hands any latest sticky RefreshDataEvent to onEvent at once; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Read once here; every request afterwards sends this same token.
        mToken = UserUtil.getInstance().getToken();
        mPresenter = new OrderPresenter2(this);
        goodsListFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and drops gathered rows, so the first page is not
                // appended after older pages. The rows go to a new list: the adapter on show keeps
                // its own until the answer comes.
                pageNum = 1;//首次进来从第一页请求
                if (mListBeans.size() > 0) {
                    mListBeans = new ArrayList<>();
                }
                initNet(pageNum, pageSize, orderType);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the answer is treated as a later page;
                // fetchOrderFail steps it back if the request fails.
                pageNum++;
                initNet(pageNum, pageSize, orderType);
            }
        });
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        goodsList.setLayoutManager(layoutManager);
    }

    /**
     * Sends the request whenever the presenter exists, passing the token exactly as initView read
     * it.
     */
    public void initNet(int currentPage, int pageSize, int orderType) {
        if (mPresenter != null) {
            mPresenter.fetchOrderInfo(mToken, currentPage, pageSize, orderType);
        }
    }

    public void initData(List<OrderBean.ListBean> list) {
        // A new adapter is built for a new list; the adapter already on the list is notified, so
        // a later page keeps the list where it was.
        if (mGoodsCardAdapter == null || mGoodsCardAdapter.getData() != list) {
            mGoodsCardAdapter = new GoodsCardAdapter(mContext, list, orderType);
            goodsList.setAdapter(mGoodsCardAdapter);
        } else {
            mGoodsCardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends each row of the page to mListBeans and passes that list to initData, so the shown
     * adapter holds every row gathered since the last refresh.
     */
    public void addDataToAdapter(List<OrderBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            OrderBean.ListBean listBean = list.get(i);
            try {
                mListBeans.add(listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initData(mListBeans);//初始化数据后如果还想继续添加，前面应该初始化一个空的集合对象
    }

    private View getEmptyDataView() {
        // Inflated against goodsList without attaching, so it takes the list's layout params and
        // the adapter's setEmptyView places it.
        View noDataView = getLayoutInflater().inflate(R.layout.layout_none_data, goodsList, false);
        ImageView mMaskImageView = noDataView.findViewById(R.id.iv_mask_order_status);//蒙层图标
        TextView mHintTextView = noDataView.findViewById(R.id.tv_no_data_hint);
        mMaskImageView.setImageResource(R.mipmap.icon_order_no_fetch_order);
        mHintTextView.setText("暂无待配送订单");
        return noDataView;
    }

    private View getNetErrorView() {
        View netErrorView = getLayoutInflater().inflate(R.layout.layout_none_net, goodsList, false);
        View button = netErrorView.findViewById(R.id.app_btn_refresh);
        // Retry calls autoRefresh, which runs onRefresh and reloads from page 1.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsListFresh.autoRefresh();
            }
        });
        return netErrorView;
    }

    /**
     * MAIN mode runs the handler on the UI thread; sticky also delivers an event posted before
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshDataEvent event) {
        //在ui线程执行
        if (event.getMsg().equals(Constant.REFRESH_ORDER_DATA) && event.getIndex() == 3) {
            if (goodsListFresh != null) {
                goodsListFresh.autoRefresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so no events reach the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void fetchOrderListData(OrderBean orderBean) {
        // A first page with rows ends the refresh after 1000 ms, success, more data allowed, and
        // fills the emptied mListBeans; an empty first page ends with no more data and sets an
        // adapter with no rows showing the no-orders empty view.
        if (pageNum == 1) {
            if (orderBean.getList().size() > 0) {
                goodsListFresh.finishRefresh(1000, true, false);
                addDataToAdapter(orderBean.getList());
            } else {
                goodsListFresh.finishRefresh(1000, true, true);
                mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, orderType);
                goodsList.setAdapter(mGoodsCardAdapter);
                mGoodsCardAdapter.setEmptyView(getEmptyDataView());
            }
        } else {
            // A later page is appended only while gathered rows are below the server total. With
            // total 12: page 2 is added since 10 < 12, giving 12; the next load finds 12 not below
            // 12 and ends load-more with no more data, without adding rows.
            if (orderBean.getTotal() > 0) {
                if (mListBeans.size() < orderBean.getTotal()) {
                    goodsListFresh.finishLoadMore(1000, true, false);
                    addDataToAdapter(orderBean.getList());
                } else {
                    goodsListFresh.finishLoadMore(1000, true, true);
                }
            } else {
                goodsListFresh.finishLoadMore(1000, true, true);
            }
        }

    }

    @Override
    public void fetchOrderFail() {
        // Both states are ended because a failure can come from either a refresh or a load-more.
        // A failed load-more asks for the same page next time. The list is then replaced by the
        // network error view.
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
