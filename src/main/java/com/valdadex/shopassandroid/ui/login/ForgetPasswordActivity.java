/*
 * Password-reset screen. The user enters a phone number and asks for a verification code, which is
 * a GET with the number in the query string. The user then submits the phone, the code and a new
 * password as JSON by POST. The clear button and the show-password box only change local view
 * state. Both network calls use the activity's context as the request tag and report their results
 * by toast.
 */
package com.valdadex.shopassandroid.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.BaseResult;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.CountDownTimerUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.http.HttpCallback;
import com.lib.utils.MD5;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.btn_reset_clear_phone)
    ImageView btnResetClearPhone;
    @BindView(R.id.ll_btn_get_verify_code)
    TextView llBtnGetVerifyCode;
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.et_reset_phone)
    EditText etResetPhone;
    @BindView(R.id.et_reset_verify)
    EditText etResetVerify;
    @BindView(R.id.et_reset_password)
    EditText etResetPassword;
    @BindView(R.id.cb_show_pass)
    CheckBox cbShowPass;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        topbar.setTitle("忘记密码");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftImageButton(R.drawable.ic_navigate_before, R.id.topbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(ForgetPasswordActivity.this);
                finish();
            }
        });
        etResetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the raw text length, so a field holding only spaces
                // still shows it, while the click handlers below trim the text.
                if (etResetPhone.getText().toString().length() != 0) {
                    btnResetClearPhone.setVisibility(View.VISIBLE);
                } else {
                    btnResetClearPhone.setVisibility(View.GONE);
                }
            }
        });

        // Toggling switches the password field between plain and masked display; the text itself
        // is unchanged.
        cbShowPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选中,显示密码
                    etResetPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //否则隐藏密码
                    etResetPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
    }


    @OnClick({R.id.btn_reset_clear_phone, R.id.btn_update, R.id.ll_btn_get_verify_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_clear_phone:
                // Clearing the text also fires afterTextChanged, which hides the button anyway;
                // the explicit GONE gives the same result either way.
                etResetPhone.setText("");
                btnResetClearPhone.setVisibility(View.GONE);
                break;
            case R.id.ll_btn_get_verify_code:
                String phone = etResetPhone.getText().toString().trim();
                // A blank or spaces-only number sends no request and shows no message.
                if (!TextUtils.isEmpty(phone)) {
                    getVerifyCode(phone);
                }
                break;
            case R.id.btn_update:
                String phone1 = etResetPhone.getText().toString().trim();
                String password = etResetPassword.getText().toString().trim();
                String verifyCode = etResetVerify.getText().toString().trim();
                // All three trimmed fields must be non-empty; for example, a filled phone and
                // password with an empty code stops here with the toast and no request.
                if (!TextUtils.isEmpty(phone1) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyCode)) {
                    changePassword(phone1, password, verifyCode);
                } else {
                    ToastUtils.showToast("输入框不能为空");
                }
                break;
        }
    }

    /**
     * Requests a code for the given phone. A success response shows a toast and starts a countdown
     * on the request button; other codes produce no feedback.
     */
    public void getVerifyCode(String phone) {


        Kalle.get(UrlApi.PAGE_LOGIN_SEND_CODE + "?userPhone=" + phone)
                .tag(mContext).perform(new HttpCallback<BaseResult>() {
            @Override
            public void onResponse(SimpleResponse<BaseResult, String> response) {
                if (response.code() == Constant.SUCCCESS) {
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    // The countdown gets 60 * 1000 = 60000 as its total and 1000 as its step, both
                    // in the same units, so it runs 60 steps.
                    new CountDownTimerUtils(llBtnGetVerifyCode, 60 * 1000, 1000).start();
                }
            }
        });
    }

    /**
     * Sends the reset request; the progress dialog opens here and closes in the response callback.
     */
    public void changePassword(String phone, String password, String verifyCode) {

        startProgressDialog();
        // Passing true makes fastjson keep insertion order, so the body lists phone, newPassword
        // and checkCode in that order.
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("phone", phone);
        // Only the MD5 hex digest of the trimmed password is sent, the same form LoginActivity
        // uses.
        jsonObject.put("newPassword", MD5.hexdigest(password));
        jsonObject.put("checkCode", verifyCode);

        Kalle.post(UrlApi.PAGE_LOGIN_FORGET_PASSWORD).tag(mContext)
                .body(new JsonBody(jsonObject.toJSONString()))
                .perform(new HttpCallback<BaseResult>() {
                    @Override
                    public void onResponse(SimpleResponse<BaseResult, String> response) {
                        stopProgressDialog();
                        // Success only shows a toast and the screen stays open; failure shows
                        // response.failed() as a toast.
                        if (response.code() == Constant.SUCCCESS) {
                            ToastUtils.showToast("修改成功");
                        } else {
                            ToastUtils.showToast(response.failed());
                        }
                    }
                });
    }

}
