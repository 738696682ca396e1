/*
 * Account settings screen with a change-password entry and a logout action. Clicks on both buttons
 * arrive at onViewClicked. Logout opens a one-item bottom sheet, and choosing its item asks
 * SetAccountPresenter, created in initView, to end the session with the stored token. The
 * presenter answers through the SetAccountContract.View callbacks. exitAppSuccess and exitAppFail
 * both clear the local login state, close every activity tracked by AppManager and open the login
 * screen, so the user is logged out locally whether or not the server call succeeds.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.BaseResult;
import com.valdadex.shopassandroid.ui.activity.contract.SetAccountContract;
import com.valdadex.shopassandroid.ui.activity.presenter.SetAccountPresenter;
import com.valdadex.shopassandroid.ui.login.MainLoginActivity;
import com.valdadex.shopassandroid.util.AppManager;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

public class SetAccountActivity extends BaseActivity implements SetAccountContract.View {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.me_set_account_btn_change_password)
    LinearLayout meSetAccountBtnChangePassword;
    @BindView(R.id.me_set_account_btn_quit)
    TextView meSetAccountBtnQuit;

    /**
     * Created in initView. The sheet's item handler checks it for null before calling exitApp.
     */
    private SetAccountPresenter mPresenter;

    /**
     * Set in onCreate after super returns. It is the context for the bottom sheet, QMUISkinManager
     * and UserUtil.outLogin.
     */
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void initView() {
        mPresenter = new SetAccountPresenter(this);
        topbar.setTitle("账号设置");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this activity from AppManager's list before finishing, so AppManager no
                // longer tracks it once it is gone.
                AppManager.instance.removeActivity(SetAccountActivity.this);
                finish();
            }
        });
    }

    @OnClick({R.id.me_set_account_btn_change_password, R.id.me_set_account_btn_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.me_set_account_btn_change_password:
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.me_set_account_btn_quit:
                // Shows a centered sheet with a cancel button, the quit tip resource as title, one
                // item, no dragging and no right-hand mark.
                showSimpleBottomSheetList(true, true, false,
                        getResources().getString(R.string.dialog_quit_tip),
                        1, false, false);
                break;
        }
    }

    private void showSimpleBottomSheetList(boolean gravityCenter,
                                           boolean addCancelBtn,
                                           boolean skinChange,
                                           CharSequence title,
                                           int count,
                                           boolean allowDrag,
                                           boolean needRightMark) {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.setGravityCenter(gravityCenter)
                .setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle(title)
                .setAddCancelBtn(addCancelBtn)
                .setAllowDrag(allowDrag)
                .setNeedRightMark(needRightMark)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        if (mPresenter != null) {
                            String token = UserUtil.getInstance().getToken();
                            // With no stored token the sheet just closes and no logout request is
                            // sent.
                            if (token != null)
                                mPresenter.exitApp(token);
                        }
                    }
                });
        // Adds count identical items. With count 1 from onViewClicked, the sheet shows a single
        // logout entry.
        for (int i = 1; i <= count; i++) {
            builder.addItem("退出登录");
        }
        builder.build().show();
    }

    @Override
    public void exitAppSuccess(BaseResult baseResult) {
        // Clears the local session and stores the login flag as false before emptying the activity
        // stack and starting the login screen. As a result, the login screen opens with no
        // logged-in state left behind.
        UserUtil.getInstance().outLogin(mContext);
        SPManager.sPutBoolean("login", false);
        AppManager.instance.finishAllActivity();
        startThenKill(MainLoginActivity.class);
    }

    @Override
    public void exitAppFail() {
        UserUtil.getInstance().outLogin(mContext);
        SPManager.sPutBoolean("login", false);
        AppManager.instance.finishAllActivity();
        startThenKill(MainLoginActivity.class);
    }

    /**
     * The loading and error callbacks pass straight through to BaseActivity's progress dialog and
     * error hint.
     */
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
