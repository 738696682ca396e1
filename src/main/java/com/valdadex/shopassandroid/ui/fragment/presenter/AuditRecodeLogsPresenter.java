/*
 * Requests the audit log for one order and hands it to the view. It shows loading, posts with the
 * token, stops loading in either callback, then uses the response code to choose between the
 * success callback, a TOKEN_OUT event for 40006, and an error tip when the message is non-empty.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.AuditLogsBean;
import com.valdadex.shopassandroid.ui.fragment.contract.AuditRecodeLogsContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.valdadex.shopassandroid.util.OkHttpUtils.Param;
import com.valdadex.shopassandroid.util.OkHttpUtils.ResultCallback;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class AuditRecodeLogsPresenter implements AuditRecodeLogsContract.Presenter {
    private String TAG = "HomePresenter";
    private AuditRecodeLogsContract.View mView;

    public AuditRecodeLogsPresenter(AuditRecodeLogsContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void fetchAuditLogs(String token, String orderNo) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_RECODE_LOGS_URL;
        List<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        // The order number is sent under the parameter name "id", not "orderNo".
        params.add(new Param("id", orderNo));
        mView.showLoading();
        OkHttpUtils.post(url, "2", new ResultCallback<BaseObjectBean<AuditLogsBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<AuditLogsBean> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    // The payload is forwarded without a null check, so resultAuditLogsSuc may
                    // receive null.
                    mView.resultAuditLogsSuc(data.getData());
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
                // Neither this branch nor the non-success branch calls resultAuditLogsFail; only
                // loading is stopped.
                mView.stopLoading();
            }
        }, params);
    }
}
