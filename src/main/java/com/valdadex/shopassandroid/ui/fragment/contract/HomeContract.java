/*
 * Home screen presenter and view roles: fetchStroeInfo, fetchManagerInfo, fetchShareInfo and
 * fetchUpdateInfo each send the token, and the view has four success callbacks and no failure
 * callback. fetchShopShareBeanSuc receives a bare URL string rather than a bean, and
 * fetchUpdateInfo also sends a channel and a version string.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.HomeBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.model.UpdateBean;

/**
 * Home screen contract. Only fetchStroeInfo and fetchManagerInfo take isCarryUi, so callers
 * can choose whether the loading indicator appears.
 */
public interface HomeContract {

    interface View extends BaseView {
        void fetchHomeBeanSuc(HomeBean data);
        void fetchPersonsBeanSuc(PersonInfoBean data);
        void fetchShopShareBeanSuc(String shareUrl);
        void fetchUpdateVersionSuc(UpdateBean data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void fetchStroeInfo(String token, boolean isCarryUi);
        void fetchManagerInfo(String token, boolean isCarryUi);
        void fetchShareInfo(String token);

        void fetchUpdateInfo(String token, String channel, String version);
    }
}
