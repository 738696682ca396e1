package com.lib.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity holding the presenter that createPresenter() returns (none by default).
 */
public abstract class MvpActivity<T extends IMvpPresenter> extends AppCompatActivity {
    protected T mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
    }

    protected T createPresenter() {
        return null;
    }
}
