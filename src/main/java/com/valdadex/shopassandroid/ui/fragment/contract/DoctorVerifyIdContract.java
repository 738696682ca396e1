/*
 * Pairs a presenter with two identity-check requests, one reading ID data from the image at
 * frontUrl and one obtaining a face token, with a view that has one success callback for each
 * request.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.FaceTokenBean;
import com.valdadex.shopassandroid.model.IdBean;

public interface DoctorVerifyIdContract {

    interface View extends BaseView {
        void resultOcrIdSuc(IdBean data);
        void resultOcrFaceSuc(FaceTokenBean data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void fetchOcrIdData(String token, String frontUrl);
        void fetchOcrFaceToken(String token);
    }
}
