/*
 * Fills OrderInfoActivity's view fields from its layout, wires two clickable views to its
 * onViewClicked handler, and undoes both in unbind. The constructor looks up every id and casts
 * each view to its field's declared type, failing at once if any view is absent. The layout
 * therefore has to contain all of these ids for the activity to bind. The two clickable views are
 * also kept in this object's own fields, because unbind needs them to remove their listeners after
 * the activity's fields have been nulled. A binding can be unbound only once.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  /**
   * Uncast view behind orderInfoBtnDeal, kept only so unbind can detach its click listener.
   */
  private View orderInfoBtnDealView;

  /**
   * Same role as orderInfoBtnDealView, for btn_test.
   */
  private View btnTestView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    // Reused local that holds each clickable view between its lookup and its listener setup.
    View view;
    // Each lookup throws if the view is missing or has another type; the quoted string names the
    // field in that error.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.orderInfoLlPersonName = Utils.findRequiredViewAsType(source, R.id.order_info_ll_person_name, "field 'orderInfoLlPersonName'", LinearLayout.class);
    target.orderInfoPersonName = Utils.findRequiredViewAsType(source, R.id.order_info_person_name, "field 'orderInfoPersonName'", TextView.class);
    target.orderInfoPersonPhone = Utils.findRequiredViewAsType(source, R.id.order_info_person_phone, "field 'orderInfoPersonPhone'", TextView.class);
    target.orderInfoLlLogisticsName = Utils.findRequiredViewAsType(source, R.id.order_info_ll_logistics_name, "field 'orderInfoLlLogisticsName'", LinearLayout.class);
    target.orderInfoLogisticsName = Utils.findRequiredViewAsType(source, R.id.order_info_logistics_name, "field 'orderInfoLogisticsName'", TextView.class);
    target.orderInfoLlAddress = Utils.findRequiredViewAsType(source, R.id.order_info_ll_address, "field 'orderInfoLlAddress'", LinearLayout.class);
    target.orderInfoAddress = Utils.findRequiredViewAsType(source, R.id.order_info_address, "field 'orderInfoAddress'", TextView.class);
    target.orderInfoLlGetGoodsCode = Utils.findRequiredViewAsType(source, R.id.order_info_ll_get_goods_code, "field 'orderInfoLlGetGoodsCode'", LinearLayout.class);
    target.orderInfoGetGoodsCode = Utils.findRequiredViewAsType(source, R.id.order_info_get_goods_code, "field 'orderInfoGetGoodsCode'", TextView.class);
    target.orderInfoGoodsList = Utils.findRequiredViewAsType(source, R.id.order_info_goods_list, "field 'orderInfoGoodsList'", RecyclerView.class);
    target.orderInfoGoodsPriceTotal = Utils.findRequiredViewAsType(source, R.id.order_info_goods_price_total, "field 'orderInfoGoodsPriceTotal'", QMUILinkTextView.class);
    target.orderInfoGoodsPriceDeduction = Utils.findRequiredViewAsType(source, R.id.order_info_goods_price_deduction, "field 'orderInfoGoodsPriceDeduction'", QMUILinkTextView.class);
    target.orderInfoGoodsPricePreferential = Utils.findRequiredViewAsType(source, R.id.order_info_goods_price_preferential, "field 'orderInfoGoodsPricePreferential'", QMUILinkTextView.class);
    target.orderInfoGoodsPriceDistribution = Utils.findRequiredViewAsType(source, R.id.order_info_goods_price_distribution, "field 'orderInfoGoodsPriceDistribution'", QMUILinkTextView.class);
    target.orderInfoGoodsPriceTrue = Utils.findRequiredViewAsType(source, R.id.order_info_goods_price_true, "field 'orderInfoGoodsPriceTrue'", QMUILinkTextView.class);
    target.orderItemLlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.order_item_ll_goods_info, "field 'orderItemLlGoodsInfo'", LinearLayout.class);
    target.orderInfoOtherLl = Utils.findRequiredViewAsType(source, R.id.order_info_other_ll, "field 'orderInfoOtherLl'", LinearLayout.class);
    // Lookup and cast are separate steps so the uncast view can be stored and given a listener.
    // The description names both the field and the method for the error raised if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.order_info_btn_deal, "field 'orderInfoBtnDeal' and method 'onViewClicked'");
    target.orderInfoBtnDeal = Utils.castView(view, R.id.order_info_btn_deal, "field 'orderInfoBtnDeal'", TextView.class);
    orderInfoBtnDealView = view;
    // DebouncingOnClickListener ignores a click that follows the previous one too closely, so a
    // rapid double tap reaches onViewClicked once. p0 is the tapped view, which lets the activity
    // tell the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orderInfoLlPriceTotal = Utils.findRequiredViewAsType(source, R.id.order_info_ll_price_total, "field 'orderInfoLlPriceTotal'", LinearLayout.class);
    target.orderInfoLlPriceDeduction = Utils.findRequiredViewAsType(source, R.id.order_info_ll_price_deduction, "field 'orderInfoLlPriceDeduction'", LinearLayout.class);
    target.orderInfoLlPricePreferential = Utils.findRequiredViewAsType(source, R.id.order_info_ll_price_preferential, "field 'orderInfoLlPricePreferential'", LinearLayout.class);
    target.orderInfoLlPriceDistribution = Utils.findRequiredViewAsType(source, R.id.order_info_ll_price_distribution, "field 'orderInfoLlPriceDistribution'", LinearLayout.class);
    target.orderInfoLlPriceTrue = Utils.findRequiredViewAsType(source, R.id.order_info_ll_price_true, "field 'orderInfoLlPriceTrue'", LinearLayout.class);
    target.ll_pkgAmount = Utils.findRequiredViewAsType(source, R.id.ll_pkgAmount, "field 'll_pkgAmount'", LinearLayout.class);
    target.qltv_pkAmount = Utils.findRequiredViewAsType(source, R.id.qltv_pkAmount, "field 'qltv_pkAmount'", QMUILinkTextView.class);
    // Shares onViewClicked with orderInfoBtnDeal, so both views go through one handler.
    view = Utils.findRequiredView(source, R.id.btn_test, "field 'btn_test' and method 'onViewClicked'");
    target.btn_test = Utils.castView(view, R.id.btn_test, "field 'btn_test'", Button.class);
    btnTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local first lets the null check reject a second unbind before anything
    // is changed.
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.orderInfoLlPersonName = null;
    target.orderInfoPersonName = null;
    target.orderInfoPersonPhone = null;
    target.orderInfoLlLogisticsName = null;
    target.orderInfoLogisticsName = null;
    target.orderInfoLlAddress = null;
    target.orderInfoAddress = null;
    target.orderInfoLlGetGoodsCode = null;
    target.orderInfoGetGoodsCode = null;
    target.orderInfoGoodsList = null;
    target.orderInfoGoodsPriceTotal = null;
    target.orderInfoGoodsPriceDeduction = null;
    target.orderInfoGoodsPricePreferential = null;
    target.orderInfoGoodsPriceDistribution = null;
    target.orderInfoGoodsPriceTrue = null;
    target.orderItemLlGoodsInfo = null;
    target.orderInfoOtherLl = null;
    target.orderInfoBtnDeal = null;
    target.orderInfoLlPriceTotal = null;
    target.orderInfoLlPriceDeduction = null;
    target.orderInfoLlPricePreferential = null;
    target.orderInfoLlPriceDistribution = null;
    target.orderInfoLlPriceTrue = null;
    target.ll_pkgAmount = null;
    target.qltv_pkAmount = null;
    target.btn_test = null;

    // Listeners are removed through the retained view references, which are still set even though
    // the target's fields are already null at this point.
    orderInfoBtnDealView.setOnClickListener(null);
    orderInfoBtnDealView = null;
    btnTestView.setOnClickListener(null);
    btnTestView = null;
  }
}
