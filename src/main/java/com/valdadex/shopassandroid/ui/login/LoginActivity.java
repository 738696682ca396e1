/*
 * Login screen that checks a saved login flag, asks for runtime permissions, and lets the user
 * sign in with phone and password. The login button hashes the password and hands it to
 * MainLoginPresenter, which calls back onLoginSuccess or onLoginFail. Success stores the token and
 * user info and saves the push registration ID. It then either reports that ID to the server
 * before opening HomeActivity or opens HomeActivity at once. It also installs an APK finished by
 * the update dialog and closes itself on a SP_FINISH_LOGIN event.
 */
package com.valdadex.shopassandroid.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.common.OTAUtils;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.scan.UpdateDialog;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.login.contract.MainLoginContract;
import com.valdadex.shopassandroid.ui.login.presenter.MainLoginPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.http.HttpCallback;
import com.lib.other.UserUtil;
import com.lib.user.LocalUserInfo;
import com.lib.utils.MD5;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 登录界面
 */
public class LoginActivity extends BaseActivity implements UpdateDialog.IDownLoadListener, MainLoginContract.View, BaseActivity.PermissionListener {

    /**
     * These permissions are requested together in one call from initView, with request code 2.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    @BindView(R.id.btn_login_clear_phone)
    LinearLayout btnLoginClearPhone;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.et_login_phone)
    EditText etLoginPhone;
    @BindView(R.id.et_login_password)
    EditText etLoginPassword;
    @BindView(R.id.cb_show_pass)
    CheckBox cbShowPass;
    @BindView(R.id.et_login_forget_pass)
    TextView etLoginForgetPass;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    private static String TAG = "LoginActivity";
    /**
     * Set to this activity in initView; it hides the inherited mContext, and the request tag below
     * uses this field.
     */
    private Context mContext;
    private MainLoginPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // The presenter is created first so it exists before any click can reach goLogin.
        mPresenter = new MainLoginPresenter(this);
        mContext = LoginActivity.this;
        addTopLayout(1, R.color.deep_blue);
        // A stored "login" flag of true sends the user straight to HomeActivity; the rest of
        // initView still runs afterwards.
        if (SPManager.sGetBoolean("login", false)) {
            AppManager.instance.removeActivity(this);
            startThenKill(HomeActivity.class);
        }
        // Only the INTERNET grant is tested, and when it is missing the whole PERMISSIONS_STORAGE
        // array is requested.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LoginActivity.this, PERMISSIONS_STORAGE, 2);
        }
        etLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the raw length, so spaces alone still show the clear button.
                if (etLoginPhone.getText().toString().length() != 0) {
                    btnLoginClearPhone.setVisibility(View.VISIBLE);
                } else {
                    btnLoginClearPhone.setVisibility(View.GONE);
                }
            }
        });
        cbShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中,显示密码
                    etLoginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    etLoginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }

    @Override
    public void syncJpushSuccess() {

    }

    @Override
    public void downLoadComplete(File file, Context context) {
        // Installation is handed to OTAUtils with the context supplied by the dialog, and then
        // this screen closes.
        OTAUtils.installAPK(context, file);
        finish();
    }

    @Override
    public void onGranted() {

    }

    @Override
    public void onDenied(List<String> deniedPermission) {
        ToastUtils.showToast("权限拒绝,部分功能会不能正常使用");
    }

    @Override
    public void downLoadGranted() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        if (event.getMsg().equals(Constant.SP_FINISH_LOGIN)) {
            finish();
        }
    }

    /**
     * Passes login type "4", the phone and the MD5 hex digest of the password to the presenter,
     * whose callbacks drive the rest of the flow.
     */
    public void goLogin(String phone, String password) {
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("loginType", 4);
        jsonObject.put("username", phone);
        jsonObject.put("password", MD5.hexdigest(password));
        Log.i(TAG, "login request");
        mPresenter.accountLogin("4", phone, MD5.hexdigest(password));
    }

    /**
     * Posts the stored JPush ID together with the given phone. HomeActivity opens only on a
     * success code; otherwise the failure text is shown as a toast and the user stays here.
     */
    public void sendJPushIdToServer(String phone) {
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("jpushId", SPManager.sGetString(Constant.JPUSH_ID));
        jsonObject.put("userPhone", phone);
        Kalle.post(UrlApi.PAGE_USER_SET_REGISTRATION_ID).tag(mContext)
                .body(new JsonBody(jsonObject.toJSONString())).perform(new HttpCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                if (response.code() == Constant.SUCCCESS) {
                    AppManager.instance.removeActivity(LoginActivity.this);
                    startThenKill(HomeActivity.class);
                } else {
                    ToastUtils.showToast(response.failed());
                }
            }
        });
    }

    @Override
    public void fetchPersonsBeanSuc(PersonInfoBean personInfoBean) {

    }


    @Override
    public void onLoginSuccess(BaseObjectBean<LocalUserInfo> localUserInfoBaseObjectBean) {
        // All three UserUtil updates read getData() from the response, so the login data must be
        // present on this path.
        UserUtil.getInstance().setToken(localUserInfoBaseObjectBean.getData().getToken());
        UserUtil.getInstance().login();
        UserUtil.getInstance().setUserInfo(localUserInfoBaseObjectBean.getData());
        // The registration ID is written to SPManager before the check below, whatever its value.
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        SPManager.sPutString(Constant.JPUSH_ID, registrationID);
        // The ID is reported only when an admin phone is stored and JPush returned a non-empty ID,
        // and it is the stored admin phone, not the typed one, that goes to the server. For
        // example, with an ID present but no admin phone stored, HomeActivity opens at once.
        if (!TextUtils.isEmpty(SPManager.sGetString(Constant.SP_ADMIN_PHONE))
                && !TextUtils.isEmpty(registrationID)) {
            sendJPushIdToServer(SPManager.sGetString(Constant.SP_ADMIN_PHONE));
        } else {
            // nothing to bind yet: the login goes on without it
            AppManager.instance.removeActivity(LoginActivity.this);
            startThenKill(HomeActivity.class);
        }

    }

    @Override
    public void onLoginFail(String msg) {
        showErrorTip(msg);
    }

    @Override
    public void showLoading() {
        // Loading maps onto the base class's progress dialog.
        startProgressDialog();
    }

    @Override
    public void stopLoading() {
        stopProgressDialog();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUtils.showToast(msg);
    }


    @OnClick({R.id.btn_login_clear_phone, R.id.btn_login, R.id.et_login_forget_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login_clear_phone:
                etLoginPhone.setText("");
                btnLoginClearPhone.setVisibility(View.GONE);
                break;
            case R.id.btn_login:
                String phone = etLoginPhone.getText().toString().trim();
                String password = etLoginPassword.getText().toString().trim();
                // Both trimmed fields must be non-empty; otherwise a toast is shown and no request
                // is made.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
                    goLogin(phone, password);
                } else {
                    ToastUtils.showToast("账号或密码不能为空");
                }
                break;
            case R.id.et_login_forget_pass:
                // Opens the reset screen; this activity is not finished here.
                startActivity(ForgetPasswordActivity.class);
                break;
            default:
                break;
        }
    }
}
