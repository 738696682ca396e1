/*
 * Posts the user's token to fetch a Qn token and hands the returned string to the view. The server
 * code chooses between delivering the data, posting a RefreshDataEvent, or showing the server
 * message. Exceptions are shown as an error tip.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorCheckPContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class DoctorCheckPPresenter implements DoctorCheckPContract.Presenter {

    private String TAG = "DoctorCheckPPresenter";
    private DoctorCheckPContract.View mView;

    public DoctorCheckPPresenter(DoctorCheckPContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void fetchQnToken(String token) {
        // With no view attached the method returns before any request is made.
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_QINIU_TOKEN_URL;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> reponse) throws JSONException {
                mView.stopLoading();
                // A success code passes the string data to resultQnTokenResult. Code 40006 posts
                // RefreshDataEvent with Constant.TOKEN_OUT instead. Any other code with a
                // non-empty message shows that message.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    mView.resultQnTokenResult(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                // stopLoading comes before the error tip, so the view is told loading ended even
                // when the exception message is null.
                mView.stopLoading();
                mView.showErrorTip(e.getMessage());
            }
        }, list);

    }
}
