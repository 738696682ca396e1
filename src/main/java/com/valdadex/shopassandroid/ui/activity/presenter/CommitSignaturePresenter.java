/*
 * Sends a certificate submission built from eighteen string arguments through OkHttpUtils and
 * reports the result to the view held by this presenter. The type argument picks the endpoint and
 * whether a certId goes with it. All other fields are added in a fixed order. The server result
 * code then decides the outcome: the view gets the returned string, an app-wide RefreshDataEvent
 * is posted, or the server message is shown. Exceptions reach the view as an error tip.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.ui.activity.contract.CommitSignatureContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CommitSignaturePresenter implements CommitSignatureContract.Presenter {

    private String TAG = "DoctorCheckPPresenter";
    /**
     * Receives every callback from this presenter; when it is null, commitCertSign returns before
     * building any request.
     */
    private CommitSignatureContract.View mView;

    public CommitSignaturePresenter(CommitSignatureContract.View mView) {
        this.mView = mView;
    }


    @Override
    public void commitCertSign(String type, String certId, String token, String adminPhone, String age, String appointmentUrl, String cardNo
            , String cardPositiveUrl, String cardReverseUrl, String certificateUrl, String faceUrl, String professionalUrl, String sex, String shopName,
                               String signatureFigureUrl, String userIntroduce, String userName, String userTitle) {
        if (mView == null) {
            return;
        }
        String url = "";
        List<OkHttpUtils.Param> list = new ArrayList<>();
        // type is dereferenced with equals, so a null type throws NullPointerException before any
        // request is built. "0" and any unrecognised value both go to the commit URL; only "1"
        // goes to the recommit URL.
        if (type.equals("0")) {//0 commit
            url = UrlApi.PAGE_AUDIT_GET_OCR_COMMIT_CERT;

        } else if (type.equals("1")) {//1 recommit
            url = UrlApi.PAGE_AUDIT_GET_OCR_RECOMMIT_CERT;
            // certId is sent only on recommit, where it becomes the first parameter, ahead of
            // token. For example, type "0" with certId "12" sends no certId at all.
            list.add(new OkHttpUtils.Param("certId", certId));
        } else {
            url = UrlApi.PAGE_AUDIT_GET_OCR_COMMIT_CERT;
        }
        // Only appointmentUrl is turned from null into an empty string; any other null argument is
        // passed to OkHttpUtils.Param as it is.
        if (appointmentUrl == null){
            appointmentUrl = "";
        }
        list.add(new OkHttpUtils.Param("token", token));
        list.add(new OkHttpUtils.Param("age", age));
        list.add(new OkHttpUtils.Param("adminPhone", adminPhone));
        list.add(new OkHttpUtils.Param("appointmentUrl", appointmentUrl));
        list.add(new OkHttpUtils.Param("cardNo", cardNo));
        list.add(new OkHttpUtils.Param("cardPositiveUrl", cardPositiveUrl));
        list.add(new OkHttpUtils.Param("cardReverseUrl", cardReverseUrl));
        list.add(new OkHttpUtils.Param("certificateUrl", certificateUrl));
        list.add(new OkHttpUtils.Param("faceUrl", faceUrl));
        list.add(new OkHttpUtils.Param("professionalUrl", professionalUrl));
        list.add(new OkHttpUtils.Param("sex", sex));
        list.add(new OkHttpUtils.Param("shopName", shopName));
        list.add(new OkHttpUtils.Param("signatureFigureUrl", signatureFigureUrl));
        list.add(new OkHttpUtils.Param("userIntroduce", userIntroduce));
        list.add(new OkHttpUtils.Param("userName", userName));
        list.add(new OkHttpUtils.Param("userTitle", userTitle));

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<String>>() {
            @Override
            public void onSuccess(BaseObjectBean<String> reponse) throws JSONException {
                mView.stopLoading();
                // Checks run in order: the success code hands the data to the view. Code 40006
                // posts RefreshDataEvent with Constant.TOKEN_OUT on the default EventBus instead
                // of touching the view. Any other code shows the server message only when it is
                // non-null and non-empty, so a blank message leaves the user with nothing but
                // stopLoading.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    mView.resultCommitSuc(reponse.getData());
                } else if (reponse.getCode() == 40006) {
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                // Exceptions raised on the request path are shown by their message text, which
                // Java allows to be null.
                mView.stopLoading();
                mView.showErrorTip(e.getMessage());
            }
        }, list);

    }
}
