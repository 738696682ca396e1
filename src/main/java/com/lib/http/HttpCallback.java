/*
 * Base Kalle callback that takes its success type from the subclass's generic argument and uses
 * String as its failure type. Any transport exception is turned into a failed SimpleResponse with
 * code -1 and passed to onResponse, so subclasses handle network errors and server errors in the
 * same place. The start, end and cancel hooks do nothing unless they are overridden.
 */
package com.lib.http;

import com.lib.R;
import com.lib.utils.ApplicationHolder;
import com.lib.utils.Logger;
import com.yanzhenjie.kalle.exception.ConnectTimeoutError;
import com.yanzhenjie.kalle.exception.HostError;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ReadTimeoutError;
import com.yanzhenjie.kalle.exception.URLError;
import com.yanzhenjie.kalle.exception.WriteException;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpCallback<S> extends Callback<S, String> {

    @Override
    public void onStart() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * 解析Java泛型参数
     * */
    @Override
    public Type getSucceed() {
        // For an anonymous new HttpCallback<User>() {} the generic superclass is
        // HttpCallback<User>, so index 0 gives User. If the runtime class's direct superclass has
        // no type argument, this cast throws ClassCastException.
        Type type = getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        return parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 解析失败 描述
     * */
    @Override
    public Type getFailed() {
        // 配合 onException 使用
        return String.class;
    }

    @Override
    public void onException(Exception e) {
        // Each exception type maps to its own localized string, and only the network case appends
        // the exception's own message.
        String msg = "";
        if(e instanceof NetworkError) {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_network) + " " + e.getMessage();
        } else if(e instanceof URLError) {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_url);
        } else if(e instanceof HostError) {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_host);
        } else if(e instanceof ConnectTimeoutError) {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_connect_timeout);
        } else if(e instanceof WriteException) {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_write);
        } else if(e instanceof ReadTimeoutError) {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_read_timeout);
        } else {
            msg = ApplicationHolder.getContext().getString(R.string.http_exception_unknow_error);
        }

        Logger.e(e);

        // Code -1 marks a failure produced on the client side, and the message travels as the
        // failed value on the same onResponse path that server failures use.
        onResponse(SimpleResponse.newBuilder().code(-1).failed(msg).build());
    }

}
