/*
 * Requests one page of orders: token, page number, page size and status are sent as form
 * parameters to the order-page URL. The reply is dispatched to the view by result code, and
 * success hands the data to fetchOrderListData.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class OrderPresenter4 implements OrderContract.Presenter {

    private String TAG = "OrderPresenter";
    /**
     * Set in the constructor; when it is null, fetchOrderInfo sends nothing and shows no loader.
     */
    private OrderContract.View mView;

    public OrderPresenter4(OrderContract.View view) {
        this.mView = view;
    }

    @Override
    public void fetchOrderInfo(String token, int pageNum, int pageSize, int status) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ORDER_PAEGE;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        list.add(new OkHttpUtils.Param("pageNum", pageNum + ""));
        list.add(new OkHttpUtils.Param("pageSize", pageSize + ""));
        list.add(new OkHttpUtils.Param("status", status + ""));
        // The loader is shown before the post so that every callback path below can stop it first.
        mView.showLoading();
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<OrderBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<OrderBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.fetchOrderListData(response.getData());
                } else if (response.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    // Any other code counts as a failure, and the server message is shown only
                    // when it is non-empty.
                    mView.fetchOrderFail();
                    if (null != response.getMsg() && !response.getMsg().equals("")) {
                        mView.showErrorTip(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
            }
        }, list);
    }
}
