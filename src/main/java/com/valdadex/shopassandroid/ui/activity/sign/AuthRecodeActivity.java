/*
 * Shows a certification record screen whose only click behavior is opening DrugAuthActivity from
 * the auth-info row. It overrides the BaseActivity hooks getLayoutId and initView: initView sets
 * the title and the back button, and the @OnClick method handles the row. The sign-info row and
 * the re-auth view are bound but have no behavior here.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.util.AppManager;
import com.lib.uicomponent.roundview.RoundLinearLayout;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AuthRecodeActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.rll_preview_authInfo)
    RoundLinearLayout rll_preview_authInfo;

    @BindView(R.id.rll_preview_signInfo)
    RoundLinearLayout rll_preview_signInfo;

    @BindView(R.id.tv_reAuth)
    RoundTextView tv_reAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_recode_info;
    }

    @Override
    protected void initView() {
        topBar.setTitle("认证信息");
        addTopLayout(1, R.color.deep_blue);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes this activity out of AppManager.instance and then finishes it, both on a
                // single back press.
                AppManager.instance.removeActivity(AuthRecodeActivity.this);
                finish();
            }
        });
    }

    /**
     * Only the auth-info row is routed here, so taps on the other bound views do nothing in this
     * class.
     */
    @OnClick({R.id.rll_preview_authInfo})
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.rll_preview_authInfo:
                    startActivity(DrugAuthActivity.class);
                break;
        }
    }

}
