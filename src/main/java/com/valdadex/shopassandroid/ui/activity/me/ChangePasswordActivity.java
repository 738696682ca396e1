/*
 * Changes the login password. The form checks the three fields locally, then hands the token and
 * both hashed passwords to ModifyPasswordPresenter. The presenter reports back through the View
 * methods: loading turns the progress dialog on and off, an error becomes an error hint, and
 * success shows a toast and closes the screen.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.view.View;
import android.widget.EditText;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.ui.activity.contract.ModifyPasswordContract;
import com.valdadex.shopassandroid.ui.activity.presenter.ModifyPasswordPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.other.UserUtil;
import com.lib.utils.MD5;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Changes the login password: the old one, the new one (at least 6 characters) and the new one
 * again. Both go to the server as MD5, like the login's.
 */
public class ChangePasswordActivity extends BaseActivity implements ModifyPasswordContract.View {

    private EditText etOldPassword;
    private EditText etNewPassword;
    private EditText etConfirmPassword;
    /**
     * Built in initView before any button can be tapped, so changePassword never sees it null.
     */
    private ModifyPasswordPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView() {
        mPresenter = new ModifyPasswordPresenter(this);
        QMUITopBar topbar = findViewById(R.id.topbar);
        topbar.setTitle("修改密码");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(ChangePasswordActivity.this);
                finish();
            }
        });
        etOldPassword = findViewById(R.id.et_old_password);
        etNewPassword = findViewById(R.id.et_new_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        findViewById(R.id.btn_change_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword();
            }
        });
    }

    private void changePassword() {
        // Each field is trimmed, so leading and trailing spaces don't count toward the length
        // check or the match.
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirm = etConfirmPassword.getText().toString().trim();
        // The checks run in order and the first failure alone shows its toast. For example, an
        // empty old field, a new "abc12" and a confirmation "abc13" report only the missing old
        // password. With the old one filled in, "abc12" fails on length, 5 < 6, before the
        // mismatch is checked.
        if (oldPassword.isEmpty()) {
            ToastUtils.showToast("请填写原密码");
        } else if (newPassword.isEmpty()) {
            ToastUtils.showToast("请填写新密码");
        } else if (newPassword.length() < 6) {
            ToastUtils.showToast("新密码不能少于6位");
        } else if (!newPassword.equals(confirm)) {
            ToastUtils.showToast("两次输入的新密码不一致");
        } else {
            // The presenter's order is (token, newPassword, oldPassword).
            mPresenter.changesLoginPs(UserUtil.getInstance().getToken(),
                    MD5.hexdigest(newPassword), MD5.hexdigest(oldPassword));
        }
    }

    @Override
    public void resultChangePsSuc(String psResult) {
        // Falls back to a fixed success text when the server message is null or empty.
        ToastUtils.showToast(psResult == null || psResult.isEmpty() ? "修改成功" : psResult);
        // Unregisters and closes the screen only after success; on error the form stays open with
        // its input intact.
        AppManager.instance.removeActivity(this);
        finish();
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
}
