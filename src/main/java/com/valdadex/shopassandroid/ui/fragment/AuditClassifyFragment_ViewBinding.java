/*
 * ButterKnife view binding for AuditClassifyFragment. The constructor assigns the refresh layout
 * and list found by id in the source view, failing if either is missing or has the wrong type.
 * unbind clears both fields and the target.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AuditClassifyFragment_ViewBinding implements Unbinder {
  private AuditClassifyFragment target;

  public AuditClassifyFragment_ViewBinding(AuditClassifyFragment target, View source) {
    this.target = target;

    target.srl_audit = Utils.findRequiredViewAsType(source, R.id.srl_audit, "field 'srl_audit'", SmartRefreshLayout.class);
    target.rv_audits = Utils.findRequiredViewAsType(source, R.id.rv_audits, "field 'rv_audits'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AuditClassifyFragment target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_audit = null;
    target.rv_audits = null;
  }
}
