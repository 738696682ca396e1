/*
 * Fragment counterpart of the list screen base. After the host activity is created, it calls setUp
 * and builds the adapter, RecyclerView and optional RefreshLayout. It then links refresh to mPage
 * = 1 and load-more to mPage + 1 before triggering the first requestData. Subclasses switch
 * refresh, load-more, EventBus registration and the end footer through overridable flags. They
 * pass each response to showList or showSingleList, which update the adapter according to mPage.
 */
package com.lib.uicomponent.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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

public abstract class BaseListFragment<D>  extends BaseFragment {
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter<D, BaseViewHolder> mQuickAdapter;
    protected int mPage = 1;
    protected RefreshLayout mRefreshLayout;
    protected int mPageNum = Constant.PER_PAGE;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setUp runs first so the subclass can prepare state and views before the create methods
        // read them.
        setUp(savedInstanceState);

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

        // These flags are applied after the listener is attached; returning false disables the
        // gesture while the callbacks stay registered.
        if (!setLoadMore() && mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadMore(false);
        }

        if (!setRefresh() && mRefreshLayout != null) {
            mRefreshLayout.setEnableRefresh(false);
        }



        // This registration is separate from BaseFragment's own, and onDestroyView mirrors it with
        // the same registerEventBus check.
        if(registerEventBus()) {
            EventBus.getDefault().register(this);
        }

        // First load: autoRefresh when refreshing is enabled and a layout exists, otherwise a
        // direct requestData with mPage 1.
        if(autoRequest()){
            if(canRefresh() && mRefreshLayout != null){
                mRefreshLayout.autoRefresh();
            }else{
                requestData();
            }
        }

    }

    protected void onCreated(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

    }

    protected boolean setLoadMore() {
        return true;
    }

    protected boolean setRefresh() {
        return true;
    }

    protected boolean registerEventBus(){
        return false;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before BaseFragment.onDestroyView, which performs its own unregister.
        if(registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    protected abstract RecyclerView createRecyclerView();

    protected abstract BaseQuickAdapter<D, BaseViewHolder> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager(){
        return new LinearLayoutManager(context);
    }

    protected boolean autoRequest(){
        return true;
    }

    protected boolean canRefresh(){
        return  false;
    }

    protected abstract void setUp(Bundle savedInstanceState);

    protected abstract void requestData();

    @Override
    protected abstract int getLayoutId();

    protected abstract RefreshLayout createRefreshLayout();

    public void showList(List<D> list,View networkView){
        // pageNo 1 with totalPage 0 never satisfies the last-page check, so only an empty later
        // page adds the end footer.
        showList(list,networkView,1,0);
    }

    public void showList(List<D> list, View networkView, int pageNo, int totalPage) {
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
        // Page 1 replaces the adapter data and removes any footer, while later pages append.
        if (DataUtil.isNotEmpty(list)) {
            if (mPage == 1) {
                mQuickAdapter.removeAllFooterView();
                mQuickAdapter.setNewData(list);
            } else {
                mQuickAdapter.addData(list);
            }
        } else {
            // An empty result switches load-more off. On page 1 the networkView becomes the empty
            // view. On later pages the old footer is removed and a new end footer is added when
            // showTv allows.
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
                if (showTv()) {
                    View view = View.inflate(context, R.layout.layout_rv_footer, null);

                    mQuickAdapter.addFooterView(view);
                }
            }
        }

        // Example: pageNo 2 of totalPage 2 does not match, because mPage is 1 only for the first
        // page; pageNo 1 of totalPage 1 disables load-more and, if showTv is true, shows the end
        // footer.
        if (mPage == 1 && pageNo == totalPage) {
            // 判断在首页加载完第一页后是否还有下一页， 如果没有则加载更多控件加载更多消失.
            if (mRefreshLayout != null) {
                mRefreshLayout.setEnableLoadMore(false);
            }

            mQuickAdapter.removeAllFooterView();
            if (showTv()) {
                View view = View.inflate(context, R.layout.layout_rv_footer, null);

                mQuickAdapter.addFooterView(view);
            }

        }
    }

    /**
     * 只有一页，没有刷新
     * @param list
     * @param networkView
     */
    public void showSingleList(List<D> list, View networkView) {
        // Unlike the activity's version, load-more is finished rather than disabled. A non-empty
        // list replaces the data and gets the footer when showTv allows, and an empty one is
        // handled only while mPage is 1.
        if(mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }

        if (DataUtil.isNotEmpty(list)) {
            mQuickAdapter.removeAllFooterView();
            mQuickAdapter.setNewData(list);
            if (showTv()) {
                View view = View.inflate(context, R.layout.layout_rv_footer, null);

                mQuickAdapter.addFooterView(view);
            }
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
     * recycleview是否需要展示已加载全部
     * @return
     */
    protected boolean showTv(){
        // Subclasses return false to hide the end footer in every showList and showSingleList
        // path.
        return true;
    }
}
