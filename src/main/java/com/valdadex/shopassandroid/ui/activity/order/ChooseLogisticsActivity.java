/*
 * Lets the user pick a logistics company and returns the choice to the screen that opened it.
 * initView sets up the top bar and then calls initNet, which posts one request for the company
 * list. When that request succeeds, initData fills the RecyclerView and installs an item click
 * handler. Tapping a company returns its name and id as result extras and closes the screen. The
 * back button closes it without setting a result, so the caller receives a cancelled result.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.base.BaseRecyclerAdapter;
import com.valdadex.shopassandroid.model.LogisticsCompanyBean;
import com.valdadex.shopassandroid.ui.adapter.LogisticsCompanyAdapter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.http.HttpCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

/**
 * 选择的物流公司
 */
public class ChooseLogisticsActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.logistics_company_list)
    RecyclerView logisticsCompanyList;

    /**
     * Holds the list from the last successful response; the click handler reads the same list
     * instance that was passed to initData.
     */
    private List<LogisticsCompanyBean> mCompanyBeanList;

    private LinearLayoutManager mLinearLayoutManager;
    private LogisticsCompanyAdapter mLogisticsCompanyAdapter;
    private View view;

    @Override
    public void initView() {
        topbar.setTitle("选择物流公司");
        // Removes this activity from AppManager's tracking before finishing; no result is set on
        // this path.
        topbar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppManager.instance.removeActivity(ChooseLogisticsActivity.this);
                        finish();
                    }
                });

        initNet();

    }

    public void initNet() {
        // The progress dialog is closed in onResponse for both success and error codes.
        startProgressDialog();
        addTopLayout(1, R.color.app_topbar_color);
        Kalle.post(UrlApi.PAGE_QUERY_DELIVERY_MESSAGE)
                .tag(mContext)
                .perform(new HttpCallback<List<LogisticsCompanyBean>>() {
                    @Override
                    public void onResponse(SimpleResponse<List<LogisticsCompanyBean>, String> response) {
                        stopProgressDialog();
                        // A success code with a null body shows no list and no toast. Any other
                        // code shows the generic data error toast.
                        if (response.code() == Constant.SUCCCESS) {
                            mCompanyBeanList = response.succeed();
                            if (mCompanyBeanList != null) {
                                initData(mCompanyBeanList);
                            }
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.error_data));
                        }
                    }
                });
    }

    public void initData(List<LogisticsCompanyBean> companyBeanList) {
        // Each call builds a fresh adapter and layout manager, so calling it again replaces the
        // shown list rather than appending to it.
        mLogisticsCompanyAdapter = new LogisticsCompanyAdapter(mContext, companyBeanList);
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        logisticsCompanyList.setLayoutManager(mLinearLayoutManager);
        logisticsCompanyList.setAdapter(mLogisticsCompanyAdapter);
        mLogisticsCompanyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("companyName", companyBeanList.get(position).getExpressName());
                intent.putExtra("companyId", companyBeanList.get(position).getExpressId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_logistics;
    }
}
