/*
 * Binds LoginActivity2's views. The constructor finds each required view in the source tree and
 * casts it into the matching field. The login, fetch-code and one-key views also get a debouncing
 * listener that forwards to onViewClick. unbind clears those fields and listeners and works only
 * once.
 */
package com.valdadex.shopassandroid.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class LoginActivity2_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by unbind; null here marks the bindings as already
	 * cleared.
	 */
	private LoginActivity2 target;

	/**
	 * The three views that get click listeners are kept here so unbind can remove the listeners
	 * after the target fields are nulled.
	 */
	private View view7f090307;
	private View view7f0903fc;
	private View view7f0903fd;

	public LoginActivity2_ViewBinding(LoginActivity2 target) {
		// Uses the window's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity2_ViewBinding(final LoginActivity2 target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails when the id is absent from the layout; the description names the
		// field and method for that error.
		view = Utils.findRequiredView(source, R.id.rtv_login, "field 'rtv_login' and method 'onViewClick'");
		target.rtv_login = Utils.castView(view, R.id.rtv_login, "field 'rtv_login'", RoundTextView.class);
		view7f090307 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_login_fetch_code, "field 'tv_fetch_code' and method 'onViewClick'");
		target.tv_fetch_code = Utils.castView(view, R.id.tv_login_fetch_code, "field 'tv_fetch_code'", TextView.class);
		view7f0903fc = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		// The text fields and the top bar only get their fields assigned, with no listener.
		target.et_login_num = Utils.findRequiredViewAsType(source, R.id.et_login_num, "field 'et_login_num'", EditText.class);
		target.et_login_vpass = Utils.findRequiredViewAsType(source, R.id.et_login_vpass, "field 'et_login_vpass'", EditText.class);
		target.et_login_vCode = Utils.findRequiredViewAsType(source, R.id.et_login_vCode, "field 'et_login_vCode'", EditText.class);
		target.et_login_storeId = Utils.findRequiredViewAsType(source, R.id.et_login_storeId, "field 'et_login_storeId'", EditText.class);
		view = Utils.findRequiredView(source, R.id.tv_login_onekey, "field 'tv_login_onekey' and method 'onViewClick'");
		target.tv_login_onekey = Utils.castView(view, R.id.tv_login_onekey, "field 'tv_login_onekey'", TextView.class);
		view7f0903fd = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
		target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
	}

	@Override
	public void unbind() {
		LoginActivity2 target = this.target;
		// A second call throws, because the first call nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rtv_login = null;
		target.tv_fetch_code = null;
		target.et_login_num = null;
		target.et_login_vpass = null;
		target.et_login_vCode = null;
		target.et_login_storeId = null;
		target.tv_login_onekey = null;
		target.topbar = null;

		// Removes the three forwarding listeners so the views no longer call back into the
		// activity.
		view7f090307.setOnClickListener(null);
		view7f090307 = null;
		view7f0903fc.setOnClickListener(null);
		view7f0903fc = null;
		view7f0903fd.setOnClickListener(null);
		view7f0903fd = null;
	}
}
