package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.OrderInfoBean;
import com.valdadex.shopassandroid.model.ShippingLogisticsBean;

public interface OrderInfoContract {

    interface View extends BaseView {
        void fetchOrderInfoBeanSuc(OrderInfoBean data);
        /**
         * These two callbacks carry no data.
         */
        void resultVerifyMissId();
        void resultDealResult();
        void fetchFlowInfoSuc(ShippingLogisticsBean data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void fetchOrderInfo(String token, String orderId);
        void cancelOrderId(String token, String shopId, String orderId);

        void upDealResult(String token, String id, String result);

        /**
         * expressCompany and expressCompanyName are passed as separate arguments.
         * retriveFlowCompanyList takes only an expressNo.
         */
        void sureTakeFavoriteGift(String token, String id, String expressCompany, String expressCompanyName, String expressNo);
        void retriveFlowCompanyList(String token, String expressNo);
    }
}
