/*
 * Binds the account settings screen's top bar and its two buttons into SetAccountActivity's
 * fields, and sends clicks on both buttons to onViewClicked, which switches on the view id.
 * Lookups go through the source view and fail on a missing id. unbind may run only once; it clears
 * the fields and detaches both listeners.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class SetAccountActivity_ViewBinding implements Unbinder {
  private SetAccountActivity target;

  /**
   * Raw views kept only so unbind can clear their click listeners.
   */
  private View meSetAccountBtnChangePasswordView;

  private View meSetAccountBtnQuitView;

  public SetAccountActivity_ViewBinding(SetAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetAccountActivity_ViewBinding(final SetAccountActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    View view;
    // The description names both the field and the method, so a lookup failure tells which binding
    // needs this id.
    view = Utils.findRequiredView(source, R.id.me_set_account_btn_change_password, "field 'meSetAccountBtnChangePassword' and method 'onViewClicked'");
    target.meSetAccountBtnChangePassword = Utils.castView(view, R.id.me_set_account_btn_change_password, "field 'meSetAccountBtnChangePassword'", LinearLayout.class);
    meSetAccountBtnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_set_account_btn_quit, "field 'meSetAccountBtnQuit' and method 'onViewClicked'");
    target.meSetAccountBtnQuit = Utils.castView(view, R.id.me_set_account_btn_quit, "field 'meSetAccountBtnQuit'", TextView.class);
    meSetAccountBtnQuitView = view;
    // The debouncing wrapper suppresses rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetAccountActivity target = this.target;
    // Throws on a second call because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.meSetAccountBtnChangePassword = null;
    target.meSetAccountBtnQuit = null;

    meSetAccountBtnChangePasswordView.setOnClickListener(null);
    meSetAccountBtnChangePasswordView = null;
    meSetAccountBtnQuitView.setOnClickListener(null);
    meSetAccountBtnQuitView = null;
  }
}
