/*
 * Shows the current user's phone posters in a two-column grid and lets one be shared. initView
 * creates the presenter and starts the fetch. The presenter answers through fetchPhonePosterSuc,
 * which copies the posters into mAllListBeans and builds the adapter in initData. Tapping a poster
 * makes the adapter call startLoad, which asks the presenter for that poster's download URL.
 * resultPosterUlrSuc then opens a ShareDialog with the URL, or shows a toast when the URL is
 * empty. Loading and error callbacks go to the base class's progress dialog and error hint.
 */
package com.valdadex.shopassandroid.ui.activity.action;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.DownloadUrl;
import com.valdadex.shopassandroid.model.PhonePosterBean;
import com.valdadex.shopassandroid.ui.activity.contract.MobilePhonePostersContract;
import com.valdadex.shopassandroid.ui.activity.presenter.MobilePhonePostersPresenter;
import com.valdadex.shopassandroid.ui.adapter.PhonePostersAdapter;
import com.valdadex.shopassandroid.ui.view.ShareDialog;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MobilePhonePostersActivity extends BaseActivity implements MobilePhonePostersContract.View {

    private View root;
    /**
     * Created in initView and used by both network calls, so it must be assigned before initNet or
     * startLoad runs.
     */
    private MobilePhonePostersPresenter mPresenter;
    private PhonePostersAdapter mPhonePostersAdapter;
    private Context mContext;
    private String TAG = "MobilePhonePostersActivity";
    private String mToken;
    /**
     * Filled only by fetchPhonePosterSuc and never cleared, so each successful fetch adds to the
     * posters already held.
     */
    private List<PhonePosterBean.AllListBean> mAllListBeans;//所有海报集合

    /**
     * Reads the token again from UserUtil instead of using mToken, and relies on mPresenter being
     * set already.
     */
    public void initNet() {
        // 开启网络请求
        String token = UserUtil.getInstance().getToken();
        mPresenter.fetchPhonePoster(token);
    }

    @BindView(R.id.posters_list)
    RecyclerView postersList;
    @BindView(R.id.posters_list_fresh)
    SmartRefreshLayout postersListFresh;

    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @Override
    public void initView() {
        mContext = this;
        // Must come before initNet at the end of initView, because initNet calls straight into the
        // presenter.
        mPresenter = new MobilePhonePostersPresenter(this);

        //初始化标题
        topbar.setTitle("手机海报");
        addTopLayout(1, R.color.deep_blue);
        root = LayoutInflater.from(this).inflate(R.layout.activity_mobile_phone_posters, null);

        // Cached so the adapter's poster-URL requests reuse the same token.
        mToken = UserUtil.getInstance().getToken();

        // Created before initNet so that the fetch callback always has a list to add to.
        mAllListBeans = new ArrayList<>();

        initNet();
        //返回按钮
        topbar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    /**
     * Sets a vertical grid with two columns, then attaches a new adapter built over the given
     * beans, so each call replaces the adapter the grid showed before.
     */
    public void initData(List<PhonePosterBean.AllListBean> beans) {
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(mContext, 2);
        gridlayoutmanager.setOrientation(GridLayoutManager.VERTICAL);
        postersList.setLayoutManager(gridlayoutmanager);
        postersList.setAdapter(mPhonePostersAdapter);
        // The callback passes the tapped poster's id, together with the cached token, to the
        // presenter; the answer comes back through resultPosterUlrSuc.
        mPhonePostersAdapter = new PhonePostersAdapter(mContext, root, beans, new PhonePostersAdapter.DownHightPoster() {
            @Override
            public void startLoad(String posterId) {
                mPresenter.fetchPosterUrl(mToken, posterId);
            }
        });
        postersList.setAdapter(mPhonePostersAdapter);
    }

    /**
     * The ShareDialog gets the URL, and its window background is made transparent before show so
     * the default window background is not drawn around the dialog's layout.
     */
    public void showDialog(String url) {
        QMUIRadiusImageView2 imgShare = LayoutInflater.from(mContext).inflate(R.layout.share_poster, null).findViewById(R.id.share_img);
        ShareDialog shareDialog = new ShareDialog(mContext, url);
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        shareDialog.show();

    }

    @Override
    public void fetchPhonePosterSuc(PhonePosterBean phonePosterBean) {
        // Builds a new bean for each poster from six of its fields, so the list holds its own
        // objects rather than the response's.
        for (int i = 0; i < phonePosterBean.getAllList().size(); i++) {
            PhonePosterBean.AllListBean bean = new PhonePosterBean.AllListBean();
            bean.setId(phonePosterBean.getAllList().get(i).getId());
            bean.setPosterUrl(phonePosterBean.getAllList().get(i).getPosterUrl());
            bean.setPosterType(phonePosterBean.getAllList().get(i).getPosterType());
            bean.setStatus(phonePosterBean.getAllList().get(i).getStatus());
            bean.setCreateTime(phonePosterBean.getAllList().get(i).getCreateTime());
            bean.setPosterTheme(phonePosterBean.getAllList().get(i).getPosterTheme());
            mAllListBeans.add(bean);
        }

        // An empty result shows the empty-data view, as ActionFragment's poster list does.
        initData(mAllListBeans);
        // The check runs after initData because the adapter only exists once initData has built
        // it.
        if (mAllListBeans.isEmpty()) {
            mPhonePostersAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_none_data, postersList, false));
        }

    }

    @Override
    public void resultPosterUlrSuc(DownloadUrl url) {
        // TextUtils.isEmpty treats null and "" the same, so both lead to the toast and no dialog.
        if (!TextUtils.isEmpty(url.getUrl())) {
            showDialog(url.getUrl());
        } else {
            ToastUtils.showToast("图片地址不能为空");
        }
    }

    @Override
    public void showLoading() {
        Log.i(TAG, "showLoading");
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        Log.i(TAG, "stopLoading");
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        showErrorHint(msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_phone_posters;
    }
}
