/*
 * Sends a login-password change with the user's token, the new password and the old password, then
 * reports the outcome to the view. Loading is shown before the post and stopped first in every
 * callback. The result code picks between delivering the returned string, posting a
 * RefreshDataEvent, or showing the server message. Exceptions are shown by their message.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.ui.activity.contract.ModifyPasswordContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {

    private ModifyPasswordContract.View mView;

    public ModifyPasswordPresenter(ModifyPasswordContract.View mView) {
        this.mView = mView;
    }


    /**
     * 修改登录密码
     *
     * @param token
     * @param newPassword（用户新密码）
     * @param oldPassword（用户旧密码）
     */
    @Override
    public void changesLoginPs(String token, String newPassword, String oldPassword) {
        // With no view attached the method returns before showLoading or any request.
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_LOGIN_CHANGE_PASSWORD;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        // The parameters are named explicitly, so their order in the list does not depend on the
        // signature, which takes the new password before the old one.
        list.add(new OkHttpUtils.Param("token", token));
        list.add(new OkHttpUtils.Param("newPassword", newPassword));
        list.add(new OkHttpUtils.Param("oldPassword", oldPassword));
        //显示loading对话框
        mView.showLoading();
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> reponse) throws JSONException {
                mView.stopLoading();
                if (reponse.getCode() == Constant.SUCCCESS) {
                    // A success code passes the returned string to resultChangePsSuc. Code 40006
                    // posts RefreshDataEvent with Constant.TOKEN_OUT instead of calling the view.
                    // Other codes show the message only when it is non-empty.
                    mView.resultChangePsSuc(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
                // The exception message is shown as it is and may be null.
                mView.showErrorTip(e.getMessage());
            }
        }, list);

    }
}
