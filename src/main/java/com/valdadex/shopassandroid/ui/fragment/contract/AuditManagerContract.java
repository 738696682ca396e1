/*
 * Defines the audit manager screen's presenter and view roles. The presenter sends token-based
 * requests for CA authorization, a paged lazy-audit list and pharmacist info, and the view gets
 * one success callback for each. Only the list request has its own failure callback.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.CaPassBean;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;

public interface AuditManagerContract {

    interface View extends BaseView {
        void callbackCaResult(CaPassBean caPassBean);
        void resultLazyAuditListFail();
        void resultLazyAuditListSuc(LazyAuditBean data);
        void resultPharmacistInfoSuc(ShopPharmacistInfo data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void authAuditCa(String token);
        void fetchLazyAuthList(String token, String pageNum, String pageSize, String status);
        void fetchPharmacistInfo(String token);
    }
}
