/*
 * Declares a presenter call, fetchQnToken, that takes the login token. Its string result is handed
 * to the view through resultQnTokenResult. The Model interface adds nothing.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;

public interface DoctorCheckPContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void resultQnTokenResult(String result);

    }

    interface Presenter extends BasePresenter {
        void fetchQnToken(String token);
    }
}
