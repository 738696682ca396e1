/*
 * Builds a tabbed prescription-audit screen: tab titles come from a string array, and each title
 * gets one AuditClassifyFragment, created with its index, which a GoodsStatusAdapter puts on a
 * ViewPager that the tab segment follows. initView builds the pages and tabs first, then the top
 * bar, which also registers this fragment with EventBus; onDestroy unregisters it. mWindVane holds
 * the selected tab index. Both tab switches and sticky refresh events use it to call autoRefresh
 * on that page's srl_audit. A refresh event is then re-posted as a home-screen refresh.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.ui.adapter.GoodsStatusAdapter;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuditFragment extends BaseFragment {

    @BindView(R.id.audit_main_tabs)
    QMUITabSegment audit_main_tabs;
    @BindView(R.id.audit_main_viewpagers)
    ViewPager vp_container;

    @BindView(R.id.topbar)
    QMUITopBar topBar;
    @BindView(R.id.v_global_topbar)
    View v_global_topbar;
    @BindView(R.id.tv_no_grantAudit)
    TextView tv_no_grantAudit;
    /**
     * Read from SPManager in initTabData; the value 1 hides the pager and shows the not-granted
     * text instead.
     */
    private int mShopType;

    private GoodsStatusAdapter mAdapter;

    /**
     * Index of the selected tab. It starts at 0 to match the pager's first page, and onEvent uses
     * it to pick the page to refresh.
     */
    private int mWindVane = 0;

    /**
     * Kept parallel to tabDatas, so entry i is the page for tab i; callers cast entries to
     * AuditClassifyFragment.
     */
    private List<Fragment> mAuditClassify;
    private String[] tabDatas;

    public static Fragment newInstance() {
        AuditFragment fragment = new AuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit;
    }

    @Override
    protected void initView() {

        initTabData();
        initTabBar();
    }

    public void initTabData() {
        // The length of this array sets the number of pages, tabs and the offscreen limit below.
        tabDatas = getResources().getStringArray(R.array.tab_audit_status);
        mShopType = SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE);
        mAuditClassify = new ArrayList<>();
        if (mAuditClassify.size() != 0) mAuditClassify.clear();

        for (int i = 0; i < tabDatas.length; i++) {
            // Each page receives its tab index as text, e.g. the third tab gets "2".
            mAuditClassify.add(AuditClassifyFragment.newInstance("" + i));
        }
        mAdapter = new GoodsStatusAdapter(getChildFragmentManager(), tabDatas, mAuditClassify);
        vp_container.setAdapter(mAdapter);
        // With the limit equal to the page count, every page stays attached once created, so its
        // srl_audit can be refreshed from here without the page being rebuilt.
        vp_container.setOffscreenPageLimit(tabDatas.length);

        QMUITabBuilder builder = audit_main_tabs.tabBuilder();
        if (tabDatas.length != 0) {
            for (String data : tabDatas) {
                audit_main_tabs.addTab(builder.setText(data).build(getContext()));
            }
        }

        // Passing false keeps the tabs added above instead of building them from the adapter's
        // titles.
        audit_main_tabs.setupWithViewPager(vp_container, false);
        audit_main_tabs.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                vp_container.setCurrentItem(index);

                // Selecting the tab that is already current returns before refreshing. Switching
                // from 0 to 2 sets mWindVane to 2 and refreshes page 2 only.
                if (mWindVane == index) {
                    return;
                } else {
                    mWindVane = index;
                }

                AuditClassifyFragment fragment = (AuditClassifyFragment) mAuditClassify.get(index);
                // The page's refresh layout is null until that page has bound its views.
                if (fragment.srl_audit != null) {
                    fragment.srl_audit.autoRefresh();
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
        // shop type 1 is not granted prescription audit
        if (mShopType == 1) {
            tv_no_grantAudit.setVisibility(View.VISIBLE);
            vp_container.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * Because the subscription is sticky, an event posted before register is delivered as soon as
     * initTabBar registers, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshDataEvent event) {
        if (event.getMsg().equals(Constant.REFRESH_AUDIT_ORDER_DATA)) {
            AuditClassifyFragment fragment = (AuditClassifyFragment) mAuditClassify.get(mWindVane);
            if (fragment.srl_audit != null) {
                fragment.srl_audit.autoRefresh();
            }
            // The same event object is changed to the home refresh message and re-posted as
            // sticky. Its message no longer matches, so this handler ignores it.
            event.setmMsg(Constant.REFRESH_HOME_DATA);
            event.setIndex(Constant.REFRESH_HOME_DATE_ORDER);
            EventBus.getDefault().postSticky(event);
        }
    }

    private void initTabBar() {
        topBar.setTitle("审方管理");
        addStatusBar(v_global_topbar);
        // Registration runs after initTabData has filled mAuditClassify, which a sticky event
        // delivered during register reads at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initTabBar so a destroyed fragment receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    public void specifyOrderTab(Integer specifyOrderWind) {
        // Animates to the given page; the index must be below the number of pages.
        vp_container.setCurrentItem(specifyOrderWind, true);
    }
}
