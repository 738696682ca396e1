/*
 * ButterKnife-style binder that finds the activity's three views by id, assigns them to its
 * package-private fields, and sets them to null on unbind. The single-argument constructor binds
 * against the window's decor view, so it needs the content view to be set first.
 */
package com.valdadex.shopassandroid.ui.activity.action;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MobilePhonePostersActivity_ViewBinding implements Unbinder {
  private MobilePhonePostersActivity target;

  public MobilePhonePostersActivity_ViewBinding(MobilePhonePostersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MobilePhonePostersActivity_ViewBinding(MobilePhonePostersActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.postersList = Utils.findRequiredViewAsType(source, R.id.posters_list, "field 'postersList'", RecyclerView.class);
    target.postersListFresh = Utils.findRequiredViewAsType(source, R.id.posters_list_fresh, "field 'postersListFresh'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
  }

  @Override
  public void unbind() {
    MobilePhonePostersActivity target = this.target;
    // Clearing target makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.postersList = null;
    target.postersListFresh = null;
    target.topbar = null;
  }
}
