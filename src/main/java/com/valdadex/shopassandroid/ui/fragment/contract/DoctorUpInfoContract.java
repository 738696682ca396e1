/*
 * Pairs a presenter that searches the job list by a key string with a view that receives the
 * matches as an ArrayList; beyond BaseView, the view has no failure callback.
 */
package com.valdadex.shopassandroid.ui.fragment.contract;

import com.valdadex.shopassandroid.base.BaseModel;
import com.valdadex.shopassandroid.base.BasePresenter;
import com.valdadex.shopassandroid.base.BaseView;
import com.valdadex.shopassandroid.model.MasterJobBean;

import java.util.ArrayList;

public interface DoctorUpInfoContract {

    interface View extends BaseView {
        void fetchMasterJobListSuc(ArrayList<MasterJobBean> data);
    }

    interface Model extends BaseModel {

    }

    interface Presenter extends BasePresenter {
        void fetchMastarJobList(String token, String key);
    }
}
