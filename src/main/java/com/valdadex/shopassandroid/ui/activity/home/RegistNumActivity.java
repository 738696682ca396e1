/*
 * Shows registration counts on a screen with a top bar, a tab strip and a pager. initView reads
 * the tab titles from a string-array resource and creates one RegisterNumFragment per title. It
 * gives the titles and fragments to a pager adapter in the same order and adds one tab per title.
 * It then links the tab strip and the pager so that tab index i and page i always match. The back
 * button removes the activity from AppManager before finishing it.
 */
package com.valdadex.shopassandroid.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.ui.adapter.RegistNumPagerAdapter;
import com.valdadex.shopassandroid.ui.fragment.RegisterNumFragment;
import com.valdadex.shopassandroid.util.AppManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册量展示
 */
public class RegistNumActivity extends BaseActivity {


    /**
     * Filled in by the generated RegistNumActivity_ViewBinding from the layout before initView
     * runs.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.register_total_num)
    TextView registerTotalNum;
    @BindView(R.id.register_today_num)
    TextView registerTodayNum;

    @BindView(R.id.register_choose_tab)
    QMUITabSegment registerChooseTab;
    @BindView(R.id.register_num_main_viewpagers)
    ViewPager registerNumMainViewpagers;




    /**
     * Holds the tab titles; its length sets the number of tabs, fragments and pages.
     */
    private String[] tabDatas;
    private List<Fragment> mRegisterNumFragments;
    private RegistNumPagerAdapter mRegistNumPagerAdapter;

    @Override
    public void initView() {

        topbar.setTitle("注册量");
        addTopLayout(1, R.color.deep_blue);
        // Removes the activity from AppManager before finish() so the manager stops tracking it;
        // finish alone would leave it registered.
        topbar.addLeftImageButton(R.drawable.ic_navigate_before, R.id.topbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(RegistNumActivity.this);
                finish();
            }
        });


        tabDatas = getResources().getStringArray(R.array.tab_regist_num_type);


        mRegisterNumFragments = new ArrayList<>();
        if (mRegisterNumFragments.size() != 0)
            mRegisterNumFragments.clear();
        // Builds one fragment per title, in title order. For example, three titles give fragments
        // 0 to 2, and fragment i is shown under tabDatas[i]. Each fragment gets an empty Bundle as
        // its arguments.
        for (int i = 0; i < tabDatas.length; i++) {
            RegisterNumFragment numFragment = new RegisterNumFragment();
            Bundle bundle = new Bundle();
            numFragment.setArguments(bundle);
            mRegisterNumFragments.add(numFragment);
        }

        // The adapter receives the titles and fragments in matching order, which is what keeps
        // page i aligned with title i.
        mRegistNumPagerAdapter = new RegistNumPagerAdapter(getSupportFragmentManager(), tabDatas, mRegisterNumFragments);
        registerNumMainViewpagers.setAdapter(mRegistNumPagerAdapter);


        // One builder is reused for every tab. Each build call creates a new tab carrying the text
        // that was just set.
        QMUITabBuilder tabBuilder = registerChooseTab.tabBuilder();
        if (tabDatas.length != 0) {
            for (String tabName : tabDatas) {
                registerChooseTab.addTab(
                        tabBuilder
                                .setText(tabName)
                                .build(mContext)
                );
            }
        }

        // Passing false keeps the tabs added above instead of rebuilding them from the adapter's
        // titles.
        registerChooseTab.setupWithViewPager(registerNumMainViewpagers, false);

        // Selecting a tab moves the pager to the same index. This relies on the tabs and the
        // fragments having been built from the same array.
        registerChooseTab.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

                registerNumMainViewpagers.setCurrentItem(index);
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


    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound above, or binding fails.
        return R.layout.activity_regist_num;
    }


}
