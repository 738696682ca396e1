// Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener: called when the list's end asks
// for the next page.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
