/*
 * Fills RegistNumActivity's five view fields by looking up each required id in the given root view
 * and casting it to the field's type. unbind nulls those fields again and may be called only once.
 * No listeners are attached, so only field references are managed here.
 */
package com.valdadex.shopassandroid.ui.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class RegistNumActivity_ViewBinding implements Unbinder {
  private RegistNumActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must be set first.
   */
  public RegistNumActivity_ViewBinding(RegistNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistNumActivity_ViewBinding(RegistNumActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view has a different type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.registerTotalNum = Utils.findRequiredViewAsType(source, R.id.register_total_num, "field 'registerTotalNum'", TextView.class);
    target.registerTodayNum = Utils.findRequiredViewAsType(source, R.id.register_today_num, "field 'registerTodayNum'", TextView.class);
    target.registerChooseTab = Utils.findRequiredViewAsType(source, R.id.register_choose_tab, "field 'registerChooseTab'", QMUITabSegment.class);
    target.registerNumMainViewpagers = Utils.findRequiredViewAsType(source, R.id.register_num_main_viewpagers, "field 'registerNumMainViewpagers'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RegistNumActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.registerTotalNum = null;
    target.registerTodayNum = null;
    target.registerChooseTab = null;
    target.registerNumMainViewpagers = null;
  }
}
