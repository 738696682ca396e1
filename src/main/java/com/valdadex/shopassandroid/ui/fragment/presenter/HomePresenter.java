/*
 * Sends the home screen's four requests and passes each reply to the view. Each method returns
 * early when no view is attached, builds token-based parameters and hands OkHttpUtils an anonymous
 * callback. fetchStroeInfo uses GET and the others use POST. On a reply the callbacks branch on
 * the response code: Constant.SUCCCESS forwards data to a view method, 40006 posts a
 * RefreshDataEvent carrying Constant.TOKEN_OUT on the default EventBus, and any other code shows
 * the server message if it is non-empty. Every callback except fetchUpdateInfo's stops loading,
 * and fetchUpdateInfo never shows it.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.HomeBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.model.UpdateBean;
import com.valdadex.shopassandroid.ui.fragment.contract.HomeContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class HomePresenter implements HomeContract.Presenter {

    /**
     * Set only by the constructor, so the entry check in each method decides once whether a
     * request is sent; the callbacks use it without checking again.
     */
    private HomeContract.View mView;

    public HomePresenter(HomeContract.View mView) {
        this.mView = mView;
    }

    /**
     * When isCarryUi is true, showLoading is skipped, yet both callbacks still call stopLoading,
     * so the view receives a stop without a matching show.
     */
    @Override
    public void fetchStroeInfo(String token, boolean isCarryUi) {
        if (mView == null) {
            return;
        }

        String url = UrlApi.PAGE_LOGIN_GET_MAIN_BY_SHOPID;
        HashMap<String, String> keymap = new HashMap<>();
        keymap.put("token", token);
        if (!isCarryUi){
            mView.showLoading();
        }

        // The GET overload takes the parameter map before the callback, while the POST calls below
        // take the callback first and the parameter list last.
        OkHttpUtils.get(url, "1", keymap, new OkHttpUtils.ResultCallback<BaseObjectBean<HomeBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<HomeBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // A success code with a null body calls nothing on the view.
                    if (response.getData() != null) {
                        mView.fetchHomeBeanSuc(response.getData());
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
        });
    }

    /**
     * Sends the same token as a POST parameter list to the card-info endpoint; isCarryUi again
     * controls only showLoading.
     */
    @Override
    public void fetchManagerInfo(String token, boolean isCarryUi) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_LOGIN_GET_MY_CARD_INFO;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        if (!isCarryUi){
            mView.showLoading();
        }

        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<PersonInfoBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<PersonInfoBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // getData() is passed on without a null check, so the view receives null when
                    // the response carries no data.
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
                // String.valueOf turns a null exception message into the text "null".
                Log.i("Login", String.valueOf(e.getMessage()));
                mView.stopLoading();
            }

        }, paramList);
    }


    /**
     * Posts token, channel and version with "2" as the second OkHttpUtils argument. No loading
     * state is raised, which is why neither callback stops one.
     */
    @Override
    public void fetchUpdateInfo(String token, String channel, String version) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_CHECK_VERSION;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        paramList.add(new OkHttpUtils.Param("channel", channel));
        paramList.add(new OkHttpUtils.Param("version", version));

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<UpdateBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<UpdateBean> response) throws JSONException {
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.fetchUpdateVersionSuc(response.getData());
                } else if (response.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    if (response.getMsg() != null && !response.getMsg().equals("")) {
                        mView.showErrorTip(response.getMsg());
                    }
                }
            }

            // The view gets no call on a network failure; no loading state was shown, so none
            // needs clearing.
            @Override
            public void onFailure(Exception e) {

            }
        }, paramList);
    }

    /**
     * Always shows loading, with no isCarryUi switch, and forwards the plain String payload on
     * success.
     */
    @Override
    public void fetchShareInfo(String token) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_SHARE_SHOP_INFO_URL;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        mView.showLoading();

        OkHttpUtils.post(url, "1", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.fetchShopShareBeanSuc(response.getData());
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
}
