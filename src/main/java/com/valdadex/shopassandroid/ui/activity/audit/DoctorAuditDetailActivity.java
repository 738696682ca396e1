/*
 * Shows the detail of one audit item. initView reads a JSON string from the "data" intent extra,
 * parses it into a LazyAuditBean.ListBean, and places one of two fragments into the container
 * according to the item's type. The same raw JSON string, not the parsed bean, is handed to the
 * chosen fragment. When the extra is missing, the error panel is shown instead.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.LazyAuditBean;
import com.valdadex.shopassandroid.ui.fragment.DoctorAuditFragment;
import com.valdadex.shopassandroid.ui.fragment.DoctorSickAuditFragment;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.JsonUtils;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorAuditDetailActivity extends BaseActivity {

    @ BindView(R.id.topbar)
    QMUITopBar topBar;

    @ BindView(R.id.ll_detailAudit_container)
    LinearLayout ll_detailAudit_container;

    @ BindView(R.id.ll_error_wrap)
    LinearLayout ll_error_wrap;


    private String mToken;
    private Context mContext;


    private LazyAuditBean.ListBean mBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_doctoraudit_detail;
    }

    @Override
    protected void initView() {

        mContext = this;
        mToken = UserUtil.getInstance().getToken();

        addTopLayout(1, R.color.deep_blue);

        initTab();

        String data = getIntent().getStringExtra("data");

        // There are three outcomes here. A null extra hides the container and shows the error
        // panel. A parse that yields null leaves both panels as the layout defines them. A parsed
        // bean shows the container and hides the error panel.
        if(data != null) {
            mBean = JsonUtils.deserialize(data,LazyAuditBean.ListBean.class);
            if(mBean != null){
                ll_detailAudit_container.setVisibility(View.VISIBLE);
                ll_error_wrap.setVisibility(View.GONE);
                // Both fragments are built before the type is checked, but only the one for type 1
                // or type 2 is placed. For any other type the transaction commits with no
                // operation, and the container stays visible but empty.
                DoctorAuditFragment doctorprescriptionFragment = (DoctorAuditFragment) DoctorAuditFragment.getInstance(data);
                DoctorSickAuditFragment doctorSicklefFragment = (DoctorSickAuditFragment) DoctorSickAuditFragment.getInstance(data);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (mBean.getType() == 1) {
                    transaction.replace(R.id.ll_detailAudit_container, doctorprescriptionFragment);
                } else if (mBean.getType() == 2) {
                    transaction.replace(R.id.ll_detailAudit_container, doctorSicklefFragment);
                }
                transaction.commit();
            }

        }else{
            ll_detailAudit_container.setVisibility(View.GONE);
            ll_error_wrap.setVisibility(View.VISIBLE);
        }


    }

    //页面组件初始化
    private void initTab() {
        //中间的标题
        topBar.setTitle("审方详情");
        topBar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is removed from AppManager's list before finish, so that list no
                // longer holds it once the page closes.
                AppManager.instance.removeActivity(DoctorAuditDetailActivity.this);
                finish();
            }
        });//上一页按钮
    }



}
