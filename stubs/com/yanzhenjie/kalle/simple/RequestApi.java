// Stand-in for the shared part of Kalle's simple request builders: the tag, and perform(), which
// sends the request on a worker thread and delivers the Callback's steps on Android's main thread.
package com.yanzhenjie.kalle.simple;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.kalle.Headers;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.RealCall;
import com.yanzhenjie.kalle.Request;
import com.yanzhenjie.kalle.RequestBody;
import com.yanzhenjie.kalle.Response;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class RequestApi<T extends RequestApi<T>> {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "kalle");
        thread.setDaemon(true);
        return thread;
    });

    private final String mMethod;
    private final String mUrl;
    private Object mTag;
    RequestBody mBody;

    RequestApi(String method, String url) {
        mMethod = method;
        mUrl = url;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    /** onStart, then onResponse or onException, then onEnd, all on the main thread. */
    public <S, F> void perform(Callback<S, F> callback) {
        Request request = new Request(mMethod, mUrl, new Headers(), mBody, mTag);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onStart);
        EXECUTOR.execute(() -> {
            try {
                Converter converter = Kalle.getConfig().getConverter();
                if (converter == null) throw new IllegalStateException("No Converter: call Kalle.setConfig() first");
                Response response = RealCall.execute(request);
                SimpleResponse<S, F> result;
                try {
                    result = converter.convert(callback.getSucceed(), callback.getFailed(), response, false);
                } finally {
                    closeQuietly(response);
                }
                main.post(() -> callback.onResponse(result));
            } catch (Exception e) {
                main.post(() -> callback.onException(e));
            } finally {
                main.post(callback::onEnd);
            }
        });
    }

    private static void closeQuietly(Response response) {
        try {
            response.close();
        } catch (IOException ignored) {
            // the reply was already read
        }
    }
}
