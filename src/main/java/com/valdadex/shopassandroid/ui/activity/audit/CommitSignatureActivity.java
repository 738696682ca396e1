/*
 * Lets the user review a drawn signature image, upload it, and then submit a certification
 * request. The request is built from the signature URL and profile data stored in SPManager. The
 * "commit" intent extra picks the mode. With it, the image at "signImgPath" is shown with the
 * commit and re-sign buttons, and its upload starts at once. Without it, the certificate buttons
 * show instead and nothing is uploaded. The upload result arrives through the FileManager LiveData
 * observer, which stores the URL and completes a commit that was waiting for it. A successful
 * commit posts a refresh event and returns to HomeActivity.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.CareerCertificateBean;
import com.valdadex.shopassandroid.model.CareerInfoBean;
import com.valdadex.shopassandroid.model.FaceResultBean;
import com.valdadex.shopassandroid.model.IdBean;
import com.valdadex.shopassandroid.model.IdCardUlrsBean;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.HomeActivity;
import com.valdadex.shopassandroid.ui.activity.contract.CommitSignatureContract;
import com.valdadex.shopassandroid.ui.activity.presenter.CommitSignaturePresenter;
import com.valdadex.shopassandroid.util.FileManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import org.greenrobot.eventbus.EventBus;

public class CommitSignatureActivity extends BaseActivity implements CommitSignatureContract.View {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.img_sign)
    ImageView imgSign;
    @BindView(R.id.btn_commit)
    QMUIRoundButton btnCommit;
    private Context mContext;

    @BindView(R.id.btn_re_certification)
    QMUIRoundButton btnReCertification;
    @BindView(R.id.btn_look_certificate)
    LinearLayout btnLookCertificate;
    private CommitSignaturePresenter mPresenter;
    /**
     * Read once in initView; every upload from this screen uses this value.
     */
    private String mQNToken;
    private String electronicSignatureUrl = "";
    private FileManager fileManager;
    private String signImgPath;
    /**
     * Set only by resultCommitSuc. When true, the back button also brings HomeActivity to the top.
     */
    private boolean commit = false;
    @BindView(R.id.btn_re_sign)
    QMUIRoundButton btnReSign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signature_commit;
    }

    // Set when the commit was requested before the signature upload finished
    private boolean mSecondUp = false;

    @Override
    public void initView() {
        mContext = this;
        topbar.setTitle("签名提交");
        mPresenter = new CommitSignaturePresenter(this);
        mQNToken = SPManager.sGetString("qnToken");
        addTopLayout(1, R.color.deep_blue);
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            if (commit) {
                Intent intent = new Intent(v.getContext(), HomeActivity.class);
                // CLEAR_TOP closes the activities above an existing HomeActivity instead of
                // stacking a new one on them.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
        });
        fileManager = new FileManager(mContext.getApplicationContext());
        // Tied to this activity's lifecycle, so updates stop once it is destroyed. Only a
        // non-empty "qn" entry counts as a finished upload.
        fileManager.getResult().observe(this, result -> {
            if (!TextUtils.isEmpty(result.get("qn"))){
                electronicSignatureUrl = result.get("qn");
                // Completes a commit that was deferred while the upload was still running, once:
                // an upload that finishes after it only keeps its URL.
                if (mSecondUp){
                    mSecondUp = false;
                    upLastCommit();
                }
            }
        });
        initData();
    }

    public void initData() {

        final Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // Only the presence of the key matters, not its value.
            if (bundle.containsKey("commit")){
                signImgPath = bundle.getString("signImgPath");
                btnCommit.setVisibility(View.VISIBLE);
                btnReSign.setVisibility(View.VISIBLE);
                btnLookCertificate.setVisibility(View.GONE);
                btnReCertification.setVisibility(View.GONE);
                // decodeFile gives null for a missing or unreadable file; the image view then
                // keeps its layout default.
                Bitmap bitmap = BitmapFactory.decodeFile(signImgPath);
                if (null != bitmap) {
                    imgSign.setImageBitmap(bitmap);
                }
            }else {
                btnReSign.setVisibility(View.GONE);
                btnCommit.setVisibility(View.GONE);
                btnLookCertificate.setVisibility(View.VISIBLE);
                btnReCertification.setVisibility(View.VISIBLE);
                findSign();
            }
        }else {
            btnReSign.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
            btnLookCertificate.setVisibility(View.VISIBLE);
            btnReCertification.setVisibility(View.VISIBLE);
            findSign();
        }

        // The upload starts as soon as the screen opens, in every branch that has a signature
        // image, so the URL is usually ready before commit is tapped.
        updateSign();

    }

    private void findSign(){
    }

    private void getLookCert() {
    }

    @OnClick({R.id.btn_re_certification, R.id.btn_look_certificate, R.id.btn_commit, R.id.btn_re_sign})
    public void onViewClicked(View view) {
        // Re-sign and re-certification both just close this screen, returning to whatever opened
        // it.
        switch (view.getId()) {
            case R.id.btn_re_certification:
                finish();
                break;
            case R.id.btn_look_certificate:
                getLookCert();
                break;
            case R.id.btn_re_sign:
                finish();
                break;
            case R.id.btn_commit:
                //需要判断签名文件的 7牛url 值
                if (!TextUtils.isEmpty(electronicSignatureUrl)){
                    upLastCommit();
                }else {
                    // Tapping commit before the upload finishes starts another upload and marks
                    // the commit as pending. The observer then calls upLastCommit once the URL
                    // arrives.
                    mSecondUp = true;
                    updateSign();
                }
                break;
        }
    }

    private void upLastCommit(){
        // All profile values are read from SPManager at the moment of commit; the JSON strings are
        // turned into beans below.
        String token = UserUtil.getInstance().getToken();
        String userdata = SPManager.sGetString("userdata");
        String usercer = SPManager.sGetString("usercer");
        String usercard_data = SPManager.sGetString("usercard_data");
        String user_face = SPManager.sGetString("user_face");
        String userid_url = SPManager.sGetString("userid_url");
        String userage = SPManager.sGetString("userage");
        String usercareerdata = SPManager.sGetString("usercareerdata");
        String user_face_qn_url = SPManager.sGetString("user_face_qn_url");
        String carType = SPManager.sGetString("car_committype");


        PersonInfoBean personInfoBean = JsonUtils.deserialize(userdata, PersonInfoBean.class);
        CareerCertificateBean certificateBean = JsonUtils.deserialize(usercer, CareerCertificateBean.class);
        IdBean idBean = JsonUtils.deserialize(usercard_data, IdBean.class);
        IdCardUlrsBean idCardUlrsBean = JsonUtils.deserialize(userid_url, IdCardUlrsBean.class);
        FaceResultBean faceResultBean = JsonUtils.deserialize(user_face, FaceResultBean.class);
        CareerInfoBean careerInfoBean = JsonUtils.deserialize(usercareerdata, CareerInfoBean.class);

        //性别处理
        String sex = idBean.getGender().equals("男") ? "1" : "0";
        String serId = "";
        // Reduces to carType equal to "1". Only then is the stored "car_id" sent; every other type
        // sends an empty serId.
        if (!carType.equals("0") && carType.equals("1")){
            serId = SPManager.sGetString("car_id");
        }

        //检查参数
        if (token.equals("") || certificateBean.getAppointmentUrl().equals("") || certificateBean.getCertificateUrl().equals("") || certificateBean.getProfessionalUrl().equals("") || electronicSignatureUrl.equals("")|| idCardUlrsBean.getCardPositiveUrl().equals("") || idCardUlrsBean.getCardReverseUrl().equals("")  ) {
            ToastUtils.showToast("提交数据异常,请退出重试");
        } else {
            // Phone, introduction and title come from the career bean. ID number and name come
            // from the ID bean. The face image URL comes straight from the "user_face_qn_url"
            // string.
            mPresenter.commitCertSign(carType, serId, token, careerInfoBean.getUserPhoneNum(), userage,
                    certificateBean.getAppointmentUrl(), idBean.getId_no(), idCardUlrsBean.getCardPositiveUrl(),
                    idCardUlrsBean.getCardReverseUrl(), certificateBean.getCertificateUrl(), user_face_qn_url,
                    certificateBean.getProfessionalUrl(), sex, personInfoBean.getShopName(), electronicSignatureUrl,
                    careerInfoBean.getUserIntroduce(), idBean.getName(), careerInfoBean.getUserTitle());
        }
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

    @Override
    public void resultCommitSuc(String msg) {
        // The back button checks this flag.
        commit = true;
        ToastUtils.showToast("提交成功");
        RefreshDataEvent event = new RefreshDataEvent();
        // Posted on the default EventBus with a fixed message string; any subscriber that matches
        // on it depends on this exact text.
        event.setmMsg("SignatureCommitActivity_commit");
        EventBus.getDefault().post(event);
        // back to the home page below, as the back button does
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    private void updateSign() {
        // Without the commit extra there is no signature image to upload.
        if (signImgPath == null) {
            return;
        }
        // Each call starts a new upload. Its URL reaches electronicSignatureUrl through the
        // observer set up in initView.
        fileManager.uploadFileByQiNiu(Uri.parse(signImgPath),mQNToken);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LiveData removes the observer along with the activity's lifecycle. Dropping the field
        // leaves this activity holding no reference to the manager.
        fileManager = null;
    }
}
