/*
 * Shows one prescription awaiting a doctor's audit and sends the doctor's pass or reject decision.
 * getInstance stores the list item's JSON in the arguments, and initData reads it back into mBean
 * and sets up the presenter, reject dialog and drug list. lazyFetchData then asks the presenter
 * for the full detail, and resultAuditDetaiSuc passes the reply to inflaterView, which fills the
 * header, drug rows and prescription file image. The pass and reject buttons both go through
 * upCheckResult. A successful submit posts a sticky refresh event instead of reloading this
 * screen.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.DoctorNormalBean;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorAuthDetailContract;
import com.valdadex.shopassandroid.ui.activity.presenter.DoctorAuthDetailPresenter;
import com.valdadex.shopassandroid.ui.adapter.DrugsAdapter;
import com.valdadex.shopassandroid.ui.dialog.RejectDialogUtil;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DoctorSickAuditFragment extends BaseFragment implements DoctorAuthDetailContract.View {

    @BindView(R.id.riv_sickHeader)//顶部左上角带盖子的头像
            RoundedImageView riv_sickHeader;
    @BindView(R.id.tv_sickName)//顶部姓名
            TextView tv_sickName;
    /**
     * Taken from getActivity() in initData and shared by the reject dialog, the drug adapter and
     * Glide.
     */
    private Context mContext;
    @BindView(R.id.tv_sickPersonInfo)//顶部性别和年龄
            TextView tv_sickPersonInfo;
    @BindView(R.id.rsv_sickDrugs)//药品列表
            RecyclerView rsv_sickDrugs;
    @BindView(R.id.iv_sickPeople_auditUrl)//病历交割单图片:
            QMUIRadiusImageView iv_sickPeople_auditUrl;
    @BindView(R.id.ll_sick_no_data)//空白处理:
            LinearLayout ll_sick_no_data;
    @BindView(R.id.tv_auth_pass)
            TextView tv_auth_pass;
    @BindView(R.id.tv_auth_reject)
            TextView tv_auth_reject;
    //列表
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Starts empty and is given to the adapter, so the list shows no rows until the detail
     * arrives.
     */
    private ArrayList<DoctorNormalBean.DrugBean> mDrgusList;
    private DrugsAdapter mAdpater;
    private RejectDialogUtil mRejectDialogUtil;
    private DoctorAuthDetailPresenter mPresenter;
    private String mToken;
    /**
     * Only the pass path stores its status here; the reject path sends "2" directly.
     */
    private String mUpStatus;
    /**
     * Stays null when the "data" argument is missing, and then both fetching and submitting are
     * skipped.
     */
    private LazyAuditBean.ListBean mBean;

    /**
     * The JSON must be a serialized LazyAuditBean.ListBean, because initData reads the "data" key
     * back as that type.
     */
    public static Fragment getInstance(String json) {
        DoctorSickAuditFragment fragment = new DoctorSickAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_sick_detail_classify;
    }

    @Override
    protected void initView() {
        initData();

    }

    private void initData() {
        mContext = getActivity();
        mToken = UserUtil.getInstance().getToken();
        mPresenter = new DoctorAuthDetailPresenter(this);
        mRejectDialogUtil = new RejectDialogUtil(mContext, true, true);
        // Expects the fragment to have been created through getInstance, since the arguments are
        // read without a null check.
        String json = getArguments().getString("data");
        mDrgusList = new ArrayList<>();
        if (json != null) {
            mBean = JsonUtils.deserialize(json, LazyAuditBean.ListBean.class);
        }
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        // Returning false from canScrollVertically stops the drug list from scrolling on its own.
        rsv_sickDrugs.setLayoutManager(new LinearLayoutManager(mContext){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdpater = new DrugsAdapter(mContext, mDrgusList);
        rsv_sickDrugs.setAdapter(mAdpater);
    }

    @Override
    protected void lazyFetchData() {
        // mPresenter is used here without a check, so initData must already have run.
        if (mBean != null) {
            // The numeric prescription id is turned into a string by concatenation, so 42 is sent
            // as "42".
            mPresenter.fetchAuditDetail(mToken, mBean.getPrescId() + "");
        }
    }

    /**
     * Pass submits status "1" at once with an empty reason. Reject submits "2" only from the
     * dialog's sure() callback, using the text typed there, and cancel sends nothing.
     */
    @OnClick({R.id.tv_auth_pass, R.id.tv_auth_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_auth_pass:
                mUpStatus = "1";
                upCheckResult(mUpStatus, "");
                break;
            case R.id.tv_auth_reject:
                if (mRejectDialogUtil != null) {
                    mRejectDialogUtil.show(new RejectDialogUtil.Reject_callBack() {
                        @Override
                        public void sure(String data) {
                            upCheckResult("2", data);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
        }
    }

    private void upCheckResult(String upStatus, String data) {
        // Does nothing without a presenter or a bean. Arguments go in the order token, reason,
        // prescription id, status.
        if (mPresenter != null && mBean != null) {
            mPresenter.checkAuditDetail(mToken, data, mBean.getPrescId() + "", upStatus);
        }
    }

    @Override
    public void resultAuditDetaiSuc(DoctorNormalBean bean) {
        if (bean != null) {
            inflaterView(bean);
        }
    }

    /**
     * Posting it as sticky lets subscribers that register later still receive
     * REFRESH_AUDIT_ORDER_DATA. This fragment neither closes nor refetches.
     */
    @Override
    public void resultUpCheckSuc(String r) {
        ToastUtils.showToast("提交成功");
        RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
        refreshDataEvent.setmMsg(Constant.REFRESH_AUDIT_ORDER_DATA);
        EventBus.getDefault().postSticky(refreshDataEvent);
    }

    private void inflaterView(DoctorNormalBean bean) {
        if (bean == null) return;
        // Builds the text as "(sex age)". For example, sex "女" and age "30" give "(女 30)" and the
        // woman icon. Any other non-null sex gets the man icon. When both are null the text is
        // "()".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("(");
        if (bean.getConsulerSex() != null) {
            stringBuffer.append(bean.getConsulerSex() + " ");
            if (bean.getConsulerSex().equals("女")) {
                riv_sickHeader.setImageResource(R.mipmap.icon_a_woman);
            } else {
                riv_sickHeader.setImageResource(R.mipmap.icon_a_man);
            }
        }
        if (bean.getConsulerAge() != null) {
            stringBuffer.append(bean.getConsulerAge());
        }
        // A null name leaves the name view's existing text in place.
        if (bean.getConsulerName() != null) {
            tv_sickName.setText(bean.getConsulerName());//顶部姓名
        }
        stringBuffer.append(")");
        tv_sickPersonInfo.setText(stringBuffer.toString());//顶部性别和年龄

        // A null or empty drug list leaves the adapter's earlier rows untouched.
        if (bean.getDrug() != null && bean.getDrug().size() >= 1) {
            mAdpater.replaceAll(bean.getDrug());//药品列表
        }

        //病历照片判断
        if (bean.getPrescFileUrl() != null) {
            if (!bean.getPrescFileUrl().equals("")) {
                Glide.with(mContext).load(bean.getPrescFileUrl()).into(iv_sickPeople_auditUrl);//病历交割单图片
            } else {
                iv_sickPeople_auditUrl.setVisibility(View.GONE);
                ll_sick_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            iv_sickPeople_auditUrl.setVisibility(View.GONE);
            ll_sick_no_data.setVisibility(View.VISIBLE);
        }

        ArrayList<DoctorNormalBean.DrugBean> drug = bean.getDrug();
        if (drug != null && drug.size() >= 1) {
            mAdpater.replaceAll(drug);//药品列表
        }
    }

    /**
     * The loading and error callbacks hand off to the progress dialog and error hint that
     * BaseFragment provides.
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
    public void showErrorTip(String msg) {
        showErrorHint(msg);
    }
}
