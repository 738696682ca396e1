/*
 * Shows a paged, pull-to-refresh list of orders for one order type taken from the fragment
 * arguments. A refresh or load-more gesture calls initNet, which asks OrderPresenter3 for one
 * page. The presenter answers through fetchOrderListData or fetchOrderFail, which close the
 * gesture and feed the growing list mListBeans into a GoodsCardAdapter. pageNum is shared state:
 * the listeners move it before each request, and the callbacks read it to choose first-page or
 * next-page handling. initView must run before lazyFetchData, because autoRefresh fires the
 * listener that initView sets.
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
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderPresenter3;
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

public class GoodsReadyToSendFragment extends BaseFragment implements OrderContract.View {


    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.goods_list_fresh)
    SmartRefreshLayout goodsListFresh;
    private Context mContext;

    private String mToken;
    private OrderPresenter3 mPresenter;
    private GoodsCardAdapter mGoodsCardAdapter;
    /**
     * Read from the "orderType" argument and left at 0 when there are no arguments; it is sent
     * with every request and given to every adapter built here.
     */
    private int orderType;
    /**
     * Holds every item loaded since the last refresh; a refresh swaps in a new list object, which
     * is how initData knows to build a fresh adapter.
     */
    private List<OrderBean.ListBean> mListBeans = new ArrayList<>();
    /**
     * 1-based page last requested; the callbacks compare it with 1 to tell a refresh from a
     * load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void lazyFetchData() {
        // autoRefresh runs the refresh listener set in initView, so the first load takes the same
        // page-1 path as a manual pull.
        goodsListFresh.autoRefresh();
    }

    @Override
    public void initView() {
        mContext = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderType = arguments.getInt("orderType");
        }
        // The token is read once here, and every later request reuses it.
        mToken = UserUtil.getInstance().getToken();

        mPresenter = new OrderPresenter3(this);

        EventBus.getDefault().register(this);

        goodsListFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // A new list object rather than clear(), so the old adapter's data is untouched
                // and initData sees a different list and rebuilds the adapter.
                if (mListBeans.size() > 0) {
                    mListBeans = new ArrayList<>();
                }
                initNet(pageNum, pageSize, orderType);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; fetchOrderFail steps it back if this page fails.
                pageNum++;
                initNet(pageNum, pageSize, orderType);

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        goodsList.setLayoutManager(linearLayoutManager);

    }

    /**
     * 获取 EventBus 事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshDataEvent event) {
        // Only REFRESH_ORDER_DATA events with index 4 reload; because the subscription is sticky,
        // an event posted before registration is delivered when initView registers.
        if (event.getMsg().equals(Constant.REFRESH_ORDER_DATA)) {
            if (event.getIndex() == 4) {
                //判断刷新来源
                if (goodsListFresh != null) {
                    // The surrounding null check matters because unbind in the view binding sets
                    // this field to null, while the subscription lasts until onDestroy.
                    goodsListFresh.autoRefresh();
                }
            }
        }
    }

    public void initNet(int pageNum, int pageSize, int orderType) {
        mPresenter.fetchOrderInfo(mToken , pageNum, pageSize, orderType);
    }

    public void initData(List<OrderBean.ListBean> list) {
        // Compares by object identity. After a refresh mListBeans is a new list, so a new adapter
        // is built; on later pages the adapter's getData() is that same list, so it is only
        // notified. Example: page 1 builds an adapter on list A, and page 2 appends to A and calls
        // notifyDataSetChanged.
        if (mGoodsCardAdapter == null || mGoodsCardAdapter.getData() != list) {
            mGoodsCardAdapter = new GoodsCardAdapter(mContext, list, orderType);
            goodsList.setAdapter(mGoodsCardAdapter);
        } else {
            mGoodsCardAdapter.notifyDataSetChanged();
        }
    }

    public void addDataToAdapter(List<OrderBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            OrderBean.ListBean listBean = list.get(i);
            try {
                // Appends in the server's page order; items repeated across pages are kept as they
                // are.
                mListBeans.add(listBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        initData(mListBeans);

    }

    /**
     * 设置空布局
     *
     * @return
     */
    private View getEmptyDataView() {
        // Inflated against goodsList with attachToRoot false, so layout params come from the list
        // without adding the view to it; the adapter then shows it as its empty view.
        View view = this.getLayoutInflater().inflate(R.layout.layout_none_data, goodsList, false);
        ImageView imageView = view.findViewById(R.id.iv_mask_order_status);
        TextView textTip = view.findViewById(R.id.tv_no_data_hint);
        imageView.setImageResource(R.mipmap.icon_order_un_send_goods);
        textTip.setText("暂无待发货订单");
        return view;
    }

    /**
     * 网络加载错误, 展示刷新View
     *
     * @return
     */
    private View getNetErrorView() {
        View view = this.getLayoutInflater().inflate(R.layout.layout_none_net, goodsList, false);
        // Retrying goes through autoRefresh, so it starts again from page 1.
        view.findViewById(R.id.app_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsListFresh.autoRefresh();
            }
        });
        return view;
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
    public void fetchOrderListData(OrderBean orderBean) {
        // finishRefresh(1000, true, noMoreData) closes the header after 1000 ms as a success;
        // noMoreData is true only when page 1 comes back empty.
        if (pageNum == 1) {
            if (orderBean.getList().size() > 0) {
                goodsListFresh.finishRefresh(1000, true, false);
                addDataToAdapter(orderBean.getList());
            } else {
                goodsListFresh.finishRefresh(1000, true, true);
                //加载为空
                mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, orderType);
                goodsList.setAdapter(mGoodsCardAdapter);
                mGoodsCardAdapter.setEmptyView(getEmptyDataView());
            }
        } else {
            if (orderBean.getTotal() > 0) {
                // Size is checked before appending. Example with total 25 and pageSize 10: page 2
                // sees 10 < 25 and grows the list to 20, page 3 sees 20 < 25 and grows it to 25,
                // and page 4 sees 25, ending with no more data and appending nothing.
                if (mListBeans.size() < orderBean.getTotal()) {
                    goodsListFresh.finishLoadMore(1000, true, false);
                    addDataToAdapter(orderBean.getList());
                } else {
                    //数据加载完成!
                    goodsListFresh.finishLoadMore(1000, true, true);
                }
            } else {
                //返回空结果!
               goodsListFresh.finishLoadMore(1000, true, true);
            }
        }
    }

    @Override
    public void fetchOrderFail() {
        // Both gestures are closed because the failed request may have come from either one.
        goodsListFresh.finishRefresh(false);
        goodsListFresh.finishLoadMore(false);
        if (pageNum > 1) {
            // Steps back so the next load-more asks for the same page again; e.g. a failed page 3
            // leaves pageNum at 2, and the next pull-up requests 3.
            pageNum--;
        }
        //加载失败, 展示网络错误布局
        mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, orderType);
        goodsList.setAdapter(mGoodsCardAdapter);
        mGoodsCardAdapter.setEmptyView(getNetErrorView());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so that EventBus stops calling onEvent once the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
