/*
 * Serves the profile screen with two POST requests that send only the token: one returns the
 * manager's card info and one returns a CaPassBean audit result. Both methods show loading before
 * sending, and both callbacks stop it first. The success callbacks then branch on the response
 * code: success forwards data to the view, 40006 posts a RefreshDataEvent with Constant.TOKEN_OUT,
 * and any other code shows the server message when it is non-empty.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.CaPassBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.fragment.contract.MeContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MePresenter implements MeContract.Presenter {
    private String TAG = "MePresenter";
    /**
     * Assigned only in the constructor; the checks at method entry are its only null guard, and
     * the callbacks use it directly.
     */
    private MeContract.View mView;

    public MePresenter(MeContract.View mView) {
        this.mView = mView;
    }

    /**
     * The view receives getData() even when it is null; only a network failure is logged, under
     * the tag "Login".
     */
    @Override
    public void fetchManagerInfo(String token) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_LOGIN_GET_MY_CARD_INFO;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        mView.showLoading();

        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<PersonInfoBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<PersonInfoBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.fetchPersonsBeanSuc(response.getData());

                } else if (response.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    if (response.getMsg() != null && !response.getMsg().equals("")) {
                        mView.showErrorTip(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.i("Login", String.valueOf(e.getMessage()));
                mView.stopLoading();

            }

        }, paramList);
    }

    @Override
    public void authAuditCa(String token) {
        if (mView == null) {
            return;
        }
        // Loading is raised before the URL and parameters are built; nothing between them can
        // return early, so this order has the same effect as showing it just before the request.
        mView.showLoading();
        String url = UrlApi.PAGE_AUDIT_MAIN_MANAGER_URL;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));

        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<CaPassBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<CaPassBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    CaPassBean caPassBean = response.getData();
                    // A success code with no body calls nothing on the view, so callbackCaResult
                    // only receives a non-null CaPassBean.
                    if (caPassBean != null) {
                        mView.callbackCaResult(caPassBean);
                    }
                } else if (response.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    if (response.getMsg() != null && !response.getMsg().equals("")) {
                        mView.showErrorTip(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();

            }

        }, paramList);
    }
}
