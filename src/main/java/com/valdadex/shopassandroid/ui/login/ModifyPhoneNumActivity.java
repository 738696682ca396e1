/*
 * Runs a two-step phone number change. First the user proves the current number: a code is
 * requested through ModifyLoginPresenter, and the number plus code are sent to verifyLogin. On
 * success the session token and user info are saved and the screen switches to its second step.
 * There the phone field is read again as the new number and posted with the stored push
 * registration id, and a success code moves on to HomeActivity. mCurrentType records which step is
 * active.
 */
package com.valdadex.shopassandroid.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.base.BaseObjectBean;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.login.contract.ModifyLoginContract;
import com.valdadex.shopassandroid.ui.login.presenter.ModifyLoginPresenter;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.http.HttpCallback;
import com.lib.other.UserUtil;
import com.lib.uicomponent.roundview.RoundTextView;
import com.lib.user.LocalUserInfo;
import com.lib.utils.SPManager;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

public class ModifyPhoneNumActivity extends BaseActivity implements ModifyLoginContract.View{




    @BindView(R.id.tv_dector_phone)
    TextView tv_dector_phone;
    @BindView(R.id.et_m_phoneNum)
    EditText et_m_phoneNum;
    @BindView(R.id.tv_mDector_Code)
    TextView tv_mDector_Code;
    @BindView(R.id.et_mFetchCode)
    EditText et_mFetchCode;
    @BindView(R.id.rtv_changeLogin)
    RoundTextView rtv_changeLogin;
    @BindView(R.id.tv_mSendCode)
    TextView tv_mSendCode;
    /**
     * This is 0 while the current number is being verified and 1 once onLoginSuccess has run, and
     * it picks what the confirm button does.
     */
    private int mCurrentType = 0;

    private ModifyLoginPresenter mPresenter;


    @Override
    public void initView() {
        // A saved login flag skips this screen and goes straight to HomeActivity.
        boolean login = SPManager.sGetBoolean("login",false);

        if(login){
            startThenKill(HomeActivity.class);
        }

        mPresenter = new ModifyLoginPresenter(this);
        addTopLayout(1, R.color.deep_blue);
    }


    public void changeDectorView(){
        // This is the only place mCurrentType becomes 1, and nothing resets it, so later confirm
        // taps always take the new-number branch.
        mCurrentType = 1;
        tv_dector_phone.setText("新手机号");
        rtv_changeLogin.setText("确定修改");
    }

    @OnClick({R.id.tv_mSendCode, R.id.rtv_changeLogin})
    public void onClickView(View view){

        // Tapping send code checks the phone field and sends a code to a valid number. The confirm
        // button logs in by code with the current number, then binds the new number (step 2).
        if (view.getId() == R.id.tv_mSendCode){
            if (getPhotoNum()) {
                mPresenter.fetchVerifyCode(mLoginNum);
            }
        } else if (mCurrentType == 0) {
            sendLogin();
        } else if (getPhotoNum()) {
            sendJPushIdToServer(mLoginNum);
        }

    }

    public void sendJPushIdToServer(final String phone) {
        // fastjson's ordered constructor keeps keys in insertion order, so the body is sent as
        // jpushId then userPhone.
        JSONObject jsonObject = new JSONObject(true);
        // Reads the id that onLoginSuccess stored, so this step relies on the first-step login
        // having finished.
        jsonObject.put("jpushId", SPManager.sGetString(Constant.JPUSH_ID));
        jsonObject.put("userPhone", phone);
        Kalle.post(UrlApi.PAGE_USER_SET_REGISTRATION_ID).tag(mContext).body(new JsonBody(jsonObject.toJSONString())).perform(new HttpCallback<String>() {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                // Only Constant.SUCCCESS moves on to HomeActivity; any other code shows response.failed()
                // and the screen stays.
                if(response.code() == Constant.SUCCCESS){
                    startThenKill(HomeActivity.class);
                }else {
                    ToastUtils.showToast(response.failed());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone_num;
    }

    private String mLoginNum;
    private String mVerifyCode;

    private boolean sendLogin() {
        // Both checks must pass. getPhotoNum runs first, so an empty phone field shows its toast
        // and the code field is not checked.
        if (getPhotoNum() && getVerifyCode()) {
            mPresenter.verifyLogin(mVerifyCode, "", mLoginNum);
        }
        return false;
    }

    private boolean getVerifyCode() {
        String code = et_mFetchCode.getText().toString().trim();
        if (code.equals("")) {
            ToastUtils.showLongToast("请填写验证码");
            return false;
        } else {
            mVerifyCode = code;
            return true;
        }
    }

    private boolean getPhotoNum() {
        String num = et_m_phoneNum.getText().toString().trim();
        if (num.equals("")) {
            ToastUtils.showLongToast("请填写手机号");
            return false;
        }
        // Input is trimmed first, so " 13800000000 " passes with 11 characters, while "1380000"
        // (7) shows this toast and leaves mLoginNum unchanged.
        if (num.equals("") || num.length() != 11) {
            ToastUtils.showLongToast("请检查手机号是否正确填写");
            return false;
        } else {
            mLoginNum = num;
            return true;
        }
    }


    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void onFecthCodeSuccess(String msg) {
        ToastUtils.showLongToast(msg);
    }

    @Override
    public void onLoginSuccess(BaseObjectBean<LocalUserInfo> result) {
        // Token, login state and user info are saved before changeDectorView, so the second step
        // runs with the new session in place.
        UserUtil.getInstance().setToken(result.getData().getToken());
        UserUtil.getInstance().login();
        UserUtil.getInstance().setUserInfo(result.getData());
        // Stores the device's push registration id for sendJPushIdToServer to read in the second
        // step.
        SPManager.sPutString(Constant.JPUSH_ID, JPushInterface.getRegistrationID(getApplicationContext()));
        changeDectorView();
    }

    @Override
    public void onLoginFail(String msg) {
        ToastUtils.showLongToast(msg);
    }
}
