/*
 * Attaches OrderListActivity's top bar, tab segment and ViewPager fields to views in its layout,
 * and clears them in unbind. The one-argument constructor searches from the window's decor view,
 * and each lookup throws if its id is missing or the view has a different type. unbind nulls
 * target before clearing the fields, so a second call finds null and throws.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.orderListTabs = Utils.findRequiredViewAsType(source, R.id.order_list_tabs, "field 'orderListTabs'", QMUITabSegment.class);
    target.orderListViewpagers = Utils.findRequiredViewAsType(source, R.id.order_list_viewpagers, "field 'orderListViewpagers'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.orderListTabs = null;
    target.orderListViewpagers = null;
  }
}
