/*
 * Paged list of prescriptions awaiting audit or already audited, chosen by a numeric type
 * argument, plus the gate that decides whether the pharmacist may open one for auditing. initView
 * creates the presenter, reads the token and type, and wires the refresh layout and adapter.
 * lazyFetchData then starts the first refresh and a pharmacist-info request. The presenter answers
 * through the View callbacks, which finish the refresh or load-more and fill the adapter, or store
 * the CA status and pharmacist info that the audit tap reads.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.model.CaPassBean;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;
import com.valdadex.shopassandroid.ui.activity.audit.AlreadyCheckAuditDetailActivity;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorAuditDetailActivity;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.activity.sign.DrugAuthActivity;
import com.valdadex.shopassandroid.ui.adapter.AuditsCardAdapter;
import com.valdadex.shopassandroid.ui.dialog.DoctorAuthUtil;
import com.valdadex.shopassandroid.ui.fragment.contract.AuditManagerContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.AuditManagerPresenter;
import com.valdadex.shopassandroid.util.HttpTools;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AuditClassifyFragment extends BaseFragment implements AuditManagerContract.View {
    @BindView(R.id.srl_audit)
    SmartRefreshLayout srl_audit;

    @BindView(R.id.rv_audits)
    RecyclerView rv_audits;


    private Context mContext;
    //我的订单总集合
    private List<LazyAuditBean.ListBean> mListBeans = new ArrayList<>();
    //订单适配器
    private AuditsCardAdapter mGoodsCardAdapter;
    private int orderType;
    private AuditManagerPresenter mPresenter;
    private String mToken;
    /**
     * Last page requested; 1 means a fresh list.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    private ShopPharmacistInfo mPharmacistInfo;
    /**
     * Set when an audit tap is waiting for pharmacist info; cleared once that tap continues.
     */
    private boolean isAgainRequest = false;
    private LazyAuditBean.ListBean mDetailBean;
    /**
     * Null until the first CA result arrives; the audit tap branches on it.
     */
    private CaPassBean mCaBean;
    private DoctorAuthUtil mDoctorDialogUtil;
    private AuditsCardAdapter.CallbackOperListener mListener;

    /**
     * The type travels as a string and is parsed with Integer.parseInt in initView, so it must be
     * a decimal number. 0 and 1 get their own empty-list hints.
     */
    public static Fragment newInstance(String type) {

        Fragment fragment = new AuditClassifyFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("type", type);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audit_classify;
    }

    /**
     * Depends on mPresenter and mToken set in initView. autoRefresh fires the refresh listener,
     * which loads page 1.
     */
    @Override
    protected void lazyFetchData() {
        srl_audit.autoRefresh();
        mPresenter.fetchPharmacistInfo(mToken);
    }

    @Override
    public void initView() {
        mContext = getActivity();
        mPresenter = new AuditManagerPresenter(this);
        mToken = UserUtil.getInstance().getToken();
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // Without arguments, orderType stays 0.
            orderType = Integer.parseInt(mBundle.getString("type"));
        }
        mListener = new AuditsCardAdapter.CallbackOperListener() {
            @Override
            public void clickToAudit(LazyAuditBean.ListBean bean) {
                // Until a CA result has arrived, the tap only requests one (when the network check
                // passes) and is then dropped, so the user must tap again.
                if (mCaBean == null) {
                    if (HttpTools.netWorkCheck(getContext())) {
                        mPresenter.authAuditCa(mToken);
                    }
                    return;
                }
                // A passed CA check opens the detail at once if pharmacist info is known.
                // Otherwise the bean is kept, and isAgainRequest makes resultPharmacistInfoSuc
                // continue to skipDetail.
                if (mCaBean.isAudit()) {
                    mDetailBean = bean;
                    if (mPharmacistInfo != null) {
                        skipDetail();
                    } else {
                        isAgainRequest = true;
                        mPresenter.fetchPharmacistInfo(mToken);
                    }
                } else {
                    // Not passed: an existing certification still under review gives a toast
                    // saying so, and no certification at all opens the dialog that leads to
                    // certification.
                    if (mCaBean.isExist() && !mCaBean.isAudit()) {
                        ToastUtils.showToast("认证审核中");
                    } else if (!mCaBean.isAudit() && !mCaBean.isExist()) {
                        showGoToAuth();
                    }

                }
            }

            @Override
            public void clickLookAuditDetail(LazyAuditBean.ListBean bean) {
                // The row is passed as JSON in the data extra.
                Bundle mBundle = new Bundle();
                mBundle.putString("data", JsonUtils.serialize(bean));
                startActivity(AlreadyCheckAuditDetailActivity.class, mBundle);
            }
        };
        srl_audit.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and clears the collected rows (the adapter's own,
                // so it is told).
                pageNum = 1;
                if (mListBeans.size() > 0) {
                    mListBeans.clear();
                    mGoodsCardAdapter.notifyDataSetChanged();
                }
                initNet(pageNum, pageSize, orderType);

            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request; resultLazyAuditListFail lowers it again.
                pageNum++;
                initNet(pageNum, pageSize, orderType);
            }
        });
        LinearLayoutManager mLinearLayout = new LinearLayoutManager(mContext);
        rv_audits.setLayoutManager(mLinearLayout);
        mGoodsCardAdapter = new AuditsCardAdapter(mContext, mListBeans, orderType, mListener);
        rv_audits.setAdapter(mGoodsCardAdapter);
        // Only type 0 asks for CA status up front, and the result may open the certification
        // dialog at once.
        if (orderType == 0) {
            mPresenter.authAuditCa(mToken);
        }
    }

    /**
     * Paging values are sent as strings; with an empty token no request is made.
     */
    public void initNet(int pageNum, int pageSize, int orderType) {
        if (!mToken.equals("")) {
            mPresenter.fetchLazyAuthList(mToken, pageNum + "", pageSize + "", orderType + "");
        }
    }

    //空数据布局
    private View getEmptyDataView() {
        // Type 0 shows a hint that nothing awaits audit, and type 1 a hint that nothing has been
        // audited; other types keep the layout's default text.
        View notDataView = getLayoutInflater().inflate(R.layout.layout_none_data, rv_audits, false);
        TextView tv_no_data_hint = notDataView.findViewById(R.id.tv_no_data_hint);
        ImageView iv_mask_order_status = notDataView.findViewById(R.id.iv_mask_order_status);
        iv_mask_order_status.setImageResource(R.mipmap.icon_order_no_fetch_order);
        if (orderType == 0) {
            tv_no_data_hint.setText("暂无待审方");
        } else if (orderType == 1) {
            tv_no_data_hint.setText("暂无已审方");
        }
        return notDataView;
    }

    //无网络布局
    private View getNetErrorView() {
        View notDataView = getLayoutInflater().inflate(R.layout.layout_none_net, rv_audits, false);
        View btnRefresh = notDataView.findViewById(R.id.app_btn_refresh);
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                srl_audit.autoRefresh();
            }
        });
        return notDataView;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    /**
     * Skipped while the host activity is finishing, and a new DoctorAuthUtil is built on each
     * call. Confirming stores "0" under car_committype and opens DoctorCheckContainerActivity.
     */
    private void showGoToAuth() {
        if (!getActivity().isFinishing()) {
            mDoctorDialogUtil = new DoctorAuthUtil(mContext, false, false);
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
     * Routes by the certification status of mPharmacistInfo, which must be set. Status 0 or 2
     * opens DrugAuthActivity with the pharmacist info as JSON, status 1 opens
     * DoctorAuditDetailActivity with the tapped row, and any other status does nothing.
     */
    public void skipDetail() {

        Bundle mBundle = new Bundle();
        mBundle.putString("data", JsonUtils.serialize(mPharmacistInfo));

        if (mPharmacistInfo.getCertStatus() == 0) {
            startActivity(DrugAuthActivity.class, mBundle);
        } else if (mPharmacistInfo.getCertStatus() == 1) {
            if (mDetailBean != null) {
                Bundle bundle = new Bundle();
                bundle.putString("data", JsonUtils.serialize(mDetailBean));
                startActivity(DoctorAuditDetailActivity.class, bundle);
            }
        } else if (mPharmacistInfo.getCertStatus() == 2) {
            startActivity(DrugAuthActivity.class, mBundle);
        }
    }

    @Override
    public void callbackCaResult(CaPassBean caBean) {
        if (caBean != null) {
            mCaBean = caBean;
            if (!mCaBean.isAudit() && !mCaBean.isExist()) {
                showGoToAuth();
            }
        }
    }

    @Override
    public void resultLazyAuditListSuc(LazyAuditBean mLazyAuditBean) {
        List<LazyAuditBean.ListBean> listBeans = mLazyAuditBean.getList();
        if (listBeans != null) {
            if (pageNum == 1) {

                if (mLazyAuditBean.getList().size() > 0) {
                    srl_audit.finishRefresh(1000, true, false);
                    mGoodsCardAdapter.replaceData(mLazyAuditBean.getList());
                } else {
                    srl_audit.finishRefresh(1000, true, true);
                    mGoodsCardAdapter.setEmptyView(getEmptyDataView());
                }
            } else {
                if (mLazyAuditBean.getTotal() > 0 && mLazyAuditBean.getList().size() > 0) {
                    mGoodsCardAdapter.addData(mLazyAuditBean.getList());
                    srl_audit.finishLoadMore(1000, true, false);
                } else {
                    srl_audit.finishLoadMore(1000, true, true);
                }
            }
        } else {
            srl_audit.finishLoadMore();
            srl_audit.finishRefresh(1000, true, false);
            mGoodsCardAdapter.setEmptyView(getEmptyDataView());
        }
    }

    @Override
    public void resultPharmacistInfoSuc(ShopPharmacistInfo pharmacistInfo) {
        // A null info keeps the previous one and leaves a waiting tap pending until the next
        // successful fetch.
        if (pharmacistInfo != null)
            mPharmacistInfo = pharmacistInfo;

        // Continues a tap that arrived before pharmacist info was known, once.
        if (isAgainRequest == true) {
            if (pharmacistInfo != null) {
                mPharmacistInfo = pharmacistInfo;
                isAgainRequest = false;
                skipDetail();
            }
        }
    }

    @Override
    public void resultLazyAuditListFail() {
        // The network-error view's button calls autoRefresh, which reloads page 1. A failed
        // load-more is ended too and asks for the same page next time.
        srl_audit.finishRefresh(1000, true, false);
        srl_audit.finishLoadMore(false);
        // For example, a failed request for page 3 sets pageNum back to 2, so the next load-more
        // raises it to 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
        mGoodsCardAdapter.setEmptyView(getNetErrorView());
    }
}
