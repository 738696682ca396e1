package com.valdadex.shopassandroid.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lib.utils.Logger;

import org.json.JSONException;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The presenters' HTTP client. post sends the params as a form, get sends the map as query
 * parameters (a null value is left out); the token goes as the callers put it, a "token"
 * parameter. mode says what kind of
 * call it is ("0" anonymous, "1" token only, "2" token and data) and is only logged. The reply
 * is parsed into the callback's type argument; the callback runs on the main thread:
 * onSuccess with the parsed reply, onFailure on a transport error, a non-2xx status or a body
 * that doesn't parse.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static <T> void post(String url, String mode, ResultCallback<T> callback, List<Param> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Param param : params) {
            if (param.value != null) {
                form.add(param.key, param.value);
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            fail(callback, e);
            return;
        }
        enqueue(request, mode, callback);
    }

    public static <T> void get(String url, String mode, Map<String, String> params, ResultCallback<T> callback) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(callback, new IllegalArgumentException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), mode, callback);
    }

    private static <T> void enqueue(Request request, String mode, final ResultCallback<T> callback) {
        Logger.d("OkHttp mode " + mode + " " + request.method() + " " + request.url());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    String text = body == null ? "" : body.string();
                    final T result = JSON.parseObject(text, callback.mType);
                    if (result == null) {
                        throw new IOException("empty reply from " + request.url());
                    }
                    MAIN.post(() -> {
                        try {
                            callback.onSuccess(result);
                        } catch (JSONException e) {
                            callback.onFailure(e);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final Exception e) {
        Logger.e(e);
        MAIN.post(() -> callback.onFailure(e));
    }

    public static class Param {
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Subclass it with a concrete type, e.g. new ResultCallback<BaseObjectBean<HomeBean>>() {...}:
     * that type argument is what the reply is parsed into.
     */
    public static abstract class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        }

        public abstract void onSuccess(T response) throws JSONException;

        public abstract void onFailure(Exception e);
    }
}
