/*
 * Order detail presenter and view roles: the presenter loads one order, cancels it with a delivery
 * code, uploads a handling result, confirms a gift shipment with express details and fetches flow
 * data. The view gets the order bean, a ShippingLogisticsBean and two callbacks with no arguments.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.OrderInfoBean;
import com.valdadex.shopassandroid.model.ShippingLogisticsBean;

public interface OrderInfoContract {

    interface View extends BaseView {
        void fetchOrderInfoBeanSuc(OrderInfoBean data);
        void resultVerifyMissId();
        void resultDealResult();
        void fetchFlowInfoSuc(ShippingLogisticsBean data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        /**
         * orderId comes first and token second, the reverse of every other method here; both are
         * Strings, so swapped arguments still compile.
         */
        void fetchOrderInfo(String orderId, String token);
        void cancelOrderId(String token, String deliveryCode, String orderId);

        void upDealResult(String token, String orderId, String result);

        /**
         * expressId and expressName are passed as separate arguments.
         * retriveFlowCompanyList takes only an orderId.
         */
        void sureTakeFavoriteGift(String token, String expressId, String expressName, String expressNo, String orderId);
        void retriveFlowCompanyList(String token, String orderId);
    }
}
