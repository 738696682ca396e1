// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), built on
// androidx SwipeRefreshLayout: pull down to refresh, and load more when its list reaches the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    private com.scwang.smartrefresh.layout.listener.OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private boolean mNoMoreData;
    private final int mTouchSlop;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            // a fling or drag that reaches the end
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) loadMoreIfAtEnd();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // pulling up at the end, also when the list is too short to scroll
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop) {
            loadMoreIfAtEnd();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean refreshing = isRefreshing(), handled = super.onTouchEvent(ev);
        pulled(refreshing);
        return handled;
    }

    @Override
    public void onStopNestedScroll(View target) {
        boolean refreshing = isRefreshing();
        super.onStopNestedScroll(target);   // the wrapped list's pull
        pulled(refreshing);
    }

    /**
     * A pull by the user that turned refreshing on: the page refreshes at once (SwipeRefreshLayout's own listener
     * waits for its spinner's animation to end, which needs frames drawn).
     */
    private void pulled(boolean refreshing) {
        if (!refreshing && isRefreshing() && mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    /** The wrapped view: SwipeRefreshLayout adds its spinner first, the layout's child comes after. */
    private View getContent() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private void loadMoreIfAtEnd() {
        View content = getContent();
        if (mLoadMoreListener == null || !mEnableLoadMore || mNoMoreData || mLoading || isRefreshing()
                || content == null || content.canScrollVertically(1)) {
            return;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (isRefreshing() || mLoading) return false;
        setRefreshing(true);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, boolean success, boolean noMoreData) {
        // at once: the delay only keeps the spinner on show (a posted close waited on the window's frames)
        setRefreshing(false);
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        mLoading = false;
        mNoMoreData = noMoreData;
        return this;
    }
}
