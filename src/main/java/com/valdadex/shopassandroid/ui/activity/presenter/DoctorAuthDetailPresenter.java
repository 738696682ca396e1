/*
 * Drives two audit requests for one view: fetchAuditDetail loads a record by id, and
 * checkAuditDetail submits a decision on a prescription. Both follow the same sequence. They
 * return early without a view, build a token-first parameter list, call showLoading, and post
 * through OkHttpUtils. Each callback then calls stopLoading before routing on the result code.
 * Both parse the reply as a DoctorNormalBean, but only the fetch passes that bean on; the check
 * passes the server message instead.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import android.util.Log;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.DoctorNormalBean;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorAuthDetailContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class DoctorAuthDetailPresenter implements DoctorAuthDetailContract.Presenter {
    private String TAG = "DoctorAuthDetailPresenter";
    /**
     * Shared by both requests; a null view makes either method return before showLoading or any
     * network call.
     */
    private DoctorAuthDetailContract.View mView;

    public DoctorAuthDetailPresenter(DoctorAuthDetailContract.View mView) {
        this.mView = mView;
    }


    /**
     * 获取审核详情数据
     *
     * @param token
     * @param id
     */
    @Override
    public void fetchAuditDetail(String token, String id) {
        if (mView == null){
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_DETAIL;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        list.add(new OkHttpUtils.Param("id", id));
        //显示loading对话框
        mView.showLoading();
        // Logs the requested id under TAG so a failed detail load can be matched to its record in
        // logcat.
        Log.i(TAG, "id is " + id);
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<DoctorNormalBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<DoctorNormalBean> reponse) throws JSONException {
                mView.stopLoading();
                // A success code passes the parsed bean to the view, which may be null if the
                // server returned no data. Code 40006 posts RefreshDataEvent with
                // Constant.TOKEN_OUT instead of calling the view. Other codes show the server
                // message only when it is non-empty.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    mView.resultAuditDetaiSuc(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                mView.stopLoading();
                mView.showErrorTip(e.getMessage());
            }
        }, list);

    }

    /**
     * Sends checkMsg, prescriptionId and status exactly as given, after the token; the parsed
     * response data is not used by this method.
     */
    @Override
    public void checkAuditDetail(String token, String checkMsg, String prescriptionId, String status) {
        if (mView == null){
            return;
        }
        String url = UrlApi.PAGE_AUDIT_CHECK_RESPONSE_DETAIL;
        List<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        list.add(new OkHttpUtils.Param("checkMsg", checkMsg));
        list.add(new OkHttpUtils.Param("prescriptionId", prescriptionId));
        list.add(new OkHttpUtils.Param("status", status));
        //显示loading对话框
        mView.showLoading();
        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<DoctorNormalBean>>() {
            @Override
            public void onSuccess(BaseObjectBean<DoctorNormalBean> reponse) throws JSONException {
                mView.stopLoading();
                if (reponse.getCode() == Constant.SUCCCESS) {
                    // On success the view receives the server's message string, not the response
                    // data.
                    mView.resultUpCheckSuc(reponse.getMsg());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                // Failures reach the view as the exception message, which may be null.
                mView.stopLoading();
                mView.showErrorTip(e.getMessage());
            }
        }, list);

    }


}
