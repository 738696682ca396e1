/*
 * Creates GET or POST request builders and delivers request results on the main thread.
 * OnRequestCallBackBase wraps a caller's OnRequestCallBack. From a background thread it posts each
 * result through the shared main-looper Handler, and on the main thread it runs the result
 * directly.
 */
package com.garvorix.max_library.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class HttpClientUtils {
    private static final String TAG = "HttpClientUtils";
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public HttpURLBuild post(String url) {
        return new HttpURLBuild(url, "post");
    }

    public HttpURLBuild get(String url) {
        return new HttpURLBuild(url, "get");
    }

    private static void runInMainThread(Runnable runnable) {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            mHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    public static class OnRequestCallBackBase {
        public OnRequestCallBack callBack;

        public OnRequestCallBackBase(OnRequestCallBack callBack) {
            this.callBack = callBack;
        }


        public void onSuccess(String json) {
            //子线程返回数据需要切换到主线程
            runInMainThread(new Runnable() {
                @Override
                public void run() {
                    // A body that is empty or is the literal text null becomes an error instead of
                    // a success.
                    if (TextUtils.equals(json, "null") || TextUtils.isEmpty(json)) {
                        callBack.onError("数据为空");
                        return;
                    }
                    callBack.onSuccess(json);
                }
            });

        }


        public void onError(String errorMsg) {
            //子线程返回数据需要切换到主线程
            runInMainThread(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(errorMsg);
                }
            });

        }
    }

    public interface OnRequestCallBack {
        void onSuccess(String json);

        void onError(String msg);
    }
}
