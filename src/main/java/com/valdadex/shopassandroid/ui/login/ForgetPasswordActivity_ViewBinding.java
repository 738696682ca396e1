/*
 * Binds ForgetPasswordActivity's annotated fields to views found in a source view. It also routes
 * clicks on the clear, get-code and update buttons to the activity's onViewClicked, and unbind
 * reverses both. Construction performs the binding, so unbind must come after it and may be called
 * only once.
 */
package com.valdadex.shopassandroid.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as cleared.
   */
  private ForgetPasswordActivity target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners:
   * view7f090082 holds the clear-phone button, view7f0901ea the get-code button and view7f090086
   * the update button.
   */
  private View view7f090082;

  private View view7f0901ea;

  private View view7f090086;

  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Without an explicit source, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.etResetPhone = Utils.findRequiredViewAsType(source, R.id.et_reset_phone, "field 'etResetPhone'", EditText.class);
    // Views that have both a field and a click method are found once, cast separately, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btn_reset_clear_phone, "field 'btnResetClearPhone' and method 'onViewClicked'");
    target.btnResetClearPhone = Utils.castView(view, R.id.btn_reset_clear_phone, "field 'btnResetClearPhone'", ImageView.class);
    view7f090082 = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow another bound click in
    // quick succession before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etResetVerify = Utils.findRequiredViewAsType(source, R.id.et_reset_verify, "field 'etResetVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_get_verify_code, "field 'llBtnGetVerifyCode' and method 'onViewClicked'");
    target.llBtnGetVerifyCode = Utils.castView(view, R.id.ll_btn_get_verify_code, "field 'llBtnGetVerifyCode'", TextView.class);
    view7f0901ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etResetPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'etResetPassword'", EditText.class);
    target.cbShowPass = Utils.findRequiredViewAsType(source, R.id.cb_show_pass, "field 'cbShowPass'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", TextView.class);
    view7f090086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.etResetPhone = null;
    target.btnResetClearPhone = null;
    target.etResetVerify = null;
    target.llBtnGetVerifyCode = null;
    target.etResetPassword = null;
    target.cbShowPass = null;
    target.btnUpdate = null;

    // Listeners are removed so the views no longer reference the activity through them.
    view7f090082.setOnClickListener(null);
    view7f090082 = null;
    view7f0901ea.setOnClickListener(null);
    view7f0901ea = null;
    view7f090086.setOnClickListener(null);
    view7f090086 = null;
  }
}
