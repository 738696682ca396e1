/*
 * Loads one page of the order list filtered by status. fetchOrderInfo turns its three int
 * arguments into strings and posts them with the token. The callback then passes the OrderBean
 * page to fetchOrderListData, posts a RefreshDataEvent with Constant.TOKEN_OUT for code 40006, or
 * reports failure through fetchOrderFail.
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

public class OrderPresenter implements OrderContract.Presenter {
    private String TAG = "OrderPresenter";
    private OrderContract.View mView;

    public OrderPresenter(OrderContract.View mView) {
        this.mView = mView;
    }

    /**
     * The ints become strings through concatenation with "": startCounter 2, pageCounter 10 and
     * orderState 0 send pageNum "2", pageSize "10" and status "0", and a negative value passes
     * through as, for example, "-1". Loading is always shown; the caller cannot turn it off.
     */
    @Override
    public void fetchOrderInfo(String token, int startCounter, int pageCounter, int orderState) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_ORDER_PAEGE;
        List<OkHttpUtils.Param> paramList = new ArrayList<>();
        paramList.add(new OkHttpUtils.Param("token", token));
        paramList.add(new OkHttpUtils.Param("pageNum", startCounter + ""));
        paramList.add(new OkHttpUtils.Param("pageSize", pageCounter + ""));
        paramList.add(new OkHttpUtils.Param("status", orderState + ""));
        mView.showLoading();

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<OrderBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<OrderBean> response) throws JSONException {
                mView.stopLoading();
                if (response.getCode() == Constant.SUCCCESS) {
                    mView.fetchOrderListData(response.getData());

                } else if (response.getCode() == 40006) {
                    // Code 40006 does not call fetchOrderFail; only the event is posted, after
                    // loading has stopped.
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    // Any other code calls fetchOrderFail before the tip, even when the message is
                    // empty. A network failure calls it too.
                    mView.fetchOrderFail();
                    if (response.getMsg() != null && !response.getMsg().equals("")) {
                        mView.showErrorTip(response.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
                mView.fetchOrderFail();
            }

        }, paramList);
    }
}
