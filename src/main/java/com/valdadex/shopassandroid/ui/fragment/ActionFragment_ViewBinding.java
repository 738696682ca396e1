/*
 * ButterKnife view binding for ActionFragment. The constructor looks up the top bar, list and
 * refresh layout by id in the source view and assigns them to the fragment's fields, failing if a
 * view is missing or has the wrong type. unbind nulls those fields.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActionFragment_ViewBinding implements Unbinder {
  private ActionFragment target;

  public ActionFragment_ViewBinding(ActionFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.actionList = Utils.findRequiredViewAsType(source, R.id.action_list, "field 'actionList'", RecyclerView.class);
    target.actionFresh = Utils.findRequiredViewAsType(source, R.id.action_fresh, "field 'actionFresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActionFragment target = this.target;
    // A second unbind throws, because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.actionList = null;
    target.actionFresh = null;
  }
}
