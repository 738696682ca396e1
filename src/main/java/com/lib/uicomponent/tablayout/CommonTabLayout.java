/*
 * Builds a horizontal strip of equally wide TextView tabs from CustomTabEntity data, and can also
 * switch fragments in a container to match the selected tab. Tapping a tab other than the current
 * one calls setCurrentTab and then onTabSelect. Tapping the current tab calls only onTabReselect.
 * mCurrentTab is the shared state: setCurrentTab shows that index's fragment, hides the rest, and
 * has updateTabs recolour every title and swap every top icon. The four-argument setTabData adds
 * the fragments before it builds the tab views.
 */
package com.lib.uicomponent.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lib.uicomponent.tablayout.listener.CustomTabEntity;
import com.lib.uicomponent.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs, each an icon over its title. With fragments given, the current tab's fragment
 * is shown in the container and the others are hidden.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * Title colours for the selected tab and for the other tabs, applied in updateTabs.
     */
    private static final int COLOR_SELECTED = 0xff607df0;
    private static final int COLOR_UNSELECTED = 0xff666666;

    private ArrayList<CustomTabEntity> mTabs = new ArrayList<>();
    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    /**
     * Starts at 0, so the first tab is selected and the first fragment is shown until
     * setCurrentTab changes it.
     */
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabs) {
        // Keeps the caller's list itself rather than a copy. updateTabs reads the icons from it on
        // every selection.
        mTabs = tabs;
        // Clears earlier tabs, so calling setTabData again rebuilds the row instead of appending
        // to it.
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Captured per tab so each click handler knows its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabs.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                if (position == mCurrentTab) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            // Width 0 with weight 1 splits the row evenly. For example, four tabs each take a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Applies the starting colours and icons for mCurrentTab.
        updateTabs();
    }

    /**
     * Adds the fragments to the container (the first shown, the rest hidden) and the tabs.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabs, FragmentActivity activity, int containerViewId,
                           ArrayList<Fragment> fragments) {
        mFragmentManager = activity.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            transaction.add(containerViewId, fragment, "tab" + i);
            // Hiding is decided against mCurrentTab at call time, so exactly one fragment stays
            // visible.
            if (i != mCurrentTab) {
                transaction.hide(fragment);
            }
        }
        // Allows the commit after the activity has saved its state. The cost is that the change
        // may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
        setTabData(tabs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int position) {
        mCurrentTab = position;
        // When no fragments were given (the two-argument setTabData), only the tabs' look changes.
        if (mFragments != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            for (int i = 0; i < mFragments.size(); i++) {
                if (i == position) {
                    transaction.show(mFragments.get(i));
                } else {
                    transaction.hide(mFragments.get(i));
                }
            }
            transaction.commitAllowingStateLoss();
        }
        updateTabs();
    }

    private void updateTabs() {
        // Bounded by both counts in case the child views and mTabs differ in length.
        for (int i = 0; i < getChildCount() && i < mTabs.size(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == mCurrentTab;
            CustomTabEntity entity = mTabs.get(i);
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            // The icon goes on top. A 0 leaves the left, right and bottom sides without a
            // drawable.
            tab.setCompoundDrawablesWithIntrinsicBounds(0,
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
    }
}
