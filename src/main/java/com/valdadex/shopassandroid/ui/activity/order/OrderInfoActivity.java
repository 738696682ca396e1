/*
 * Shows one order's details to store staff and runs the action that fits its list type. The type
 * arrives as the "orderType" extra, and the presenter is asked to fetch the order named by the
 * "orderNo" extra. When the fetch succeeds, fetchOrderInfoBeanSuc stores the order and its status
 * and calls loadData. loadData fills the fixed fields, then appends blocks to orderItemLlGoodsInfo
 * in order: order info, then either a courier picker or a tracking block. The deal button sends
 * stocking, pickup verification or shipping through the presenter. Success handlers post a sticky
 * refresh event and finish.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.common.scan.ActivityScanerCode;
import com.valdadex.shopassandroid.model.OrderInfoBean;
import com.valdadex.shopassandroid.model.ShippingLogisticsBean;
import com.valdadex.shopassandroid.model.Trace;
import com.valdadex.shopassandroid.ui.adapter.GoodsCardListAdapter;
import com.valdadex.shopassandroid.ui.adapter.TraceListAdapter;
import com.valdadex.shopassandroid.ui.dialog.GetCodeDialogUtil;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderInfoContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderInfoPresenter;
import com.valdadex.shopassandroid.util.AppManager;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.other.UserUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the view side of OrderInfoContract. OrderInfoPresenter is built with this activity
 * and reports back through the fetch, result and loading callbacks further down.
 */
public class OrderInfoActivity extends BaseActivity implements OrderInfoContract.View {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.order_info_person_name)
    TextView orderInfoPersonName;
    @BindView(R.id.order_info_person_phone)
    TextView orderInfoPersonPhone;
    @BindView(R.id.order_info_ll_person_name)
    LinearLayout orderInfoLlPersonName;
    @BindView(R.id.order_info_logistics_name)
    TextView orderInfoLogisticsName;
    @BindView(R.id.order_info_ll_logistics_name)
    LinearLayout orderInfoLlLogisticsName;
    @BindView(R.id.order_info_address)
    TextView orderInfoAddress;
    @BindView(R.id.order_info_ll_address)
    LinearLayout orderInfoLlAddress;
    @BindView(R.id.order_info_get_goods_code)
    TextView orderInfoGetGoodsCode;
    @BindView(R.id.order_info_ll_get_goods_code)
    LinearLayout orderInfoLlGetGoodsCode;
    @BindView(R.id.order_info_goods_list)
    RecyclerView orderInfoGoodsList;
    @BindView(R.id.order_info_goods_price_total)
    QMUILinkTextView orderInfoGoodsPriceTotal;
    @BindView(R.id.order_info_ll_price_total)
    LinearLayout orderInfoLlPriceTotal;
    @BindView(R.id.order_info_goods_price_deduction)
    QMUILinkTextView orderInfoGoodsPriceDeduction;
    @BindView(R.id.order_info_ll_price_deduction)
    LinearLayout orderInfoLlPriceDeduction;
    @BindView(R.id.order_info_goods_price_preferential)
    QMUILinkTextView orderInfoGoodsPricePreferential;
    @BindView(R.id.qltv_pkAmount)
    QMUILinkTextView qltv_pkAmount;
    @BindView(R.id.order_info_ll_price_preferential)
    LinearLayout orderInfoLlPricePreferential;
    @BindView(R.id.order_info_goods_price_distribution)
    QMUILinkTextView orderInfoGoodsPriceDistribution;
    @BindView(R.id.order_info_ll_price_distribution)
    LinearLayout orderInfoLlPriceDistribution;
    @BindView(R.id.order_info_goods_price_true)
    QMUILinkTextView orderInfoGoodsPriceTrue;
    @BindView(R.id.order_info_ll_price_true)
    LinearLayout orderInfoLlPriceTrue;
    @BindView(R.id.order_info_other_ll)
    LinearLayout orderInfoOtherLl;
    @BindView(R.id.order_info_btn_deal)
    TextView orderInfoBtnDeal;
    @BindView(R.id.order_item_ll_goods_info)
    LinearLayout orderItemLlGoodsInfo;
    @BindView(R.id.btn_test)
    Button btn_test;
    @BindView(R.id.ll_pkgAmount)
    LinearLayout ll_pkgAmount;

    /**
     * Built again on each fetchFlowInfoSuc call over traceList, and shown in the track list.
     */
    private TraceListAdapter adapter;
    /**
     * Set at the start of loadData. initOrderView, initChooseLogisticsView and shippingLogistics
     * all inflate with it, so they work only once loadData has run.
     */
    private LayoutInflater mLayoutInflater;    //布局渲染器

    private GetCodeDialogUtil mCodeDialogUtils;//核销码输入弹框


    /**
     * Read once from the extras in initData. It picks both the title and the button in loadData
     * and the action in onViewClicked; it is also sent as the index of each refresh event.
     */
    private int orderType;
    private GoodsCardListAdapter mGoodsCardListAdapter;

    private Context mContext;
    private String mToken;


    /**
     * Null until fetchOrderInfoBeanSuc stores a non-null order. loadData, initOrderView,
     * initLogisticsView and the verify callback all dereference it.
     */
    private OrderInfoBean mOrderInfoBean;
    private String orderNo;
    /**
     * Assigned only in initChooseLogisticsView, which only orderType 4 reaches. Case 4 of
     * onViewClicked is the only place that reads it.
     */
    EditText et_expressNo;
    private OrderInfoPresenter mPresenter;
    /**
     * Empty until a company is picked, so the company checks in onViewClicked refuse to ship
     * without one. A picker result sets both name and id. expressNo is always re-read from the
     * text field before sending.
     */
    private String expressId;
    private String expressName;
    private String expressNo = "123";
    /**
     * logisticStatus, logisticCompany, logisticId and track are looked up in shippingLogistics.
     * fetchFlowInfoSuc writes into them, so tracking data has to arrive after that block exists.
     */
    TextView logisticStatus;
    TextView logisticCompany;
    TextView logisticId;
    RecyclerView track;
    /**
     * Reset to an empty list in shippingLogistics. fetchFlowInfoSuc appends one Trace per returned
     * step.
     */
    List<Trace> traceList;


    /**
     * Log tag used only by the test button branch of onViewClicked.
     */
    private String TAG = "orderInfoActivity";

    /**
     * Copied from the fetched order before loadData runs. In loadData, only the query types 5 to 7
     * read it, to pick a layout for statuses 2/4, 5, 6 and 7/8.
     */
    private int orderStatus ;




    @Override
    protected void initView() {
        // The context and the token are kept for the presenter calls. The token is read once here,
        // so every request from this screen sends the same value.
        mContext = this;
        mToken = UserUtil.getInstance().getToken();
        mPresenter = new OrderInfoPresenter(this);

        //初始化状态栏
        addTopLayout(1, R.color.deep_blue);

        // The code-entry dialog is made up front. Only orderType 2 shows it, from the deal button.
        mCodeDialogUtils = new GetCodeDialogUtil(mContext,  true, true);

        // initData has to come after the presenter is built, because it may start the fetch at
        // once.
        initData();

    }


    @Override
    protected int getLayoutId() {
        //填充布局
        return R.layout.activity_order_info;
    }

    public void initData() {

        topbar.setTitle("订单详情");
        // The back button drops this activity from AppManager's list before finishing.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.instance.removeActivity(OrderInfoActivity.this);
                finish();
            }
        });

        // The extras are required here, because getInt and getString are called on the bundle
        // without a check. If "orderType" is absent, getInt gives 0.
        Bundle bundle = getIntent().getExtras();
        orderType = bundle.getInt("orderType");  //1待备货 2待自提 3待接单 4待发货 5-7查询
        orderNo = bundle.getString("orderNo");  //订单号
        // If no order number was passed, nothing is fetched and the screen stays unfilled.
        if (orderNo != null) {
            initNet();
        }
    }

    public void initNet() {
        // The fetch runs when orderType is positive. With orderType 0 or below, it runs only if
        // orderNo is empty.
        if (orderType > 0 || TextUtils.isEmpty(orderNo)) {
            mPresenter.fetchOrderInfo(orderNo, mToken);
        }
    }

    public void loadData() {
        // The inflater must be set before any of the block builders below run.
        mLayoutInflater = LayoutInflater.from(this);
        String receiverName = mOrderInfoBean.getReceiverName();
        String receiverPhone = mOrderInfoBean.getReceiverPhone();
        // Null names and phones show as blank text. The address and money fields below are not
        // guarded like this.
        if (receiverName == null) {
            receiverName = "";
        }
        if (receiverPhone == null) {
            receiverPhone = "";
        }

        // The freight type label switch below has no default, so any value other than 1, 2 or 3
        // leaves the logistics name as the layout set it.
        orderInfoPersonName.setText(receiverName);
        orderInfoPersonPhone.setText(receiverPhone);

        //配送类型(1同城配送，2门店自提，3 快递配送）

        switch (mOrderInfoBean.getFreightType()) {
            case 1:
                orderInfoLogisticsName.setText("同城配送");
                break;
            case 2:
                orderInfoLogisticsName.setText("门店自提");
                break;
            case 3:
                orderInfoLogisticsName.setText("快递配送");
                break;
        }

        // The four address parts are joined with no separator, in the order province, city,
        // district, street address.
        orderInfoAddress.setText(mOrderInfoBean.getReceiverProvince() + mOrderInfoBean.getReceiverCity() + mOrderInfoBean.getReceiverDistrict() + mOrderInfoBean.getReceiverAddress());
        orderInfoGetGoodsCode.setText(mOrderInfoBean.getDeliveryCode());


        //金额设置
        orderInfoGoodsPriceTotal.setText("\u00a5" + Double.toString(mOrderInfoBean.getTotalAmount().doubleValue()));
        // Each amount is shown as the yuan sign plus Double.toString of the value. For example, 10
        // shows as "¥10.0" and 12.5 as "¥12.5".
        orderInfoGoodsPriceDeduction.setText("\u00a5" + Double.toString(mOrderInfoBean.getCouponAmount()));
        orderInfoGoodsPricePreferential.setText("\u00a5" + Double.toString(mOrderInfoBean.getActAmount()));
        // The package amount is joined as-is, with no Double.toString call, so its text follows
        // the getter's own string form.
        qltv_pkAmount.setText("\u00a5" + mOrderInfoBean.getPkgAmount());
        orderInfoGoodsPriceDistribution.setText("\u00a5" + Double.toString(mOrderInfoBean.getFreightAmount().doubleValue()));
        orderInfoGoodsPriceTrue.setText("\u00a5" + Double.toString(mOrderInfoBean.getPayAmount().doubleValue()));

        //订单货品
        mGoodsCardListAdapter = new GoodsCardListAdapter(mContext, mOrderInfoBean.getOrderItems());
        // Vertical scrolling is turned off, so the goods list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderInfoGoodsList.setLayoutManager(linearLayoutManager);
        orderInfoGoodsList.setAdapter(mGoodsCardListAdapter);
        //订单ID及所属门店信息和发货信息
        switch (orderType) {

            // Each case appends its blocks to orderItemLlGoodsInfo in call order. The info block
            // from initOrderView goes in before any logistics block.
            case 1://待备货详情
                topbar.setTitle("待备货");
                if (mOrderInfoBean.getFreightType() != 2) {
                    orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                    orderInfoLlAddress.setVisibility(View.VISIBLE);
                } else {
                    orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                    orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                }

                orderInfoBtnDeal.setVisibility(View.VISIBLE);
                orderInfoBtnDeal.setText("完成备货");

                initOrderView();
                break;

            // Cases 5, 6 and 7 hold the same status branches. Statuses other than 2, 4, 5, 6, 7
            // and 8 add no order info block and keep the default title.
            case 5://查询
                // Status 5 picks its title from the freight type. Types 1 and 3 also append
                // tracking through initLogisticsView, and type 2 shows the pickup code in place of
                // the address.
                if (orderStatus == 5)
                {
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        topbar.setTitle("待发货");
                        initLogisticsView();

                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        topbar.setTitle("待自提");
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);

                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        topbar.setTitle("待接单");
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        initLogisticsView();
                    }
                }
                else if(orderStatus == 2 ||  orderStatus == 4)
                {
                    // Statuses 2 and 4 show the same stocking view as orderType 1. onViewClicked
                    // sends types 5 to 7 down the stocking path, so the button works here.
                    topbar.setTitle("待备货");
                    orderInfoLlPersonName.setVisibility(View.VISIBLE);
                    if (mOrderInfoBean.getFreightType() != 2) {
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                    }
                    if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                    }
                    //备货视图
                    orderInfoBtnDeal.setVisibility(View.VISIBLE);
                    orderInfoBtnDeal.setText("完成备货");
                    initOrderView();
                }else if(orderStatus == 6)
                {
                    // Status 6 keeps the same freight split as status 5 but uses a fixed title.
                    topbar.setTitle("发货中");
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        initLogisticsView();
                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);
                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        //物流视图
                        initLogisticsView();
                    }
                }else if(orderStatus == 7||orderStatus == 8)
                {
                    // Statuses 7 and 8 use the generic title. They add the same blocks as status
                    // 6.
                    topbar.setTitle("订单详情");
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        initLogisticsView();
                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);
                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        //物流视图
                        initLogisticsView();
                    }
                }
                break;
            // Same status branches as case 5.
            case 6://查询
                if (orderStatus == 5)
                {
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        topbar.setTitle("待发货");
                        initLogisticsView();

                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        topbar.setTitle("待自提");
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);

                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        topbar.setTitle("待接单");
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        initLogisticsView();
                    }
                }
                else if(orderStatus == 2 ||  orderStatus == 4)
                {
                    topbar.setTitle("待备货");
                    orderInfoLlPersonName.setVisibility(View.VISIBLE);
                    if (mOrderInfoBean.getFreightType() != 2) {
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                    }
                    if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                    }
                    //备货视图
                    orderInfoBtnDeal.setVisibility(View.VISIBLE);
                    orderInfoBtnDeal.setText("完成备货");
                    initOrderView();
                }else if(orderStatus == 6)
                {
                    topbar.setTitle("发货中");
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        initLogisticsView();
                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);
                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        //物流视图
                        initLogisticsView();
                    }
                }else if(orderStatus == 7||orderStatus == 8)
                {
                    topbar.setTitle("订单详情");
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        initLogisticsView();
                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);
                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        //物流视图
                        initLogisticsView();
                    }
                }
                break;
            // Same status branches as case 5.
            case 7://查询
                if (orderStatus == 5)
                {
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        topbar.setTitle("待发货");
                        initLogisticsView();

                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        topbar.setTitle("待自提");
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);

                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        topbar.setTitle("待接单");
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        initLogisticsView();
                    }
                }
                else if(orderStatus == 2 ||  orderStatus == 4)
                {
                    topbar.setTitle("待备货");
                    orderInfoLlPersonName.setVisibility(View.VISIBLE);
                    if (mOrderInfoBean.getFreightType() != 2) {
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                    }
                    if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                    }
                    //备货视图
                    orderInfoBtnDeal.setVisibility(View.VISIBLE);
                    orderInfoBtnDeal.setText("完成备货");
                    initOrderView();
                }else if(orderStatus == 6)
                {
                    topbar.setTitle("发货中");
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        initLogisticsView();
                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);
                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        //物流视图
                        initLogisticsView();
                    }
                }else if(orderStatus == 7||orderStatus == 8)
                {
                    topbar.setTitle("订单详情");
                    initOrderView();
                    //配送类型(1同城配送，2门店自提，3 快递配送）
                    if (mOrderInfoBean.getFreightType() == 1) {
                        initLogisticsView();
                    } else if (mOrderInfoBean.getFreightType() == 2) {
                        orderInfoLlAddress.setVisibility(View.GONE);
                        orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                        orderInfoLlLogisticsName.setVisibility(View.GONE);
                    } else if (mOrderInfoBean.getFreightType() == 3) {
                        orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                        orderInfoLlAddress.setVisibility(View.VISIBLE);
                        //物流视图
                        initLogisticsView();
                    }
                }
                break;

            // Pickup orders show the pickup code, and the button opens the code-entry dialog.
            case 2://待自提详情
                topbar.setTitle("待自提");
                orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                orderInfoBtnDeal.setVisibility(View.VISIBLE);
                orderInfoBtnDeal.setText("核销");
                initOrderView();
                break;
            // The info block goes in first, then the courier picker. That picker is where
            // et_expressNo comes from, which the ship button reads.
            case 4://待发货详情

                topbar.setTitle("待发货");
                orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                orderInfoLlAddress.setVisibility(View.VISIBLE);
                //这里是确认发货
                orderInfoBtnDeal.setVisibility(View.VISIBLE);
                orderInfoBtnDeal.setText("确认发货");
                //订单视图
                initOrderView();
                //选择物流视图
                initChooseLogisticsView();
                break;
            // The button stays hidden here, and onViewClicked has no branch for this type.
            case 3://待接单详情
                topbar.setTitle("待接单");

                //接单-这里没有处理按钮
                //订单视图
                orderInfoLlAddress.setVisibility(View.VISIBLE);
                orderInfoLlLogisticsName.setVisibility(View.VISIBLE);
                orderInfoLlGetGoodsCode.setVisibility(View.VISIBLE);
                initOrderView();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化订单信息视图
     */
    public void initOrderView() {

        // Each call inflates a new info block with no parent. It is attached only by the addView
        // at the end, so a second call would append a second block.
        View view = mLayoutInflater.inflate(R.layout.order_item_ll_info, null);
        TextView orderInfoTvId = (TextView) view.findViewById(R.id.order_info_tv_id);//订单号
        TextView orderInfoBtnCopyId= (TextView) view.findViewById(R.id.order_info_btn_copy_id);//复制订单号
        TextView orderInfoTvDate= (TextView) view.findViewById(R.id.order_info_tv_date);//下单日期
        TextView orderInfoTvDistributionService= (TextView) view.findViewById(R.id.order_info_tv_distribution_service);//配送方式
        TextView orderInfoTvDistributionPerson= (TextView) view.findViewById(R.id.order_info_tv_distribution_person);//配送员名字
        TextView orderInfoTvDistributionTel= (TextView) view.findViewById(R.id.order_info_tv_distribution_tel);//配送员电话
        TextView orderInfoTvSinceLiftTime= (TextView) view.findViewById(R.id.order_info_tv_since_lift_time);//提货日期



        // Defaults come from the transporter fields. For freight type 1, the query cases below
        // replace the person and phone with the rider's.
        orderInfoTvId.setText(mOrderInfoBean.getOrderNo());
        orderInfoTvDate.setText(mOrderInfoBean.getPayTime());
        orderInfoTvDistributionService.setText(mOrderInfoBean.getExpressName());
        orderInfoTvDistributionPerson.setText(mOrderInfoBean.getTransporterName());
        orderInfoTvDistributionTel.setText(mOrderInfoBean.getTransporterPhone());
        orderInfoTvSinceLiftTime.setText(mOrderInfoBean.getReceiveTime());



        // Types 1 to 4 show only the date row. Types 5 to 7 pick rows by freight type; any other
        // orderType shows none of these optional rows.
        switch (orderType) {

            case 1://待备货详情
                view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                break;

            case 2://待自提详情
                view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                break;

            case 3://待接单详情
                view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                break;
            case 4://待发货详情
                view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);

                break;
            case 5://订单查询
                // Same-city delivery shows service, rider name and rider phone.
                if (mOrderInfoBean.getFreightType() == 1) {
                    view.findViewById(R.id.order_info_ll_distribution_service).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.order_info_ll_distribution_person).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.order_info_ll_distribution_tel).setVisibility(View.VISIBLE);

                    orderInfoTvDistributionService.setText(mOrderInfoBean.getExpressName());
                    orderInfoTvDistributionPerson.setText(mOrderInfoBean.getRiderName());
                    orderInfoTvDistributionTel.setText(mOrderInfoBean.getRiderPhone());
                }

                // Pickup always shows the date row. The pickup-time row shows only when the
                // receive time is non-empty.
                if (mOrderInfoBean.getFreightType() == 2) {
                    if (!TextUtils.isEmpty(mOrderInfoBean.getReceiveTime())) {
                        view.findViewById(R.id.order_info_ll_since_lift_time).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                    }
                }
                // Express orders show only the service row.
                if (mOrderInfoBean.getFreightType() == 3) {
                    view.findViewById(R.id.order_info_ll_distribution_service).setVisibility(View.VISIBLE);
                }
                break;

            case 6://订单查询
                if (mOrderInfoBean.getFreightType() == 1) {
                    view.findViewById(R.id.order_info_ll_distribution_service).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.order_info_ll_distribution_person).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.order_info_ll_distribution_tel).setVisibility(View.VISIBLE);

                    orderInfoTvDistributionService.setText(mOrderInfoBean.getExpressName());
                    orderInfoTvDistributionPerson.setText(mOrderInfoBean.getRiderName());
                    orderInfoTvDistributionTel.setText(mOrderInfoBean.getRiderPhone());
                }
                if (mOrderInfoBean.getFreightType() == 2) {
                    if (!TextUtils.isEmpty(mOrderInfoBean.getReceiveTime())) {
                        view.findViewById(R.id.order_info_ll_since_lift_time).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                    }
                }
                if (mOrderInfoBean.getFreightType() == 3) {
                    view.findViewById(R.id.order_info_ll_distribution_service).setVisibility(View.VISIBLE);
                }
                break;

            case 7://订单查询
                if (mOrderInfoBean.getFreightType() == 1) {
                    view.findViewById(R.id.order_info_ll_distribution_service).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.order_info_ll_distribution_person).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.order_info_ll_distribution_tel).setVisibility(View.VISIBLE);

                    orderInfoTvDistributionService.setText(mOrderInfoBean.getExpressName());
                    orderInfoTvDistributionPerson.setText(mOrderInfoBean.getRiderName());
                    orderInfoTvDistributionTel.setText(mOrderInfoBean.getRiderPhone());
                }
                if (mOrderInfoBean.getFreightType() == 2) {
                    if (!TextUtils.isEmpty(mOrderInfoBean.getReceiveTime())) {
                        view.findViewById(R.id.order_info_ll_since_lift_time).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.order_info_ll_date).setVisibility(View.VISIBLE);
                    }
                }
                if (mOrderInfoBean.getFreightType() == 3) {
                    view.findViewById(R.id.order_info_ll_distribution_service).setVisibility(View.VISIBLE);
                }
                break;
        }


        // Copies the order number as plain text with the label "orderId", then shows a toast.
        orderInfoBtnCopyId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData clipData = null;

                ClipboardManager cmb = (ClipboardManager) OrderInfoActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The ClipData is built only on API 11 or later. Below that, clipData stays null
                // when it reaches setPrimaryClip.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // 判断手机系统版本号
                    clipData =  ClipData.newPlainText("orderId",mOrderInfoBean.getOrderNo());
                }
                cmb.setPrimaryClip(clipData);
                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();

            }
        });
        // Appending here puts this block after any block added earlier and before any added later.
        orderItemLlGoodsInfo.addView(view);

    }






    /**
     * 加载物流选择视图
     */
    public void initChooseLogisticsView() {
        //添加动态视图
        View view = mLayoutInflater.inflate(R.layout.order_item_ll_choose_logistics, null);
        // The picker view is attached before its fields are looked up. That lets onActivityResult
        // find the same fields later through findViewById on the activity.
        orderItemLlGoodsInfo.addView(view);
        // Kept in a field so that case 4 of onViewClicked can read the typed or scanned tracking
        // number.
        et_expressNo = view.findViewById(R.id.logistic_info_et_single_num);
        //动态视图的绑定事件
        ImageView logisticInfoBtnScan = (ImageView)view.findViewById(R.id.logistic_info_btn_scan);
        logisticInfoBtnScan.setOnClickListener(new View.OnClickListener() {//扫描
            @Override
            public void onClick(View view) {
                // Request code 1 means the scanner; onActivityResult reads "logisticsId" from its
                // result.
                startActivityForResult(ActivityScanerCode.class, 1);
            }
        });
        LinearLayout logisticInfoBtnChooseCompany = (LinearLayout)view.findViewById(R.id.logistic_info_btn_choose_company);
        logisticInfoBtnChooseCompany.setOnClickListener(new View.OnClickListener() {//选择物流公司
            @Override
            public void onClick(View view) {
                // Request code 2 means the company picker; onActivityResult reads "companyName"
                // and "companyId" from its result.
                startActivityForResult(ChooseLogisticsActivity.class, 2);
            }
        });

    }

    /**
     * 加载物流信息视图
     */
    public void initLogisticsView() {

        //根据配送方式选择初始化方式  配送类型(1同城配送，2门店自提，3 快递配送）
        switch (mOrderInfoBean.getFreightType()) {
            // Type 1 goes to distributionLogistics, whose body is empty, so no block is added.
            // Type 3 builds the tracking block. Type 2 and other values add nothing.
            case 1:
                distributionLogistics(mOrderInfoBean.getOrderNo());
                break;
            case 3:
                shippingLogistics(mOrderInfoBean.getOrderNo());
                break;
        }

    }

    @OnClick({R.id.order_info_btn_deal, R.id.btn_test})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.order_info_btn_deal) {
            // Dispatch is by orderType only. The query types 5 to 7 show the button only for
            // status 2 or 4, as "完成备货", so they stock as type 1 does. Type 3 has no case here.
            switch (orderType) {
                case 5:
                case 6:
                case 7:
                case 1:
                    //备货完成
                    dealOrder(orderNo, 5);
                    break;
                case 2:
                    //核销
                    if (mCodeDialogUtils != null) {
                        // The code is submitted only when it is non-empty, the presenter exists
                        // and the order has an id. Cancelling does nothing.
                        mCodeDialogUtils.show(new GetCodeDialogUtil.Reject_callBack() {
                            @Override
                            public void sure(String code) {
                                if(!code.equals("")){
                                    if(mPresenter!=null)
                                    {
                                        if(mOrderInfoBean.getOrderId() != null)
                                        {
                                            mPresenter.cancelOrderId(mToken,code,mOrderInfoBean.getOrderId());
                                        }
                                    }

                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }

                    break;
                case 4:
                    // The tracking number is always taken from the text field at click time, so a
                    // scanned value edited by hand is sent as edited.
                    expressNo = et_expressNo.getText().toString();
                    if(TextUtils.isEmpty(expressNo))
                    {
                        ToastUtils.showToast("请填写物流单号");
                        return;
                    }
                    // A courier pick sets both name and id. Either one missing shows the same
                    // prompt and stops the send.
                    if(TextUtils.isEmpty(expressName))
                    {
                        ToastUtils.showToast("请选择快递");
                        return;
                    }
                    if(TextUtils.isEmpty(expressId))
                    {
                        ToastUtils.showToast("请选择快递");
                        return;
                    }
                    // Sent only once the number, name and id all pass the checks above.
                    confirmDelivery(expressId,expressName,expressNo,orderNo);
                    break;
            }
        } else if (view.getId() == R.id.btn_test) {

            // The test button posts the same sticky refresh event as the success handlers, but
            // does not finish the activity.
            Log.i(TAG,"测试发送刷新信息");
            RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
            refreshDataEvent.setIndex(orderType);
            refreshDataEvent.setmMsg(Constant.REFRESH_ORDER_DATA);
            EventBus.getDefault().postSticky(refreshDataEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the scanner and 2 is the courier-company
        // picker, matching the startActivityForResult calls. The result intent must carry the
        // extras read below.
        if (requestCode == 1 && resultCode == RESULT_OK) {

            // The scanned value goes into both the field and expressNo. The local EditText hides
            // the field of the same name but finds the same view.
            expressNo = data.getExtras().getString("logisticsId");
            EditText et_expressNo = findViewById(R.id.logistic_info_et_single_num);
            et_expressNo.setText(expressNo);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {

            // Name and id are stored together, and the name is shown in the picker's company
            // field.
            expressName = data.getExtras().getString("companyName");
            expressId = data.getExtras().getString("companyId");
            TextView et_expressCompany = findViewById(R.id.logistic_info_et_company_name);
            et_expressCompany.setText(expressName);

        }

    }

    public void distributionLogistics(String orderId) {

    }

    public void dealOrder(String orderId, int result) {
        // The status code is sent as a string; for example, dealOrder(orderNo, 5) sends "5".
        mPresenter.upDealResult(mToken, orderId, ""+result);
    }

    public void confirmDelivery(String expressId,String expressName,String expressNo, String orderId) {
        // The presenter gets the token, then company id, company name, tracking number and order
        // number, in that order.
        mPresenter.sureTakeFavoriteGift(mToken,expressId,expressName,expressNo,orderId);
    }
    /**
     * 物流跟踪视图
     *
     */
    public void shippingLogistics(String orderId) {

        // The tracking block is attached right away, empty. Its views are kept so fetchFlowInfoSuc
        // can fill them.
        View view = mLayoutInflater.inflate(R.layout.order_item_ll_logistics, null);
        orderItemLlGoodsInfo.addView(view);
        logisticStatus = (TextView) view.findViewById(R.id.logistic_info_tv_status);
        logisticCompany = (TextView) view.findViewById(R.id.logistic_info_tv_company);
        logisticId = (TextView) view.findViewById(R.id.logistic_info_tv_id);
        track = view.findViewById(R.id.logistic_info_rv_tracking);

        // The list is made new before the request, so the appends in fetchFlowInfoSuc land in this
        // block's list.
        traceList = new ArrayList<>();
        // The request is keyed by order number. The reply is expected in fetchFlowInfoSuc, which
        // needs the views found above.
        mPresenter.retriveFlowCompanyList(mToken,orderId);


    }

    /**
     * 物流信息查询成功
     *
     */
    @Override
    public void fetchFlowInfoSuc(ShippingLogisticsBean mShippingLogisticsBean) {

        //Status：物流状态：2-在途中,3-签收,4-问题件
        String state = mShippingLogisticsBean.getState();
        //判断物流状态
            int status = -1;
            // The server's state string is mapped to an index: "2" gives 0, "3" gives 1, "4" gives
            // 2. Any other string keeps -1.
            switch (state){
                case "2":
                    status = 0;
                    break;
                case "3":
                    status = 1;
                    break;
                case "4":
                    status = 2;
                    break;
            }
            // Index -1 matches no case, so the status text keeps whatever it had.
            switch (status) {
                case 0:
                    logisticStatus.setText("在途中");
                    break;
                case 1:
                    logisticStatus.setText("签收");
                    break;
                case 2:
                    logisticStatus.setText("问题件");
                    break;
            }
            // Shipper and tracking codes are shown as sent, with no lookup.
            String sendCompany = mShippingLogisticsBean.getShipperCode();
            String sendCode = mShippingLogisticsBean.getLogisticCode();

            logisticCompany.setText(sendCompany);
            logisticId.setText(sendCode);

        // Each returned step becomes a Trace of accept time and station, appended in server order.
        for (int i = 0;i<mShippingLogisticsBean.getTraces().size() ;i++)
        {
            Trace trace = new Trace(mShippingLogisticsBean.getTraces().get(i).getAcceptTime(), mShippingLogisticsBean.getTraces().get(i).getAcceptStation());
            traceList.add(trace);
        }
        // A new adapter and layout manager are set on each call. The manager turns off vertical
        // scrolling, as the goods list does.
        adapter = new TraceListAdapter(mContext, traceList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        track.setLayoutManager(linearLayoutManager);
        track.setAdapter(adapter);

    }

    /**
     * 获取订单详情成功
     */
    @Override
    public void fetchOrderInfoBeanSuc(OrderInfoBean mOrderInfoBean) {
        // A null result is ignored. The screen keeps its state, and no status is stored.
        if (mOrderInfoBean != null) {
            this.mOrderInfoBean = mOrderInfoBean;
            // The status must be set before loadData, because the query branches there read
            // orderStatus.
            orderStatus = mOrderInfoBean.getStatus();
            loadData();
        }
    }

    /**
     * 处理订单
     */
    @Override
    public void resultDealResult() {
        ToastUtils.showToast("请求成功");
        //用于实体间跳转的刷新

        RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
        // The event carries orderType as its index and the refresh message. Because it is posted
        // sticky, a subscriber that registers later still receives it.
        refreshDataEvent.setIndex(orderType);
        refreshDataEvent.setmMsg(Constant.REFRESH_ORDER_DATA);
        EventBus.getDefault().postSticky(refreshDataEvent);

        // The activity closes right after posting, so the order is not shown again here.
        finish();


    }

    @Override
    public void resultVerifyMissId() {
        ToastUtils.showToast("核销成功");
        //用于实体间跳转的刷新

        RefreshDataEvent refreshDataEvent = new RefreshDataEvent();
        // Same refresh event as resultDealResult, sent after a successful verification.
        refreshDataEvent.setIndex(orderType);
        refreshDataEvent.setmMsg(Constant.REFRESH_ORDER_DATA);
        EventBus.getDefault().postSticky(refreshDataEvent);

        // Like the stocking result, the activity closes after the event is posted.
        finish();
    }

    @Override
    public void showLoading() {
        // Loading and error callbacks are passed to BaseActivity's progress dialog and error hint.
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

}
