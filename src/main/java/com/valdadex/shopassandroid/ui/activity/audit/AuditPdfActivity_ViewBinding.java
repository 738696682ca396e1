/*
 * Fills the PDF screen's view fields by looking up their IDs under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, so the
 * activity's content must already be set. Each lookup throws, naming the field, if the ID is
 * absent or the view has another type. unbind clears the stored target first, so a second call
 * fails the null check.
 */
package com.valdadex.shopassandroid.ui.activity.audit;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundview.RoundLinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class AuditPdfActivity_ViewBinding implements Unbinder {
  private AuditPdfActivity target;

  public AuditPdfActivity_ViewBinding(AuditPdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuditPdfActivity_ViewBinding(AuditPdfActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.pb_loadWb = Utils.findRequiredViewAsType(source, R.id.pb_loadWb, "field 'pb_loadWb'", ProgressBar.class);
    target.rll_pdfContainer = Utils.findRequiredViewAsType(source, R.id.rll_pdfContainer, "field 'rll_pdfContainer'", RoundLinearLayout.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.iv_coverAudit = Utils.findRequiredViewAsType(source, R.id.iv_coverAudit, "field 'iv_coverAudit'", ImageView.class);
  }

  @Override
  public void unbind() {
    AuditPdfActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pb_loadWb = null;
    target.rll_pdfContainer = null;
    target.pdfViewPager = null;
    target.iv_coverAudit = null;
  }
}
