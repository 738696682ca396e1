/*
 * Shows orders grouped by status as a row of tabs over a ViewPager of fragments, opening on the
 * tab the caller chose. initView reads the "type" extra, builds the pages and tabs in initData,
 * and then sets the back button and a title. initData makes one fragment for each status index
 * from 1 to 5 and passes that index as "orderType". It links the tab segment and pager both ways,
 * so a tab tap moves the pager and paging moves the selected tab.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.ClassifyBean;
import com.valdadex.shopassandroid.ui.adapter.GoodsStatusAdapter;
import com.valdadex.shopassandroid.ui.fragment.GoodsBePreparedFragment;
import com.valdadex.shopassandroid.ui.fragment.GoodsCompletedFragment;
import com.valdadex.shopassandroid.ui.fragment.GoodsReadyToPickUpFragment;
import com.valdadex.shopassandroid.ui.fragment.GoodsReadyToReceiveFragment;
import com.valdadex.shopassandroid.ui.fragment.GoodsReadyToSendFragment;
import com.valdadex.shopassandroid.util.AppManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据状态拉取对应的订单列表
 */
public class OrderListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.order_list_tabs)
    QMUITabSegment orderListTabs;
    @BindView(R.id.order_list_viewpagers)
    ViewPager orderListViewpagers;

    /**
     * Tab titles from the tab_goods_status array. They are passed to the adapter together with the
     * fragments, and the fragment loop's bound comes from this array's length.
     */
    private String[] tabDatas;
    private List<Fragment> mBaseGoodsFragments;
    private GoodsStatusAdapter mGoodsStatusAdapter;
    private Context mContext;
    /**
     * The caller's choice of starting tab and title, either "1" or "2". Any other value, including
     * null, keeps the pager's first page and leaves the title unset by this code.
     */
    private String type;
    private List<ClassifyBean> orderType;
    private static String TAG = "OrderListActivity";

    @Override
    public void initView() {
        mContext = this;
        addTopLayout(1, R.color.deep_blue);
        // initData selects the starting tab from type, so it has to be read first
        type = getIntent().getExtras().getString("type");
        initData();
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.instance.removeActivity(OrderListActivity.this);
                finish();
            }
        });
        // Only "1" and "2" set a title, matching the two starting pages chosen at the end of
        // initData.
        if (TextUtils.equals("1", type)) {
            topbar.setTitle("待备货");
        } else if (TextUtils.equals("2", type)) {
            topbar.setTitle("待发货");
        }
    }

    public void initData() {
        tabDatas = getResources().getStringArray(R.array.tab_goods_status);

        mBaseGoodsFragments = new ArrayList<>();
        if (mBaseGoodsFragments.size() != 0) {
            mBaseGoodsFragments.clear();
        }
        // Indexes start at 1 so each fragment's "orderType" equals its tab position plus one. For
        // example, tab 0 gets GoodsBePreparedFragment with orderType 1, and tab 3 gets
        // GoodsReadyToSendFragment with orderType 4. An index above 5 adds no fragment.
        for (int i = 1; i <= tabDatas.length; i++) {
            if (i == 1) {
                GoodsBePreparedFragment fragment = new GoodsBePreparedFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", i);
                fragment.setArguments(bundle);
                mBaseGoodsFragments.add(fragment);
            } else if (i == 2) {
                GoodsReadyToPickUpFragment fragment = new GoodsReadyToPickUpFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", i);
                fragment.setArguments(bundle);
                mBaseGoodsFragments.add(fragment);
            } else if (i == 3) {
                GoodsReadyToReceiveFragment fragment = new GoodsReadyToReceiveFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", i);
                fragment.setArguments(bundle);
                mBaseGoodsFragments.add(fragment);
            } else if (i == 4) {
                GoodsReadyToSendFragment fragment = new GoodsReadyToSendFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", i);
                fragment.setArguments(bundle);
                mBaseGoodsFragments.add(fragment);
            } else if (i == 5) {
                GoodsCompletedFragment fragment = new GoodsCompletedFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", i);
                fragment.setArguments(bundle);
                mBaseGoodsFragments.add(fragment);
            }
        }

        mGoodsStatusAdapter = new GoodsStatusAdapter(getSupportFragmentManager(), tabDatas, mBaseGoodsFragments);
        orderListViewpagers.setAdapter(mGoodsStatusAdapter);
        QMUITabBuilder builder = orderListTabs.tabBuilder();
        // Each title gets one tab, built by the same builder with its text reset for each tab.
        if (tabDatas.length != 0) {
            for (String tabName : tabDatas) {
                orderListTabs.addTab(builder.setText(tabName).build(mContext));
            }
        }
        // false makes the segment keep the tabs added above rather than building titles from the
        // adapter.
        orderListTabs.setupWithViewPager(orderListViewpagers, false);
        // A tab tap moves the pager to the same index; the other callbacks do nothing.
        orderListTabs.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                orderListViewpagers.setCurrentItem(index);
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
        // Type "1" opens position 0, whose fragment has orderType 1. Type "2" opens position 3,
        // the fourth page, which is GoodsReadyToSendFragment with orderType 4.
        if (TextUtils.equals("1", type)) {
            orderListViewpagers.setCurrentItem(0);
        } else if (TextUtils.equals("2", type)) {
            orderListViewpagers.setCurrentItem(3);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }
}
