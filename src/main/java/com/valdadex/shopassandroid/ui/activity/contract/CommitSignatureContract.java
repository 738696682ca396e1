/*
 * Declares the certification-signature screen's Model, View and Presenter as nested interfaces.
 * The view starts a submission through commitCertSign, and the presenter reports success back
 * through resultCommitSuc. Loading and errors come from BaseView.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;

/**
 * Groups the three roles so one screen and its presenter implement matching halves.
 */
public interface CommitSignatureContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        /**
         * Receives the message from a successful submission.
         */
        void resultCommitSuc(String msg);
    }

    /**
     * Every argument is a String, so age, sex and the image URLs are all passed as text.
     */
    interface Presenter extends BasePresenter {

        /**
         * type "0" submits the certification for the first time, "1" submits it again for certId.
         */
        void commitCertSign(String type, String certId, String token, String adminPhone, String age,
                            String appointmentUrl, String cardNo, String cardPositiveUrl, String cardReverseUrl,
                            String certificateUrl, String faceUrl, String professionalUrl, String sex, String shopName,
                            String signatureFigureUrl, String userIntroduce, String userName, String userTitle);
    }
}
