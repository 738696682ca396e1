/*
 * Shows the signed-in user's profile on the "me" page and routes its rows to the profile,
 * settings, QR and drug-record screens. It reads the saved token and shop user type from
 * SPManager. It fills the header from a cached "userdata" JSON, or asks MePresenter to fetch the
 * profile, and always requests the CA audit state when a token is present. The presenter answers
 * through fetchPersonsBeanSuc, which also refreshes the cache, and through callbackCaResult, which
 * stores the CA bean. A drug-record tap made before that answer arrives sets isSkipDrug, so the
 * later answer carries out the navigation itself.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.CaPassBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.activity.me.AboutUsActivity;
import com.valdadex.shopassandroid.ui.activity.me.MineQrCodeActivity;
import com.valdadex.shopassandroid.ui.activity.me.PersonInfoActivity;
import com.valdadex.shopassandroid.ui.activity.me.SetAccountActivity;
import com.valdadex.shopassandroid.ui.activity.me.SetNoticeActivity;
import com.valdadex.shopassandroid.ui.activity.sign.DrugAuthActivity;
import com.valdadex.shopassandroid.ui.dialog.DoctorAuthUtil;
import com.valdadex.shopassandroid.ui.dialog.DrugRejectUtil;
import com.valdadex.shopassandroid.ui.fragment.contract.MeContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.MePresenter;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.lib.config.Constant;
import com.lib.uicomponent.roundimageview.RoundedImageView;
import com.lib.utils.SPManager;

public class MeFragment extends BaseFragment implements MeContract.View {


    @BindView(R.id.me_im_head_img)
    RoundedImageView meImHeadImg;
    @BindView(R.id.me_tv_name)
    TextView meTvName;
    @BindView(R.id.me_tv_address)
    TextView meTvAddress;
    @BindView(R.id.me_iv_qr)
    ImageView meIvQr;
    @BindView(R.id.me_ll_btn_notice)
    LinearLayout meLlBtnNotice;
    @BindView(R.id.me_ll_btn_account)
    LinearLayout meLlBtnAccount;
    @BindView(R.id.me_ll_btn_about)
    LinearLayout meLlBtnAbout;
    @BindView(R.id.ll_personBaseInfo)
    LinearLayout ll_personBaseInfo;

    private Context mContext;
    private MePresenter mPresenter;
    private String mToken;
    private PersonInfoBean mPersonInfoBean;
    /**
     * Read once in initView; the value 1 sends a drug-record tap to the reject dialog and skips
     * the CA check.
     */
    private int mShopUserType;
    private DrugRejectUtil mDrugRejectUtil;
    private DoctorAuthUtil mDoctorDialogUtil;
    /**
     * Latest CA audit result; it stays null until callbackCaResult receives a non-null bean.
     */
    private CaPassBean mCaBean;
    /**
     * Set when a drug-record tap had to wait for the CA result; callbackCaResult clears it after
     * acting on the answer.
     */
    private boolean isSkipDrug = false;//是否跳转药品销售记录

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * lazyFetchData and onHiddenChanged do nothing while mPresenter is null, that is, until this
     * method has run.
     */
    @Override
    protected void initView() {
        mContext = getContext();
        mPresenter = new MePresenter(this);
        mShopUserType = SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE);
        mDrugRejectUtil = new DrugRejectUtil(mContext,true,true);
        mDoctorDialogUtil = new DoctorAuthUtil(mContext, false, false);

    }

    /**
     * With no token nothing is loaded. The CA request is sent whether the profile came from the
     * cache or from the server.
     */
    @Override
    protected void lazyFetchData() {
        if (mPresenter != null) {
            mToken = SPManager.sGetString("token");
            if (mToken != null) {
                // 判断本地是否有存储信息
                String regis_info = SPManager.sGetString("userdata");
                // Cached "userdata", written by fetchPersonsBeanSuc, is shown without a network
                // call, and the head-image and QR taps open it.
                if (!regis_info.equals("")) {
                    mPersonInfoBean = JsonUtils.deserialize(regis_info, PersonInfoBean.class);
                    inflateViewData(mPersonInfoBean);
                } else {
                    // Reached only when the cache is empty; fetchPersonsBeanSuc then fills the
                    // views and writes the cache.
                    mPresenter.fetchManagerInfo(mToken);
                }

                //当前用户的ca认证
                mPresenter.authAuditCa(mToken);
            }
        }
    }

    /**
     * Each time the page becomes visible, the profile is fetched from the server again and the
     * cache is bypassed; the CA state is not refreshed here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //刷新我的界面数据
        if (!hidden) {
            if (mPresenter != null) {
                String token = SPManager.sGetString("token");
                if (token != null) {
                    mPresenter.fetchManagerInfo(token);
                }
            }
        }
    }

    /**
     * Dispatches by view id. The head and QR taps do nothing until mPersonInfoBean has been set,
     * either from the cache or from the presenter.
     */
    @OnClick({R.id.me_im_head_img, R.id.me_ll_btn_notice, R.id.me_ll_btn_account, R.id.me_ll_btn_about
                ,R.id.ll_seeRecodeMaster, R.id.ll_decorQr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_im_head_img://个人资料
                if(mPersonInfoBean !=null){
                    Bundle bundle = new Bundle();
                    // PersonInfoActivity receives the bean as a Serializable, while
                    // MineQrCodeActivity receives a JSON string under the same "mineInfo" key.
                    bundle.putSerializable("mineInfo", mPersonInfoBean);
                    startActivity(PersonInfoActivity.class,bundle);
                }
                break;
            case R.id.me_ll_btn_notice://通知设置
                startActivity(SetNoticeActivity.class);
                break;
            case R.id.me_ll_btn_account://账号设置
                startActivity(SetAccountActivity.class);
                break;
            case R.id.me_ll_btn_about://关于我们
                startActivity(AboutUsActivity.class);
                break;
            case R.id.ll_decorQr://专属二维码
                if (mPersonInfoBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mineInfo", JsonUtils.serialize(mPersonInfoBean));
                    startActivity(MineQrCodeActivity.class, bundle);
                }
                break;
            case R.id.ll_seeRecodeMaster://销售记录审核检查
                // Type 1 shows the reject dialog. Any other type checks CA: if the bean is audited
                // or exists, DrugAuthActivity opens; otherwise the auth prompt is offered.
                if(mShopUserType == 1){
                    mDrugRejectUtil.show();
                }else {
                    // 药品销售记录，审核当时的认证状态
                    if(mCaBean != null){
                        if(mCaBean.isAudit() || mCaBean.isExist()){
                            startActivity(DrugAuthActivity.class);
                        }
                        else {
                            showGoToAuth();
                        }
                    }else {
                        // No CA result has arrived yet, so the tap is marked and the request is
                        // sent again; callbackCaResult finishes the navigation when the answer
                        // comes.
                        isSkipDrug = true;
                        mPresenter.authAuditCa(mToken);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the auth prompt unless the host activity is finishing. Confirming stores "0" under
     * "car_committype" before opening DoctorCheckContainerActivity; cancelling does nothing.
     */
    private void showGoToAuth() {
            if (!getActivity().isFinishing()) {
                mDoctorDialogUtil.show(new DoctorAuthUtil.Reject_callBack() {
                    @Override
                    public void sure() {
                        SPManager.sPutString("car_committype", "0");
                        startActivity(DoctorCheckContainerActivity.class);
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
    }


    /**
     * These MeContract.View callbacks have no visible effect on this page.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * The bean is stored even when it is null, which disables the head and QR taps. Only a
     * non-null bean is cached and shown, so an earlier cache survives a null answer.
     */
    @Override
    public void fetchPersonsBeanSuc(PersonInfoBean bean) {
        this.mPersonInfoBean = bean;
        if(bean != null){
            //保存我的界面配置信息
            SPManager.sPutString("userdata", JsonUtils.serialize(bean));
            inflateViewData(mPersonInfoBean);
        }
    }

    /**
     * A null caBean changes nothing: it keeps any previous result and leaves isSkipDrug set.
     * Otherwise the bean is stored. If a drug-record tap was waiting, the flag is cleared and the
     * same audited-or-exists check used in onViewClicked chooses between DrugAuthActivity and the
     * auth prompt.
     */
    @Override
    public void callbackCaResult(CaPassBean caBean) {
        if(caBean != null){
            if(!isSkipDrug){
                mCaBean = caBean;
            }else {
                mCaBean = caBean;
                isSkipDrug = false;
                //跳转的时候，需要判断ca验证录入是否正常
                if(mCaBean != null){
                    if(mCaBean.isAudit() || mCaBean.isExist()){
                        startActivity(DrugAuthActivity.class);
                    }
                    else {
                        showGoToAuth();
                    }
                }
            }
        }
    }

    /**
     * bean must not be null. Empty fields leave whatever the views already show; once the
     * fragment is gone (an answer that comes after the screen closed) no picture is loaded.
     */
    public void inflateViewData(PersonInfoBean bean) {
        if (!TextUtils.isEmpty(bean.getHeadUrl()) && isAdded()) {
            Glide.with(mContext).load(bean.getHeadUrl()).into(meImHeadImg);
        }
        if (!TextUtils.isEmpty(bean.getAdminName())) {
            meTvName.setText(bean.getAdminName());
        }
        if (!TextUtils.isEmpty(bean.getShopName())) {
            meTvAddress.setText(bean.getShopName());
        }
    }
}
