/*
 * Searches the job list for a query string and delivers the results to the view. The request
 * carries the token and the query. Loading is shown before posting and stopped in either callback.
 * The response code then decides between passing the list on, posting a TOKEN_OUT RefreshDataEvent
 * for 40006, and showing a non-empty server message.
 */
package com.valdadex.shopassandroid.ui.fragment.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.MasterJobBean;
import com.valdadex.shopassandroid.ui.fragment.contract.DoctorUpInfoContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.valdadex.shopassandroid.util.OkHttpUtils.Param;
import com.valdadex.shopassandroid.util.OkHttpUtils.ResultCallback;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class DoctorUpInfoPresenter implements DoctorUpInfoContract.Presenter {
    private String TAG = "HomePresenter";
    private DoctorUpInfoContract.View mView;

    public DoctorUpInfoPresenter(DoctorUpInfoContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void fetchMastarJobList(String token, String query) {
        if (mView == null) {
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_MASTER_JOB_LIST;
        List<Param> params = new ArrayList<>();
        params.add(new Param("token", token));
        // The method's parameter is named query but is sent under the key "key", matching the
        // contract's parameter name.
        params.add(new Param("key", query));
        mView.showLoading();
        OkHttpUtils.post(url, "2", new ResultCallback<BaseObjectBean<ArrayList<MasterJobBean>>>() {
            @Override
            public void onSuccess(BaseObjectBean<ArrayList<MasterJobBean>> data) throws JSONException {
                mView.stopLoading();
                if (data.getCode() == Constant.SUCCCESS) {
                    // The list is passed on as returned, with no null or empty check, so the view
                    // must handle both cases.
                    mView.fetchMasterJobListSuc(data.getData());
                } else if (data.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else {
                    if (data.getMsg() != null && !data.getMsg().equals("")) {
                        mView.showErrorTip(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // String.valueOf keeps a null exception message from making Log.i throw; it logs
                // "null" instead, under the tag "Login" rather than TAG.
                Log.i("Login", String.valueOf(e.getMessage()));
                mView.stopLoading();
            }
        }, params);
    }
}
