/*
 * ButterKnife-style binder for AuditFragment. The constructor finds each view by id in source and
 * writes it into the fragment's package-visible fields, failing when a required view is missing or
 * has the wrong type. unbind clears those fields and drops the target.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class AuditFragment_ViewBinding implements Unbinder {
    private AuditFragment target;

    public AuditFragment_ViewBinding(AuditFragment target, View source) {
        this.target = target;

        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
        target.audit_main_tabs = Utils.findRequiredViewAsType(source, R.id.audit_main_tabs, "field 'audit_main_tabs'", QMUITabSegment.class);
        target.vp_container = Utils.findRequiredViewAsType(source, R.id.audit_main_viewpagers, "field 'vp_container'", ViewPager.class);
        target.v_global_topbar = Utils.findRequiredView(source, R.id.v_global_topbar, "field 'v_global_topbar'");
        target.tv_no_grantAudit = Utils.findRequiredViewAsType(source, R.id.tv_no_grantAudit, "field 'tv_no_grantAudit'", TextView.class);
    }

    @Override
    public void unbind() {
        AuditFragment target = this.target;
        // Target is nulled on the first unbind, so a second call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.audit_main_tabs = null;
        target.vp_container = null;
        target.v_global_topbar = null;
        target.tv_no_grantAudit = null;
    }
}
