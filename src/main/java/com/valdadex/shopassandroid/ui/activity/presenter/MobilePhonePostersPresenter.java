/*
 * Loads poster data and then a download link for one chosen poster, reporting each to the same
 * view. Both methods share one sequence. They return without a view, send the token first, show
 * loading, post through OkHttpUtils, and stop loading in every callback before routing on the
 * result code. fetchPhonePoster delivers a PhonePosterBean and fetchPosterUrl a DownloadUrl. In
 * both, exceptions only stop loading and show no message.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.DownloadUrl;
import com.valdadex.shopassandroid.model.PhonePosterBean;
import com.valdadex.shopassandroid.ui.activity.contract.MobilePhonePostersContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class MobilePhonePostersPresenter implements MobilePhonePostersContract.Presenter {

    private String TAG = "MobilePhonePostersPresenter";
    /**
     * Shared by both requests; a null view makes either method return before showLoading or any
     * network call.
     */
    private MobilePhonePostersContract.View mView;

    public MobilePhonePostersPresenter(MobilePhonePostersContract.View mView) {
        this.mView = mView;
    }
    
    @Override
    public void fetchPhonePoster(String token) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ACTION_QUERY_POSER_LIST;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        //显示loading对话框
        mView.showLoading();
        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<PhonePosterBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<PhonePosterBean> reponse) throws JSONException {
                mView.stopLoading();
                // A success code passes the parsed bean, possibly null, to fetchPhonePosterSuc.
                // Code 40006 posts RefreshDataEvent with Constant.TOKEN_OUT. Other codes show the
                // server message only when it is non-empty.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    mView.fetchPhonePosterSuc(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                // Exceptions only end the loading state, so a failed poster load leaves the view
                // without data or an error message.
                mView.stopLoading();
            }
        }, list);

    }

    @Override
    public void fetchPosterUrl(String token, String posterId) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ACTION_HB_CREATE_POSTER_URL;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        // The posterId argument is sent under the key "url", not under an id key.
        list.add(new OkHttpUtils.Param("url", posterId));
        //显示loading对话框
        mView.showLoading();
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<DownloadUrl>>() {
            @Override
            public void onSuccess(BaseObjectBean<DownloadUrl> reponse) throws JSONException {
                mView.stopLoading();
                // On success the DownloadUrl data goes to resultPosterUlrSuc; the error codes are
                // routed in the same order as in fetchPhonePoster.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    mView.resultPosterUlrSuc(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                // As in fetchPhonePoster, exceptions close loading without telling the user
                // anything.
                mView.stopLoading();
            }
        }, list);
    }
}
