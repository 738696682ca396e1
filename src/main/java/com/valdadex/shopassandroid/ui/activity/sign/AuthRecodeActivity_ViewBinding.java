/*
 * Connects AuthRecodeActivity's annotated fields to views in its layout and sends clicks on the
 * auth-info row to onClickView. The constructor finds each required view by id under the given
 * root and assigns it to the activity's field. When only the activity is passed, that root is the
 * window decor view. unbind clears those fields and the row's listener, and it can succeed only
 * once.
 */
package com.valdadex.shopassandroid.ui.activity.sign;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundview.RoundLinearLayout;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class AuthRecodeActivity_ViewBinding implements Unbinder {
  private AuthRecodeActivity target;

  /**
   * Keeps the clickable row so that unbind can remove its listener later.
   */
  private View view2131297024;

  public AuthRecodeActivity_ViewBinding(AuthRecodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthRecodeActivity_ViewBinding(final AuthRecodeActivity target, View source) {
    this.target = target;

    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    view = Utils.findRequiredView(source, R.id.rll_preview_authInfo, "field 'rll_preview_authInfo' and method 'onClickView'");
    target.rll_preview_authInfo = Utils.castView(view, R.id.rll_preview_authInfo, "field 'rll_preview_authInfo'", RoundLinearLayout.class);
    view2131297024 = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.rll_preview_signInfo = Utils.findRequiredViewAsType(source, R.id.rll_preview_signInfo, "field 'rll_preview_signInfo'", RoundLinearLayout.class);
    target.tv_reAuth = Utils.findRequiredViewAsType(source, R.id.tv_reAuth, "field 'tv_reAuth'", RoundTextView.class);
  }

  @Override
  public void unbind() {
    AuthRecodeActivity target = this.target;
    // The first call nulls target, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.rll_preview_authInfo = null;
    target.rll_preview_signInfo = null;
    target.tv_reAuth = null;

    // The listener captures the activity, so clearing it stops the row from keeping a reference to
    // the activity.
    view2131297024.setOnClickListener(null);
    view2131297024 = null;
  }
}
