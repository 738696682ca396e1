/*
 * Pages a fixed list of fragments in a view pager. Position i returns the i-th supplied fragment,
 * and the page count equals the list size.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RegistNumPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<Fragment> mBaseGoodsFragments;

    public RegistNumPagerAdapter(@NonNull FragmentManager fm, String[] mTitles, List<Fragment> mBaseGoodsFragments) {
        super(fm);
        this.mTitles = mTitles;
        this.mBaseGoodsFragments = mBaseGoodsFragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns a caller-supplied fragment. FragmentPagerAdapter asks for it only when no
        // fragment exists yet for that position.
        return mBaseGoodsFragments.get(position);
    }


    @Override
    public int getCount() {
        return mBaseGoodsFragments.size();
    }

    /**
     * Delegates to the base class, which matches a page view to the fragment whose view it is.
     */
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return super.isViewFromObject(view, o);
    }
}
