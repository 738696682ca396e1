/*
 * Hosts a four-step doctor verification flow in one container. The steps are fragments for doctor
 * info, certification, ID info and electronic signature; each is created on its first visit and
 * after that only shown or hidden. initView loads the stored user profile into the static bean,
 * opens step one, and asks DoctorCheckPPresenter for a token when a login token exists. The reply
 * is kept both in the static mQnToken and in SPManager. The back key walks the steps backwards,
 * and a RefreshDataEvent with the signature-commit message closes the activity.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.PersonInfoBean;
import com.valdadex.shopassandroid.ui.activity.contract.DoctorCheckPContract;
import com.valdadex.shopassandroid.ui.activity.presenter.DoctorCheckPPresenter;
import com.valdadex.shopassandroid.ui.fragment.DoctorESignatureFragment;
import com.valdadex.shopassandroid.ui.fragment.DoctorIdInfoFragment;
import com.valdadex.shopassandroid.ui.fragment.DoctorInfoFragment;
import com.valdadex.shopassandroid.ui.fragment.DoctorVCertificationFragment;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.lib.utils.SPManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorCheckContainerActivity extends BaseActivity implements DoctorCheckPContract.View {


    /**
     * These step constants are also the values of mCurrentFragmentIndex, from 0 to 3 in flow
     * order.
     */
    private static final int flag_check_doctor_step_one = 0;
    private static final int flag_check_doctor_step_two = 1;
    private static final int flag_check_doctor_step_three = 2;
    private static final int flag_check_doctor_step_four = 3;
    private int mCurrentFragmentIndex = 0;

    private Context mContext;

    /**
     * mQnToken and bean are public static, so other classes can read them without a reference to
     * this activity, and they keep their last values after the activity finishes.
     */
    public static String mQnToken = "";
    private static String mBaseToken = "";
    public static PersonInfoBean bean;

    @BindView(R.id.ll_audits_container)
    LinearLayout ll_audits_container;

    private DoctorInfoFragment dInfoFragment;
    private DoctorVCertificationFragment dVCFragment;
    private DoctorIdInfoFragment dIdFragment;
    private DoctorESignatureFragment dEsignuatureFragment;


    private DoctorCheckPPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctor_check_container;
    }

    @Override
    protected void initView() {

        mContext = this;
        mPresenter = new DoctorCheckPPresenter(this);
        addTopLayout(1, R.color.deep_blue);


        String infoJson = SPManager.sGetString("userdata");

        // bean is overwritten with the stored "userdata" profile each time initView runs.
        bean = JsonUtils.deserialize(infoJson,PersonInfoBean.class);

        setFragment(mCurrentFragmentIndex);

        mBaseToken = UserUtil.getInstance().getToken();
        // The fetch runs only when the login token is non-empty; the result arrives later through
        // resultQnTokenResult.
        if(!mBaseToken.equals("")){
            mPresenter.fetchQnToken(mBaseToken);
        }


    }






    /**
     * Every call first hides all existing step fragments, then adds the requested fragment the
     * first time or shows it on later visits, so only one step is visible and earlier steps keep
     * their entered state. For example, going 0 → 1 → 0 adds the info fragment, then hides it and
     * adds the certification fragment, then hides that and shows the info fragment again. An index
     * outside 0 to 3 hides everything and still records the index.
     */
    public void setFragment(int index){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //该方法每次调用都会替换内容，每次都隐藏
        hideFragments(transaction);
        switch(index){
            case flag_check_doctor_step_one:
                if(dInfoFragment == null) {
                    dInfoFragment = (DoctorInfoFragment) DoctorInfoFragment.newInstance();
                    transaction.add(R.id.ll_audits_container,dInfoFragment,"check_step_one");
                } else {
                    transaction.show(dInfoFragment);
                }
                break;
            case flag_check_doctor_step_two:
                if(dVCFragment == null) {
                    dVCFragment = (DoctorVCertificationFragment)DoctorVCertificationFragment.newInstance();
                    transaction.add(R.id.ll_audits_container,dVCFragment,"check_step_two");
                } else {
                    transaction.show(dVCFragment);
                }
                break;
            case flag_check_doctor_step_three:
                if(dIdFragment == null) {
                    dIdFragment = (DoctorIdInfoFragment)DoctorIdInfoFragment.newInstance();
                    transaction.add(R.id.ll_audits_container,dIdFragment,"check_step_three");
                } else {
                    transaction.show(dIdFragment);
                }
                break;
            case flag_check_doctor_step_four:
                if(dEsignuatureFragment == null) {
                    dEsignuatureFragment = (DoctorESignatureFragment)DoctorESignatureFragment.newInstance();
                    transaction.add(R.id.ll_audits_container,dEsignuatureFragment,"check_step_three");
                } else {
                    transaction.show(dEsignuatureFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch happen even after the activity state has been
        // saved, at the cost that the change can be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
        mCurrentFragmentIndex = index;
    }

    private void hideFragments(FragmentTransaction transaction){
        if(dInfoFragment != null){
            transaction.hide(dInfoFragment);
        }
        if(dVCFragment != null){
            transaction.hide(dVCFragment);
        }
        if(dIdFragment != null){
            transaction.hide(dIdFragment);
        }
        if(dEsignuatureFragment != null){
            transaction.hide(dEsignuatureFragment);
        }

    }




    @Override
    public void onBackPressed() {
        // The ternary moves back one step and never goes below step one. From step 2, index
        // becomes 1 and step 1 is shown; from step 1, index becomes 0 and step one is shown. Only
        // at step 0 does back close the activity.
        if(mCurrentFragmentIndex != 0){
            int index = mCurrentFragmentIndex;
            setFragment(--index <= 0 ? flag_check_doctor_step_one : index);
        }else{
            finish();
        }
    }

    long mLastTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled and consumed here. From a later step, each press pre-decrements
        // mCurrentFragmentIndex and shows that step; for example, from 2 it shows step 1.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                mLastTime = event.getDownTime();
                if (mCurrentFragmentIndex >= 0) {
                    switch (mCurrentFragmentIndex) {
                        case 0:
                            //首页
                            finish();
                            break;
                    }
                    setFragment(--mCurrentFragmentIndex);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //删除所有缓存数据
    public void clear(){
        mCurrentFragmentIndex = 0;
        dInfoFragment = null;
        dVCFragment = null;
        dIdFragment = null;
        dEsignuatureFragment = null;
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    //签名提交后关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event)  {
        // Only this exact message closes the activity; any other RefreshDataEvent is ignored.
        if (event.getMsg().equals("SignatureCommitActivity_commit")) {
            finish();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void resultQnTokenResult(String token) {
        mQnToken  = token;
        SPManager.sPutString("qnToken",token);
    }
}
