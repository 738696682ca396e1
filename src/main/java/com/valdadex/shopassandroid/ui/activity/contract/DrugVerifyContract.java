/*
 * Pairs a view and a presenter for a pharmacist-info lookup. fetchPharmacistInfo takes a token,
 * and the ShopPharmacistInfo it obtains is delivered to resultPharmacistInfoSuc. The Model
 * interface is empty.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;

public interface DrugVerifyContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void resultPharmacistInfoSuc(ShopPharmacistInfo result);

    }

    interface Presenter extends BasePresenter {

        void fetchPharmacistInfo(String token);
    }
}
