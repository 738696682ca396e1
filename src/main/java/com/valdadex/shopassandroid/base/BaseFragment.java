package com.valdadex.shopassandroid.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.lib.utils.CommonUtil;
import com.lib.utils.StatusBarHelper;

/**
 * The app's fragments: the view of getLayoutId() is bound and initView() called; then
 * lazyFetchData() runs each time the fragment comes into sight (resumed, not hidden, and its
 * ViewPager page current). It registers nothing with EventBus: subclasses that listen do that.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    /** lazyFetchData ran for the present view since it last came into sight. */
    private boolean mFetched;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyFetchData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchIfInSight();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mFetched = false;
        fetchIfInSight();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mFetched = false;
        fetchIfInSight();
    }

    private void fetchIfInSight() {
        if (!mFetched && isResumed() && !isHidden() && getUserVisibleHint()) {
            mFetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the views stay bound, as the activities' do: an answer that comes after the page closed fills them unseen
        mFetched = false;
    }

    /** Gives a spacer view the status bar's height. */
    protected void addStatusBar(View view) {
        StatusBarHelper.pretend2BeStatus(view);
    }

    public void showErrorHint(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showErrorHint(message);
        }
    }

    public void startProgressDialog() {
        if (getActivity() instanceof com.lib.uicomponent.base.BaseActivity) {
            ((com.lib.uicomponent.base.BaseActivity) getActivity()).startLoad();
        }
    }

    public void stopProgressDialog() {
        if (getActivity() instanceof com.lib.uicomponent.base.BaseActivity) {
            ((com.lib.uicomponent.base.BaseActivity) getActivity()).stopLoad();
        }
    }

    public void startActivity(Class<?> cls) {
        CommonUtil.startActivity(mContext, cls);
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        CommonUtil.startActivity(mContext, cls, extras);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(mContext, cls), requestCode);
    }
}
