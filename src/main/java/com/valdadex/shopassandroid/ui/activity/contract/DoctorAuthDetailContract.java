/*
 * Pairs a view and a presenter for an audit-detail screen. fetchAuditDetail loads a
 * DoctorNormalBean into resultAuditDetaiSuc, and checkAuditDetail submits a check whose string
 * result arrives in resultUpCheckSuc.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.DoctorNormalBean;

public interface DoctorAuthDetailContract {
    interface View extends BaseView {

        void resultAuditDetaiSuc(DoctorNormalBean resDoctorDetail);

        void resultUpCheckSuc(String result);

    }

    interface Presenter extends BasePresenter {

        void fetchAuditDetail(String token, String id);

        /**
         * The arguments must be passed in this order: token, check message, prescription id,
         * status.
         */
        void checkAuditDetail(String token, String checkMsg,String prescriptionId,String status);

    }
}
