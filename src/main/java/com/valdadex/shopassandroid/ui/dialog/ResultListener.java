/*
 * Two-outcome callback: onComplete receives a T result and onFailure receives a DemoException.
 */
package com.valdadex.shopassandroid.ui.dialog;

import com.valdadex.shopassandroid.exception.DemoException;

public abstract class ResultListener<T> {
    public abstract void onComplete(T t);

    public abstract void onFailure(DemoException exception);
}
