/*
 * Pairs a presenter that requests CA authorization and the manager's profile, each with only the
 * token, with a view that receives a CaPassBean or a PersonInfoBean; here fetchManagerInfo takes
 * no isCarryUi flag, unlike HomeContract's.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.CaPassBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;

/**
 * Mirrors the CA callback in AuditManagerContract.
 */
public interface MeContract {

    interface View extends BaseView {
        void callbackCaResult(CaPassBean caPassBean);
        void fetchPersonsBeanSuc(PersonInfoBean data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void authAuditCa(String token);
        void fetchManagerInfo(String token);
    }
}
