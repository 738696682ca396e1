/*
 * Builds the screen from one JSON extra, parsed once in initView into mInfo. The signature image
 * is filled in during initView, while the certificate row reads the same mInfo only when tapped. A
 * missing extra leaves mInfo null, so the image shows its "none" label and a tap on the row only
 * shows a toast. The back button takes this screen off AppManager's shared stack before it
 * finishes.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;
import com.valdadex.shopassandroid.ui.dialog.LookForAuthBookUtil;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * My e-signature and CA certificate, from the ShopPharmacistInfo passed as JSON in the extra
 * "data": the signature picture (picList.signatureFigureUrl) is shown; the certificate row opens
 * the PDF (caUrl) in LookForAuthBookUtil, which drives this screen's progress dialog.
 */
public class SignVarifyActivity extends BaseActivity {

    /**
     * Null when the extra "data" is absent; the certificate click reads it later, at tap time.
     */
    private ShopPharmacistInfo mInfo;
    private LookForAuthBookUtil mBookUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_varify;
    }

    @Override
    protected void initView() {
        QMUITopBar topBar = findViewById(R.id.topbar);
        topBar.setTitle("签名认证");
        addTopLayout(1, R.color.deep_blue);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes this screen off the shared ActivityTool stack before finishing, so the
                // stack no longer holds a finished screen.
                AppManager.instance.removeActivity(SignVarifyActivity.this);
                finish();
            }
        });
        // Made once per screen with this activity; the two flags are passed as they stand.
        mBookUtil = new LookForAuthBookUtil(this, true, true);
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            mInfo = JsonUtils.deserialize(data, ShopPharmacistInfo.class);
        }
        // Null-safe chain: a null mInfo or a null picList both give null, which TextUtils.isEmpty
        // treats like an empty URL, so the "none" label appears instead of the image.
        String signUrl = mInfo == null || mInfo.getPicList() == null ? null : mInfo.getPicList().getSignatureFigureUrl();
        if (!TextUtils.isEmpty(signUrl)) {
            Glide.with(this).load(signUrl).into((ImageView) findViewById(R.id.iv_sign_figure));
        } else {
            findViewById(R.id.tv_sign_figure_none).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.ll_look_ca).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row stays tappable whatever the data; missing info is caught only here, on
                // each tap.
                if (mInfo == null || TextUtils.isEmpty(mInfo.getCaUrl())) {
                    ToastUtils.showToast("没有证书信息");
                } else {
                    mBookUtil.show(mInfo.getCaUrl());
                }
            }
        });
    }
}
