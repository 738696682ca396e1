/*
 * Pairs a presenter that requests the audit log for one order, given a token and order number,
 * with a view that gets either the logs bean or a failure signal carrying no detail.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.AuditLogsBean;

public interface AuditRecodeLogsContract {

    interface View extends BaseView {
        void resultAuditLogsSuc(AuditLogsBean data);

        void resultAuditLogsFail();
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void fetchAuditLogs(String token, String orderNo);
    }
}
