package com.valdadex.shopassandroid.base;

/**
 * What every contract's view does while a presenter works.
 */
public interface BaseView {
    void showLoading();

    void stopLoading();

    void showErrorTip(String msg);
}
