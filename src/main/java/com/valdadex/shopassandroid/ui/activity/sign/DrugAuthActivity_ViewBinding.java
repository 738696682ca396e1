/*
 * Binds DrugAuthActivity's eight annotated fields to views found by id. Clicks on the auth-info
 * row, the sign-info row and the re-auth button all go to onClickViewed. The one-argument
 * constructor searches under the activity window's decor view, and the two-argument constructor
 * accepts any root. The three clickable views are kept in fields so that unbind can detach their
 * listeners after it clears every bound field.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundview.RoundRelativeLayout;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DrugAuthActivity_ViewBinding implements Unbinder {
  private DrugAuthActivity target;

  /**
   * Holds the re-auth button. The next two fields hold the auth-info and sign-info rows, and all
   * three are kept only so their listeners can be removed in unbind.
   */
  private View view2131297295;

  private View view2131297024;

  private View view2131297025;

  public DrugAuthActivity_ViewBinding(DrugAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DrugAuthActivity_ViewBinding(final DrugAuthActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.rll_preview_authInfo, "field 'rll_preview_authInfo' and method 'onClickViewed'");
    // castView checks the found view against RoundRelativeLayout, so a different view type in the
    // layout fails here at bind time.
    target.rll_preview_authInfo = Utils.castView(view, R.id.rll_preview_authInfo, "field 'rll_preview_authInfo'", RoundRelativeLayout.class);
    view2131297024 = view;
    // All three listeners call the same onClickViewed, which branches on the view id; the
    // debouncing wrapper drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_preview_signInfo, "field 'rll_preview_signInfo' and method 'onClickViewed'");
    target.rll_preview_signInfo = Utils.castView(view, R.id.rll_preview_signInfo, "field 'rll_preview_signInfo'", RoundRelativeLayout.class);
    view2131297025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.ll_topbar = Utils.findRequiredViewAsType(source, R.id.ll_topbar, "field 'll_topbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_reAuth, "field 'tv_reAuth' and method 'onClickViewed'");
    target.tv_reAuth = Utils.castView(view, R.id.tv_reAuth, "field 'tv_reAuth'", RoundTextView.class);
    view2131297295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.ll_inflater_vd_noData = Utils.findRequiredViewAsType(source, R.id.ll_inflater_vd_noData, "field 'll_inflater_vd_noData'", LinearLayout.class);
    target.tv_authReuslt = Utils.findRequiredViewAsType(source, R.id.tv_authReuslt, "field 'tv_authReuslt'", TextView.class);
    // view_verify_decor is declared as a plain View, so it is bound without a type cast.
    target.view_verify_decor = Utils.findRequiredView(source, R.id.view_verify_decor, "field 'view_verify_decor'");
  }

  @Override
  public void unbind() {
    DrugAuthActivity target = this.target;
    // Nulling target here makes any second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rll_preview_authInfo = null;
    target.rll_preview_signInfo = null;
    target.ll_topbar = null;
    target.tv_reAuth = null;
    target.ll_inflater_vd_noData = null;
    target.tv_authReuslt = null;
    target.view_verify_decor = null;

    // The anonymous listeners capture the activity, so removing them stops the three views from
    // keeping a reference to it.
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297295.setOnClickListener(null);
    view2131297295 = null;
  }
}
