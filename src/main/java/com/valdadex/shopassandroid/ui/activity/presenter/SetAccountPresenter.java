/*
 * Posts the user's token to the PAGE_LOGIN_OUT_URL endpoint and tells the view whether exitApp
 * succeeded. Unlike the other presenters, every outcome except code 40006 ends in one explicit
 * view callback: exitAppSuccess or exitAppFail. Loading is shown before the post and stopped first
 * in each callback.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.BaseResult;
import com.valdadex.shopassandroid.ui.activity.contract.SetAccountContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class SetAccountPresenter implements SetAccountContract.Presenter {

    private String TAG = "MobilePhonePostersPresenter";
    private SetAccountContract.View mView;

    public SetAccountPresenter(SetAccountContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void exitApp(String token) {
        if (mView == null){
            return;
        }
        String url = UrlApi.PAGE_LOGIN_OUT_URL;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token",token ));
        // pageNum "1" and pageSize "10" are sent with every call, whatever the caller passes.
        list.add(new OkHttpUtils.Param("pageNum", "1"));
        list.add(new OkHttpUtils.Param("pageSize", "10"));
        //显示loading对话框
        mView.showLoading();
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<BaseResult>>() {
            @Override
            public void onSuccess(BaseObjectBean<BaseResult> reponse) throws JSONException {
                mView.stopLoading();
                // A success code passes the BaseResult data to exitAppSuccess. Code 40006 posts
                // RefreshDataEvent with Constant.TOKEN_OUT and calls neither result method. Any
                // other code calls exitAppFail without the server message, whether or not one was
                // returned.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    mView.exitAppSuccess(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    mView.exitAppFail();
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
                // Exceptions also end in exitAppFail, so the view handles network errors and
                // server rejections through the same callback.
                mView.exitAppFail();
            }
        }, list);


    }
}
