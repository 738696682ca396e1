package com.garvorix.max_library.base;

import java.lang.ref.WeakReference;

import jmvp.mvp.IPresent;

/**
 * Presenter base: holds its view weakly, so getV() is null once the view is gone or detached.
 */
public class BaseActivityP<V> implements IPresent<V> {
    private WeakReference<V> v;

    @Override
    public void attachV(V view) {
        v = new WeakReference<>(view);
    }

    @Override
    public void detachV() {
        if (v != null) {
            v.clear();
            v = null;
        }
    }

    public V getV() {
        return v == null ? null : v.get();
    }
}
