/*
 * Base fragment that requires a BaseActivity host: it keeps that host and forwards loading and
 * toast calls to it, inflates getLayoutId, binds views with ButterKnife and registers with
 * EventBus for the life of its view.
 */
package com.lib.uicomponent.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lib.event.RefreshDataEvent;
import com.lib.mvp.IMvpPresenter;
import com.lib.mvp.MvpFragment;
import com.lib.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T extends IMvpPresenter> extends MvpFragment<T> implements IBase {
    protected BaseActivity context;
    protected BaseActivity mBase;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity extends BaseActivity;
        // context and mBase then point at the same host.
        this.context = (BaseActivity)context;
        this.mBase = (BaseActivity)context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Logger.d("onCreateView:" + this);
        View view = inflater.inflate(getLayoutId(), container, false);
        // Registration happens on every view creation and is undone in onDestroyView, so it pairs
        // with the view rather than the fragment.
        EventBus.getDefault().register(this);
        onSetContentView(view);
        return view;
    }

    protected void onSetContentView(View view) {
        unbinder = ButterKnife.bind(this, view);
    }

    protected abstract int getLayoutId();



    @Override
    public void toast(String msg) {
        mBase.toast(msg);
    }

    /**
     * These launchers go through the Fragment's own startActivity methods with the host as Intent
     * context, so results from the ForResult variants come back to this fragment's
     * onActivityResult.
     */
    @Override
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mBase, cls));
    }

    @Override
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mBase, cls), requestCode);
    }

    @Override
    public void startActivityForResult(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(mBase, cls);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(mBase, cls);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void startLoad() {
        mBase.startLoad();
    }

    @Override
    public void startLoad(String msg) {
        mBase.startLoad(msg);
    }

    @Override
    public void stopLoad() {
        mBase.stopLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
    }


}
