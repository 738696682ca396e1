/*
 * Stores the view passed to its constructor and defines no other behaviour, so it sends no
 * requests and makes no view callbacks.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.ui.activity.contract.PickGoodsContract;

public class PickGoodsPresenter implements PickGoodsContract.Presenter {

    private String TAG = "PickGoodsPresenter";
    private PickGoodsContract.View mView;

    public PickGoodsPresenter(PickGoodsContract.View mView) {
        this.mView = mView;
    }


}
