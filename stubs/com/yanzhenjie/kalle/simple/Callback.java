// Stand-in for Kalle's simple.Callback: the steps of one request, each delivered on the main thread,
// and the types the Converter should make of the reply.
package com.yanzhenjie.kalle.simple;

import java.lang.reflect.Type;

public abstract class Callback<S, F> {

    public abstract Type getSucceed();

    public abstract Type getFailed();

    public abstract void onStart();

    public abstract void onResponse(SimpleResponse<S, F> response);

    /** A transport failure (see com.yanzhenjie.kalle.exception) or an error of the Converter. */
    public abstract void onException(Exception e);

    public abstract void onCancel();

    public abstract void onEnd();
}
