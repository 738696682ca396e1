/*
 * Connects DoctorSickAuditFragment to its layout by looking up each view by id and storing it in
 * the matching fragment field. The pass and reject views also get click listeners that call
 * onViewClicked. unbind reverses all of this and may run only once per binding.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class DoctorSickAuditFragment_ViewBinding implements Unbinder {
  private DoctorSickAuditFragment target;

  /**
   * Kept in this object so unbind can still detach the listeners after the fragment's own fields
   * are nulled.
   */
  private View tvAuthPassView;

  private View tvAuthRejectView;

  public DoctorSickAuditFragment_ViewBinding(final DoctorSickAuditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.tv_auth_pass, "field 'tv_auth_pass' and method 'onViewClicked'");
    target.tv_auth_pass = Utils.castView(view, R.id.tv_auth_pass, "field 'tv_auth_pass'", TextView.class);
    tvAuthPassView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so
    // one tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_reject, "field 'tv_auth_reject' and method 'onViewClicked'");
    target.tv_auth_reject = Utils.castView(view, R.id.tv_auth_reject, "field 'tv_auth_reject'", TextView.class);
    tvAuthRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup both finds and casts the view, and fails if it is missing or of a different
    // type.
    target.riv_sickHeader = Utils.findRequiredViewAsType(source, R.id.riv_sickHeader, "field 'riv_sickHeader'", RoundedImageView.class);
    target.tv_sickName = Utils.findRequiredViewAsType(source, R.id.tv_sickName, "field 'tv_sickName'", TextView.class);
    target.tv_sickPersonInfo = Utils.findRequiredViewAsType(source, R.id.tv_sickPersonInfo, "field 'tv_sickPersonInfo'", TextView.class);
    target.rsv_sickDrugs = Utils.findRequiredViewAsType(source, R.id.rsv_sickDrugs, "field 'rsv_sickDrugs'", RecyclerView.class);
    target.iv_sickPeople_auditUrl = Utils.findRequiredViewAsType(source, R.id.iv_sickPeople_auditUrl, "field 'iv_sickPeople_auditUrl'", QMUIRadiusImageView.class);
    target.ll_sick_no_data = Utils.findRequiredViewAsType(source, R.id.ll_sick_no_data, "field 'll_sick_no_data'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DoctorSickAuditFragment target = this.target;
    // A second unbind throws IllegalStateException because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_auth_pass = null;
    target.tv_auth_reject = null;
    target.riv_sickHeader = null;
    target.tv_sickName = null;
    target.tv_sickPersonInfo = null;
    target.rsv_sickDrugs = null;
    target.iv_sickPeople_auditUrl = null;
    target.ll_sick_no_data = null;

    // Removing the listeners means the views no longer hold the fragment through their click
    // callbacks.
    tvAuthPassView.setOnClickListener(null);
    tvAuthPassView = null;
    tvAuthRejectView.setOnClickListener(null);
    tvAuthRejectView = null;
  }
}
