/*
 * Entry login screen. If the stored login flag is set, it goes straight to HomeActivity; otherwise
 * it offers one-key login, a route to LoginActivity2 and a route to ModifyPhoneNumActivity.
 * One-key login runs through SecVerify to MainLoginPresenter.oneKeylogin. On success the token and
 * user info are stored, the JPush id is sent when an admin phone is known, and syncJpushSuccess
 * moves on to HomeActivity. The screen also subscribes to the finish-login event that
 * LoginActivity2 posts, so it closes when login completes there.
 */
package com.valdadex.shopassandroid.ui.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.login.contract.MainLoginContract;
import com.valdadex.shopassandroid.ui.login.presenter.MainLoginPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.user.LocalUserInfo;
import com.lib.utils.SPManager;
import com.mob.MobSDK;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainLoginActivity extends BaseActivity implements MainLoginContract.View {

    private static String TAG = "MainLoginActivity";
    @BindView(R.id.rtv_oneKey_login)
    RoundTextView rtv_oneKey_login;

    private Context mContext;
    private MainLoginPresenter mPresenter;


    @Override
    protected void initView() {
        mContext = this;
        mPresenter = new MainLoginPresenter(this);
        addTopLayout(1, R.color.app_background_default);
        // When the stored login flag is set, SecVerify setup is skipped and HomeActivity is
        // started instead.
        if (SPManager.sGetBoolean("login", false)) {
            startThenKill(HomeActivity.class);
            finish();
        } else {
            initMob();
        }
    }

    /**
     * Reports policy consent and pre-verifies with a 5,000 ms timeout; both callbacks ignore the
     * result.
     */
    private void initMob() {
        //mob隐私协议
        MobSDK.submitPolicyGrantResult(true, null);
        SecVerify.setDebugMode(true);
        SecVerify.setTimeOut(5000);//可进行超时设置
        SecVerify.preVerify(new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
            }

            @Override
            public void onFailure(VerifyException e) {
            }
        });
    }



    /**
     * Returns with a toast when the device lacks one-key support. Each outcome callback calls
     * stopProgressDialog before acting. Only a non-null result whose op token, token and operator
     * are all non-null goes on to oneKeylogin.
     */
    public void fetchSecretKey() {
        boolean verifySupport = SecVerify.isVerifySupport();//检查当前设备是否支持一键登录
        if (!verifySupport) {
            ToastUtils.showLongToast("该设备不支持一键登录");
            return;
        }
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onOtherLogin() {
                stopProgressDialog();
            }

            @Override
            public void onUserCanceled() {
                stopProgressDialog();
            }

            @Override
            public void onComplete(VerifyResult resp) {
                // 用户同意授权后获取到的token等信息，提交到服务端
                stopProgressDialog();
                if (resp != null) {
                    String opToken = resp.getOpToken();
                    String token = resp.getToken();//获取验证令牌
                    String operator = resp.getOperator();//获取运营商
                    if (opToken != null && token != null && operator != null) {
                        mPresenter.oneKeylogin(opToken, token, operator);
                    }
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                stopProgressDialog();
                ToastUtils.showLongToast("获取信息失败,请重新再试");
            }
        });
    }

    /**
     * Going by the handlers, rtv_oneKey_login opens LoginActivity2, qrb_mainMoileLogin runs
     * one-key login, and tv_loginModifyId moves to ModifyPhoneNumActivity.
     */
    @OnClick({R.id.rtv_oneKey_login, R.id.qrb_mainMoileLogin, R.id.tv_loginModifyId})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_oneKey_login:
                startActivity(LoginActivity2.class);
                break;
            case R.id.qrb_mainMoileLogin:
                fetchSecretKey();
                break;
            case R.id.tv_loginModifyId:
                startThenKill(ModifyPhoneNumActivity.class);
                break;
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals(Constant.SP_FINISH_LOGIN)) {
            Log.i(TAG, "关闭首页登录");
            AppManager.instance.removeActivity(this);
            finish();
        }
    }

    /**
     * Passes the stored JPush id, the given phone and the current token to MainLoginPresenter.
     */
    public void sendJPushIdToServer(String userPhone) {
        JSONObject object = new JSONObject(true);
        object.put("jpushId", SPManager.sGetString(Constant.JPUSH_ID));
        object.put("userPhone", userPhone);
        String jpushId = SPManager.sGetString(Constant.JPUSH_ID);
        String token = UserUtil.getInstance().getToken();
        mPresenter.sendJPushIdToServer(jpushId, userPhone, token);
    }


    @Override
    public void syncJpushSuccess() {
        startThenKill(HomeActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_login;
    }


    /**
     * The loading and error-tip hooks are empty, so presenter progress and error tips show nothing
     * here; only onLoginFail shows a toast.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void onLoginSuccess(BaseObjectBean<LocalUserInfo> data) {
        UserUtil.getInstance().setToken(data.getData().getToken());
        UserUtil.getInstance().login();
        UserUtil.getInstance().setUserInfo(data.getData());
        String jpushId = JPushInterface.getRegistrationID(getApplicationContext());
        Log.i(TAG, "登录成功,用户信息:" + data.getData().getUserInfo().toString());
        Log.i(TAG, "登录成功,获取注册的手机号:" + jpushId);
        SPManager.sPutString(Constant.JPUSH_ID, jpushId);
        if (!TextUtils.isEmpty(SPManager.sGetString(Constant.SP_ADMIN_PHONE)) && !TextUtils.isEmpty(jpushId)) {
            sendJPushIdToServer(SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        } else {
            // nothing to bind yet: the login goes on without it
            syncJpushSuccess();
        }
    }

    @Override
    public void fetchPersonsBeanSuc(PersonInfoBean personsBean) {

    }

    @Override
    public void onLoginFail(String msg) {
        ToastUtils.showLongToast(msg);
    }

}
