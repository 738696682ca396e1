/*
 * Connects DoctorVCertificationFragment to its inflated layout. The constructor finds each
 * required view under source and assigns it to the fragment's field. Four of those views get click
 * listeners that forward to onClickViewed. unbind reverses this by clearing every field and
 * listener, and it can run once per binding: a second call throws IllegalStateException.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorVCertificationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks a binding that was already released.
   */
  private DoctorVCertificationFragment target;

  /**
   * Keeps the tv_masterNext view so that unbind can remove its listener after the fragment's field
   * is nulled.
   */
  private View view2131297281;

  /**
   * Keeps the ll_select_jobPerformBook view for the same purpose.
   */
  private View view2131296777;

  /**
   * Keeps the ll_select_jobCertification view for the same purpose.
   */
  private View view2131296775;

  /**
   * Keeps the ll_select_jobContract view for the same purpose.
   */
  private View view2131296776;

  /**
   * Each findRequired call fails with its quoted description when the layout lacks that id, so the
   * layout must contain all twelve views.
   */
  @UiThread
  public DoctorVCertificationFragment_ViewBinding(final DoctorVCertificationFragment target,
      View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.tv_masterNext, "field 'tv_masterNext' and method 'onClickViewed'");
    target.tv_masterNext = Utils.castView(view, R.id.tv_masterNext, "field 'tv_masterNext'", RoundTextView.class);
    view2131297281 = view;
    // DebouncingOnClickListener filters rapid repeat taps before they reach onClickViewed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mProcessView = Utils.findRequiredViewAsType(source, R.id.c_auth_process, "field 'mProcessView'", CheckProcessView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_jobPerformBook, "field 'll_select_jobPerformBook' and method 'onClickViewed'");
    target.ll_select_jobPerformBook = Utils.castView(view, R.id.ll_select_jobPerformBook, "field 'll_select_jobPerformBook'", LinearLayout.class);
    view2131296777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_jobCertification, "field 'll_select_jobCertification' and method 'onClickViewed'");
    target.ll_select_jobCertification = Utils.castView(view, R.id.ll_select_jobCertification, "field 'll_select_jobCertification'", LinearLayout.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_jobContract, "field 'll_select_jobContract' and method 'onClickViewed'");
    target.ll_select_jobContract = Utils.castView(view, R.id.ll_select_jobContract, "field 'll_select_jobContract'", LinearLayout.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    // The six images get no listeners; only the three layouts and the next button are clickable
    // through this binding.
    target.iv_select_jobPerformBook = Utils.findRequiredViewAsType(source, R.id.iv_select_jobPerformBook, "field 'iv_select_jobPerformBook'", ImageView.class);
    target.iv_select_jobCertification = Utils.findRequiredViewAsType(source, R.id.iv_select_jobCertification, "field 'iv_select_jobCertification'", ImageView.class);
    target.iv_select_jobContract = Utils.findRequiredViewAsType(source, R.id.iv_select_jobContract, "field 'iv_select_jobContract'", ImageView.class);
    target.iv_select_jobPerformBook_host = Utils.findRequiredViewAsType(source, R.id.iv_select_jobPerformBook_host, "field 'iv_select_jobPerformBook_host'", ImageView.class);
    target.iv_select_jobCertification_host = Utils.findRequiredViewAsType(source, R.id.iv_select_jobCertification_host, "field 'iv_select_jobCertification_host'", ImageView.class);
    target.iv_select_jobContract_host = Utils.findRequiredViewAsType(source, R.id.iv_select_jobContract_host, "field 'iv_select_jobContract_host'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared first, so a repeated call hits the check above.
    DoctorVCertificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the bound views.
    target.topBar = null;
    target.tv_masterNext = null;
    target.mProcessView = null;
    target.ll_select_jobPerformBook = null;
    target.ll_select_jobCertification = null;
    target.ll_select_jobContract = null;
    target.iv_select_jobPerformBook = null;
    target.iv_select_jobCertification = null;
    target.iv_select_jobContract = null;
    target.iv_select_jobPerformBook_host = null;
    target.iv_select_jobCertification_host = null;
    target.iv_select_jobContract_host = null;

    // Listeners are detached through the kept views, because the fragment's fields are already
    // null.
    view2131297281.setOnClickListener(null);
    view2131297281 = null;
    view2131296777.setOnClickListener(null);
    view2131296777 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
  }
}
