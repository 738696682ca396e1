/*
 * Shows a shop's orders on five status pages and adds a right-hand drawer for filtering them by
 * delivery type and creation date. initView first calls initTabData, which puts today's date into
 * both date fields and builds one child fragment per status, feeding them to a ViewPager and a
 * QMUI tab strip. When a different tab is selected, that page's list starts an auto refresh. The
 * drawer's query and reset buttons post a RefreshDataEvent on the default EventBus rather than
 * calling the pages directly. A stored user type of 2 hides the pager, shows the no-permission
 * layout and blocks the drawer actions.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.ClassifyBean;
import com.valdadex.shopassandroid.ui.activity.order.PickGoodsActivity;
import com.valdadex.shopassandroid.ui.adapter.GoodsStatusAdapter;
import com.valdadex.shopassandroid.ui.adapter.GridViewAdapter;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.SPManager;
import com.lib.utils.TimeUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderFragment extends BaseFragment {

    @BindView(R.id.order_main_btn_screening)
    LinearLayout orderMainBtnScreening;//筛选
    @BindView(R.id.order_main_tabs)
    QMUITabSegment orderMainTabs;//标签
    @BindView(R.id.order_main_viewpagers)
    ViewPager orderMainViewpagers;//viewpager
    @BindView(R.id.order_main_btn_search)
    LinearLayout orderMainBtnSearch;   /**查询*/
    @BindView(R.id.goods_list_screening)
    LinearLayout goodsListScreening; /**筛选*/
    @BindView(R.id.goods_list_slide)
    DrawerLayout goodsListSlide;    /**滑动*/
    @BindView(R.id.order_date_start)
    TextView orderDateStart; /**选择时间-开始*/
    @BindView(R.id.order_date_end)
    TextView orderDateEnd;  /**选择时间-结束*/
    @BindView(R.id.order_type_grid)
    GridView orderTypeGrid;/**订单类型Grid*/
    @BindView(R.id.btn_close_screening)
    ImageView btnCloseScreening; /**关闭筛选框*/
    @BindView(R.id.goods_list_screening_reset)
    TextView goodsListScreeningReset; /**筛选-重置*/
    @BindView(R.id.goods_list_screening_commit)
    TextView goodsListScreeningCommit; /**筛选-查询*/
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.v_global_topbar)
    View v_global_topbar;
    @BindView(R.id.view_drawer_topInflater)
    View view_drawer_topInflater;
    @BindView(R.id.ll_no_grant_order)
    LinearLayout tv_no_grant_order;

    /**
     * Page fragments in tab order: index 0 is status 1 and index 4 is status 5. onTabSelected
     * casts each entry back to its concrete class by this position.
     */
    private List<Fragment> mBaseGoodsFragments; /**待备货,待自提,待收货等*/
    private GoodsStatusAdapter mGoodsStatusAdapter;
    /**
     * Tab titles from R.array.tab_goods_status. Their count drives both the page loop and the tab
     * loop.
     */
    private String[] tabDatas;
    /**
     * Shop user type read from SharedPreferences in initView. The value 2 hides the order pages
     * and makes the drawer buttons do nothing or show a toast.
     */
    private int mShowUserType;
    private Context mContext;
    /**
     * Today's date as yyyy-MM-dd, captured once in initTabData. It is the starting value for both
     * date fields and the value that reset restores.
     */
    private String mInitDate;
    /**
     * The three delivery-type options shown in the drawer grid. Their status values 1, 2 and 3 are
     * sent as freightType.
     */
    private List<ClassifyBean> orderType;/**同城配送,门店自提,快递发货*/
    private GridViewAdapter gridViewAdapter;
    /**
     * One-based number of the last tab whose list was refreshed, or 0 before any selection. It
     * lets onTabSelected skip a repeat selection of the same tab.
     */
    private int mWindVane = 0;

    @Override
    public void initView() {

        // Used as the GridViewAdapter and time picker context. It must be set before the grid is
        // built below.
        mContext = getActivity();
        // Runs before the grid setup because it creates the pages and tabs and fills the date
        // fields.
        initTabData();

        orderType = new ArrayList<>();

        // Builds the options in a fixed order, so grid position 0, 1 and 2 map to status 1, 2 and
        // 3.
        for (int i = 0; i < 3; i++) {
            ClassifyBean orderTypeBean = null;
            if (i == 0) {
                orderTypeBean = new ClassifyBean();
                orderTypeBean.setStr("同城配送");
                orderTypeBean.setStatus(1);
            }
            if (i == 1) {
                orderTypeBean = new ClassifyBean();
                orderTypeBean.setStr("门店自提");
                orderTypeBean.setStatus(2);
            }
            if (i == 2) {
                orderTypeBean = new ClassifyBean();
                orderTypeBean.setStr("快递发货");
                orderTypeBean.setStatus(3);
            }

            orderTypeBean.setChecked(false);
            orderType.add(orderTypeBean);

        }

        mShowUserType = SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE);
        // Type 2 gets the no-permission view in place of the pager. The tabs and drawer are still
        // built below.
        if (mShowUserType == 2) {
            orderMainViewpagers.setVisibility(View.GONE);
            tv_no_grant_order.setVisibility(View.VISIBLE);
        }

        gridViewAdapter = new GridViewAdapter(orderType, mContext);
        orderTypeGrid.setAdapter(gridViewAdapter);

        orderTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Toggles the tapped option and unchecks all the others, so at most one option is
                // checked. Tapping the checked option again leaves none checked, which sends no
                // freightType filter.
                orderType.get(position).setChecked(!orderType.get(position).isChecked());

                for (int i = 0; i < orderType.size(); i++) {
                    if (i != position) {
                        orderType.get(i).setChecked(false);
                    }
                }
                gridViewAdapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * 指定查询的订单
     */
    public void specifyOrderTab(int index) {
        // The second argument makes the ViewPager scroll to the page smoothly.
        orderMainViewpagers.setCurrentItem(index, true);
    }


    public void initTabData() {

        tabDatas = getResources().getStringArray(R.array.tab_goods_status);
        addStatusBar(v_global_topbar);
        addStatusBar(view_drawer_topInflater);

        mBaseGoodsFragments = new ArrayList<>();
        // The list was created on the line above, so it is empty here.
        if (mBaseGoodsFragments.size() != 0) {
            mBaseGoodsFragments.clear();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mInitDate = sdf.format(new Date());
        orderDateStart.setText(mInitDate);
        orderDateEnd.setText(mInitDate);

        // Numbers run from 1, matching the orderType argument each page receives. Only the numbers
        // 1 to 5 get a fragment.
        for (int i = 1; i <= tabDatas.length; i++) {
            if (i == 1) {// 1-待备货
                GoodsBePreparedFragment readyGoodsFragment = new GoodsBePreparedFragment();
                Bundle bundle_1 = new Bundle();
                bundle_1.putInt("orderType", i);
                readyGoodsFragment.setArguments(bundle_1);
                mBaseGoodsFragments.add(readyGoodsFragment);
            } else if (i == 2) {// 2-待自提
                GoodsReadyToPickUpFragment goodsReadyToPickFragment = new GoodsReadyToPickUpFragment();
                Bundle bundle_2 = new Bundle();
                bundle_2.putInt("orderType", i);
                goodsReadyToPickFragment.setArguments(bundle_2);
                mBaseGoodsFragments.add(goodsReadyToPickFragment);
            } else if (i == 3) {// 3-待收货
                GoodsReadyToReceiveFragment goodsReadyToReceiveFragment = new GoodsReadyToReceiveFragment();
                Bundle bundle_3 = new Bundle();
                bundle_3.putInt("orderType", i);
                goodsReadyToReceiveFragment.setArguments(bundle_3);
                mBaseGoodsFragments.add(goodsReadyToReceiveFragment);
            } else if (i == 4) { //4-待发货
                GoodsReadyToSendFragment goodsReadyToSendFragment = new GoodsReadyToSendFragment();
                Bundle bundle_4 = new Bundle();
                bundle_4.putInt("orderType", i);
                goodsReadyToSendFragment.setArguments(bundle_4);
                mBaseGoodsFragments.add(goodsReadyToSendFragment);
            } else if (i == 5) {
                GoodsCompletedFragment goodsCompletedFragment = new GoodsCompletedFragment();
                Bundle bundle5 = new Bundle();
                bundle5.putInt("orderType", i);
                goodsCompletedFragment.setArguments(bundle5);
                mBaseGoodsFragments.add(goodsCompletedFragment);
            }
        }
        mGoodsStatusAdapter = new GoodsStatusAdapter(getChildFragmentManager(), tabDatas, mBaseGoodsFragments);
        orderMainViewpagers.setAdapter(mGoodsStatusAdapter);
        // Keeps every page alive, so a page that has already been created keeps its goodsListFresh
        // across tab switches.
        orderMainViewpagers.setOffscreenPageLimit(mBaseGoodsFragments.size());
        QMUITabBuilder builder = orderMainTabs.tabBuilder();
        if (tabDatas.length != 0) {
            for (String tabData : tabDatas) {
                orderMainTabs.addTab(builder.setText(tabData).setTextSize((int) getResources().getDimension(R.dimen.app_text_15sp), (int) getResources().getDimension(R.dimen.app_text_15sp)).setNormalColor(getResources().getColor(R.color.black)).setSelectColor(getResources().getColor(R.color.deep_blue)).build(getContext()));
            }
        }
        // The false argument uses the tabs added above instead of titles from the adapter.
        orderMainTabs.setupWithViewPager(orderMainViewpagers, false);
        orderMainTabs.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
                orderMainViewpagers.setCurrentItem(index);

                // Example: the first selection of index 1 sets mWindVane to 2 and refreshes the
                // pick-up page. Selecting index 1 again returns here without refreshing.
                if (mWindVane == index + 1) {
                    return;
                }

                mWindVane = index + 1;
                switch (mWindVane) {
                    case 1:

                        GoodsBePreparedFragment goodsBePreparedFragment = (GoodsBePreparedFragment) mBaseGoodsFragments.get(index);
                        // goodsListFresh stays null until that page's view exists, so a page that
                        // has not been built yet is skipped.
                        if ((goodsBePreparedFragment.goodsListFresh != null)) {
                            goodsBePreparedFragment.goodsListFresh.autoRefresh();
                        }

                        break;
                    case 2:

                        GoodsReadyToPickUpFragment readyToPickUpFragment = (GoodsReadyToPickUpFragment) mBaseGoodsFragments.get(index);
                        if ((readyToPickUpFragment.goodsListFresh != null)) {
                            readyToPickUpFragment.goodsListFresh.autoRefresh();
                        }

                        break;
                    case 3:

                        GoodsReadyToReceiveFragment goodsReadyToReceiveFragment = (GoodsReadyToReceiveFragment) mBaseGoodsFragments.get(index);
                        if ((goodsReadyToReceiveFragment.goodsListFresh != null)) {
                            goodsReadyToReceiveFragment.goodsListFresh.autoRefresh();
                        }

                        break;
                    case 4:

                        GoodsReadyToSendFragment goodsReadyToSendFragment = (GoodsReadyToSendFragment) mBaseGoodsFragments.get(index);
                        if ((goodsReadyToSendFragment.goodsListFresh != null)) {
                            goodsReadyToSendFragment.goodsListFresh.autoRefresh();
                        }

                        break;
                    case 5:

                        GoodsCompletedFragment goodsCompletedFragment = (GoodsCompletedFragment) mBaseGoodsFragments.get(index);
                        if ((goodsCompletedFragment.goodsListFresh != null)) {
                            goodsCompletedFragment.goodsListFresh.autoRefresh();
                        }

                        break;
                }

                // The filter button is visible only on the fifth tab, index 4, which holds
                // GoodsCompletedFragment.
                if (index == 4) {
                    orderMainBtnScreening.setVisibility(View.VISIBLE);
                } else {
                    orderMainBtnScreening.setVisibility(View.GONE);
                }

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
    }


    @OnClick({R.id.order_main_btn_search, R.id.order_main_btn_screening, R.id.order_date_start, R.id.order_date_end, R.id.btn_close_screening, R.id.goods_list_screening_commit, R.id.goods_list_screening_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_main_btn_search:

                Bundle bundle_search = new Bundle();
                // On the 待自提 page the search looks an order up by its pickup code (1), elsewhere by
                // its order number (2).
                bundle_search.putInt("status", orderMainViewpagers.getCurrentItem() == 1 ? 1 : 2);
                startActivity(PickGoodsActivity.class, bundle_search);
                break;
            case R.id.order_main_btn_screening:

                // A restricted user cannot open the drawer.
                if (mShowUserType == 2) {
                    return;
                }
                goodsListSlide.openDrawer(Gravity.RIGHT);
                break;
            case R.id.goods_list_screening_commit:

                if (mShowUserType == 2) {
                    ToastUtils.showToast("无权访问");
                    return;
                }

                // The last checked option wins. The grid allows only one checked option, so that
                // option is the chosen type; with none checked it stays 0.
                distribution = 0;
                for (int i = 0; i < orderType.size(); i++) {
                    if (orderType.get(i).isChecked()) {
                        distribution = orderType.get(i).getStatus();
                    }
                }

                // With true, fastjson keeps the keys in insertion order: freightType, then start,
                // then end.
                JSONObject jsonObject = new JSONObject(true);
                if (distribution != 0) {
                    jsonObject.put("freightType", distribution);
                }

                // The placeholder text means no start date was chosen, so no createTimeStart key
                // is added.
                if (TextUtils.equals("选择开始日期", orderDateStart.getText().toString())) {

                } else {
                    // Widens the day to its first second. For a day D, the key gets "D 00:00:00",
                    // and the end field below gets "D 23:59:59", so one chosen day covers the
                    // whole day.
                    jsonObject.put("createTimeStart", orderDateStart.getText().toString() + " 00:00:00");
                }
                if (TextUtils.equals("选择截至日期", orderDateEnd.getText().toString())) {

                } else {
                    jsonObject.put("createTimeEnd", orderDateEnd.getText().toString() + " 23:59:59");
                }

                // Pages that listen for this event receive the filter; this fragment does not hold
                // a reference to them for it.
                EventBus.getDefault().post(new RefreshDataEvent("search", jsonObject));
                goodsListSlide.closeDrawers();
                break;
            case R.id.goods_list_screening_reset:

                if (mShowUserType == 2) {
                    ToastUtils.showToast("无权访问");
                    return;
                }

                for (int i = 0; i < orderType.size(); i++) {
                    orderType.get(i).setChecked(false);
                }
                // Also empties the adapter's own list of saved choices, so its view matches the
                // unchecked beans after notifyDataSetChanged.
                gridViewAdapter.getSaveList().clear();
                gridViewAdapter.notifyDataSetChanged();

                orderDateStart.setText(mInitDate);
                orderDateEnd.setText(mInitDate);
                // Tells listening pages to drop the filter. The empty string replaces the JSON
                // payload.
                EventBus.getDefault().post(new RefreshDataEvent("reset_to_search", ""));
                goodsListSlide.closeDrawers();
                break;

            case R.id.order_date_start:

                TimePickerBuilder builder_start = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        // Keeps only the date part of the picked time. An empty result leaves the
                        // field unchanged.
                        String selectTime = TimeUtil.timeStamp2Date(date.getTime(), "yyyy-MM-dd");
                        if (!TextUtils.isEmpty(selectTime)) {
                            orderDateStart.setText(selectTime);
                        }
                    }
                });
                // The six flags show year, month and day and hide hour, minute and second.
                builder_start.setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            case R.id.order_date_end:
                TimePickerBuilder builder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调

                        String selectTime = TimeUtil.timeStamp2Date(date.getTime(), "yyyy-MM-dd");
                        if (!TextUtils.isEmpty(selectTime)) {
                            orderDateEnd.setText(selectTime);
                        }
                    }
                });
                builder.setType(new boolean[]{true, true, true, false, false, false}).build().show();
                break;
            case R.id.btn_close_screening:
                goodsListSlide.closeDrawers();
                break;
        }
    }

    /**
     * Delivery type from the most recent query: 1 to 3, or 0 when no option was checked. It is
     * recomputed on every commit.
     */
    int distribution = 0;

    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default EventBus when the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
