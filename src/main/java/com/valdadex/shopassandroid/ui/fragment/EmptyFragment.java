/*
 * Supplies a fragment that only inflates fragment_empty and does nothing with the content view it
 * receives.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.base.BaseFragment;

public class EmptyFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void onSetContentView(View contentView) {

    }
}
