package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.OrderBean;

public interface OrderContract {

    interface View extends BaseView {
        void fetchOrderListData(OrderBean data);

        void fetchOrderFail();
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        /**
         * status selects the order list, and pageNum with pageSize page through it.
         * fetchOrderFail carries no reason.
         */
        void fetchOrderInfo(String token, int pageNum, int pageSize, int status);
    }
}
