/*
 * Shows the pharmacist's certification status and lets the user open detail screens or restart
 * certification. initView reads the user token and asks DrugVerifyPresenter for the pharmacist
 * info. The presenter answers through the DrugVerifyContract.View callbacks, and
 * resultPharmacistInfoSuc stores a non-null result in mPharmacisInfo and fills the status views.
 * All click handling depends on that stored result: until it arrives, each handled click only
 * shows a network error toast.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.activity.contract.DrugVerifyContract;
import com.valdadex.shopassandroid.ui.activity.presenter.DrugVerifyPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundview.RoundRelativeLayout;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DrugAuthActivity extends BaseActivity implements DrugVerifyContract.View {

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.rll_preview_authInfo)
    RoundRelativeLayout rll_preview_authInfo;

    @BindView(R.id.rll_preview_signInfo)
    RoundRelativeLayout rll_preview_signInfo;

    @BindView(R.id.ll_topbar)
    LinearLayout ll_topbar;

    @BindView(R.id.ll_inflater_vd_noData)
    LinearLayout ll_inflater_vd_noData;

    @BindView(R.id.tv_reAuth)
    RoundTextView tv_reAuth;

    @BindView(R.id.tv_authReuslt)
    TextView tv_authReuslt;

    @BindView(R.id.view_verify_decor)
    View view_verify_decor;

    /**
     * Set only by resultPharmacistInfoSuc when the result is non-null; it stays null until then,
     * and every click branch checks it first.
     */
    private ShopPharmacistInfo mPharmacisInfo;
    private DrugVerifyPresenter mPresenter;
    private String mToken;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_drug_main;
    }

    @Override
    protected void initView() {
        topBar.setTitle("药师认证");
        addTopLayout(1, R.color.deep_blue);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.instance.removeActivity(DrugAuthActivity.this);
                finish();
            }
        });

        mToken =UserUtil.getInstance().getToken();
        // This activity is passed as the contract view, so the loading, error and result callbacks
        // below receive the presenter's responses.
        mPresenter = new DrugVerifyPresenter(DrugAuthActivity.this);
        mPresenter.fetchPharmacistInfo(mToken);

    }

    /**
     * 填充布局数据
     */
    private void inflaterView(ShopPharmacistInfo info){
        // Status 0 shows "under review" in blue, 1 shows "certification passed" in green, and 2
        // shows "review failed" and makes tv_reAuth visible. Status 2 leaves the decor selection
        // and text color unchanged, and any other value leaves all these views as they were.
        if(info.getCertStatus()==0){
            view_verify_decor.setSelected(false);
            tv_authReuslt.setTextColor(getResources().getColor(R.color.deep_blue));
            tv_authReuslt.setText("审核中");
            tv_reAuth.setVisibility(View.GONE);
        }else if(info.getCertStatus()==1){
            tv_authReuslt.setText("认证通过");
            tv_reAuth.setVisibility(View.GONE);
            view_verify_decor.setSelected(true);
            tv_authReuslt.setTextColor(getResources().getColor(R.color.color_green));
        }else if(info.getCertStatus()==2){
            tv_authReuslt.setText("审核失败");
            tv_reAuth.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rll_preview_authInfo,R.id.rll_preview_signInfo,R.id.tv_reAuth})
    public void onClickViewed(View view){
        switch (view.getId()){
            case R.id.rll_preview_authInfo:
                if(mPharmacisInfo==null){
                    ToastUtils.showToast("网络异常,为获取到数据");
                }else {
                    if(mPharmacisInfo!=null){
                        // The whole info object goes along as a JSON string under the key "data",
                        // which SignInfomationActivity turns back into a ShopPharmacistInfo.
                        Bundle bundle = new Bundle();
                        bundle.putString("data",JsonUtils.serialize(mPharmacisInfo));
                        startActivity(SignInfomationActivity.class,bundle);
                    }
                }
                break;
            case R.id.rll_preview_signInfo:
                if(mPharmacisInfo==null){
                    ToastUtils.showToast("网络异常,为获取到数据");
                }else {
                    if(mPharmacisInfo!=null){
                        Bundle bundle = new Bundle();
                        bundle.putString("data",JsonUtils.serialize(mPharmacisInfo));
                        startActivity(SignVarifyActivity.class,bundle);
                    }
                }
                break;
            case R.id.tv_reAuth:
                if(mPharmacisInfo==null){
                    ToastUtils.showToast("网络异常,为获取到数据");
                    return;
                }
                if((mPharmacisInfo.getCertId()+"").equals("")){
                    ToastUtils.showToast("证书主键丢失,请联系客服处理");
                    return;
                }
                // The certificate id and a commit type of "1" are stored in SPManager under
                // "car_id" and "car_committype" rather than placed in the intent.
                SPManager.sPutString("car_id",mPharmacisInfo.getCertId()+"");
                SPManager.sPutString("car_committype","1");
                startThenKill(DoctorCheckContainerActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 得到认证的详细信息
     * @param info 认证信息
     */
    @Override
    public void resultPharmacistInfoSuc(ShopPharmacistInfo info) {
        // With a null result the top bar area and the re-auth button are hidden and the no-data
        // layout is shown. mPharmacisInfo stays null, so every row tap keeps showing the error
        // toast.
        if(info!=null){
            this.mPharmacisInfo = info;
            inflaterView(info);
        }else {
            ll_topbar.setVisibility(View.GONE);
            tv_reAuth.setVisibility(View.GONE);
            ll_inflater_vd_noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These three contract callbacks map the presenter's loading and error signals onto
     * BaseActivity's progress dialog and error hint.
     */
    @Override
    public void showLoading() {
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String message) {
        showErrorHint(message);
    }
}
