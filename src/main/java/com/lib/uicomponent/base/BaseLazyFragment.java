/*
 * Defers onLazyInit until setUserVisibleHint reports the fragment visible, posting a message to
 * the main looper so the call runs after the hint returns. By default it runs once per view
 * lifetime, or on every visible hint when isNeedAlwaysLoadData returns true.
 */
package com.lib.uicomponent.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class BaseLazyFragment extends BaseFragment {
    /**
     * Message code the handler matches before calling onLazyInit.
     */
    private int mLazySignal = Integer.MIN_VALUE;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == mLazySignal){
                onLazyInit();
            }
        }
    };
    private boolean isGetData;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(!isNeedAlwaysLoadData()){
                if(isGetData){
                    return;
                }

                mHandler.sendEmptyMessage(mLazySignal);
                // The flag is cleared in onDestroyView, so a recreated view loads again on its
                // next visible hint.
                isGetData = true;
            }else{
                mHandler.sendEmptyMessage(mLazySignal);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isGetData= false;
    }

    @Override
    public void onDestroy() {
        // Discards a queued lazy-init message so onLazyInit is not called after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    protected boolean isNeedAlwaysLoadData(){
        return false;
    }

    /** 懒加载 */
    public void onLazyInit() {

    }
}
