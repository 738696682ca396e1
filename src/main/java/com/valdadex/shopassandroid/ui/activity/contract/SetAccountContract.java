/*
 * Declares an exit request that takes a token. The view receives either exitAppSuccess with the
 * server's BaseResult or exitAppFail with no details. The Model interface is empty.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.BaseResult;

public interface SetAccountContract {

    interface View extends BaseView {

        void exitAppSuccess(BaseResult<Object> bean);

        void exitAppFail();
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {

        void exitApp(String token);

    }
}
