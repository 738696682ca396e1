/*
 * Binds the login screen's views to MainLoginActivity. It finds three views by id under a root,
 * stores one of them in the activity's rtv_oneKey_login field, and routes taps on all three to the
 * single onViewClicked handler, which must tell them apart by the view it receives. It keeps its
 * own reference to each clicked view so that unbind can detach the listeners later, and unbind may
 * run only once per binding.
 */
package com.valdadex.shopassandroid.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundview.RoundTextView;

public class MainLoginActivity_ViewBinding implements Unbinder {
  private MainLoginActivity target;

  private View view7f090309;

  private View view7f0902e2;

  private View view7f0903fb;

  public MainLoginActivity_ViewBinding(MainLoginActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainLoginActivity_ViewBinding(final MainLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rtv_oneKey_login, "field 'rtv_oneKey_login' and method 'onViewClicked'");
    target.rtv_oneKey_login = Utils.castView(view, R.id.rtv_oneKey_login, "field 'rtv_oneKey_login'", RoundTextView.class);
    view7f090309 = view;
    // The debouncing listener drops a rapid repeat tap before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrb_mainMoileLogin, "method 'onViewClicked'");
    view7f0902e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loginModifyId, "method 'onViewClicked'");
    view7f0903fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_oneKey_login = null;

    view7f090309.setOnClickListener(null);
    view7f090309 = null;
    view7f0902e2.setOnClickListener(null);
    view7f0902e2 = null;
    view7f0903fb.setOnClickListener(null);
    view7f0903fb = null;
  }
}
