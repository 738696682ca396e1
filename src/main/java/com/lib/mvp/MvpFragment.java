package com.lib.mvp;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment holding the presenter that createPresenter() returns (none by default).
 */
public abstract class MvpFragment<T extends IMvpPresenter> extends Fragment {
    protected T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected T createPresenter() {
        return null;
    }
}
