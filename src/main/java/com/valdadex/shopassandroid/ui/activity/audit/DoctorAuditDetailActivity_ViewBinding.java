/*
 * Binds DoctorAuditDetailActivity's top bar, audit container and error panel to the views with the
 * matching ids, and clears those three fields again on unbind. The layout must contain all three
 * ids with these view types, or construction throws. A second unbind throws because target has
 * already been set to null.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorAuditDetailActivity_ViewBinding implements Unbinder {
  private DoctorAuditDetailActivity target;

  /**
   * Searches the activity's decor view, so ids anywhere in the window content are found.
   */
  public DoctorAuditDetailActivity_ViewBinding(DoctorAuditDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoctorAuditDetailActivity_ViewBinding(DoctorAuditDetailActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    target.ll_detailAudit_container = Utils.findRequiredViewAsType(source, R.id.ll_detailAudit_container, "field 'll_detailAudit_container'", LinearLayout.class);
    target.ll_error_wrap = Utils.findRequiredViewAsType(source, R.id.ll_error_wrap, "field 'll_error_wrap'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorAuditDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.ll_detailAudit_container = null;
    target.ll_error_wrap = null;
  }
}
