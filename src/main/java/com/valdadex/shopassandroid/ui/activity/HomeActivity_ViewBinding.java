/*
 * Fills HomeActivity's tab layout and fragment container from the view tree and clears them on
 * unbind.
 */
package com.valdadex.shopassandroid.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.tablayout.CommonTabLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout or the view is not of the expected class.
    target.tabGroupView = Utils.findRequiredViewAsType(source, R.id.tg_bottom_tabs, "field 'tabGroupView'", CommonTabLayout.class);
    target.fl = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'fl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabGroupView = null;
    target.fl = null;
  }
}
