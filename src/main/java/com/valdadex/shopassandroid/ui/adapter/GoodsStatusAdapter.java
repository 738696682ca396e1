/*
 * Pages a fixed list of fragments in a view pager. Position i returns the i-th supplied fragment,
 * and the page count equals the list size.
 */
package com.valdadex.shopassandroid.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GoodsStatusAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<Fragment> mBaseGoodsFragments;

    public GoodsStatusAdapter(@NonNull FragmentManager fm, String[] mTitles, List<Fragment> mBaseGoodsFragments) {
        super(fm);
        this.mTitles = mTitles;
        this.mBaseGoodsFragments = mBaseGoodsFragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The fragments come from the caller, and none are created here. FragmentPagerAdapter
        // calls this only when no fragment exists yet for the position.
        return mBaseGoodsFragments.get(position);
    }

    @Override
    public int getCount() {
        return mBaseGoodsFragments.size();
    }
}
