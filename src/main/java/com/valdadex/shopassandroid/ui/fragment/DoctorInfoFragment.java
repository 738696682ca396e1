/*
 * Collects a person's career details (phone, name, description and job title) as one step of the
 * audit flow hosted by DoctorCheckContainerActivity. initView reads the shop info from the
 * activity's static bean, sets up the title bar and progress marker, and asks
 * DoctorUpInfoPresenter for the job-title list. The presenter answers through
 * fetchMasterJobListSuc, which fills a bottom sheet of titles. Tapping next validates the form,
 * saves it as JSON in shared preferences and asks the activity for the following step.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.CareerInfoBean;
import com.valdadex.shopassandroid.model.MasterJobBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.fragment.contract.DoctorUpInfoContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.DoctorUpInfoPresenter;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.valdadex.shopassandroid.util.HttpTools;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.ArrayList;

/**
 * DESC:店员职业信息
 */

public class DoctorInfoFragment extends BaseFragment implements DoctorUpInfoContract.View {

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.tv_masterNext)
    RoundTextView tv_masterNext;


    private Context mContext;

    /**
     * Created in initView and used for the first and every later job-list fetch; its results come
     * back through the View methods at the end of this class.
     */
    private DoctorUpInfoPresenter mPresenter;
    private String mToken;


    //底部单选builder
    private QMUIBottomSheet.BottomListSheetBuilder mBottomBuilder;
    //药店信息
    private PersonInfoBean mPersonInfoBean;
    /**
     * Starts empty in initData and is replaced by each non-null fetch result; sheet item positions
     * index into it, so it must match the items last added to mBottomBuilder.
     */
    private ArrayList<MasterJobBean> mJobBeanList;

    //当前认证进度点
    private int mp_level = 1;
    //上一页传递过来标记值
    private int mCurrentLayer = 0;

    //请求职业列表的key值
    private String mRequestKey = "pharmacist_title";


    @BindView(R.id.c_auth_process)
    CheckProcessView mProcessView;

    @BindView(R.id.tv_drugStroeName)
    TextView tv_drugStroeName;
    @BindView(R.id.et_drugStorePhone)
    EditText et_drugStorePhone;
    @BindView(R.id.et_input_ap_name)
    EditText et_input_ap_name;
    @BindView(R.id.et_ap_person_desc)
    EditText et_ap_person_desc;
    @BindView(R.id.et_ap_select_job)
    TextView et_ap_select_job;


    /**
     * Filled only by the validation helpers and the sheet click, then saved together by
     * saveCareerInfo; they stay empty until those checks pass.
     */
    private String userPhoneCode = "", userName = "", userJob = "", userCareerDes = "";

    /**
     * Stays true until the user taps the title field while the list is empty; it is never set
     * back, so every later fetch shows the progress dialog.
     */
    private boolean isInitLoad = true;

    public static Fragment newInstance() {
        DoctorInfoFragment fragment = new DoctorInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        return fragment;
    }


    @Override
    protected void initView() {
        // initData must run before initTabView because the shop name shown there comes from the
        // bean initData loads.
        mContext = getContext();
        mPresenter = new DoctorUpInfoPresenter(this);
        mToken = UserUtil.getInstance().getToken();
        mBottomBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        Bundle bundlGet = getArguments();
        if (bundlGet != null) {
            mCurrentLayer = bundlGet.getInt("type");
        }
        initData();
        initTabView();
        mPresenter.fetchMastarJobList(mToken, mRequestKey);
    }

    /**
     * @name initTabView
     * @desc 初始化标题
     */
    private void initTabView() {
        topBar.setTitle("职业信息");
        if (mPersonInfoBean != null) {
            tv_drugStroeName.setText(mPersonInfoBean.getShopName());
        }
        topBar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorCheckContainerActivity activity = (DoctorCheckContainerActivity) getActivity();
                // The back button leaves this step through the host activity's clear method; the
                // cast requires the host to be DoctorCheckContainerActivity.
                activity.clear();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_base_info;
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * @name initData
     * @desc 初始化数据
     */
    private void initData() {
        mProcessView.setProcessLevel(mp_level);
        DoctorCheckContainerActivity activity = (DoctorCheckContainerActivity) getActivity();
        // The shop data comes from a static field on the host activity, so it must be set before
        // this fragment starts. If it is null, the user sees a toast and the shop name stays
        // blank, which later makes checkNextData fail.
        mPersonInfoBean = DoctorCheckContainerActivity.bean;
        mJobBeanList = new ArrayList<>();
        if (mPersonInfoBean == null) {
            ToastUtils.showToast("网络异常,无法获取数据");
        }
    }


    /**
     * @param view
     * @name onClickViewed
     * @desc 视觉交互
     */
    @OnClick({R.id.et_ap_select_job, R.id.tv_masterNext})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.et_ap_select_job:
                if (!HttpTools.netWorkCheck(mContext)) {
                    ToastUtils.showToast("网络不可用,请检查网络");
                } else {
                    // With a loaded list the sheet opens at once. Otherwise a refetch starts and
                    // only rebuilds the sheet, so the user must tap again to open it.
                    if (mJobBeanList.size() > 0) {
                        mBottomBuilder.build().show();
                    } else {
                        isInitLoad = false;
                        mPresenter.fetchMastarJobList(mToken, mRequestKey);
                    }
                }
                return;
            case R.id.tv_masterNext:
                //身份认证表单检查
                if (checkNextData()) {
                    int nowIndex = mCurrentLayer + 1;
                    DoctorCheckContainerActivity activity = (DoctorCheckContainerActivity) getActivity();
                    activity.setFragment(nowIndex);
                }
                return;
            default:

        }
    }

    /********************************************
     * 业 务 逻 辑
     ********************************************/
    //检查数据
    private boolean checkNextData() {
        // Checks run in a fixed order and stop at the first failure, each with its own toast: shop
        // name, phone, name, chosen title, then the host's mQnToken. The form is saved only when
        // every check passes.
        if (tv_drugStroeName.getText().toString().trim().equals("")) {
            ToastUtils.showToast("网络异常,请退出重试");
            return false;
        }
        if (!getPhoneCode()) {
            return false;
        }
        if (!getInputName()) {
            ToastUtils.showToast("请输入姓名");
            return false;
        }
        if (userJob.equals("")) {
            ToastUtils.showToast("请选择职称");
            return false;
        } else {
            if (DoctorCheckContainerActivity.mQnToken.equals("")) {
                ToastUtils.showToast("无权限访问");
                return false;
            }
        }
        //保存已填写信息
        saveCareerInfo();
        return true;
    }

    //本地保存职业信息
    private void saveCareerInfo() {
        CareerInfoBean InfoBean = new CareerInfoBean(userName, userJob, userCareerDes, userPhoneCode);
        SPManager.sPutString("usercareerdata", JsonUtils.serialize(InfoBean));
        Log.i(TAG, InfoBean.toString());
    }

    //检查手机号
    public boolean getPhoneCode() {
        String inputPhone = et_drugStorePhone.getText().toString().trim();
        if (inputPhone.equals("")) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        // Only the length is checked, so an 11-character entry such as 13812345678 passes and a
        // 10-character one is rejected.
        if (inputPhone.length() != 11) {
            ToastUtils.showToast("请输入正确手机号");
            return false;
        }
        userPhoneCode = inputPhone;
        return true;
    }

    //检查姓名
    public boolean getInputName() {
        String inputName = et_input_ap_name.getText().toString().trim();
        // The description is optional and is read before the name check, so it is captured even
        // when the name is empty.
        userCareerDes = et_ap_person_desc.getText().toString().trim();
        if (inputName.equals("")) {
            return false;
        }
        userName = inputName;
        return true;
    }

    /********************************************
     * 接 口 请 求
     ********************************************/
    @Override
    public void fetchMasterJobListSuc(ArrayList<MasterJobBean> list) {
        // Both branches store the list and rebuild the sheet; a null list leaves the previous list
        // and sheet unchanged.
        if (list != null && isInitLoad) {
            mJobBeanList = list;
            buildBottomSelector();
        } else if (list != null && !isInitLoad) {
            mJobBeanList = list;
            buildBottomSelector();
        }
    }


    private String TAG = "DoctorInfoFragment";

    /**
     * @Desc: 生成底部选择器
     */
    private void buildBottomSelector() {
        // A new builder each time, so a second fetch does not add its items after the first's.
        mBottomBuilder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        mBottomBuilder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle("请选择职称")
                .setAddCancelBtn(true)
                .setAllowDrag(true)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // position indexes the same list the items were added from, so the stored
                        // dictValue matches the text of the tapped item.
                        userJob = mJobBeanList.get(position).getDictValue();
                        et_ap_select_job.setText(userJob);
                        dialog.dismiss();
                    }
                });
        for (int i = 0; i < mJobBeanList.size(); i++) {
            mBottomBuilder.addItem(mJobBeanList.get(i).getDictValue());
        }
    }

    @Override
    public void showLoading() {
        // The first fetch from initView runs without a dialog; fetches the user triggers show one.
        if (!isInitLoad) {
            startProgressDialog();
        }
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
