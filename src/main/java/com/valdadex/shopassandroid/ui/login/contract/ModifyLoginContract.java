/*
 * Defines the roles used by ModifyPhoneNumActivity. Its View callbacks match LoginContract.View,
 * while the Presenter offers only code fetching and code login, without the one-key login that
 * LoginContract has. Model adds nothing to BaseModel.
 */
package com.valdadex.shopassandroid.ui.login.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.lib.user.LocalUserInfo;

public interface ModifyLoginContract {


    interface View extends BaseView{
        void onLoginSuccess(BaseObjectBean<LocalUserInfo> result);
        void onLoginFail(String msg);
        void onFecthCodeSuccess(String msg);
    }

    interface Presenter extends BasePresenter{
        void fetchVerifyCode(String phone);
        /**
         * ModifyPhoneNumActivity passes shareCode as an empty string.
         */
        void verifyLogin(String verifyCode,String shareCode,String phoneNum);
    }

    interface Model extends BaseModel {
    }
}
