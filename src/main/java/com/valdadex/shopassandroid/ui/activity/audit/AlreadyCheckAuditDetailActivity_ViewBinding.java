/*
 * ButterKnife-style binder for the audit-detail activity. It finds 19 views by id, assigns them to
 * the activity's fields, and wires the two clickable text views to onClickView. It keeps those two
 * views in its own fields so unbind can remove their listeners after it has cleared every bound
 * field.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AlreadyCheckAuditDetailActivity_ViewBinding implements Unbinder {
  private AlreadyCheckAuditDetailActivity target;

  /**
   * Held so unbind can detach this view's click listener.
   */
  private View view7f0903d4;

  private View view7f090410;

  public AlreadyCheckAuditDetailActivity_ViewBinding(AlreadyCheckAuditDetailActivity target) {
    // Binds against the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public AlreadyCheckAuditDetailActivity_ViewBinding(final AlreadyCheckAuditDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    target.rsv_sickDrugs_detail = Utils.findRequiredViewAsType(source, R.id.rsv_sickDrugs_detail, "field 'rsv_sickDrugs_detail'", RecyclerView.class);
    target.tv_recipeNo = Utils.findRequiredViewAsType(source, R.id.tv_recipeNo, "field 'tv_recipeNo'", TextView.class);
    target.tv_recipeNo_name = Utils.findRequiredViewAsType(source, R.id.tv_recipeNo_name, "field 'tv_recipeNo_name'", TextView.class);
    target.t_sickSex = Utils.findRequiredViewAsType(source, R.id.t_sickSex, "field 't_sickSex'", TextView.class);
    target.tv_sickAge = Utils.findRequiredViewAsType(source, R.id.tv_sickAge, "field 'tv_sickAge'", TextView.class);
    target.tv_doctor_advise = Utils.findRequiredViewAsType(source, R.id.tv_doctor_advise, "field 'tv_doctor_advise'", TextView.class);
    target.tv_serviceName = Utils.findRequiredViewAsType(source, R.id.tv_serviceName, "field 'tv_serviceName'", TextView.class);
    target.tv_serviceDrug = Utils.findRequiredViewAsType(source, R.id.tv_serviceDrug, "field 'tv_serviceDrug'", TextView.class);
    target.tv_serviceTime = Utils.findRequiredViewAsType(source, R.id.tv_serviceTime, "field 'tv_serviceTime'", TextView.class);
    target.tv_serviceTime1 = Utils.findRequiredViewAsType(source, R.id.tv_serviceTime1, "field 'tv_serviceTime1'", TextView.class);
    target.ll_error_wrap = Utils.findRequiredViewAsType(source, R.id.ll_error_wrap, "field 'll_error_wrap'", LinearLayout.class);
    target.nsv_ll_container = Utils.findRequiredViewAsType(source, R.id.nsv_ll_container, "field 'nsv_ll_container'", NestedScrollView.class);
    target.tv_ad_verify_result = Utils.findRequiredViewAsType(source, R.id.tv_ad_verify_result, "field 'tv_ad_verify_result'", TextView.class);
    target.tv_auditorName = Utils.findRequiredViewAsType(source, R.id.tv_auditorName, "field 'tv_auditorName'", TextView.class);
    target.ll_rejectContainer = Utils.findRequiredViewAsType(source, R.id.ll_rejectContainer, "field 'll_rejectContainer'", LinearLayout.class);
    target.tv_rejectReason = Utils.findRequiredViewAsType(source, R.id.tv_rejectReason, "field 'tv_rejectReason'", TextView.class);
    // The view is looked up as a plain View first, so it can be kept for the listener, and then
    // cast for the field; both steps throw if the id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.tv_check_orginAudit, "field 'tv_check_orginAudit' and method 'onClickView'");
    target.tv_check_orginAudit = Utils.castView(view, R.id.tv_check_orginAudit, "field 'tv_check_orginAudit'", TextView.class);
    view7f0903d4 = view;
    // DebouncingOnClickListener ignores any further click until the main thread has run the
    // re-enable step it posts after a handled click, so a fast double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_re_auditLogs, "field 'tv_re_auditLogs' and method 'onClickView'");
    target.tv_re_auditLogs = Utils.castView(view, R.id.tv_re_auditLogs, "field 'tv_re_auditLogs'", TextView.class);
    view7f090410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AlreadyCheckAuditDetailActivity target = this.target;
    // Clearing target makes unbind a one-time call; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rsv_sickDrugs_detail = null;
    target.tv_recipeNo = null;
    target.tv_recipeNo_name = null;
    target.t_sickSex = null;
    target.tv_sickAge = null;
    target.tv_doctor_advise = null;
    target.tv_serviceName = null;
    target.tv_serviceDrug = null;
    target.tv_serviceTime = null;
    target.tv_serviceTime1 = null;
    target.ll_error_wrap = null;
    target.nsv_ll_container = null;
    target.tv_ad_verify_result = null;
    target.tv_auditorName = null;
    target.ll_rejectContainer = null;
    target.tv_rejectReason = null;
    target.tv_check_orginAudit = null;
    target.tv_re_auditLogs = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it after unbind.
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
    view7f090410.setOnClickListener(null);
    view7f090410 = null;
  }
}
