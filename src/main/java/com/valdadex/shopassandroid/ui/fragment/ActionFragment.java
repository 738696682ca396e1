/*
 * Phone-poster screen: a titled top bar over a two-column grid inside a pull-to-refresh layout.
 * When the content view is set, initView configures the views and listeners and then initNet runs.
 * Pull-to-refresh and load-more both call initNet again. initData installs a new adapter for each
 * list it receives, and RefreshDataEvent messages startLoad and stopLoad are forwarded to the
 * methods of the same name.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.PhonePosterBean;
import com.valdadex.shopassandroid.ui.adapter.PhonePostersAdapter;
import com.lib.event.RefreshDataEvent;
import com.lib.uicomponent.base.BaseFragment;
import com.lib.uicomponent.wedgit.SpaceItemDecoration;
import com.lib.utils.StatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ActionFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.action_list)
    RecyclerView actionList;
    @BindView(R.id.action_fresh)
    SmartRefreshLayout actionFresh;
    private List<PhonePosterBean.AllListBean> mAllListBeans;
    private GridLayoutManager layoutManager;
    private PhonePostersAdapter mPhonePostersAdapter;
    private View root;
    private PhonePostersAdapter.DownHightPoster mPostListener;

    /**
     * Messages are matched by exact string after the base handling has run; any other message
     * reaches only the base class.
     */
    @Override
    public void event(RefreshDataEvent event) {
        super.event(event);
        if (event.getMsg().equals("startLoad")) {
            startLoad();
        }
        if (event.getMsg().equals("stopLoad")) {
            stopLoad();
        }

    }

    @Override
    protected void onSetContentView(View view) {
        super.onSetContentView(view);
        initView();
        initNet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_action;
    }

    public void initView() {
        // The status bar height becomes the top bar's top margin, so the bar sits below the status
        // bar. This cast requires the bar's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topbar.getLayoutParams();
        layoutParams.topMargin = StatusBarHelper.getStatusBarHeight();
        topbar.setLayoutParams(layoutParams);
        topbar.setTitle("手机海报");
        // root is a separate inflation of the fragment layout, not the one on screen; it is only
        // passed to each new adapter.
        root = LayoutInflater.from(context).inflate(R.layout.fragment_action, null);
        // Two columns filled row by row, with SpaceItemDecoration(30) spacing between items.
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        actionList.addItemDecoration(new SpaceItemDecoration(30));
        actionList.setLayoutManager(layoutManager);
        mPostListener = new PhonePostersAdapter.DownHightPoster() {
            @Override
            public void startLoad(String context) {

            }
        };

        // Both gestures reload through initNet with no page argument, so no page counter advances
        // here.
        actionFresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initNet();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                initNet();
            }
        });
    }

    public void initNet()
    {


    }

    /**
     * A non-empty list gets an adapter built on it. An empty list gets an adapter with null data
     * plus the empty-data view. list must not be null, since size() is called first.
     */
    public void initData(List<PhonePosterBean.AllListBean> list) {

        if (list.size() > 0) {
            actionList.setAdapter(mPhonePostersAdapter);
            mPhonePostersAdapter = new PhonePostersAdapter(context, root, list,mPostListener);
            actionList.setAdapter(mPhonePostersAdapter);
        } else {
            actionList.setAdapter(mPhonePostersAdapter);
            mPhonePostersAdapter = new PhonePostersAdapter(context, root, null,mPostListener);
            mPhonePostersAdapter.setEmptyView(getEmptyDataView());
            actionList.setAdapter(mPhonePostersAdapter);
        }

    }

    //空数据布局

    private View getEmptyDataView() {
        return getLayoutInflater().inflate(R.layout.layout_none_data, actionList, false);
    }

    //无网络布局
    private View getNetErrorView() {
        // The retry button triggers autoRefresh, which fires the refresh listener and so calls
        // initNet.
        View notDataView = getLayoutInflater().inflate(R.layout.layout_none_net, actionList, false);
        View btnRefresh = notDataView.findViewById(R.id.app_btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionFresh.autoRefresh();
            }
        });
        return notDataView;
    }
}
