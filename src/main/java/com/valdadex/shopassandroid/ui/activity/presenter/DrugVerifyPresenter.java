/*
 * Fetches the shop pharmacist's details with the user's token and passes them to the view. Loading
 * is shown before the post and stopped on every outcome. Network failures only stop loading and
 * show nothing else.
 */
package com.valdadex.shopassandroid.ui.activity.presenter;

import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;
import com.valdadex.shopassandroid.ui.activity.contract.DrugVerifyContract;
import com.valdadex.shopassandroid.util.OkHttpUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DrugVerifyPresenter implements DrugVerifyContract.Presenter {

    private DrugVerifyContract.View mView;

    public DrugVerifyPresenter(DrugVerifyContract.View mView) {
        this.mView = mView;
    }


    /**
     *  获取药剂师身份信息
     * @param token
     */
    @Override
    public void fetchPharmacistInfo(String token) {
        if (mView == null){
            return;
        }
        String url = UrlApi.PAGE_AUDIT_GET_SHOP_PHARMACIST_INFO_URL;
        ArrayList<OkHttpUtils.Param> list = new ArrayList<>();
        list.add(new OkHttpUtils.Param("token", token));
        // The id parameter is fixed at "0", so callers cannot choose which record is requested.
        list.add(new OkHttpUtils.Param("id", "0"));
        //显示loading对话框
        mView.showLoading();

        OkHttpUtils.post(url, "2", new OkHttpUtils.ResultCallback<BaseObjectBean<ShopPharmacistInfo>>() {

            @Override
            public void onSuccess(BaseObjectBean<ShopPharmacistInfo> reponse) {
                mView.stopLoading();
                // A success code with null data delivers nothing to the view beyond stopLoading,
                // so resultPharmacistInfoSuc only ever receives a non-null object.
                if (reponse.getCode() == Constant.SUCCCESS) {
                    ShopPharmacistInfo data = reponse.getData();
                    if (data != null){
                        mView.resultPharmacistInfoSuc(data);
                    }
                } else if (reponse.getCode() == 40006) {
                    // Code 40006 bypasses the view and posts RefreshDataEvent with
                    // Constant.TOKEN_OUT on the default EventBus.
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TOKEN_OUT));
                } else if (reponse.getMsg() != null && !reponse.getMsg().equals("")) {
                    mView.showErrorTip(reponse.getMsg());
                }
            }


            @Override
            public void onFailure(Exception e) {
                // Exceptions only close the loading state; no error tip is shown, so the user gets
                // no message on a failed request.
                mView.stopLoading();
            }
        }, list);
    }
}
