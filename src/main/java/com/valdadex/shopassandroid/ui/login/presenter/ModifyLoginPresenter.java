/*
 * Handles SMS-code login for the modify-login screen. fetchVerifyCode asks the server to send a
 * code to a phone number, and verifyLogin posts that code with the phone and share code to log in.
 * Both show the view's loading state and stop it on any parsed response and on transport failure.
 * They report success, or a non-empty server message, to the ModifyLoginContract.View given at
 * construction. The logic matches LoginPresenter's verify-code methods, except that transport
 * failures are not logged here.
 */
package com.valdadex.shopassandroid.ui.login.presenter;

import android.net.Uri;
import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.ui.login.contract.ModifyLoginContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.user.LocalUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ModifyLoginPresenter implements ModifyLoginContract.Presenter {
    private ModifyLoginContract.View mView;
    /**
     * The tag text is "LoginPresenter", so this class's log lines appear under the same tag as
     * LoginPresenter's.
     */
    private String                   TAG = "LoginPresenter";

    public ModifyLoginPresenter(ModifyLoginContract.View view) {
        mView = view;
    }

    @Override
    public void fetchVerifyCode(String userPhone) {
        if (null == mView) {
            return;
        }
        // Uri.encode percent-encodes the phone because it is appended directly to the query
        // string; e.g. "+86 138" becomes "%2B86%20138".
        String url = UrlApi.PAGE_LOGIN_FETCH_VERIFY_CODE + "?userPhone=" + Uri.encode(userPhone);
        HashMap<String, String> headers = new HashMap<>();
        mView.showLoading();
        OkHttpUtils.get(url, "0", headers, new OkHttpUtils.ResultCallback<BaseObjectBean<Boolean>>() {
            @Override
            public void onSuccess(final BaseObjectBean<Boolean> response) throws JSONException {
                Log.i(TAG, response.getCode() + "");
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // A fixed confirmation string is shown; the Boolean payload is not read.
                    mView.onFecthCodeSuccess("验证码已发送");
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    // A rejected code request reports through onLoginFail; with a null or empty
                    // message the view only stops loading.
                    mView.onLoginFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(final Exception e) {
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
        OkHttpUtils.post(url, "0", new OkHttpUtils.ResultCallback<BaseObjectBean<LocalUserInfo>>() {
            @Override
            public void onSuccess(final BaseObjectBean<LocalUserInfo> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // The full response, with its LocalUserInfo, goes to onLoginSuccess, as in
                    // LoginPresenter.verifyLogin.
                    mView.onLoginSuccess(response);
                } else if (null != response.getMsg() && !response.getMsg().equals("")) {
                    mView.onLoginFail(response.getMsg());
                }
            }

            @Override
            public void onFailure(final Exception e) {
                mView.stopLoading();
            }
        }, params);
    }
}
