/*
 * Shows one prescription's details for audit and submits a pass or reject result. getInstance
 * stores a JSON prescription in the arguments. initData turns it into mBean, keeps its
 * prescription id and sets up the drug list. lazyFetchData asks DoctorAuthDetailPresenter for the
 * details, and resultAuditDetaiSuc fills the views from them. Pass and reject both go through
 * upCheckResult to checkAuditDetail. On success, resultUpCheckSuc posts a sticky
 * REFRESH_AUDIT_ORDER_DATA event, which AuditFragment's onEvent handles by refreshing its current
 * tab.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.DoctorNormalBean;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.ui.activity.audit.AuditPdfActivity;
import com.valdadex.shopassandroid.ui.activity.audit.AuditRecodeListActivity;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorAuthDetailContract;
import com.valdadex.shopassandroid.ui.activity.presenter.DoctorAuthDetailPresenter;
import com.valdadex.shopassandroid.ui.adapter.DrugsDetailAdapter;
import com.valdadex.shopassandroid.ui.dialog.RejectDialogUtil;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DoctorAuditFragment extends BaseFragment implements DoctorAuthDetailContract.View {

    @BindView(R.id.riv_sickHeader)
    RoundedImageView riv_sickHeader;
    @BindView(R.id.tv_sickName)
    TextView tv_sickName;
    @BindView(R.id.tv_sickPersonInfo)
    TextView tv_sickPersonInfo;
    @BindView(R.id.tv_bodyHight)
    TextView tv_bodyHight;
    @BindView(R.id.tv_sickWeight)
    TextView tv_sickWeight;
    @BindView(R.id.tv_liverFunction_status)
    TextView tv_liverFunction_status;
    @BindView(R.id.tv_liverFunction_status1)
    TextView tv_liverFunction_status1;
    @BindView(R.id.tv_allergyHistory)
    TextView tv_allergyHistory;
    @BindView(R.id.tv_hasChild)
    TextView tv_hasChild;

    @BindView(R.id.tv_doctor_advise)
    TextView tv_doctor_advise;//诊断

    @BindView(R.id.rsv_sickDrugs_detail)
    RecyclerView rsv_sickDrugs_detail;
    @BindView(R.id.tv_recipeNo)
    TextView tv_recipeNo;
    @BindView(R.id._recipeNo_name)
    TextView tv_recipeNo_name;//医生姓名
    @BindView(R.id.tv_hospitalName)
    TextView tv_hospitalName;
    @BindView(R.id.t_sickSex)
    TextView t_sickSex;//性别
    @BindView(R.id.tv_sickAge)
    TextView tv_sickAge;//年龄
    @BindView(R.id.tv_recode_aduitList)
    TextView tv_recode_aduitList;//复选记录
    @BindView(R.id.tv_recodeOrigin_audit)
    TextView tv_recodeOrigin_audit;//原生处方笺	
    @BindView(R.id.tv_serviceName)
    TextView tv_serviceName;
    @BindView(R.id.tv_serviceTime)
    TextView tv_serviceTime;
    @BindView(R.id.tv_serviceDrug)
    TextView tv_serviceDrug;
    @BindView(R.id.tv_serviceTime1)
    TextView tv_serviceTime1;
    @BindView(R.id.tv_sickNo)
    TextView tv_sickNo;

    /**
     * Read once in initData and passed to both presenter requests.
     */
    private String mToken;
    private DoctorAuthDetailPresenter mPresenter;
    private Context mContext;

    /**
     * Stays null when no data argument exists or deserialization yields null; then lazyFetchData
     * and upCheckResult send nothing.
     */
    private LazyAuditBean.ListBean mBean;
    private ArrayList<DoctorNormalBean.DrugBean> mDrgusList;
    private DrugsDetailAdapter mAdpater;
    private String mUpStatus;
    /**
     * Decides whether the audit-record link is shown and is the id passed to
     * AuditRecodeListActivity.
     */
    private String mPressId;
    private RejectDialogUtil mRejectDialogUtil;
    /**
     * An empty string means no original prescription file; clicking the original-prescription view
     * then shows a toast instead of opening AuditPdfActivity.
     */
    private String mPdfUrl = "";

    /**
     * json is a serialized LazyAuditBean.ListBean; initData deserializes it.
     */
    public static Fragment getInstance(String json) {
        DoctorAuditFragment fragment = new DoctorAuditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_detail_classify;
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
        mDrgusList = new ArrayList<>();

        // Relies on the arguments set by getInstance.
        String bundleData = getArguments().getString("data");
        if (bundleData != null) {
            mBean = JsonUtils.deserialize(bundleData, LazyAuditBean.ListBean.class);
            if (mBean != null) {
                mPressId = mBean.getPrescId();
            }
        }

        // Vertical scrolling is turned off, so the drug list never scrolls by itself.
        rsv_sickDrugs_detail.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts with the empty mDrgusList; inflaterView later swaps in the fetched
        // drugs through replaceAll.
        mAdpater = new DrugsDetailAdapter(mContext, mDrgusList);
        rsv_sickDrugs_detail.setAdapter(mAdpater);
    }

    @Override
    protected void lazyFetchData() {
        if (mBean != null) {
            // Concatenating with "" turns the prescription id into the string the presenter
            // expects.
            mPresenter.fetchAuditDetail(mToken, mBean.getPrescId() + "");
        }
    }

    @Override
    public void resultAuditDetaiSuc(DoctorNormalBean doctorNormalBean) {
        // A null result leaves every view as it was.
        if (doctorNormalBean != null) {
            inflaterView(doctorNormalBean);
        }
    }

    private void inflaterView(DoctorNormalBean bean) {
        ArrayList<DoctorNormalBean.DiseaseBean> diseaseBeans = bean.getDisease();
        // Only "女" selects the woman icon; any other value, including null, selects the man icon.
        if ("女".equals(bean.getConsulerSex())) {
            riv_sickHeader.setImageResource(R.mipmap.icon_a_woman);
        } else {
            riv_sickHeader.setImageResource(R.mipmap.icon_a_man);
        }
        if (bean.getConsulerName() != null) tv_sickName.setText(bean.getConsulerName());

        if (bean.getConsulerSex() != null && bean.getConsulerAge() != null) {
            // Sex and age are joined inside parentheses, e.g. "女" and 25 give "(女25)". Nothing is
            // set unless both are present.
            tv_sickPersonInfo.setText("(" + bean.getConsulerSex() + bean.getConsulerAge() + ")");
        }
        if (bean.getConsulerHeight() != null) tv_bodyHight.setText(bean.getConsulerHeight() + "cm");
        if (bean.getConsulerWeight() != null) tv_sickWeight.setText(bean.getConsulerWeight() + "kg");

        // Liver status 1 shows the normal label and any other value the abnormal one; renal status
        // below follows the same rule.
        if (bean.getLiverStatus() == 1) {
            tv_liverFunction_status.setText("正常");
        } else {
            tv_liverFunction_status.setText("不正常");
        }
        if (bean.getRenalStatus() == 1) {
            tv_liverFunction_status1.setText("正常");
        } else {
            tv_liverFunction_status1.setText("不正常");
        }
        if (bean.getAllergicHistory() == null) {
            tv_allergyHistory.setText("无");
        } else {
            tv_allergyHistory.setText(bean.getAllergicHistory());
        }

        // Pregnancy codes 1 to 4 each pick a fixed label; any other code leaves the text as the
        // layout set it.
        if (bean.getPregnancyStatus() == 1) {
            tv_hasChild.setText("无");
        } else if (bean.getPregnancyStatus() == 2) {
            tv_hasChild.setText("备孕");
        } else if (bean.getPregnancyStatus() == 3) {
            tv_hasChild.setText("已怀孕");
        } else if (bean.getPregnancyStatus() == 4) {
            tv_hasChild.setText("哺乳期");
        }

        tv_recipeNo.setText(bean.getPrescNo());
        if (bean.getDoctorName() == null) {
            tv_recipeNo_name.setText("");
        } else {
            tv_recipeNo_name.setText(bean.getDoctorName());
        }
        t_sickSex.setText(bean.getConsulerSex());
        tv_sickAge.setText(bean.getConsulerAge());

        StringBuffer sb = new StringBuffer();
        // Each disease name is followed by "、", and the last separator is then cut off, e.g. names
        // A and B build "A、B、" and display "A、B". No diseases gives an empty string.
        for (int i = 0; i < diseaseBeans.size(); i++) {
            DoctorNormalBean.DiseaseBean disease = diseaseBeans.get(i);
            sb.append(disease.getIcdName() + "、");
        }
        String diseaseNames = sb.toString();
        // drop the trailing separator, if any
        String result = diseaseNames.length() > 0 ? diseaseNames.substring(0, diseaseNames.length() - 1) : diseaseNames;
        tv_doctor_advise.setText(result);

        // Replaces the adapter's rows with the fetched drug list.
        mAdpater.replaceAll(bean.getDrug());
        if (bean.getDoctorName() == null) {
            tv_serviceName.setText("");
        } else {
            tv_serviceName.setText(bean.getDoctorName());
        }

        // The doctor's time is set only when a doctor name exists.
        if (bean.getDoctorName() != null) {
            tv_serviceTime.setText(bean.getDoctorDate());
        }
        if (bean.getPharnacistName() == null) {
            tv_serviceDrug.setText("");
        } else {
            tv_serviceDrug.setText(bean.getPharnacistName());
        }
        if (bean.getPharnacistDate() == null) {
            tv_serviceTime1.setText("");
        } else {
            tv_serviceTime1.setText(bean.getPharnacistDate());
        }

        if (bean.getPrescFileUrl() != null) {
            tv_recodeOrigin_audit.setVisibility(View.VISIBLE);
        } else {
            tv_recodeOrigin_audit.setVisibility(View.GONE);
        }

        // The record link appears only when a prescription id was read from the arguments.
        if (mPressId != null) {
            tv_recode_aduitList.setVisibility(View.VISIBLE);
        } else {
            tv_recode_aduitList.setVisibility(View.GONE);
        }

        // mPdfUrl is updated only when a file URL exists; otherwise it keeps its previous value,
        // "" on first load.
        if (bean.getPrescFileUrl() != null) {
            mPdfUrl = bean.getPrescFileUrl();
            tv_recodeOrigin_audit.setVisibility(View.VISIBLE);
        } else {
            tv_recodeOrigin_audit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_auth_pass_d, R.id.tv_auth_reject_d, R.id.tv_recode_aduitList, R.id.tv_recodeOrigin_audit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passing sends status "1" with an empty message.
            case R.id.tv_auth_pass_d:
                mUpStatus = "1";
                upCheckResult(mUpStatus, "");
                break;
            case R.id.tv_auth_reject_d:
                // Rejecting waits for the dialog, then sends status "2" with the entered reason;
                // cancelling sends nothing.
                if (mRejectDialogUtil != null) {
                    mRejectDialogUtil.show(new RejectDialogUtil.Reject_callBack() {
                        @Override
                        public void sure(String msg) {
                            upCheckResult("2", msg);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
                break;
            case R.id.tv_recode_aduitList:

                // Without a prescription id there is no record list to open.
                if (mPressId == null) return;
                Bundle bundle = new Bundle();
                bundle.putString("id", mPressId);
                startActivity(AuditRecodeListActivity.class, bundle);
                break;
            case R.id.tv_recodeOrigin_audit:

                // Opens the PDF viewer only when inflaterView stored a file URL.
                if (mPdfUrl.equals("")) {
                    ToastUtils.showToast("没有上传原生处方");
                } else {
                    bundle = new Bundle();
                    bundle.putString("url", mPdfUrl);
                    startActivity(AuditPdfActivity.class, bundle);
                }
                break;

        }
    }

    private void upCheckResult(String upStatus, String msg) {

        // Nothing is submitted before initData has created the presenter and loaded mBean.
        if (mPresenter != null) {
            if (mBean != null) {
                mPresenter.checkAuditDetail(mToken, msg, mBean.getPrescId() + "", upStatus);
            }
        }
    }

    @Override
    public void resultUpCheckSuc(String msg) {
        // Posting sticky keeps the event available, so a subscriber registered later still
        // receives it and refreshes the audit list.
        ToastUtils.showToast("提交成功");
        RefreshDataEvent event = new RefreshDataEvent();
        event.setmMsg(Constant.REFRESH_AUDIT_ORDER_DATA);
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void showLoading() {
        // Loading and error callbacks from the presenter are forwarded to BaseFragment's progress
        // dialog and error hint.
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
