/*
 * Defines the roles for the main login flow. The presenter handles account and one-key login,
 * fetches manager info with a token and registers the push id. It answers through View callbacks
 * for login success or failure, fetched person info and a finished push sync. Model adds nothing
 * to BaseModel.
 */
package com.valdadex.shopassandroid.ui.login.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.lib.user.LocalUserInfo;

public interface MainLoginContract {

    interface View extends BaseView{
        void onLoginSuccess(BaseObjectBean<LocalUserInfo> result);
        void onLoginFail(String msg);
        void fetchPersonsBeanSuc(PersonInfoBean infoBean);
        void syncJpushSuccess();
    }

    interface Presenter extends BasePresenter{
        void accountLogin(String loginType,String username,String password);
        void oneKeylogin(String opToken,String mbToken,String operator);
        void fetchManagerInfo(String token);
        /**
         * Takes jpushId, userPhone and token, unlike the one-argument sendJPushIdToServer in
         * ModifyPhoneNumActivity.
         */
        void sendJPushIdToServer(String jpushId,String userPhone,String token);
    }

    interface Model extends BaseModel {
    }

}
