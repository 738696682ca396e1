/*
 * Declares a password-change request. The presenter sends the token and both passwords, and the
 * view gets the string outcome through resultChangePsSuc. The Model interface is empty.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;

public interface ModifyPasswordContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void resultChangePsSuc(String psResult);

    }

    interface Presenter extends BasePresenter {

        /**
         * Takes the new password before the old one, so callers must keep this order.
         */
        void changesLoginPs(String token,String newPassword,String oldPassword);
    }
}
