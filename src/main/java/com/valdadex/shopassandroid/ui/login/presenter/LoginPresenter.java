/*
 * Drives the login screen's three server calls (one-key login with operator tokens, requesting an
 * SMS verification code, and login with that code) and reports each outcome to the
 * LoginContract.View given to the constructor. Each method builds its request, shows the view's
 * loading state, and hands OkHttpUtils a callback. That callback stops loading on both a parsed
 * response and a transport failure, then routes the parsed BaseObjectBean by its code. Only
 * Constant.SUCCCESS counts as success. Any other code reaches the view only when it carries a
 * non-empty message; otherwise the view just stops loading.
 */
package com.valdadex.shopassandroid.ui.login.presenter;

import android.net.Uri;
import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.ui.login.contract.LoginContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.user.LocalUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Set only in the constructor and read by every callback, so the null checks at the top of
     * each method stop a request only when the presenter was built with a null view.
     */
    private LoginContract.View mView;
    private String             TAG = "LoginPresenter";

    public LoginPresenter(LoginContract.View view) {
        mView = view;
    }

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
        // On a success code the view gets the whole response, user info included. A failure
        // message goes to showErrorTip here, whereas verifyLogin sends it to onLoginFail.
        OkHttpUtils.post(url, "0", new OkHttpUtils.ResultCallback<BaseObjectBean<LocalUserInfo>>() {
            @Override
            public void onSuccess(final BaseObjectBean<LocalUserInfo> response) throws JSONException {
                mView.stopLoading();

                if (response.getCode() == Constant.SUCCCESS) {
                    mView.onLoginSuccess(response);
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.showErrorTip(response.getMsg());
                }
            }

            @Override
            public void onFailure(final Exception e) {
                // String.valueOf turns a null exception message into the text "null", so this log
                // call never fails on it; the user gets no error tip for a transport failure.
                Log.i("MainLogin", String.valueOf(e.getMessage()));
                mView.stopLoading();
            }
        }, params);
    }

    @Override
    public void fetchVerifyCode(String userPhone) {
        if (null == mView) {
            return;
        }
        // The phone is appended straight into the query string, so Uri.encode percent-encodes it,
        // e.g. "+86 138" becomes "%2B86%20138" and no raw '+' or space reaches the URL.
        String url = UrlApi.PAGE_LOGIN_FETCH_VERIFY_CODE + "?userPhone=" + Uri.encode(userPhone);
        // This method adds no headers of its own; the empty map is passed only because the get
        // call takes one.
        HashMap<String, String> headers = new HashMap<>();
        mView.showLoading();

        OkHttpUtils.get(url, "0", headers, new OkHttpUtils.ResultCallback<BaseObjectBean<Boolean>>() {
            @Override
            public void onSuccess(final BaseObjectBean<Boolean> response) throws JSONException {
                Log.i(TAG, response.getCode() + "");
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // Success shows a fixed confirmation string; the Boolean payload of the
                    // response is never read.
                    mView.onFecthCodeSuccess("验证码已发送");
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.onLoginFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(final Exception e) {
                Log.i("Login", String.valueOf(e.getMessage()));
                mView.stopLoading();
            }
        });


    }

    @Override
    public void verifyLogin(String code, String shareCode, String userPhone) {

        if (null == mView) {
            return;
        }
        String url = UrlApi.PAGE_LOGIN_LOGIN_VERIFY_CODE_LOGIN;
        List<OkHttpUtils.Param> params = new ArrayList();
        params.add(new OkHttpUtils.Param("code", code));
        params.add(new OkHttpUtils.Param("shareCode", shareCode));
        params.add(new OkHttpUtils.Param("userPhone", userPhone));
        mView.showLoading();
        // Same routing as oneKeylogin, except that a non-empty failure message goes to
        // onLoginFail.
        OkHttpUtils.post(url, "0", new OkHttpUtils.ResultCallback<BaseObjectBean<LocalUserInfo>>() {
            @Override
            public void onSuccess(final BaseObjectBean<LocalUserInfo> response) throws JSONException {
                Log.i("Login", response.getCode() + "");
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.onLoginSuccess(response);
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.onLoginFail(response.getMsg());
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
