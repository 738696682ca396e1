/*
 * Sends the audit manager screen's three requests through OkHttpUtils.post and routes each
 * response to the view. Every method builds a parameter list with the token, shows the loading
 * indicator, and stops it in both callbacks. A response with Constant.SUCCCESS goes to the view's
 * success callback, code 40006 instead posts a TOKEN_OUT RefreshDataEvent on the EventBus default
 * bus, and any other code shows the server message as an error tip when it is non-empty. The view
 * is set at construction and never replaced.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.CaPassBean;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;
import com.valdadex.shopassandroid.ui.fragment.contract.AuditManagerContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.valdadex.shopassandroid.util.OkHttpUtils.Param;
import com.valdadex.shopassandroid.util.OkHttpUtils.ResultCallback;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class AuditManagerPresenter implements AuditManagerContract.Presenter {
    private String TAG = "MePresenter";
    private AuditManagerContract.View mView;

    public AuditManagerPresenter(AuditManagerContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void authAuditCa(String token) {
        // mView is assigned only in the constructor, so this check at call time also covers the
        // callbacks, which use it without a check.
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_MAIN_MANAGER_URL;
        Log.i(TAG, "url:" + url);
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        mView.showLoading();
        OkHttpUtils.post(url, "1", new ResultCallback<BaseObjectBean<CaPassBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<CaPassBean> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    CaPassBean caBean = data.getData();
                    // A success response with null data ends quietly: loading stops but
                    // callbackCaResult is not called.
                    if (caBean != null) {
                        mView.callbackCaResult(caBean);
                    }
                } else if (data.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    if (data.getMsg() != null && !data.getMsg().equals("")) {
                        mView.showErrorTip(data.getMsg());
                    }
                }
            }

            // Transport errors only stop loading; the exception is dropped and the view gets no
            // error tip.
            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
            }
        }, params);
    }

    @Override
    public void fetchLazyAuthList(String token, String pageNum, String pageSize, String status) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_LAZYAUDIT_LIST_URL;
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        // The paging values are sent as given, with no range check here, so for example a pageNum
        // of "0" reaches the server unchanged.
        params.add(new Param("pageNum", pageNum));
        params.add(new Param("pageSize", pageSize));
        params.add(new Param("status", status));
        mView.showLoading();
        OkHttpUtils.post(url, "2", new ResultCallback<BaseObjectBean<LazyAuditBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<LazyAuditBean> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    // Unlike the other two methods, this one forwards the payload even when it is
                    // null.
                    mView.resultLazyAuditListSuc(data.getData());
                } else if (data.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    // The failure callback fires for any non-success code except 40006, and again
                    // from onFailure, so the view hears of both server and transport errors; a
                    // 40006 response calls neither callback.
                    mView.resultLazyAuditListFail();
                    if (data.getMsg() != null && !data.getMsg().equals("")) {
                        mView.showErrorTip(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
                mView.resultLazyAuditListFail();
            }
        }, params);
    }

    @Override
    public void fetchPharmacistInfo(String token) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_SHOP_PHARMACIST_INFO_URL;
        ArrayList<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        // The id is fixed at "0" on every call; the method has no parameter to change it.
        params.add(new Param("id", "0"));
        mView.showLoading();
        OkHttpUtils.post(url, "2", new ResultCallback<BaseObjectBean<ShopPharmacistInfo>>() {
            @Override
            public void onSuccess(BaseObjectBean<ShopPharmacistInfo> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    ShopPharmacistInfo shopPharmacistInfo = data.getData();
                    if (shopPharmacistInfo != null) {
                        mView.resultPharmacistInfoSuc(shopPharmacistInfo);
                    }
                } else if (data.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    if (data.getMsg() != null && !data.getMsg().equals("")) {
                        mView.showErrorTip(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
            }
        }, params);
    }
}
