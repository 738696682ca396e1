/*
 * Shows a pharmacist's signing details and lets the user view certificate images in a dialog.
 * initView sets up the top bar and then calls initData. initData parses the JSON string passed
 * under the "data" extra into mInfo and fills the text views. Tapping one of four certificate
 * labels picks a type number, and showBookDialog reads that type's image URL or URLs from mInfo's
 * picture list. It then opens SignBookDialogUtil, or shows a "no certificate information" toast
 * when there is no URL.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.ShopPharmacistInfo;
import com.valdadex.shopassandroid.ui.dialog.SignBookDialogUtil;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SignInfomationActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topBar;

    @BindView(R.id.tv_sign_id)
    TextView tv_sign_id;

    @BindView(R.id.tv_sign_drugBook)
    TextView tv_sign_drugBook;

    @BindView(R.id.tv_sign_certificationBook)
    TextView tv_sign_certificationBook;

    @BindView(R.id.tv_sign_jobBook)
    TextView tv_sign_jobBook;

    @BindView(R.id.tv_matchStoreName)
    TextView tv_matchStoreName;
    @BindView(R.id.tv_signPeopleName)
    TextView tv_signPeopleName;
    @BindView(R.id.tv_signIdNo)
    TextView tv_signIdNo;
    @BindView(R.id.tv_signPhoneNum)
    TextView tv_signPhoneNum;
    @BindView(R.id.tv_signRank)
    TextView tv_signRank;

    private Context mContext;
    private ShopPharmacistInfo mInfo;
    private SignBookDialogUtil mDialogUtil;
    /**
     * The most recently chosen certificate type: 0 is the pharmacist qualification, 1 the
     * qualification certificate, 2 the appointment letter and 3 the ID card.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_infomation;
    }

    @Override
    protected void initView() {
        topBar.setTitle("签名信息");
        addTopLayout(1, R.color.deep_blue);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.instance.removeActivity(SignInfomationActivity.this);
                finish();
            }
        });
        initData();
    }

    private void initData() {
        mContext = this;
        mDialogUtil = new SignBookDialogUtil(SignInfomationActivity.this, true, true);
        // A missing extra, or JSON that deserializes to null, leaves mInfo null and the text views
        // at their layout text.
        String vdata = getIntent().getStringExtra("data");
        if (vdata != null) {
            mInfo = JsonUtils.deserialize(vdata, ShopPharmacistInfo.class);
            if (mInfo != null)
                InflaterView();
        }
    }

    /**
     * Each field is written only when it is non-null, so a missing value keeps the layout's text.
     * The phone number comes from SPManager's "userphone" entry, not from mInfo.
     */
    private void InflaterView() {
        if (mInfo.getShopName() != null)
            tv_matchStoreName.setText(mInfo.getShopName());
        if (mInfo.getUserName() != null)
            tv_signPeopleName.setText(mInfo.getUserName());
        if (mInfo.getCardNo() != null)
            tv_signIdNo.setText(mInfo.getCardNo());
        if (SPManager.sGetString("userphone") != null)
            tv_signPhoneNum.setText(SPManager.sGetString("userphone"));
        if (mInfo.getUserTitle() != null)
            tv_signRank.setText(mInfo.getUserTitle());
    }

    @OnClick({R.id.tv_sign_id, R.id.tv_sign_drugBook, R.id.tv_sign_jobBook, R.id.tv_sign_certificationBook})
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_id:
                type = 3;
                showBookDialog(type);
                break;
            case R.id.tv_sign_drugBook:
                type = 0;
                showBookDialog(type);
                break;
            case R.id.tv_sign_certificationBook:
                type = 1;
                showBookDialog(type);
                break;
            case R.id.tv_sign_jobBook:
                type = 2;
                showBookDialog(type);
                break;
            default:
                break;
        }
    }

    /**
     * Only type 3 uses a second URL: the ID card's front goes into url_id and its back into
     * url_ver, and a null back becomes an empty string. All other types pass url_ver at its
     * initial value.
     */
    private void showBookDialog(int type) {
        String url_id = "";
        String url_ver = "";
        String title = "";
        // An unknown type leaves url_id at its initial empty value, so it ends in the toast
        // branch.
        switch (type) {
            case 0:
                url_id = mInfo.getPicList().getProfessionalUrl();
                title = "药师资格证";
                break;
            case 1:
                url_id = mInfo.getPicList().getCertificateUrl();
                title = "资格证";
                break;
            case 2:
                url_id = mInfo.getPicList().getAppointmentUrl();
                title = "职业聘书";
                break;
            case 3:
                url_id = mInfo.getPicList().getCardPositiveUrl();
                url_ver = mInfo.getPicList().getCardReverseUrl();
                title = "身份证";
                if (url_ver == null)
                    url_ver = "";
                break;
            default:
                break;
        }
        // A null or empty url_id shows the toast instead of the dialog. For example, type 0 with a
        // null professional URL takes the outer else.
        if (url_id != null) {
            if (url_id.equals("")) {
                ToastUtils.showToast("没有证书信息");
            } else {
                // The sure and cancel callbacks are empty, so closing the dialog either way has no
                // further effect on this screen.
                mDialogUtil.show(title, url_id, url_ver, new SignBookDialogUtil.Reject_callBack() {
                    @Override
                    public void sure() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        } else {
            ToastUtils.showToast("没有证书信息");
        }
    }
}
