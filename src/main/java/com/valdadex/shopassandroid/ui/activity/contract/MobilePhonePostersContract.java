/*
 * Declares two token-based presenter requests for phone posters. fetchPhonePoster answers through
 * fetchPhonePosterSuc with a PhonePosterBean. fetchPosterUrl, given a poster id, answers through
 * resultPosterUlrSuc with a DownloadUrl.
 */
package com.valdadex.shopassandroid.ui.activity.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.DownloadUrl;
import com.valdadex.shopassandroid.model.PhonePosterBean;

public interface MobilePhonePostersContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {

        void resultPosterUlrSuc(DownloadUrl url);

        void fetchPhonePosterSuc(PhonePosterBean resPhonePoster);

    }

    interface Presenter extends BasePresenter {

        void fetchPhonePoster(String token);

        /**
         * Takes the poster id to resolve into a DownloadUrl.
         */
        void fetchPosterUrl(String token,String posterId);
    }
}
