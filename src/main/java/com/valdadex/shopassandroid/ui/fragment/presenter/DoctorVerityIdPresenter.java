/*
 * Runs two identity-verification requests and reports each result to the view. fetchOcrIdData
 * sends the token with an image URL and returns an IdBean, while fetchOcrFaceToken sends only the
 * token and returns a FaceTokenBean. Both show loading before posting and stop it in either
 * callback. On Constant.SUCCCESS they forward the payload, on code 40006 they post a TOKEN_OUT
 * RefreshDataEvent, and otherwise they show the server message only if it is non-empty.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.FaceTokenBean;
import com.valdadex.shopassandroid.model.IdBean;
import com.valdadex.shopassandroid.ui.fragment.contract.DoctorVerifyIdContract;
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

public class DoctorVerityIdPresenter implements DoctorVerifyIdContract.Presenter {
    private String TAG = "HomePresenter";
    private DoctorVerifyIdContract.View mView;

    public DoctorVerityIdPresenter(DoctorVerifyIdContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void fetchOcrIdData(String token, String frontUrl) {
        // Returning early also skips showLoading, so no indicator is left running when there is no
        // view.
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_OCR_ID_DATA_URL;
        List<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        params.add(new Param("frontUrl", frontUrl));
        mView.showLoading();
        OkHttpUtils.post(url, "2", new ResultCallback<BaseObjectBean<IdBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<IdBean> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    // Success payloads are passed without a null check in both methods, so
                    // resultOcrIdSuc and resultOcrFaceSuc may receive null.
                    mView.resultOcrIdSuc(data.getData());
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
                // A transport failure only stops loading; the view gets no tip and no callback, so
                // nothing further reaches a caller waiting on a result.
                mView.stopLoading();
            }
        }, params);
    }

    @Override
    public void fetchOcrFaceToken(String token) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_OCR_FACE_URL;
        List<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        mView.showLoading();
        // This call passes "1" as OkHttpUtils.post's second argument, where fetchOcrIdData passes
        // "2"; what that value selects is decided inside OkHttpUtils.
        OkHttpUtils.post(url, "1", new ResultCallback<BaseObjectBean<FaceTokenBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<FaceTokenBean> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    mView.resultOcrFaceSuc(data.getData());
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
