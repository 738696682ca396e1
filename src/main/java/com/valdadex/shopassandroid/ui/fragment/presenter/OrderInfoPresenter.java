/*
 * Handles the single-order screen: loading one order's details, changing its status, submitting
 * shipping details, fetching logistics tracking and verifying a delivery code. The detail lookup
 * is a GET with the order id in the path; the other four are POSTs built from OkHttpUtils.Param
 * lists with "2" as the second argument. Each method shows loading, and each callback stops it
 * before anything else. On a reply, Constant.SUCCCESS leads to a data or completion call, 40006
 * posts a RefreshDataEvent with Constant.TOKEN_OUT, and any other code shows the server message
 * when it is non-empty.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.OrderInfoBean;
import com.valdadex.shopassandroid.model.ShippingLogisticsBean;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderInfoContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class OrderInfoPresenter implements OrderInfoContract.Presenter {
    private String TAG = "OrderInfoPresenter";
    /**
     * Only the constructor sets this; each method returns before sending anything if it is null,
     * and the callbacks do not check again.
     */
    private OrderInfoContract.View mView;

    public OrderInfoPresenter(OrderInfoContract.View mView) {
        this.mView = mView;
    }

    /**
     * The order id goes into the path, not a parameter: an id of "A17" requests PAGE_ORDER_INFO +
     * "/A17", and a null id becomes the literal segment "null" through string concatenation. The
     * token travels separately in the GET map.
     */
    @Override
    public void fetchOrderInfo(String orderId, String token) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ORDER_INFO + "/" + orderId;
        HashMap<String, String> paramList = new HashMap<>();
        paramList.put("token", token);
        mView.showLoading();

        OkHttpUtils.get(url, "1", paramList, new OkHttpUtils.ResultCallback<BaseObjectBean<OrderInfoBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<OrderInfoBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // getData() is forwarded without a check, so a null body reaches
                    // fetchOrderInfoBeanSuc as null.
                    mView.fetchOrderInfoBeanSuc(response.getData());

                } else if (response.getCode() == 40006) {
                    // A 40006 reply shows no tip here; the TOKEN_OUT event goes to EventBus
                    // subscribers instead, after loading has already been cleared.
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
     * Sends the order id under orderNo and the status string as given. The view learns of success
     * only through the argument-less resultDealResult, so it must already know which status it
     * asked for.
     */
    @Override
    public void upDealResult(String token, String orderId, String result) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ORDER_STATUS;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        paramList.add(new OkHttpUtils.Param("orderNo", orderId));
        paramList.add(new OkHttpUtils.Param("status", result));
        mView.showLoading();

        // The payload is typed as String but never read; only the code and message are used.
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.resultDealResult();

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

    /**
     * Posts five fields, with the caller's orderId sent as orderNo. Success calls the same
     * resultDealResult as upDealResult, so a view using both cannot tell them apart from the
     * callback alone.
     */
    @Override
    public void sureTakeFavoriteGift(String token, String expressId, String expressName, String expressNo, String orderId) {
        // This log line runs before the null-view check, so it is written even when no request
        // follows.
        Log.i("OrderInfoPresenter", "sureTakeFavoriteGift");
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ORDER_EXPRESSNO;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        paramList.add(new OkHttpUtils.Param("expressId", expressId));
        paramList.add(new OkHttpUtils.Param("expressName", expressName));
        paramList.add(new OkHttpUtils.Param("expressNo", expressNo));
        paramList.add(new OkHttpUtils.Param("orderNo", orderId));
        mView.showLoading();

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.resultDealResult();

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

    /**
     * Requests logistics tracking for one order by token and orderNo; the ShippingLogisticsBean is
     * passed to fetchFlowInfoSuc without a null check.
     */
    @Override
    public void retriveFlowCompanyList(String token, String orderId) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_GET_KUAI_DI_NIAO_MESSAGE;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        paramList.add(new OkHttpUtils.Param("orderNo", orderId));
        mView.showLoading();

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<ShippingLogisticsBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<ShippingLogisticsBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.fetchFlowInfoSuc(response.getData());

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

    /**
     * The order id is sent under the key orderId rather than orderNo.
     */
    @Override
    public void cancelOrderId(String token, String deliveryCode, String orderId) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ORDER_VERIFY_ID;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        paramList.add(new OkHttpUtils.Param("deliveryCode", deliveryCode));
        paramList.add(new OkHttpUtils.Param("orderId", orderId));
        mView.showLoading();

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    // Success calls resultVerifyMissId with no arguments, so the view receives
                    // nothing from the response body.
                    mView.resultVerifyMissId();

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
