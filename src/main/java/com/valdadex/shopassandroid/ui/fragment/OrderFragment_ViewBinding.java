/*
 * Butter Knife binder for OrderFragment, where the binding is done in plain code. The constructor
 * looks up each annotated view by id in the inflated root, casts it and stores it in the
 * fragment's field. For the seven views listed in @OnClick, it also sets a listener that forwards
 * to onViewClicked, and it keeps those views in its own fields. unbind later clears all sixteen
 * fragment fields and detaches those seven listeners.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class OrderFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind. A null value marks the binding as already
   * released.
   */
  private OrderFragment target;

  /**
   * The seven clickable views are kept here so that unbind can remove their listeners after the
   * fragment fields have been cleared.
   */
  private View orderMainBtnScreeningView;
  private View orderMainBtnSearchView;
  private View orderDateStartView;
  private View orderDateEndView;
  private View btnCloseScreeningView;
  private View goodsListScreeningResetView;
  private View goodsListScreeningCommitView;

  public OrderFragment_ViewBinding(final OrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.order_main_btn_screening, "field 'orderMainBtnScreening' and method 'onViewClicked'");
    target.orderMainBtnScreening = Utils.castView(view, R.id.order_main_btn_screening, "field 'orderMainBtnScreening'", LinearLayout.class);
    orderMainBtnScreeningView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap does not open two pickers or activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept by the binder.
    target.orderMainTabs = Utils.findRequiredViewAsType(source, R.id.order_main_tabs, "field 'orderMainTabs'", QMUITabSegment.class);
    target.orderMainViewpagers = Utils.findRequiredViewAsType(source, R.id.order_main_viewpagers, "field 'orderMainViewpagers'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.order_main_btn_search, "field 'orderMainBtnSearch' and method 'onViewClicked'");
    target.orderMainBtnSearch = Utils.castView(view, R.id.order_main_btn_search, "field 'orderMainBtnSearch'", LinearLayout.class);
    orderMainBtnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.goodsListScreening = Utils.findRequiredViewAsType(source, R.id.goods_list_screening, "field 'goodsListScreening'", LinearLayout.class);
    target.goodsListSlide = Utils.findRequiredViewAsType(source, R.id.goods_list_slide, "field 'goodsListSlide'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.order_date_start, "field 'orderDateStart' and method 'onViewClicked'");
    target.orderDateStart = Utils.castView(view, R.id.order_date_start, "field 'orderDateStart'", TextView.class);
    orderDateStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_date_end, "field 'orderDateEnd' and method 'onViewClicked'");
    target.orderDateEnd = Utils.castView(view, R.id.order_date_end, "field 'orderDateEnd'", TextView.class);
    orderDateEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.orderTypeGrid = Utils.findRequiredViewAsType(source, R.id.order_type_grid, "field 'orderTypeGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.btn_close_screening, "field 'btnCloseScreening' and method 'onViewClicked'");
    target.btnCloseScreening = Utils.castView(view, R.id.btn_close_screening, "field 'btnCloseScreening'", ImageView.class);
    btnCloseScreeningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_screening_reset, "field 'goodsListScreeningReset' and method 'onViewClicked'");
    target.goodsListScreeningReset = Utils.castView(view, R.id.goods_list_screening_reset, "field 'goodsListScreeningReset'", TextView.class);
    goodsListScreeningResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_list_screening_commit, "field 'goodsListScreeningCommit' and method 'onViewClicked'");
    target.goodsListScreeningCommit = Utils.castView(view, R.id.goods_list_screening_commit, "field 'goodsListScreeningCommit'", TextView.class);
    goodsListScreeningCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    // These two are bound as plain View with no cast. initTabData passes them to addStatusBar.
    target.v_global_topbar = Utils.findRequiredView(source, R.id.v_global_topbar, "field 'v_global_topbar'");
    target.view_drawer_topInflater = Utils.findRequiredView(source, R.id.view_drawer_topInflater, "field 'view_drawer_topInflater'");
    target.tv_no_grant_order = Utils.findRequiredViewAsType(source, R.id.ll_no_grant_order, "field 'tv_no_grant_order'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind fails here instead of dereferencing the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first so the binder no longer holds the fragment.
    this.target = null;

    target.orderMainBtnScreening = null;
    target.orderMainTabs = null;
    target.orderMainViewpagers = null;
    target.orderMainBtnSearch = null;
    target.goodsListScreening = null;
    target.goodsListSlide = null;
    target.orderDateStart = null;
    target.orderDateEnd = null;
    target.orderTypeGrid = null;
    target.btnCloseScreening = null;
    target.goodsListScreeningReset = null;
    target.goodsListScreeningCommit = null;
    target.topbar = null;
    target.v_global_topbar = null;
    target.view_drawer_topInflater = null;
    target.tv_no_grant_order = null;

    // Detaching the listeners removes the anonymous classes that capture the fragment from views
    // that may outlive it.
    orderMainBtnScreeningView.setOnClickListener(null);
    orderMainBtnScreeningView = null;
    orderMainBtnSearchView.setOnClickListener(null);
    orderMainBtnSearchView = null;
    orderDateStartView.setOnClickListener(null);
    orderDateStartView = null;
    orderDateEndView.setOnClickListener(null);
    orderDateEndView = null;
    btnCloseScreeningView.setOnClickListener(null);
    btnCloseScreeningView = null;
    goodsListScreeningResetView.setOnClickListener(null);
    goodsListScreeningResetView = null;
    goodsListScreeningCommitView.setOnClickListener(null);
    goodsListScreeningCommitView = null;
  }
}
