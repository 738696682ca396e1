/*
 * Binds LoginActivity's views in the same way. Required views are found under the source root and
 * cast into the phone, password, checkbox, login, forgot-password and top-bar fields. The
 * clear-phone, login and forgot-password views get debouncing listeners that forward to
 * onViewClicked. unbind reverses this and may run only once.
 */
package com.valdadex.shopassandroid.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null after unbind, which is how a repeated unbind is detected.
	 */
	private LoginActivity target;

	/**
	 * The views holding listeners are kept so unbind can detach them after the target fields are
	 * cleared.
	 */
	private View view7f09007d;
	private View view7f09007c;
	private View view7f090131;

	public LoginActivity_ViewBinding(LoginActivity target) {
		// Looks up views under the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
		view = Utils.findRequiredView(source, R.id.btn_login_clear_phone, "field 'btnLoginClearPhone' and method 'onViewClicked'");
		target.btnLoginClearPhone = Utils.castView(view, R.id.btn_login_clear_phone, "field 'btnLoginClearPhone'", LinearLayout.class);
		view7f09007d = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
		// The show-password checkbox is only assigned here and gets no click listener from this
		// binding.
		target.cbShowPass = Utils.findRequiredViewAsType(source, R.id.cb_show_pass, "field 'cbShowPass'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
		target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
		view7f09007c = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		// The forgot-password view is a TextView bound by the id et_login_forget_pass, and clicks
		// on it also go to onViewClicked.
		view = Utils.findRequiredView(source, R.id.et_login_forget_pass, "field 'etLoginForgetPass' and method 'onViewClicked'");
		target.etLoginForgetPass = Utils.castView(view, R.id.et_login_forget_pass, "field 'etLoginForgetPass'", TextView.class);
		view7f090131 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
	}

	@Override
	public void unbind() {
		LoginActivity target = this.target;
		// Throws when unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etLoginPhone = null;
		target.btnLoginClearPhone = null;
		target.etLoginPassword = null;
		target.cbShowPass = null;
		target.btnLogin = null;
		target.etLoginForgetPass = null;
		target.topbar = null;

		// Detaches each listener before dropping the view reference.
		view7f09007d.setOnClickListener(null);
		view7f09007d = null;
		view7f09007c.setOnClickListener(null);
		view7f09007c = null;
		view7f090131.setOnClickListener(null);
		view7f090131 = null;
	}
}
