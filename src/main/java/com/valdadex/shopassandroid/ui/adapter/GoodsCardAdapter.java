/*
 * Binds order summaries to cards in an order list, where the orderType given to the constructor
 * decides which action buttons each card shows and what its main button does. For each card,
 * convert sets up taps that open the order detail screen with the order type and number. It fills
 * in the totals, phone, date, freight label and item count, nests a GoodsCardListAdapter for the
 * order's line items, and adds a checkbox that swaps collapsed and expanded rows. The main button
 * acts on its current label, so the label chosen during binding decides between opening the detail
 * screen and calling PickGoods. PickGoods posts a pick-up confirmation and, on success, broadcasts
 * a refresh event and shows a success popup.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.BaseResult;
import com.valdadex.shopassandroid.model.OrderBean;
import com.valdadex.shopassandroid.model.OrderInfoBean;
import com.valdadex.shopassandroid.model.ShippingLogisticsBean;
import com.valdadex.shopassandroid.ui.activity.order.OrderInfoActivity;
import com.valdadex.shopassandroid.ui.fragment.contract.OrderInfoContract;
import com.valdadex.shopassandroid.ui.fragment.presenter.OrderInfoPresenter;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.api.UrlApi;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.http.HttpCallback;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.popup.QMUIFullScreenPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter also implements OrderInfoContract.View so that it can be passed to the
 * OrderInfoPresenter it creates.
 */
public class GoodsCardAdapter extends BaseQuickAdapter<OrderBean.ListBean, BaseViewHolder> implements OrderInfoContract.View {

    /**
     * Used to inflate views, start the detail activity, build the nested list's layout manager and
     * tag the pick-up request.
     */
    private Context mContext;
    /**
     * Replaced on every bind that has order items, so it only refers to the child adapter built
     * most recently.
     */
    private GoodsCardListAdapter mGoodsCardListAdapter;
    /**
     * Fixed for the whole adapter. Values 1 to 7 each pick a button setup in convert, and it is
     * also passed to the detail screen as the "orderType" extra.
     */
    private int orderType;
    private List<OrderBean.ListBean> mOrderBeans;
    private OrderInfoPresenter mPresenter;

    public GoodsCardAdapter(Context context, List<OrderBean.ListBean> data, int orderType) {
        super(R.layout.goods_card_item, data);
        this.mContext = context;
        // The presenter gets this adapter as its view.
        mPresenter = new OrderInfoPresenter(this);

        this.mOrderBeans = data;
        this.orderType = orderType;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderBean.ListBean item) {
        // Tapping anywhere on the card opens OrderInfoActivity with "orderType" and "orderNo". The
        // detail screen needs both to load and act on the order.
        holder.getView(R.id.item_card_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", orderType);
                bundle.putString("orderNo", item.getOrderNo());
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Opens the detail screen with the same extras as a card tap. Type 2 shows this button,
        // types 1, 3, 4 and 5 hide it, and types 6 and 7 leave its visibility unchanged.
        RoundTextView rtvCancel = holder.getView(R.id.rtv_cancelVerify_order);
        rtvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", orderType);
                bundle.putString("orderNo", item.getOrderNo());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });




        // The label set here is what the main button's click handler later switches on, so each
        // label must match one of its cases exactly.
        switch (orderType) {
            case 1:
                // The label "确认备货" makes a tap open the detail screen.
                holder.setText(R.id.item_card_btn_deal, "确认备货");
                holder.getView(R.id.rtv_cancelVerify_order).setVisibility(View.GONE);
                break;
            case 2:

                holder.getView(R.id.item_card_btn_deal).setVisibility(View.GONE);
                holder.getView(R.id.rtv_cancelVerify_order).setVisibility(View.VISIBLE);
                break;
            case 3:
                holder.getView(R.id.item_card_btn_deal).setVisibility(View.GONE);
                holder.getView(R.id.rtv_cancelVerify_order).setVisibility(View.GONE);
                break;
            case 4:
                // The label "去发货" also makes a tap open the detail screen.
                holder.setText(R.id.item_card_btn_deal, "去发货");
                holder.getView(R.id.rtv_cancelVerify_order).setVisibility(View.GONE);
                break;
            case 5:
                holder.getView(R.id.item_card_btn_deal).setVisibility(View.GONE);
                holder.getView(R.id.rtv_cancelVerify_order).setVisibility(View.GONE);
                break;
            case 6:
                // The label "点击提货" makes a tap call PickGoods instead of opening a screen.
                holder.setText(R.id.item_card_btn_deal, "点击提货");
                break;
            case 7:
                // Type 7 depends on order status. Status 5 hides the button for freight types 1
                // and 2 and shows "去发货" for type 3. Status 2 or 4 shows "确认备货". Status 7 or 8
                // hides the button. A recycled card may have it hidden, so it is shown first.
                holder.getView(R.id.item_card_btn_deal).setVisibility(View.VISIBLE);
                if (item.getStatus() == 5) {
                    if (item.getFreightType() == 1) {
                        holder.getView(R.id.item_card_btn_deal).setVisibility(View.GONE);
                    }
                    if (item.getFreightType() == 2) {
                        holder.getView(R.id.item_card_btn_deal).setVisibility(View.GONE);
                    }
                    if (item.getFreightType() == 3) {
                        holder.setText(R.id.item_card_btn_deal, "去发货");
                    }
                } else if (item.getStatus() == 2 || item.getStatus() == 4) {
                    holder.setText(R.id.item_card_btn_deal, "确认备货");
                } else if (item.getStatus() == 7 || item.getStatus() == 8) {
                    holder.getView(R.id.item_card_btn_deal).setVisibility(View.GONE);
                }
                break;
        }

        // The nested item list is only wired when the order has items (else a recycled card's
        // list is emptied). Each bind creates a new child adapter and layout manager for that card.
        if (null != item.getOrderItems()) {
            mGoodsCardListAdapter = new GoodsCardListAdapter(mContext, item.getOrderItems());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            // The card's own RecyclerView gets a fresh vertical layout manager along with the new
            // adapter.
            RecyclerView recyclerView = holder.getView(R.id.item_card_list);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(mGoodsCardListAdapter);
        } else {
            ((RecyclerView) holder.getView(R.id.item_card_list)).setAdapter(null);
        }

        // Concatenating with "" turns the amount into a String, so the number itself is shown as
        // text.
        holder.setText(R.id.item_card_tv_price, item.getTotalAmount() + "");

        // Phone and creation time fill the collapsed row. The phone is written again further down
        // for the expanded row.
        holder.setText(R.id.item_card_tv_close_phone, item.getUserPhone());

        holder.setText(R.id.item_card_tv_close_date, item.getCreateTime());

        holder.setText(R.id.item_card_tv_order_id, item.getOrderNo());

        // Freight types 1, 2 and 3 get a label. Any other value leaves the label's text as it was.
        switch (item.getFreightType()) {
            case 1:
                holder.setText(R.id.item_card_type, "同城");
                break;
            case 2:
                holder.setText(R.id.item_card_type, "自提");
                break;
            case 3:
                holder.setText(R.id.item_card_type, "快递");
                break;
        }
        holder.setText(R.id.item_card_tv_phone, item.getUserPhone());

        // Sums the quantities of all line items. For example, items with numbers 2 and 3 show "5".
        // A null item list throws inside the loop, and the catch then shows an empty count.
        try {
            int num = 0;
            for (int i = 0; i < item.getOrderItems().size(); i++) {
                num += item.getOrderItems().get(i).getNumber();
            }
            holder.setText(R.id.item_card_tv_goods_num, num + "");
        } catch (Exception e) {
            holder.setText(R.id.item_card_tv_goods_num, "");
        }
        holder.setText(R.id.item_card_tv_total_price, item.getTotalAmount() + "");

        CheckBox item_card_btn_open = holder.getView(R.id.item_card_btn_open);

        // Checked shows the phone and "open" rows and hides the price and "close" rows, and
        // unchecked does the reverse. Only a change of checked state runs this.
        item_card_btn_open.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    holder.getView(R.id.item_card_ll_price).setVisibility(View.GONE);
                    holder.getView(R.id.item_card_ll_phone).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_card_ll_close).setVisibility(View.GONE);
                    holder.getView(R.id.item_card_ll_open).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.item_card_ll_price).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_card_ll_phone).setVisibility(View.GONE);
                    holder.getView(R.id.item_card_ll_close).setVisibility(View.VISIBLE);
                    holder.getView(R.id.item_card_ll_open).setVisibility(View.GONE);
                }
            }
        });

        RoundTextView item_card_btn_deal = holder.getView(R.id.item_card_btn_deal);
        item_card_btn_deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //处理业务
                Intent intent = new Intent(mContext, OrderInfoActivity.class);
                // The action comes from the button's text, not from orderType. "确认备货" and "去发货"
                // open the detail screen, "点击提货" confirms pick-up, and any other text does
                // nothing.
                String status = item_card_btn_deal.getText().toString();
                switch (status) {
                    case "确认备货":
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderType", orderType);
                        bundle.putString("orderNo", item.getOrderNo());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    case "去发货":
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("orderType", orderType);
                        bundle1.putString("orderNo", item.getOrderNo());
                        intent.putExtras(bundle1);
                        mContext.startActivity(intent);
                        break;
                    case "点击提货":
                        // Passes status 7 to the server together with the order number, and passes
                        // the tapped view so the success popup can be shown from it.
                        PickGoods(item.getOrderNo(), 7, v);
                        break;
                }
            }
        });

    }


    /**
     * Sends one asynchronous POST and reports the outcome through the UI: a success popup or a
     * toast with the failure message. It needs the order number, the status value for the server,
     * and a view that the popup is shown against.
     */
    public void PickGoods(String orderNo, int status, View v) {
        // Passing true makes the fastjson object keep insertion order, so the body lists orderNo
        // before status.
        JSONObject params = new JSONObject(true);
        params.put("orderNo", orderNo);
        params.put("status", status);

        // Tagging the request with the context groups it under that context, so Kalle can cancel
        // it by tag.
        Kalle.post(UrlApi.PAGE_CONFIRM_PICK)
                .tag(mContext)
                .body(new JsonBody(params.toJSONString()))
                .perform(new HttpCallback<BaseResult>() {

                    @Override
                    public void onResponse(SimpleResponse<BaseResult, String> response) {
                        // Only a response code equal to Constant.SUCCCESS counts as success. Every
                        // other code goes to the toast branch.
                        if (response.code() == Constant.SUCCCESS) {
                            // the 待自提 page and the home counters reload, as after the detail screen's actions
                            EventBus.getDefault().postSticky(new RefreshDataEvent(2, Constant.REFRESH_ORDER_DATA));

                            // Inflated without a parent because the popup adds the view itself.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_success, null, false);
                            QMUIPopups.fullScreenPopup(mContext)
                                    .addView(view)
                                    .skinManager(QMUISkinManager.defaultInstance(mContext))
                                    .onBlankClick(new QMUIFullScreenPopup.OnBlankClickListener() {
                                        @Override
                                        public void onBlankClick(QMUIFullScreenPopup popup) {
                                            // Tapping outside the content closes the popup, and no
                                            // other dismiss path is set here.
                                            popup.dismiss();
                                        }
                                    })
                                    .show(v);


                        } else {
                            // Shows the failure text carried by the response.
                            ToastUtils.showToast(response.failed());
                        }
                    }
                });
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void resultDealResult() {

    }

    @Override
    public void fetchOrderInfoBeanSuc(OrderInfoBean orderInfoBean) {

    }

    @Override
    public void fetchFlowInfoSuc(ShippingLogisticsBean logisticsBean) {

    }

    @Override
    public void resultVerifyMissId() {

    }
}
