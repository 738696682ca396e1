/*
 * A pager page that shows the fragment_tagpager layout and keeps a reference to its RecyclerView.
 * getInstance attaches an optional Bundle, whose "json" string is read once the content view is
 * set.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.base.BaseFragment;

public class HomePagerFragment extends BaseFragment {
    private RecyclerView rv;


    /**
     * A null bundle skips setArguments, so getArguments returns null later on.
     */
    public static HomePagerFragment getInstance(Bundle bundle) {
        HomePagerFragment homePagerFragment = new HomePagerFragment();
        if (bundle != null) {
            homePagerFragment.setArguments(bundle);
        }
        return homePagerFragment;
    }

    @Override
    protected void onSetContentView(View layoutView) {
        super.onSetContentView(layoutView);
        // Looked up after the base class has handled the content view, so the id must exist in
        // fragment_tagpager.
        rv = layoutView.findViewById(R.id.rv);
        // getInstance(null) leaves the fragment without arguments
        if (getArguments() != null) {
            getArguments().getString("json", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tagpager;
    }

}
