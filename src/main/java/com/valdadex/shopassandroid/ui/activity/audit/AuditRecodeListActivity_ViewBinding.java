/*
 * Fills the log screen's view fields by looking up their IDs under a root view: the top bar, the
 * two section containers and six text views. unbind nulls them again. Each lookup throws, naming
 * the field, when the ID is missing or the view is of another type. So a layout without any of
 * these views fails at bind time, rather than later when the presenter's result arrives. unbind
 * clears the stored target before the fields, so a second call hits the null check and throws.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AuditRecodeListActivity_ViewBinding implements Unbinder {
  private AuditRecodeListActivity target;

  public AuditRecodeListActivity_ViewBinding(AuditRecodeListActivity target) {
    // Uses the whole window as the root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AuditRecodeListActivity_ViewBinding(AuditRecodeListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.ll_log_doctor = Utils.findRequiredViewAsType(source, R.id.ll_log_doctor, "field 'll_log_doctor'", LinearLayout.class);
    target.ll_log_druger = Utils.findRequiredViewAsType(source, R.id.ll_log_druger, "field 'll_log_druger'", LinearLayout.class);
    target.tv_time_log_druger = Utils.findRequiredViewAsType(source, R.id.tv_time_log_druger, "field 'tv_time_log_druger'", TextView.class);
    target.tv_time_log_people = Utils.findRequiredViewAsType(source, R.id.tv_time_log_people, "field 'tv_time_log_people'", TextView.class);
    target.tv_time_log_operater = Utils.findRequiredViewAsType(source, R.id.tv_time_log_operater, "field 'tv_time_log_operater'", TextView.class);
    target.tv_time_log_doctor_druger = Utils.findRequiredViewAsType(source, R.id.tv_time_log_doctor_druger, "field 'tv_time_log_doctor_druger'", TextView.class);
    target.tv_time_log_doctor_people = Utils.findRequiredViewAsType(source, R.id.tv_time_log_doctor_people, "field 'tv_time_log_doctor_people'", TextView.class);
    target.tv_time_log_doctor_operater = Utils.findRequiredViewAsType(source, R.id.tv_time_log_doctor_operater, "field 'tv_time_log_doctor_operater'", TextView.class);
  }

  @Override
  public void unbind() {
    AuditRecodeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.ll_log_doctor = null;
    target.ll_log_druger = null;
    target.tv_time_log_druger = null;
    target.tv_time_log_people = null;
    target.tv_time_log_operater = null;
    target.tv_time_log_doctor_druger = null;
    target.tv_time_log_doctor_people = null;
    target.tv_time_log_doctor_operater = null;
  }
}
