/*
 * Sets up a page with a top bar titled "电子签名" and a CheckProcessView shown at level 4. initView
 * reads the page index from the arguments, then initData and initTabView configure the views.
 * Those views must already be bound when initView runs. The top bar's back button asks the host
 * DoctorCheckContainerActivity to show the page one before mCurrentLayer.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseFragment;
import com.valdadex.shopassandroid.ui.activity.audit.DoctorCheckContainerActivity;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorESignatureFragment extends BaseFragment {
    /**
     * This is the level passed to CheckProcessView.setProcessLevel, and it is fixed at 4 for this
     * page.
     */
    private int mp_level = 4;


    @BindView(R.id.c_auth_process)
    CheckProcessView mProcessView;
    @BindView(R.id.topbar)
    QMUITopBar topBar;

    private Context mContext;

    /**
     * This fragment's page index in the container. It defaults to 3 and decides where the back
     * button goes.
     */
    private int mCurrentLayer = 3;

    public static Fragment newInstance() {
        DoctorESignatureFragment fragment = new DoctorESignatureFragment();
        Bundle b = new Bundle();
        b.putInt("type", 3);
        return fragment;
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If arguments exist but have no "type" entry, getInt returns 0, and the back button
            // would then request page -1.
            mCurrentLayer = arguments.getInt("type");
        }
        initData();
        initTabView();
    }

    private void initTabView(){
        topBar.setTitle("电子签名");
        topBar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the default mCurrentLayer of 3, this requests page 2. The cast requires the
                // host activity to be a DoctorCheckContainerActivity, otherwise it throws
                // ClassCastException.
                int page = mCurrentLayer - 1;
                ((DoctorCheckContainerActivity) getActivity()).setFragment(page);
            }
        });
    }

    private void initData() {
        mProcessView.setProcessLevel(mp_level);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_e_signature;
    }

    /**
     * Left empty because this page fetches nothing on demand.
     */
    @Override
    protected void lazyFetchData() {

    }
}
