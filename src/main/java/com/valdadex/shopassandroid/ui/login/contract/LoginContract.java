/*
 * Defines the View, Presenter and Model roles for login by verification code or one-key token. The
 * presenter requests codes and performs either kind of login, then reports back through the View
 * callbacks with a user-info result on success or a message on failure. Model adds nothing to
 * BaseModel.
 */
package com.valdadex.shopassandroid.ui.login.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.lib.user.LocalUserInfo;

public interface LoginContract {

    interface View extends BaseView{
        void onLoginSuccess(BaseObjectBean<LocalUserInfo> result);
        void onLoginFail(String msg);
        void onFecthCodeSuccess(String msg);
    }

    interface Presenter extends BasePresenter{
        void fetchVerifyCode(String phone);
        /**
         * Argument order is verifyCode, shareCode, phoneNum, with the phone number last.
         */
        void verifyLogin(String verifyCode,String shareCode,String phoneNum);
        void oneKeylogin(String opToken,String mbToken,String operator);
    }

    interface Model extends BaseModel {
    }

}
