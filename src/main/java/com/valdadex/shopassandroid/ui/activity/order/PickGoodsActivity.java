/*
 * Lets the user look up orders either by pickup code (status extra 1) or by order number (any
 * other status), posting the query as JSON and listing the returned orders in a RecyclerView
 * through GoodsCardAdapter. initView reads the status extra and the stored shop user type to set
 * the title, the hint and which order-entry layout is visible. A tap on the search button runs
 * getData or getOrder depending on status. Each callback replaces the adapter with the results, a
 * no-result view, or a network-error view whose refresh button repeats the last query. The search
 * button's own label holds the screen's mode: "查找" allows a search, and a non-empty result
 * switches it to "验证".
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.ui.adapter.GoodsCardAdapter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.http.HttpCallback;
import com.lib.utils.SPManager;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 提货码查询 / 订单号搜索
 */
public class PickGoodsActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.pick_goods_edit_info)
    EditText pickGoodsEditInfo;
    @BindView(R.id.pick_goods_btn_search)
    TextView pickGoodsBtnSearch;
    @BindView(R.id.pick_goods_list)
    RecyclerView pickGoodsList;

    @BindView(R.id.pcik_goods_list_fresh)
    SmartRefreshLayout pcikGoodsListFresh;
    @BindView(R.id.ll_no_grant_order)
    LinearLayout ll_no_grant_order;
    @BindView(R.id.ll_look_orderConstainer)
    LinearLayout ll_look_orderConstainer;

    /**
     * Value of the "status" intent extra; 1 selects pickup-code lookup, and every other value
     * sends searches to getOrder.
     */
    private int status;
    /**
     * Replaced whole by each successful response's list, never appended to.
     */
    private List<OrderBean.ListBean> mListBeans = new ArrayList<>();
    private GoodsCardAdapter mGoodsCardAdapter;
    /**
     * Last trimmed query taken from the field, kept so the network-error retry button can resend
     * it.
     */
    private String deliveryCode;
    private int mShopUserType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pick_goods;
    }

    @Override
    public void initView() {
        // The back button removes this activity from AppManager's list before finishing, keeping
        // that list in step with the finish.
        topbar.addLeftImageButton(R.drawable.ic_chevron_left, R.id.topbar_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.instance.removeActivity(PickGoodsActivity.this);
                PickGoodsActivity.this.finish();
            }
        });
        //当前的用户类型
        mShopUserType = SPManager.sGetInt(Constant.SP_SHOP_USER_TYPE);
        addTopLayout(1, R.color.app_topbar_color);

        //类型 2 不显示订单查看入口
        if (mShopUserType == 2) {
            ll_no_grant_order.setVisibility(View.VISIBLE);
            ll_look_orderConstainer.setVisibility(View.GONE);
        }
        // The extras bundle must exist here. A missing "status" key yields 0, which leaves the
        // title and hint unchanged yet still sends searches to getOrder.
        status = getIntent().getExtras().getInt("status");
        //提货
        if (status == 1) {
            topbar.setTitle("提货");
            pickGoodsEditInfo.setHint("请输入提货码");
        } else if (status == 2) {
            //订单搜索
            topbar.setTitle("订单号搜索");
            pickGoodsEditInfo.setHint("请输入订单号");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        pickGoodsList.setLayoutManager(layoutManager);

        // Only afterTextChanged acts. Clearing the field, or leaving only whitespace, resets the
        // label to "查找" so a new search can run after a result has set "验证".
        pickGoodsEditInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //编辑框清空后按钮恢复为查找
                if (TextUtils.isEmpty(pickGoodsEditInfo.getText().toString().trim())) {
                    pickGoodsBtnSearch.setText("查找");
                }
            }
        });
    }


    /**
     * A search runs only while the label reads "查找". The query is trimmed first, so
     * whitespace-only input counts as empty and shows the toast instead of sending a request.
     */
    @OnClick(R.id.pick_goods_btn_search)
    public void onViewClicked() {
        String pickInfo = pickGoodsEditInfo.getText().toString().trim();
        // Saved before the label check, so a retry from getNetErrorView uses the latest field
        // contents.
        deliveryCode = pickInfo;
        String text = pickGoodsBtnSearch.getText().toString();
        if (TextUtils.equals(text, "查找")) {
            if (!TextUtils.isEmpty(pickInfo)) {
                if (status == 1) {
                    getData(pickInfo);
                } else {
                    getOrder(pickInfo);
                }

            } else {
                ToastUtils.showToast("请输入订单号");
            }
        } else if (TextUtils.equals(text, "验证")) {
        }
    }


    /**
     * 提货
     */
    public void getData(String pickInfo) {
        startProgressDialog();
        // The true flag makes fastjson keep keys in insertion order in the serialized body.
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("deliveryCode", pickInfo);
        // Pickup lookup sends the code with freightType fixed at 2; getOrder posts to the same
        // endpoint with only a "key" field.
        jsonObject.put("freightType", 2);
        Kalle.post(UrlApi.PAGE_ORDER_PAEGE)
                .tag(mContext)
                .body(new JsonBody(jsonObject.toJSONString()))
                .perform(new HttpCallback<OrderBean>() {
                    @Override
                    public void onResponse(SimpleResponse<OrderBean, String> response) {
                        stopProgressDialog();
                        // There are three outcomes. A non-empty list shows cards in adapter mode 6
                        // and flips the button to "验证". An empty list shows the no-result view. A
                        // non-success code shows the network-error view, with the adapter built
                        // from status (for example 1) rather than 6.
                        if (response.code() == Constant.SUCCCESS) {
                            mListBeans = response.succeed().getList();
                            if (mListBeans.size() > 0) {
                                pickGoodsBtnSearch.setText("验证");
                                // A new adapter is created per response, so earlier results are
                                // dropped, not merged.
                                mGoodsCardAdapter = new GoodsCardAdapter(mContext, mListBeans, 6);
                                pickGoodsList.setAdapter(mGoodsCardAdapter);
                                mGoodsCardAdapter.notifyDataSetChanged();
                            } else {
                                mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, 6);
                                pickGoodsList.setAdapter(mGoodsCardAdapter);
                                // The empty view goes on an adapter with null data. The label
                                // stays "查找" so the user can search again at once.
                                mGoodsCardAdapter.setEmptyView(getEmptyDataView());
                            }
                        } else {
                            mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, status);
                            pickGoodsList.setAdapter(mGoodsCardAdapter);
                            mGoodsCardAdapter.setEmptyView(getNetErrorView());
                        }
                    }
                });
    }

    //按订单号搜索
    public void getOrder(String pickInfo) {
        startProgressDialog();
        JSONObject jsonObject = new JSONObject(true);
        jsonObject.put("key", pickInfo);
        Kalle.post(UrlApi.PAGE_ORDER_PAEGE)
                .tag(mContext)
                .body(new JsonBody(jsonObject.toJSONString()))
                .perform(new HttpCallback<OrderBean>() {
                    @Override
                    public void onResponse(SimpleResponse<OrderBean, String> response) {
                        stopProgressDialog();
                        if (response.code() == Constant.SUCCCESS) {
                            mListBeans = response.succeed().getList();
                            if (mListBeans.size() > 0) {
                                pickGoodsBtnSearch.setText("验证");
                                mGoodsCardAdapter = new GoodsCardAdapter(mContext, mListBeans, 7);
                                pickGoodsList.setAdapter(mGoodsCardAdapter);
                            } else {
                                mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, 7);
                                pickGoodsList.setAdapter(mGoodsCardAdapter);
                                mGoodsCardAdapter.setEmptyView(getEmptyDataView());
                            }
                        } else {
                            mGoodsCardAdapter = new GoodsCardAdapter(mContext, null, status);
                            pickGoodsList.setAdapter(mGoodsCardAdapter);
                            mGoodsCardAdapter.setEmptyView(getNetErrorView());
                        }
                    }
                });
    }

    /**
     * Inflated against the refresh layout only for layout params (attach is false); the caller
     * hands the view to the adapter.
     */
    private View getEmptyDataView() {
        return getLayoutInflater().inflate(R.layout.layout_none_search, pcikGoodsListFresh, false);
    }

    /**
     * The refresh button reruns whichever query matches status, using the saved deliveryCode. For
     * example, status 1 with code "A1" entered earlier calls getData("A1"). A new view and
     * listener are built on every failure.
     */
    private View getNetErrorView() {
        View inflate = getLayoutInflater().inflate(R.layout.layout_none_net, pickGoodsList, false);
        View refresh = inflate.findViewById(R.id.app_btn_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 1) {
                    getData(deliveryCode);
                } else {
                    getOrder(deliveryCode);
                }
            }
        });
        return inflate;
    }
}
