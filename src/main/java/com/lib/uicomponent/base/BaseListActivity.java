/*
 * Base list screen that wires a RecyclerView, a BaseQuickAdapter and an optional RefreshLayout
 * into page-based loading. onCreate builds these from subclass factories and hooks pull-to-refresh
 * to reset mPage to 1 and load-more to increment it, each then calling requestData. The subclass
 * hands each response to showList, which replaces or appends data according to mPage. It also
 * shows the empty view or an end footer and finishes the refresh animations.
 */
package com.lib.uicomponent.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.R;
import com.lib.config.Constant;
import com.lib.mvp.ListContract;
import com.lib.utils.DataUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public abstract class BaseListActivity<D> extends BaseActivity<ListContract.Presenter> implements ListContract.View<D, ListContract.Presenter> {

    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<D, BaseViewHolder> mQuickAdapter;
    /**
     * 1-based page number: the refresh and load-more callbacks set it before requestData, and
     * showList reads it to choose between replacing and appending.
     */
    protected int mPage = 1;
    protected RefreshLayout mRefreshLayout;
    protected int mPageNum = Constant.PER_PAGE;

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass sets its layout here, so views are inflated and bound by BaseActivity's
        // setContentView before the create methods below read them.
        setContentView(savedInstanceState);

        mQuickAdapter = createAdapter();
        mRecyclerView = createRecyclerView();
        mRefreshLayout = createRefreshLayout();
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setAdapter(mQuickAdapter);
        if(mRefreshLayout != null){
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    mRefreshLayout.setEnableLoadMore(true);
                    mPage = 1;
                    requestData();
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    mPage++;
                    requestData();
                }
            });
        }

        if(autoRequest()){
            // With refreshing enabled, autoRefresh drives the first load through onRefresh;
            // otherwise requestData is called directly with mPage still 1.
            if(canRefresh() && mRefreshLayout != null){
                mRefreshLayout.autoRefresh();
            }else{
                requestData();
            }
        }

    }

    protected abstract RecyclerView createRecyclerView();

    protected abstract BaseQuickAdapter<D, BaseViewHolder> createAdapter();

    /**
     * 如果要创建横向列表，子类可以重写此方法
     * @return
     */
    protected RecyclerView.LayoutManager createLayoutManager(){
        // context was set by BaseActivity.onCreate before onCreate here calls this.
        return new LinearLayoutManager(context);
    }

    protected abstract void setContentView(Bundle savedInstanceState);

    protected boolean autoRequest(){
        return true;
    }

    protected boolean canRefresh(){
        return  false;
    }

    protected abstract void requestData();

    protected abstract int getLayoutId();

    protected abstract RefreshLayout createRefreshLayout();

    public void showList(List<D> list, View networkView){
        // Passes pageNo 1 and totalPage 0, so the last-page check below never matches and the end
        // footer appears only when a later page comes back empty.
        showList(list,networkView,1,0);
    }

    public void showList(List<D> list, View networkView, int pageNo, int totalPage) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Non-empty: page 1 replaces the data and drops any end footer, while later pages append.
        if (DataUtil.isNotEmpty(list)) {
            if (mPage == 1) {
                mQuickAdapter.removeAllFooterView();
                mQuickAdapter.setNewData(list);
            } else {
                mQuickAdapter.addData(list);
            }
        } else {
            // Empty: load-more is switched off; page 1 shows networkView as the empty view, and a
            // later page gets the end footer instead.
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            if (mPage == 1) {
                mQuickAdapter.setNewData(null);
                if(networkView != null) {
                    mQuickAdapter.setEmptyView(networkView);
                }
            } else {
                mQuickAdapter.removeAllFooterView();
                View view = View.inflate(this, R.layout.layout_rv_footer, null);
                mQuickAdapter.addFooterView(view);
            }
        }

        // Example: the first page returns with pageNo 1 and totalPage 1, so load-more is disabled
        // and the end footer added; with totalPage 3 nothing changes here.
        if (mPage == 1 && pageNo == totalPage) {
            // 判断在首页加载完第一页后是否还有下一页， 如果没有则加载更多控件加载更多消失.
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(false);
            }

            mQuickAdapter.removeAllFooterView();
            View view = View.inflate(context, R.layout.layout_rv_footer, null);
            mQuickAdapter.addFooterView(view);
        }
    }

    /**
     * 只有一页，没有刷新
     * @param list
     * @param networkView
     */
    public void showSingleList(List<D> list, View networkView) {
        // Single-page variant: load-more is always disabled and a non-empty list is shown in full
        // with the end footer; an empty list is handled only while mPage is 1.
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (DataUtil.isNotEmpty(list)) {
            mQuickAdapter.removeAllFooterView();
            mQuickAdapter.setNewData(list);
            View view = View.inflate(context, R.layout.layout_rv_footer, null);
            mQuickAdapter.addFooterView(view);
        } else {
            if (mPage == 1) {
                mQuickAdapter.setNewData(null);
                if(networkView != null) {
                    mQuickAdapter.setEmptyView(networkView);
                }
            }
        }
    }
    /**
     * Same as the two-argument form except that no end footer is added.
     */
    public void showSingleList(List<D> list, View networkView, boolean showtv) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (DataUtil.isNotEmpty(list)) {
            mQuickAdapter.removeAllFooterView();
            mQuickAdapter.setNewData(list);
        } else {
            if (mPage == 1) {
                mQuickAdapter.setNewData(null);
                if(networkView != null) {
                    mQuickAdapter.setEmptyView(networkView);
                }
            }
        }
    }
}
