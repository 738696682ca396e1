/*
 * Connects ChooseLogisticsActivity's top bar and company list fields to views in its layout, and
 * detaches them again in unbind. The one-argument constructor searches the window's decor view,
 * and each lookup throws if the id is missing or the view has another type. unbind clears both
 * fields and throws on a second call, because target is already null by then.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ChooseLogisticsActivity_ViewBinding implements Unbinder {
  private ChooseLogisticsActivity target;

  @UiThread
  public ChooseLogisticsActivity_ViewBinding(ChooseLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseLogisticsActivity_ViewBinding(ChooseLogisticsActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.logisticsCompanyList = Utils.findRequiredViewAsType(source, R.id.logistics_company_list, "field 'logisticsCompanyList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseLogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.logisticsCompanyList = null;
  }
}
