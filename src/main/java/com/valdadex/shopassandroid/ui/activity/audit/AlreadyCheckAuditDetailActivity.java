/*
 * Shows one audited prescription. initView parses the JSON "data" extra into a
 * LazyAuditBean.ListBean and, when it has a prescription id, asks DoctorAuthDetailPresenter for
 * the full record. resultAuditDetaiSuc passes the record to inflaterView, which fills the views
 * and stores the PDF URL and prescription id. onClickView reads those two values to open the PDF
 * screen or the audit-log list, so both buttons depend on the detail having loaded.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.DoctorNormalBean;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorAuthDetailContract;
import com.valdadex.shopassandroid.ui.activity.presenter.DoctorAuthDetailPresenter;
import com.valdadex.shopassandroid.ui.adapter.DrugsDetailAdapter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;

public class AlreadyCheckAuditDetailActivity extends BaseActivity implements DoctorAuthDetailContract.View {
    @BindView(R.id.topbar)
    QMUITopBar topBar;
    @BindView(R.id.rsv_sickDrugs_detail)
    RecyclerView rsv_sickDrugs_detail;
    @BindView(R.id.tv_recipeNo)
    TextView tv_recipeNo;
    @BindView(R.id.tv_recipeNo_name)
    TextView tv_recipeNo_name;
    @BindView(R.id.t_sickSex)
    TextView t_sickSex;
    @BindView(R.id.tv_sickAge)
    TextView tv_sickAge;
    @BindView(R.id.tv_doctor_advise)
    TextView tv_doctor_advise;
    @BindView(R.id.tv_serviceName)
    TextView tv_serviceName;
    @BindView(R.id.tv_serviceDrug)
    TextView tv_serviceDrug;
    @BindView(R.id.tv_serviceTime)
    TextView tv_serviceTime;
    @BindView(R.id.tv_serviceTime1)
    TextView tv_serviceTime1;
    @BindView(R.id.ll_error_wrap)
    LinearLayout ll_error_wrap;
    @BindView(R.id.nsv_ll_container)
    NestedScrollView nsv_ll_container;
    @BindView(R.id.tv_ad_verify_result)
    TextView tv_ad_verify_result;
    @BindView(R.id.tv_auditorName)
    TextView tv_auditorName;
    @BindView(R.id.ll_rejectContainer)
    LinearLayout ll_rejectContainer;
    @BindView(R.id.tv_rejectReason)
    TextView tv_rejectReason;

    /**
     * Built over mDrgusList; later rows come in through replaceAll in inflaterView.
     */
    private DrugsDetailAdapter mAdpater;
    private Context mContext;
    private DoctorAuthDetailPresenter mPresenter;
    private ArrayList<DoctorNormalBean.DrugBean> mDrgusList;//药物数据
    /**
     * The parsed extra; its prescription id drives the detail request and the audit-log button.
     */
    private LazyAuditBean.ListBean mBean;
    private String mToken;

    @BindView(R.id.tv_check_orginAudit)
    TextView tv_check_orginAudit;@BindView(R.id.tv_re_auditLogs)
    TextView tv_re_auditLogs;
    /**
     * Starts as "" so that a tap before the detail arrives hits the "not uploaded" toast;
     * inflaterView overwrites it with the record's file URL.
     */
    private String pdfUrl = "";
    /**
     * Set only in inflaterView when the prescription id is non-null, the same place the audit-log
     * button is made visible.
     */
    private String mPressId;

    @Override
    protected void initView() {
        mContext = this;
        mToken = UserUtil.getInstance().getToken();
        addTopLayout(1, R.color.deep_blue);
        initTab();
        // Created before the detail request at the end of initView, which uses it.
        mPresenter = new DoctorAuthDetailPresenter(this);
        mDrgusList = new ArrayList<>();
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // With no extra, the error layout replaces the content and no request is made.
        if (data == null) {
            ll_error_wrap.setVisibility(View.VISIBLE);
            nsv_ll_container.setVisibility(View.GONE);
            return;
        }
        mBean = JsonUtils.deserialize(data, LazyAuditBean.ListBean.class);
        // A failed parse returns before the visibility switch and the adapter setup, so no request
        // is sent.
        if (mBean == null) {
            return;
        }
        nsv_ll_container.setVisibility(View.VISIBLE);
        ll_error_wrap.setVisibility(View.GONE);

        // With vertical scrolling turned off, the drug list does not scroll by itself and moves
        // with the surrounding NestedScrollView.
        rsv_sickDrugs_detail.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdpater = new DrugsDetailAdapter(mContext, mDrgusList);
        rsv_sickDrugs_detail.setAdapter(mAdpater);

        if (mBean.getPrescId() != null) {
            mPresenter.fetchAuditDetail(mToken, mBean.getPrescId() + "");
        }
    }

    private void initTab() {
        topBar.setTitle("审方详情");
        topBar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the activity from AppManager's list before finishing it, so the list no
                // longer holds this screen.
                AppManager.instance.removeActivity(AlreadyCheckAuditDetailActivity.this);
                AlreadyCheckAuditDetailActivity.this.finish();
            }
        });

    }

    @Override
    public void resultAuditDetaiSuc(DoctorNormalBean doctorNormalBean) {
        // A null record leaves the views as initView set them.
        if (doctorNormalBean != null) {
            inflaterView(doctorNormalBean);
        }
    }

    @OnClick({R.id.tv_check_orginAudit, R.id.tv_re_auditLogs})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_check_orginAudit:
                // The PDF screen gets the URL under the key "url"; the log list gets the
                // prescription id under the key "id".
                if (pdfUrl.equals("")) {
                    ToastUtils.showToast("没有上传原生处方");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", pdfUrl);
                startActivity(AuditPdfActivity.class, bundle);

                break;
            case R.id.tv_re_auditLogs:
                Bundle bundle2 = new Bundle();
                bundle2.putString("id", mPressId);
                startActivity(AuditRecodeListActivity.class, bundle2);
                break;
        }
    }


    @Override
    public void resultUpCheckSuc(String result) {
        // Only confirms with a toast; no view on this screen changes.
        ToastUtils.showToast("提交成功");
    }

    private void inflaterView(DoctorNormalBean bean) {
        ArrayList<DoctorNormalBean.DiseaseBean> mSickNmaeList = bean.getDisease();
        tv_recipeNo.setText(bean.getPrescNo());
        ArrayList<DoctorNormalBean.DrugBean> mDrugBeanList = new ArrayList<>();
        // Copies the drugs into a new list before handing it to the adapter.
        mDrugBeanList.addAll(bean.getDrug());
        mAdpater.replaceAll(mDrugBeanList);
        pdfUrl = bean.getPrescFileUrl();
        // A null patient or doctor name clears the text, but a null sex, age or date leaves
        // whatever the view already shows.
        if (bean.getConsulerName() == null) {
            tv_recipeNo_name.setText("");
        } else {
            tv_recipeNo_name.setText(bean.getConsulerName());

        }
        if (bean.getConsulerSex() != null) {
            t_sickSex.setText(bean.getConsulerSex());

        }

        if (bean.getConsulerAge() != null) {
            tv_sickAge.setText(bean.getConsulerAge());

        }

        if (mSickNmaeList != null) {
            if (mSickNmaeList.size() > 0) {
                // Joins the ICD names with "、" and drops the trailing separator; for names A and B
                // the buffer is "A、B、", which becomes "A、B".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < mSickNmaeList.size(); i++) {
                    buffer.append(mSickNmaeList.get(i).getIcdName() + "、");
                }
                if (buffer.toString().length() > 1) {
                    tv_doctor_advise.setText(buffer.toString().substring(0, buffer.toString().length() - 1));
                }
            } else {
                // A null or empty disease list hides the diagnosis view.
                tv_doctor_advise.setVisibility(View.GONE);
            }
        } else {
            tv_doctor_advise.setVisibility(View.GONE);
        }
        if (bean.getDoctorName() == null) {
            tv_serviceName.setText("");
        } else {
            tv_serviceName.setText(bean.getDoctorName());

        }

        if (bean.getDoctorDate() != null) {
            tv_serviceTime.setText(bean.getDoctorDate());
        }

        if (bean.getPharnacistName() == null) {
            tv_serviceDrug.setText("");
        } else {
            tv_serviceDrug.setText(bean.getPharnacistName());

        }

        if (bean.getPharnacistDate() != null) {
            tv_serviceTime1.setText(bean.getPharnacistDate());
        }

        // Status codes 0 to 5 each map to a fixed label; 3 also shows the reject container with
        // the check message, and any other value clears the label.
        String result = "";
        if (bean.getStatus() == 0) {
            result = "待审核";
        } else if (bean.getStatus() == 1) {
            result = "审核中";
        } else if (bean.getStatus() == 2) {
            result = "审核通过";
        } else if (bean.getStatus() == 3) {
            ll_rejectContainer.setVisibility(View.VISIBLE);
            tv_rejectReason.setText(bean.getCheckMsg());
            result = "审核拒绝";
        } else if (bean.getStatus() == 4) {
            result = "处方过期";
        } else if (bean.getStatus() == 5) {
            result = "已使用";
        } else {
            result = "";
        }
        tv_ad_verify_result.setText(result);

        // A non-empty pharmacist name wins; the doctor name is used only when the pharmacist name
        // is null, so an empty pharmacist name sets nothing.
        if (bean.getPharnacistName() != null) {
            if (!bean.getPharnacistName().equals("")) {
                tv_auditorName.setText(bean.getPharnacistName() );
            }

        } else {
            if (bean.getDoctorName() != null) {
                if (!bean.getDoctorName().equals("")) {
                    tv_auditorName.setText(bean.getDoctorName());
                }
            }
        }

        // The PDF button is shown only for a non-null, non-empty URL.
        if (pdfUrl != null) {
            if (!pdfUrl.equals("")) {
                tv_check_orginAudit.setVisibility(View.VISIBLE);
            }
        }

        if (mBean.getPrescId() != null) {
            tv_re_auditLogs.setVisibility(View.VISIBLE);
            mPressId = mBean.getPrescId();

        }


    }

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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctoraudit_again_check_detail;
    }


}
