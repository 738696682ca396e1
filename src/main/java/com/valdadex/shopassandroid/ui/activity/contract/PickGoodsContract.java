/*
 * Declares a view and presenter pair for goods picking; both add nothing to their base interfaces.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;

public interface PickGoodsContract {
    interface View extends BaseView {

    }

    interface Presenter extends BasePresenter {

    }
}
