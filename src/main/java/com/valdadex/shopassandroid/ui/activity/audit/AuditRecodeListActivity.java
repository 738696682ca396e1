/*
 * Shows the audit log for one prescription. It asks the presenter for the log, using the saved
 * login token and the "id" intent extra, and the presenter answers through the contract callbacks.
 * resultAuditLogsSuc fills two sections, a doctor row and a pharmacist row. Each row is made
 * visible only when its name is present, and shows a date, a name and a status label mapped from a
 * code. The loading and error callbacks are forwarded to the base activity's dialog and hint
 * helpers.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.AuditLogsBean;
import com.valdadex.shopassandroid.ui.fragment.contract.AuditRecodeLogsContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.AuditRecodeLogsPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AuditRecodeListActivity extends BaseActivity implements AuditRecodeLogsContract.View {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.ll_log_doctor)
    LinearLayout ll_log_doctor;
    @BindView(R.id.ll_log_druger)
    LinearLayout ll_log_druger;
    @BindView(R.id.tv_time_log_druger)
    TextView tv_time_log_druger;
    @BindView(R.id.tv_time_log_people)
    TextView tv_time_log_people;
    @BindView(R.id.tv_time_log_operater)
    TextView tv_time_log_operater;
    @BindView(R.id.tv_time_log_doctor_druger)
    TextView tv_time_log_doctor_druger;
    @BindView(R.id.tv_time_log_doctor_people)
    TextView tv_time_log_doctor_people;
    @BindView(R.id.tv_time_log_doctor_operater)
    TextView tv_time_log_doctor_operater;

    private String mToken;
    private String prescId;
    private AuditRecodeLogsPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_recode_list;
    }

    @Override
    public void initView() {
        mContext = this;
        topbar.setTitle("审方日志");
        topbar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(AuditRecodeListActivity.this);
                finish();
            }
        });
        addTopLayout(1, R.color.deep_blue);
        mToken = UserUtil.getInstance().getToken();
        prescId = getIntent().getStringExtra("id");
        mPresenter = new AuditRecodeLogsPresenter(this);
        // With no token or no id, nothing is fetched and both sections keep their layout state.
        if (null != mToken && null != prescId) {
            mPresenter.fetchAuditLogs(mToken,prescId);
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
    public void resultAuditLogsSuc(AuditLogsBean bean) {
        if (null != bean) {
            String doctorName = bean.getDoctorName();
            String pharnacistName = bean.getPharnacistName();
            // Shared by both sections. Each switch overwrites it only for codes "0" to "4", so an
            // unknown code leaves the previous label in place. For example, prescStatus "2" and
            // status "7" put the doctor row's label in the pharmacist row.
            String status = "";

            //检查是否需要隐藏
            if (null != doctorName && !doctorName.equals("")) {
                ll_log_doctor.setVisibility(View.VISIBLE);

                    // The date and name are written only when present; otherwise the views keep
                    // their earlier text.
                    if (null != bean.getDoctorDate()) {
                        tv_time_log_doctor_druger.setText(bean.getDoctorDate());
                    }
                    //姓名
                    if (null != bean.getDoctorName()) {
                        tv_time_log_doctor_people.setText(bean.getDoctorName());
                    }
                    //状态
                    String prescStatus = bean.getPrescStatus();
                    // A missing code is treated as "0". Codes "1" and "3" give the same label.
                    if (null == prescStatus) {
                        prescStatus = "0";
                    }
                    switch (prescStatus) {
                        case "0":  //待开方
                            status = "待开方";
                            break;
                        case "1":  //审核通过
                            status = "审核通过";
                            break;
                        case "2":  //医生驳回
                            status = "医生驳回";
                            break;
                        case "3":  //审核通过
                            status = "审核通过";
                            break;
                        case "4":  //药师驳回
                            status = "药师驳回";
                            break;
                    }
                    tv_time_log_doctor_operater.setText(status);
            }
            //检查是否需要隐藏
            if (null != pharnacistName && !pharnacistName.equals("null")) {
                ll_log_druger.setVisibility(View.VISIBLE);
                //状态
                String auditStatus = bean.getStatus();
                if (null == auditStatus) {
                    auditStatus = "0";
                }
                switch (auditStatus) {
                    case "0":  //待开方
                        status = "待开方";
                        break;
                    case "1":  //审核通过
                        status = "审核通过";
                        break;
                    case "2":  //医生驳回
                        status = "医生驳回";
                        break;
                    case "3":  //审核通过
                        status = "审核通过";
                        break;
                    case "4":  //药师驳回
                        status = "药师驳回";
                        break;
                }
                if (null != bean.getPharnacistDate()) {
                    tv_time_log_druger.setText(bean.getPharnacistDate());
                }
                //姓名
                if (null != bean.getPharnacistName()) {
                    tv_time_log_people.setText(bean.getPharnacistName());
                }
                tv_time_log_operater.setText(status);
            }
        }
    }

    @Override
    public void resultAuditLogsFail() {
        // Shows only a toast; both sections stay as they were.
        ToastUtils.showToast("获取数据失败");
    }
}
