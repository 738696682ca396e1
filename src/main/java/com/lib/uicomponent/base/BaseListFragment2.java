/*
 * Base fragment for paged list screens that use data binding. onCreateView inflates the binding,
 * then onActivityCreated runs setUp and builds the adapter, RecyclerView, refresh layout and
 * layout manager from subclass factory methods. It also wires the pull listeners, optionally
 * registers with EventBus and starts the first request. Subclasses fetch data in requestData using
 * mPage and pass results to showList or showSingleList. Those methods end the refresh animations
 * and then replace the list, add to it, or show an empty view or footer.
 */
package com.lib.uicomponent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.R;
import com.lib.config.Constant;
import com.lib.utils.DataUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 列表Fragment
 *
 * @param <D>  列表数据类型
 * @param <DB> DataBinding类型
 */
public abstract class BaseListFragment2<D, DB extends ViewDataBinding> extends BaseFragment {
    /**
     * Inflated in onCreateView from getLayoutId, so it is null before then and usable in onCreated
     * and everything after.
     */
    protected DB mBinding;

    /***recyclerView*/
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<D, BaseViewHolder> mQuickAdapter;
    protected RefreshLayout mRefreshLayout;

    /**
     * Page number shared by the refresh callbacks, requestData and showList; showList treats 1 as
     * the first page and replaces the list, and adds to it for any other value.
     */
    protected int mPage = 1;// 加载页码
    /**
     * Page size subclasses can use when building a request; defaults to Constant.PER_PAGE.
     */
    protected int mPageNum = Constant.PER_PAGE;// 每页的数量

    @Override
    @CallSuper
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        //onCreated中可使用DataBinding
        onCreated(inflater, container, savedInstanceState);
        return mBinding.getRoot();
    }

    protected void onCreated(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    @Override
    @CallSuper
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp runs before the factory methods below, so they may rely on state it prepares.
        setUp(savedInstanceState);
        // 初始化
        mQuickAdapter = createAdapter();
        mRecyclerView = createRecyclerView();
        mRefreshLayout = createRefreshLayout();
        // The cast requires createLayoutManager overrides to return a LinearLayoutManager or a
        // subclass of it; GridLayoutManager works, while StaggeredGridLayoutManager would throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) createLayoutManager();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mQuickAdapter);

        // 设置刷新
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    mRefreshLayout.setEnableRefresh(true);
                    mPage = 1;
                    requestData();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    mPage++;
                    requestData();
                }
            });
        }
        // 禁止加载
        if (!setLoadMore()) {
            mRefreshLayout.setEnableLoadMore(false);
        }
        // 禁止刷新
        if (!setRefresh()) {
            mRefreshLayout.setEnableRefresh(false);
        }

        // Registration here is paired with unregistration in onDestroyView; both read
        // registerEventBus, so it must return the same value for the fragment's whole life.
        if (registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        if (autoRequest()) {
            // With canRefresh and a refresh layout, the first request goes through autoRefresh and
            // the listener, whose onRefresh counts mPage up to page 1. Otherwise requestData is called directly.
            if (canRefresh() && mRefreshLayout != null) {
                mPage = 0;
                mRefreshLayout.autoRefresh();
            } else {
                requestData();
            }
        }
    }

    /**
     * Same as the four-argument form with pageNo 1 and totalPage 0; which branch runs is decided
     * by mPage.
     */
    public void showList(List<D> datas, View emptyView) {
        showList(datas, emptyView, 1, 0);
    }

    /**
     * Ends any running refresh and load-more animation first, then branches on whether data
     * arrived and on mPage. With mPage 1 and 20 items, the adapter is replaced, the getFootView
     * footer is re-added and the list scrolls to index 19. With mPage 3, the 20 items are inserted
     * at index 0, ahead of the items already shown.
     */
    public void showList(List<D> datas, View emptyView, int pageNo, int totalPage) {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        if (DataUtil.isNotEmpty(datas)) {
            if (mPage == 1) {
                // Footers are removed before first-page data so a no-more-data footer from an
                // earlier empty page does not remain.
                mQuickAdapter.removeAllFooterView();
                mQuickAdapter.setNewData(datas);
                if (getFootView() != null) {
                    mQuickAdapter.addFooterView(getFootView());
                }
                mRecyclerView.scrollToPosition(datas.size() - 1);
            } else {
                mQuickAdapter.addData(0, datas);
            }
        } else {
            if (mRefreshLayout != null) {
                // An empty result turns refresh off, so the pull gesture stops requesting pages
                // once data runs out; it stays off until onLoadMore turns it back on.
                mRefreshLayout.setEnableRefresh(false);
            }
            if (mPage == 1) {
                // Passing null clears the adapter so the empty view set next can appear.
                mQuickAdapter.setNewData(null);
                if (emptyView != null) {
                    mQuickAdapter.setEmptyView(emptyView);
                }

            } else {
                // Old footers are cleared first so repeated empty pages leave at most one footer.
                mQuickAdapter.removeAllFooterView();
                if(showTv()){
                    View inflate = View.inflate(context, R.layout.layout_rv_footer, null);
                    mQuickAdapter.addFooterView(inflate);
                }
            }
        }
    }

    /***显示单页加载*/
    public void showSingleList(List<D> datas, View emptyView) {
        // Unlike showList, non-empty data always replaces the whole list whatever mPage is, and
        // the end-of-list footer is added whenever showTv is true; empty data changes the list
        // only when mPage is 1.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        if (DataUtil.isNotEmpty(datas)) {
            mQuickAdapter.removeAllFooterView();
            mQuickAdapter.setNewData(datas);
            if(showTv()){
                View inflate = View.inflate(context, R.layout.layout_rv_footer, null);
                mQuickAdapter.addFooterView(inflate);
            }
        } else {
            if (mPage == 1) {
                mQuickAdapter.setNewData(null);
                if (emptyView != null) {
                    mQuickAdapter.setEmptyView(emptyView);
                }

            }
        }
    }

    /**
     * Optional footer that showList re-adds after each non-empty first page; returning null adds
     * none.
     */
    protected View getFootView() {
        return null;
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Unregistering before super stops event delivery before the view is torn down.
        if (registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * Default is a vertical, non-reversed list; see the cast in onActivityCreated for what
     * overrides may return.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    }

    @Override
    @LayoutRes
    protected abstract int getLayoutId();

    /***初始化*/
    protected abstract void setUp(Bundle savedInstanceState);


    protected abstract RecyclerView createRecyclerView();

    protected abstract RefreshLayout createRefreshLayout();

    protected abstract BaseQuickAdapter<D, BaseViewHolder> createAdapter();

    /***请求数据*/
    protected abstract void requestData();

    /***加载更多*/
    protected boolean setLoadMore() {
        // Returning false turns load-more off on the refresh layout during onActivityCreated.
        return true;
    }

    /***刷新*/
    protected boolean setRefresh() {
        return true;
    }

    /***进入时是否自动请求数据*/
    protected boolean autoRequest() {
        return true;
    }

    /***注册EventBus*/
    protected boolean registerEventBus() {
        // Returning true both registers in onActivityCreated and unregisters in onDestroyView.
        return false;
    }

    /*是否显示没有更多数据*/
    protected boolean showTv() {
        // Controls the layout_rv_footer added when a later page comes back empty in showList, and
        // after every non-empty list in showSingleList.
        return true;
    }

    protected boolean canRefresh() {
        // When autoRequest is true, decides whether the first load runs through autoRefresh with
        // its animation or calls requestData directly.
        return false;
    }
}
