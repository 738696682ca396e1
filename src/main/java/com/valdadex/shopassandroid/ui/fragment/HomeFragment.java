/*
 * Runs the shop's home screen: store header, today's figures, a six-cell function grid, invite
 * sharing and update checks. initView first draws cached user data and a zero-count grid, then
 * initData starts presenter requests whose callbacks refill the views. The manager-info callback
 * in turn requests the update check, which may open UpdateDialog. Grid taps post TOKEN_SKIP_AUDIT
 * events, and REFRESH_HOME_DATA or REFRESH_ORDER_DATA events re-run presenter requests.
 * mPresenter, mToken, mPersonInfoBean and mShareDataUrl are filled by these steps and read by
 * later ones.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.base.HomeFunctionsAdapter;
import com.valdadex.shopassandroid.common.OTAUtils;
import com.valdadex.shopassandroid.model.HomeBean;
import com.valdadex.shopassandroid.model.HomeFunctionsBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.model.UpdateBean;
import com.valdadex.shopassandroid.scan.UpdateDialog;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.activity.action.MobilePhonePostersActivity;
import com.valdadex.shopassandroid.ui.dialog.ShareDialog;
import com.valdadex.shopassandroid.ui.fragment.contract.HomeContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.HomePresenter;
import com.valdadex.shopassandroid.util.HttpTools;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.valdadex.shopassandroid.wxapi.WXManager;
import com.lib.config.AppConfig;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundimageview.RoundedImageView;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 主页面
 */

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, UpdateDialog.IDownLoadListener, HomeContract.View {

    @BindView(R.id.gv_home_functions)
    GridView gv_home_functions;
    @BindView(R.id.tv_authName)
    TextView tv_authName;
    @BindView(R.id.tv_aliasName)
    TextView tv_aliasName;
    @BindView(R.id.tv_shopName)
    TextView tv_shopName;
    @BindView(R.id.tv_chemist_share)
    TextView tv_chemist_share;
    @BindView(R.id.riv_avatar)
    RoundedImageView riv_avatar;
    @BindView(R.id.tv_home_todayOrder)
    TextView tv_home_todayOrder;
    @BindView(R.id.tv_home_todayInCome)
    TextView tv_home_todayInCome;
    @BindView(R.id.tv_home_todayInvite)
    TextView tv_home_todayInvite;

    private static final String TAG = "HomeFragment";
    /**
     * Cells in grid order; onItemClick switches on the same positions, so reordering one means
     * reordering the other.
     */
    private ArrayList<HomeFunctionsBean> mFunctions = new ArrayList<>();
    private HomeFunctionsAdapter mAdapter;//适配器

    private HomePresenter mPresenter;
    private String mToken;
    /**
     * Set from the cache or from the manager-info callback; sharing needs it to be non-null.
     */
    private PersonInfoBean mPersonInfoBean;
    /**
     * Invite link from fetchShopShareBeanSuc; until it arrives, a share tap does nothing.
     */
    private String mShareDataUrl;
    private ShareDialog mShareDialog;

    private WXManager mWxManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    protected void initView() {

        //分享条
        mShareDialog = new ShareDialog(mContext);

        mWxManager = WXManager.getInstance();

        //EventBus 接收消息
        EventBus.getDefault().register(this);

        //恢复隐藏状态
        HomeActivity activity = (HomeActivity) getActivity();
        // The cast requires the host to be HomeActivity; any other host throws ClassCastException.
        activity.addTopLayout(0, R.color.app_background_default);

        Drawable authDrawable = getResources().getDrawable(R.mipmap.icon_auth);
        Drawable shareDrawable = getResources().getDrawable(R.mipmap.icon_home_share);

        // setCompoundDrawables draws nothing without bounds, so they are set to two thirds of the
        // minimum size; e.g. a 48 x 48 icon becomes 32 x 32 with integer division.
        authDrawable.setBounds(0, 0, authDrawable.getMinimumWidth() * 2 / 3, authDrawable.getMinimumHeight() * 2 / 3);
        shareDrawable.setBounds(0, 0, shareDrawable.getMinimumWidth() * 2 / 3, shareDrawable.getMinimumHeight() * 2 / 3);

        tv_authName.setCompoundDrawables(authDrawable, null, null, null);
        tv_chemist_share.setCompoundDrawables(null, null, shareDrawable, null);


        // A HomeBean with every count at 0 lets the grid draw before store data arrives;
        // inflaterOrderView rebuilds it with the real counts.
        HomeBean homeBean = new HomeBean();
        homeBean.setStatus1(0);
        homeBean.setStatus2(0);
        homeBean.setStatus3(0);
        homeBean.setStatus4(0);
        homeBean.setStatus5(0);
        // Cached user data comes first, so the header is filled before, or without, a network
        // answer.
        initUserData();
        initGrid(homeBean);
        initData();


    }

    private void initGrid(HomeBean homeBean) {
        // Cleared so that repeated calls do not append a second set of six cells.
        if (mFunctions.size() > 0) {
            mFunctions.clear();
        }

        mFunctions.add(new HomeFunctionsBean(R.mipmap.icon_home_fun_1, R.mipmap.icon_home_off_fun_1, homeBean.getStatus1(), "待备货", "1"));
        // The status getters are not in cell order: position 1 shows status3 and position 2 shows
        // status2.
        mFunctions.add(new HomeFunctionsBean(R.mipmap.icon_home_fun_6, R.mipmap.icon_home_off_fun_6, homeBean.getStatus3(), "待自提", "2"));//待自提
        mFunctions.add(new HomeFunctionsBean(R.mipmap.icon_home_fun_2, R.mipmap.icon_home_off_fun_2, homeBean.getStatus2(), "待配送", "3"));
        mFunctions.add(new HomeFunctionsBean(R.mipmap.icon_home_fun_3, R.mipmap.icon_home_off_fun_3, homeBean.getStatus4(), "待发货", "4"));
        mFunctions.add(new HomeFunctionsBean(R.mipmap.icon_home_fun_4, R.mipmap.icon_home_off_fun_4, homeBean.getStatus5(), "待审方", "5"));
        // The poster cell passes -1 as its status, unlike the order cells.
        mFunctions.add(new HomeFunctionsBean(R.mipmap.icon_home_fun_5, R.mipmap.icon_home_off_fun_5, -1, "海报下载", "-1"));
        // A new adapter on each call, so the grid redraws with the current counts.
        mAdapter = new HomeFunctionsAdapter(getActivity(), mFunctions);
        gv_home_functions.setAdapter(mAdapter);
        gv_home_functions.setOnItemClickListener(this);
    }

    /**
     * 初始化界面信息
     */
    private void initUserData() {
        //加载数据填充
        String userdata = SPManager.sGetString("userdata");
        // An empty string means nothing is cached, so the header keeps its layout defaults.
        if (!userdata.equals("")) {
            PersonInfoBean personInfoBean = JsonUtils.deserialize(userdata, PersonInfoBean.class);
            mPersonInfoBean = personInfoBean;
            inflaterInfoView(personInfoBean);
        }

    }

    /**
     * 初始化网络数据
     */
    private void initData() {
        // Created before the network check, so onEvent can use the presenter even when the first
        // load returns early.
        mPresenter = new HomePresenter(this);
        //获取本地Token值
        mToken = SPManager.sGetString("token");
        //1. 检查网络
        if (!HttpTools.netWorkCheck(mContext)) {
            ToastUtils.showToast("请检查网络是否连接");
            // Returns without fetching; the views keep cached and zero values until an event
            // triggers a new request.
            return;
        }
        if (mToken != null) {
            //2. 网络获取订单信息
            mPresenter.fetchStroeInfo(mToken, false);
            //3. 网络获取店铺 个人信息
            mPresenter.fetchManagerInfo(mToken, false);
            mPresenter.fetchShareInfo(mToken);
        }
    }


    private void inflaterOrderView(HomeBean homeBean) {
        // Appending "" turns the numbers into text; an int passed to setText would be taken as a
        // resource id.
        tv_home_todayOrder.setText(homeBean.getOrderNum() + "");
        tv_home_todayInCome.setText(homeBean.getTodayEarnings() + "");
        tv_home_todayInvite.setText(homeBean.getInviteMember() + "");
        initGrid(homeBean);
    }

    private void inflaterInfoView(PersonInfoBean personInfoBean) {
        if (personInfoBean == null) {
            return;
        }
        // Nothing is shown or cached unless the shop name is present.
        if (personInfoBean.getShopName() != null) {
            tv_shopName.setText(personInfoBean.getShopName());
            tv_aliasName.setText(personInfoBean.getAdminName());
            // A null hasCa leaves the badge's visibility as it was.
            if (personInfoBean.getHasCa() != null) {
                if (personInfoBean.getHasCa()) {
                    tv_authName.setVisibility(View.VISIBLE);
                } else {
                    tv_authName.setVisibility(View.GONE);
                }
            }
            // This cached JSON is what initUserData reads on the next start.
            SPManager.sPutString("userdata", JsonUtils.serialize(personInfoBean));
            //存储为自己的类
            // no picture for a fragment that is gone (the answer came after the screen closed)
            if (personInfoBean.getHeadUrl() != null && isAdded()) {
                Glide.with(mContext)
                        .load(personInfoBean.getHeadUrl())
                        .into(riv_avatar);
            }
        }
    }


    /**
     * 获取 EventBus 事件通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(RefreshDataEvent event) {
        Log.i(TAG, "刷新首页的数据");
        // For REFRESH_HOME_DATA the index picks one request: base info refetches manager info,
        // order refetches store info, and other indexes do nothing.
        if (event.getMsg().equals(Constant.REFRESH_HOME_DATA)) {
            String token = UserUtil.getInstance().getToken();
            int index = event.getIndex();
            if (token == null) {
                return;
            }
            // mPresenter is null until initData runs, so a sticky event delivered while initView
            // registers, before initData, is ignored.
            if (mPresenter != null) {
                if (index == Constant.REFRESH_HOME_DATE_BASE_INFO) {
                    mPresenter.fetchManagerInfo(token, true);
                } else if (index == Constant.REFRESH_HOME_DATE_ORDER) {
                    mPresenter.fetchStroeInfo(token, true);
                }
            }

        } else if (event.getMsg().equals(Constant.REFRESH_ORDER_DATA)) {
            //订单刷新
            String token = UserUtil.getInstance().getToken();
            Log.i(TAG, "刷新首页数据");
            if (token == null) {
                return;
            }
            if (mPresenter != null) {
                // Any order refresh also refreshes the store figures on this screen.
                mPresenter.fetchStroeInfo(token, true);
            }

        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        RefreshDataEvent event = new RefreshDataEvent();
        // User type comes from preferences; type 2 is refused positions 0 to 3 and 5, and position
        // 4 opens only for types 2 and 3.
        int currentUserType = SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE);
        switch (position) {
            case 0:
                //待备货
                if (currentUserType == 2) {
                    ToastUtils.showToast("无权限查看订单信息");
                    return;
                }
                // The event carries TOKEN_SKIP_AUDIT with the position as text; e.g. tapping
                // position 2 posts data "2".
                event.setmMsg(Constant.TOKEN_SKIP_AUDIT);
                event.setData("0");
                EventBus.getDefault().post(event);
                break;
            case 1:
                //待自提
                if (currentUserType == 2) {
                    ToastUtils.showToast("无权限查看订单信息");
                    return;
                }
                event.setmMsg(Constant.TOKEN_SKIP_AUDIT);
                event.setData("1");
                EventBus.getDefault().post(event);

                break;
            case 2:
                //待配送
                if (currentUserType == 2) {
                    ToastUtils.showToast("无权限查看订单信息");
                    return;
                }
                event.setmMsg(Constant.TOKEN_SKIP_AUDIT);
                event.setData("2");
                EventBus.getDefault().post(event);
                break;
            case 3:
                //待发货
                if (currentUserType == 2) {
                    ToastUtils.showToast("无权限查看订单信息");
                    return;
                }
                event.setmMsg(Constant.TOKEN_SKIP_AUDIT);
                event.setData("3");
                EventBus.getDefault().post(event);

                break;
            case 4:
                //待审方
                if (currentUserType == 2 || currentUserType == 3) {
                    // Other user types get neither a toast nor an event for this cell.
                    event.setmMsg(Constant.TOKEN_SKIP_AUDIT);
                    event.setData("4");
                    EventBus.getDefault().post(event);
                }

                break;
            case 5:
                //海报下载
                if (currentUserType == 2) {
                    ToastUtils.showToast("无权限查看订单信息");
                    return;
                }
                startActivity(MobilePhonePostersActivity.class);
                break;
            default:
                break;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tv_chemist_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_chemist_share:
                // Ignores the tap until the dialog, the invite URL and the person info all exist.
                if (mShareDialog == null || mShareDataUrl == null || mPersonInfoBean == null) {
                    return;
                }
                mShareDialog.show(new ShareDialog.OneShare() {
                    @Override
                    public void weixinShare() {
                        // Registration is repeated before every share, in both branches.
                        mWxManager.regToWx();
                        // 0: 分享给微信好友
                        mWxManager.ShareToWx("邀请好友", mPersonInfoBean.getAdminName() + "邀请您注册", mShareDataUrl, 0);
                    }

                    @Override
                    public void wxCircleShare() {
                        mWxManager.regToWx();
                        // 1: 分享到朋友圈
                        mWxManager.ShareToWx("邀请好友", mPersonInfoBean.getAdminName() + "邀请您注册", mShareDataUrl, 1);
                    }
                });

                break;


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
    public void fetchHomeBeanSuc(HomeBean homeDatas) {
        inflaterOrderView(homeDatas);
    }

    @Override
    public void fetchPersonsBeanSuc(PersonInfoBean personInfoBean) {
        // Runs after the header is filled; the update request uses mToken from initData, not the
        // token taken from an event.
        inflaterInfoView(personInfoBean);
        //检测App的新版本
        mPresenter.fetchUpdateInfo(mToken, "0", AppConfig.VERSION);
    }

    @Override
    public void fetchShopShareBeanSuc(String url) {
        // Stored for the share dialog; a later callback overwrites it.
        mShareDataUrl = url;
    }

    @Override
    public void fetchUpdateVersionSuc(UpdateBean baseBean) {
        // A dialog appears only for a non-empty new version for which compareVersions returns
        // true; isForceUpdate only chooses the dialog's flag, since both branches pass it through.
        if (baseBean != null && !baseBean.getNewVersion().equals("")) {
            String version = baseBean.getNewVersion();
            if (CommonUtil.compareVersions(version)) {
                String updateLog = baseBean.getUpdateLog();
                String downloadUrl = baseBean.getDownloadUrl();

                if (!baseBean.isForceUpdate()) {
                    //非强制更新
                    showUpdateDialog(false, updateLog, downloadUrl, version);
                } else {
                    //强制更新
                    showUpdateDialog(true, updateLog, downloadUrl, version);
                }

            }
        }
    }

    private void showUpdateDialog(boolean isForceUpdate, String updateLog, String downloadUrl, String version) {
        // The file name joins version, "v_" and APK_NAME; e.g. version "2.1" gives "2.1v_"
        // followed by APK_NAME.
        mUpdateDialog = new UpdateDialog(mContext, isForceUpdate, updateLog,
                downloadUrl, version + "v_" + Constant.APK_NAME, version);
        mUpdateDialog.setDownLoadComplete(this);
        // The dialog was just created, so this check is false only if the constructor showed it;
        // the field now points at this dialog instead of any earlier one.
        if (!mUpdateDialog.isShowing()) {
            mUpdateDialog.show();
        }
    }
    private UpdateDialog mUpdateDialog;

    @Override
    public void downLoadComplete(File apkFile, Context context) {
        // Installs using the context handed over by the dialog.
        OTAUtils.installAPK(context, apkFile);
    }

    @Override
    public void downLoadGranted() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Request code 1 identifies this request in the permission result.
        requestPermissions(permissions, 1);
    }
}
