/*
 * Login screen with three routes: SMS-code login, account-password login and carrier one-key login
 * through SecVerify. Each click first checks the text fields, and the get... validators copy the
 * values into mLoginNum, mVerifyCode and mLoginPassword before a presenter call. LoginPresenter
 * handles fetching and checking codes; MainLoginPresenter handles password and one-key login, the
 * push-id upload and the manager-info fetch. After a successful login the token and user info are
 * stored, the JPush id is sent when an admin phone is known, and syncJpushSuccess fetches manager
 * info. fetchPersonsBeanSuc then saves the profile, broadcasts the finish-login event, opens
 * HomeActivity and closes this screen after a short delay.
 */
package com.valdadex.shopassandroid.ui.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.login.contract.LoginContract;
import com.valdadex.shopassandroid.ui.login.contract.MainLoginContract;
import com.valdadex.shopassandroid.ui.login.presenter.LoginPresenter;
import com.valdadex.shopassandroid.ui.login.presenter.MainLoginPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.user.LocalUserInfo;
import com.lib.utils.MD5;
import com.lib.utils.SPManager;
import com.mob.MobSDK;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements both view contracts so that each of the two presenters can call back into this same
 * screen.
 */
public class LoginActivity2 extends BaseActivity implements MainLoginContract.View, LoginContract.View {

    @BindView(R.id.rtv_login)
    RoundTextView rtv_login;
    @BindView(R.id.tv_login_fetch_code)
    TextView tv_fetch_code;
    @BindView(R.id.et_login_num)
    EditText et_login_num;
    @BindView(R.id.et_login_vpass)
    EditText et_login_vpass;
    @BindView(R.id.et_login_vCode)
    EditText et_login_vCode;
    @BindView(R.id.et_login_storeId)
    EditText et_login_storeId;

    @BindView(R.id.tv_login_onekey)
    TextView tv_login_onekey;
    @BindView(R.id.topbar)
    QMUITopBar topbar;

    /**
     * Countdown length in milliseconds. mCountTimer is declared below this field, so its
     * initializer runs later and reads 60,000 ms from it.
     */
    private long mDownTotalTime = 60000;//总时长60秒
    /**
     * The validators fill these values just before a presenter call, and mLoginType "4" goes
     * unchanged to accountLogin. mLoginPassword stays null until getPassword succeeds;
     * fetchPersonsBeanSuc checks that to decide whether to store the password hash.
     */
    private String mLoginNum, mVerifyCode, mLoginPassword, mLoginType = "4";//登录类型
    private Context mContext;
    /**
     * The message code the handler acts on to finish this screen after the jump to HomeActivity.
     */
    private static final int DELAY_SKIP_HOME = 0;
    private MainLoginPresenter mPresenter;
    private LoginPresenter mCodePresenter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    public void initView() {
        mContext = this;
        mPresenter = new MainLoginPresenter(this);
        mCodePresenter = new LoginPresenter(this);
        addTopLayout(1, R.color.deep_blue);
        // When the stored login flag is set, the form is skipped: HomeActivity opens and this
        // screen closes before SecVerify or the top bar is set up.
        if (SPManager.sGetBoolean("login", false)) {
            startActivity(HomeActivity.class);
            finish();
        } else {
            initMob();
            initTabView();
        }
    }

    /**
     * Reports policy consent to MobSDK, then starts SecVerify pre-verification with a 5,000 ms
     * timeout. Both callbacks ignore the outcome, so fetchSecretKey still runs its own support
     * check.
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

    private void initTabView() {
        topbar.setTitle("账号密码登录");
        topbar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is removed from AppManager's list before it finishes, so the
                // manager keeps no reference to it.
                AppManager.instance.removeActivity(LoginActivity2.this);
                LoginActivity2.this.finish();
            }
        });

    }

    /**
     * Passes the JPush id read back from SPManager, the given phone and the current token to
     * MainLoginPresenter.
     */
    public void sendJPushIdToServer(String userPhone) {
        JSONObject object = new JSONObject(true);
        object.put("jpushId", SPManager.sGetString(Constant.JPUSH_ID));
        object.put("userPhone", userPhone);
        String jpushId = SPManager.sGetString(Constant.JPUSH_ID);
        String token = UserUtil.getInstance().getToken();
        mPresenter.sendJPushIdToServer(jpushId, userPhone, token);
    }

    /**
     * Once a second, shows the whole seconds left on the fetch button. For example, at 59,400 ms
     * left, 59400/1000 gives 59. onFinish re-enables the button that onFecthCodeSuccess disabled.
     */
    private CountDownTimer mCountTimer = new CountDownTimer(mDownTotalTime, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_fetch_code.setText("剩余" + (int) (millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tv_fetch_code.setEnabled(true);
            tv_fetch_code.setText("获取验证码");
            mCountTimer.cancel();
        }
    };

    @OnClick({R.id.rtv_login, R.id.tv_login_onekey, R.id.tv_login_fetch_code})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rtv_login:
                // A non-empty code field selects code login, whatever the password field holds;
                // code login passes an empty string as its second argument. Otherwise password
                // login runs and sends the MD5 hex of the trimmed password.
                if (et_login_vCode.length() > 0) {
                    //验证码登录方式
                    if (getPhotoNum() && getVerifyCode()) {
                        mCodePresenter.verifyLogin(mVerifyCode, "", mLoginNum);
                    }
                } else if (getPhotoNum() && getPassword()) {
                    //账号密码登录方式
                    mPresenter.accountLogin(mLoginType, mLoginNum, MD5.hexdigest(mLoginPassword));
                }
                break;
            case R.id.tv_login_onekey:
                //一键登录方式
                fetchSecretKey();

                break;
            // Only a non-empty account is checked here. The countdown starts in
            // onFecthCodeSuccess, so a failed request leaves the button enabled.
            case R.id.tv_login_fetch_code:
                if (getPhotoNum()) {
                    mCodePresenter.fetchVerifyCode(mLoginNum);
                }
                break;

        }
    }


    /**
     * Returns early with a toast on devices that don't support one-key login. The result goes to
     * oneKeylogin only when it is non-null and its op token, token and operator are all non-null.
     * The other-login and cancel callbacks do nothing here.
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
            }

            @Override
            public void onUserCanceled() {
            }

            @Override
            public void onComplete(VerifyResult resp) {
                // 用户同意授权后获取到的token等信息，提交到服务端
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
                ToastUtils.showLongToast("获取信息失败,请重新再试");
            }
        });
    }

    /**
     * Toasts and returns false on blank input; otherwise stores the trimmed code in mVerifyCode.
     */
    private boolean getVerifyCode() {
        String vercode = et_login_vCode.getText().toString().trim();
        if (vercode.equals("")) {
            ToastUtils.showLongToast("请填写验证码");
            return false;
        }
        this.mVerifyCode = vercode;
        return true;
    }

    /**
     * Toasts and returns false on a blank account; otherwise stores the trimmed text in mLoginNum,
     * which all three validating routes need.
     */
    private boolean getPhotoNum() {
        String phoneNum = et_login_num.getText().toString().trim();
        if (phoneNum.equals("")) {
            ToastUtils.showLongToast("请填写账号");
            return false;
        }
        this.mLoginNum = phoneNum;
        return true;
    }

    /**
     * Rejects blank input and any trimmed length under 6. For example, 5 characters fail and 6
     * pass. The trimmed text then goes to mLoginPassword.
     */
    private boolean getPassword() {
        String password = et_login_vpass.getText().toString().trim();
        if (password.equals("")) {
            ToastUtils.showLongToast("请填写密码");
            return false;
        }
        if(password.length()<6){
            ToastUtils.showLongToast("密码必须大于6位");
            return false;
        }
        this.mLoginPassword = password;

        return true;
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
        ToastUtils.showLongToast(msg);
    }

    /**
     * Stores the token, calls login() and stores the user info, then saves the JPush registration
     * id. The id is sent to the server only when both a stored admin phone and the id are
     * non-empty; otherwise syncJpushSuccess runs at once so manager info is still fetched.
     */
    @Override
    public void onLoginSuccess(BaseObjectBean<LocalUserInfo> data) {
        UserUtil.getInstance().setToken(data.getData().getToken());
        UserUtil.getInstance().login();
        UserUtil.getInstance().setUserInfo(data.getData());
        String jpushId = JPushInterface.getRegistrationID(getApplicationContext());
        SPManager.sPutString(Constant.JPUSH_ID, jpushId);
        if (!TextUtils.isEmpty(SPManager.sGetString(Constant.SP_ADMIN_PHONE)) && !TextUtils.isEmpty(jpushId)) {
            sendJPushIdToServer(SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        } else {
            // nothing to bind yet: the login goes on without it
            syncJpushSuccess();
        }
    }

    /**
     * Disables the fetch button before the 60 s countdown starts, so no new code can be requested
     * until onFinish.
     */
    @Override
    public void onFecthCodeSuccess(String msg) {
        ToastUtils.showLongToast(msg);
        tv_fetch_code.setEnabled(false);
        mCountTimer.start();
    }

    /**
     * Depends on the token saved in onLoginSuccess. An empty token ends the flow with a toast
     * instead of fetching manager info.
     */
    @Override
    public void syncJpushSuccess() {
        String token = UserUtil.getInstance().getToken();
        if (token.equals("")) {
            ToastUtils.showToast("登录失败,网络异常");
            return;
        }
        mPresenter.fetchManagerInfo(token);
    }

    @Override
    public void fetchPersonsBeanSuc(PersonInfoBean personsBean) {
        if (personsBean == null) {
            ToastUtils.showToast("登录失败,网络异常");
            return;
        }
        SPManager.sPutString("userdata", JsonUtils.serialize(personsBean));
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        RefreshDataEvent event = new RefreshDataEvent();
        event.setmMsg(Constant.SP_FINISH_LOGIN);
        EventBus.getDefault().post(event);
        if (mLoginPassword != null) {
            SPManager.sPutString(Constant.SP_PASSWORD, MD5.hexdigest(mLoginPassword));
        }
        startActivity(HomeActivity.class);
        // This screen closes 300 ms after HomeActivity starts, via a message to mHandler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(DELAY_SKIP_HOME);
            }
        }, 300);
    }


    @Override
    public void onLoginFail(String msg) {
        ToastUtils.showLongToast(msg);
        // A failure closes the progress dialog here as well as showing the message.
        stopProgressDialog();
    }

    /**
     * Acts only on DELAY_SKIP_HOME: it removes this screen from AppManager and finishes it. Any
     * other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DELAY_SKIP_HOME) {
                AppManager.instance.removeActivity(LoginActivity2.this);
                finish();

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that onTick and onFinish don't touch the fetch button after the
        // screen is destroyed.
        mCountTimer.cancel();
    }
}
