/*
 * Backs the main login screen: one-key login, account and password login, sending the push
 * registration id to the server, and fetching the manager's card info, each reporting to the
 * MainLoginContract.View given at construction. Every method posts form params through OkHttpUtils
 * and branches on the response code. Constant.SUCCCESS counts as success, and any other code is
 * surfaced only when its message is non-empty. The two login methods call showLoading before their
 * request and stop it in the callback. sendJPushIdToServer and fetchManagerInfo never call
 * showLoading and stop loading only on some paths. fetchManagerInfo alone turns code 40006 into an
 * app-wide event instead of a view call.
 */
package com.valdadex.shopassandroid.ui.login.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.login.contract.MainLoginContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.user.LocalUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 一键登录，账号密码登陆，极光推送绑定，获取管理员信息
 */
public class MainLoginPresenter implements MainLoginContract.Presenter {
    /**
     * Assigned only in the constructor and never cleared here, so a callback that finishes late
     * still calls this view; the null checks only matter if the presenter was built with null.
     */
    private MainLoginContract.View mView;
    private String                 TAG = "MainLoginPresenter";

    @Override
    public void oneKeylogin(String opToken, String mbToken, String operator) {
            if (null == mView) {
                return;
            }
              String url = UrlApi.PAGE_LOGIN_BY_ONE_KEY;
            List<OkHttpUtils.Param> params = new ArrayList();
            params.add(new OkHttpUtils.Param("mbToken", mbToken));
            params.add(new OkHttpUtils.Param("opToken", opToken));
            params.add(new OkHttpUtils.Param("operator", operator));
            mView.showLoading();
            // Unlike LoginPresenter.oneKeylogin, a non-empty failure message here goes to
            // onLoginFail rather than showErrorTip.
            OkHttpUtils.post(url, "0", new OkHttpUtils.ResultCallback<BaseObjectBean<LocalUserInfo>>() {
                @Override
                public void onSuccess(final BaseObjectBean<LocalUserInfo> response) throws JSONException {
                    mView.stopLoading();

                    if (response.getCode() == Constant.SUCCCESS) {
                        mView.onLoginSuccess(response);
                    } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                        mView.onLoginFail(response.getMsg());
                    }
                }

                @Override
                public void onFailure(final Exception e) {
                    Log.i("MainLogin", String.valueOf(e.getMessage()));
                    mView.stopLoading();
                }
            }, params);
    }

    /**
     * The only place mView is set; every method depends on it before sending anything.
     */
    public MainLoginPresenter(MainLoginContract.View view) {
        mView = view;
    }

    /**
     * 账号密码登录
     * @param loginType 登录类型
     * @param username 用户名
     * @param password 密码
     */
    @Override
    public void accountLogin(String loginType,String username,String password){

        if (null == mView) {
            return;
        }

        String url = UrlApi.PAGE_LOGIN_URL;
        List<OkHttpUtils.Param> params = new ArrayList();
        params.add(new OkHttpUtils.Param("loginType", loginType));
        params.add(new OkHttpUtils.Param("username", username));
        params.add(new OkHttpUtils.Param("password", password));

        mView.showLoading();
        // Success hands the whole response to onLoginSuccess. A non-success code with a null or
        // empty message leaves the view with nothing but stopLoading.
        OkHttpUtils.post(url, "0", new OkHttpUtils.ResultCallback<BaseObjectBean<LocalUserInfo>>() {
            @Override
            public void onSuccess(final BaseObjectBean<LocalUserInfo> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.onLoginSuccess(response);
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.onLoginFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(final Exception e) {
                // Only clears loading; the exception is neither logged nor shown, so the view gets
                // no error text for a transport failure.
                mView.stopLoading();
            }

        }, params);
    }


    /**
     * 同步极光id
     * @param jpushId  极光id
     * @param userPhone  用户手机号
     * @param token    用户token
     */
    @Override
    public void sendJPushIdToServer(String jpushId, String userPhone, String token) {
        if (null == mView) {
            return;
        }
        String url = UrlApi.PAGE_USER_SET_REGISTRATION_ID;
        List<OkHttpUtils.Param> params = new ArrayList();
        params.add(new OkHttpUtils.Param("token", token));
        params.add(new OkHttpUtils.Param("jpushId", jpushId));
        params.add(new OkHttpUtils.Param("userPhone", userPhone));
        // No showLoading here. A success code calls only syncJpushSuccess, so stopLoading runs
        // only on the message-bearing failure path and in onFailure.
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(final BaseObjectBean<String> response) throws JSONException {
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.syncJpushSuccess();
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.onLoginFail(response.getMsg());
                    mView.stopLoading();
                }
            }

            @Override
            public void onFailure(final Exception e) {
                mView.stopLoading();
                Log.i("MainLogin", String.valueOf(e.getMessage()));
            }
        }, params);
    }

    @Override
    public void fetchManagerInfo(String token) {
        if (null == mView) {
            return;
        }
        String url = UrlApi.PAGE_LOGIN_GET_MY_CARD_INFO;
        List<OkHttpUtils.Param> params = new ArrayList();
        params.add(new OkHttpUtils.Param("token", token));
        // Loading is stopped first on every parsed response, whatever its code, before the
        // three-way branch below.
        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<PersonInfoBean>>() {
            @Override
            public void onSuccess(final BaseObjectBean<PersonInfoBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // Only the data payload is passed on, while the login methods hand over the
                    // whole response.
                    mView.fetchPersonsBeanSuc(response.getData());
                } else if (response.getCode() == 40006) {
                    // Code 40006 skips the view and posts RefreshDataEvent(Constant.TOKEN_OUT) on
                    // the default EventBus for its subscribers; the response message is not shown
                    // in this case.
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.showErrorTip(response.getMsg());
                }
            }

            @Override
            public void onFailure(final Exception e) {
                Log.i("Login", String.valueOf(e.getMessage()));
                mView.stopLoading();
            }
        }, params);
    }
}
