/*
 * Shows the user's profile from the PersonInfoBean in the Serializable extra "mineInfo". Fields
 * are bound by ButterKnife. initView fills the views only when the extra is present, and every
 * click handler returns early without it. The QR row hands the same bean to MineQrCodeActivity as
 * a JSON string, because that screen reads a string extra rather than a Serializable one. The
 * download button opens shareUrl in any app that can view links.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * My profile, from the PersonInfoBean that MeFragment passes as the Serializable extra "mineInfo":
 * head, name, role, phone, invite code and a small QR of the invite link. The QR row opens the
 * full-size code; "下载应用" opens the invite page, where the app is downloaded.
 */
public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.me_info_iv_head)
    QMUIRadiusImageView2 meInfoIvHead;
    @BindView(R.id.me_info_tv_role)
    TextView meInfoTvRole;
    @BindView(R.id.me_info_tv_name)
    TextView meInfoTvName;
    @BindView(R.id.me_iv_qr)
    ImageView meIvQr;
    @BindView(R.id.me_info_btn_qr)
    LinearLayout meInfoBtnQr;
    @BindView(R.id.me_info_tv_phone)
    TextView meInfoTvPhone;
    @BindView(R.id.me_info_tv_app_intro)
    TextView meInfoTvAppIntro;
    @BindView(R.id.me_info_btn_download_app)
    TextView meInfoBtnDownloadApp;
    @BindView(R.id.me_info_tv_invite_code)
    TextView meInfoTvInviteCode;

    /**
     * Kept after initView so the click handlers reuse the bean; it stays null when the extra is
     * missing.
     */
    private PersonInfoBean mInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void initView() {
        topbar.setTitle("个人资料");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(PersonInfoActivity.this);
                finish();
            }
        });
        // The intro text is set before the null check, so it shows even without profile data.
        meInfoTvAppIntro.setText(R.string.person_info_app_intro);
        mInfo = (PersonInfoBean) getIntent().getSerializableExtra("mineInfo");
        if (mInfo != null) {
            inflateView(mInfo);
        }
    }

    private void inflateView(PersonInfoBean bean) {
        if (!TextUtils.isEmpty(bean.getHeadUrl())) {
            Glide.with(this).load(bean.getHeadUrl()).into(meInfoIvHead);
        }
        meInfoTvName.setText(bean.getAdminName());
        // The role is the note of the account that logged in (e.g. 店长); the shop stands in without one.
        String role = SPManager.sGetString(Constant.SP_NOTE);
        // An empty or missing note falls back to the shop name.
        meInfoTvRole.setText(TextUtils.isEmpty(role) ? bean.getShopName() : role);
        meInfoTvPhone.setText(bean.getAdminPhone());
        // Set as given; a null code leaves the view empty.
        meInfoTvInviteCode.setText(bean.getShareCode());
        if (!TextUtils.isEmpty(bean.getShareUrl())) {
            // 200 here is raw pixels, not dp, so the preview's physical size varies by screen
            // density; a null result leaves the image empty.
            meIvQr.setImageBitmap(MineQrCodeActivity.createQrCode(bean.getShareUrl(), 200));
        }
    }

    @OnClick({R.id.me_info_btn_qr, R.id.me_info_btn_download_app})
    public void onViewClicked(View view) {
        // Without a bean both buttons do nothing, with no message shown.
        if (mInfo == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.me_info_btn_qr:
                Bundle bundle = new Bundle();
                // Serialized to JSON because MineQrCodeActivity reads the extra with
                // getStringExtra and deserializes it; a Serializable extra would not be found
                // there.
                bundle.putString("mineInfo", JsonUtils.serialize(mInfo));
                startActivity(MineQrCodeActivity.class, bundle);
                break;
            case R.id.me_info_btn_download_app:
                // An empty link stops here with a toast instead of parsing an empty URI.
                if (TextUtils.isEmpty(mInfo.getShareUrl())) {
                    ToastUtils.showToast("暂无下载地址");
                    return;
                }
                // Without the catch, a device with no app to view the link would crash on
                // startActivity.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mInfo.getShareUrl())));
                } catch (ActivityNotFoundException e) {
                    ToastUtils.showToast("未找到可打开链接的应用");
                }
                break;
            default:
                break;
        }
    }
}
