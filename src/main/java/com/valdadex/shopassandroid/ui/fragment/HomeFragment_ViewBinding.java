/*
 * Wires a HomeFragment's view fields to the views found by id under a root view, and sends taps on
 * the chemist-share text to the fragment's onViewClicked. The constructor does every lookup at
 * once, so a layout missing any of these ids fails while binding rather than later. unbind
 * reverses the work: it nulls the fragment's view fields and detaches the one click listener
 * installed here. It can succeed only once for each binding.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundimageview.RoundedImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private HomeFragment target;

  /**
   * Kept so unbind can still reach the view and remove its listener after the fragment's own field
   * has been nulled.
   */
  private View chemistShareView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tv_shopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tv_shopName'", TextView.class);
    target.tv_aliasName = Utils.findRequiredViewAsType(source, R.id.tv_aliasName, "field 'tv_aliasName'", TextView.class);
    target.riv_avatar = Utils.findRequiredViewAsType(source, R.id.riv_avatar, "field 'riv_avatar'", RoundedImageView.class);
    target.tv_authName = Utils.findRequiredViewAsType(source, R.id.tv_authName, "field 'tv_authName'", TextView.class);
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // cast, instead of going through findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_chemist_share, "field 'tv_chemist_share' and method 'onViewClicked'");
    target.tv_chemist_share = Utils.castView(view, R.id.tv_chemist_share, "field 'tv_chemist_share'", TextView.class);
    chemistShareView = view;
    // The listener forwards the tapped view to the fragment, which tells its click targets apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_home_todayOrder = Utils.findRequiredViewAsType(source, R.id.tv_home_todayOrder, "field 'tv_home_todayOrder'", TextView.class);
    target.tv_home_todayInCome = Utils.findRequiredViewAsType(source, R.id.tv_home_todayInCome, "field 'tv_home_todayInCome'", TextView.class);
    target.tv_home_todayInvite = Utils.findRequiredViewAsType(source, R.id.tv_home_todayInvite, "field 'tv_home_todayInvite'", TextView.class);
    target.gv_home_functions = Utils.findRequiredViewAsType(source, R.id.gv_home_functions, "field 'gv_home_functions'", GridView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_shopName = null;
    target.tv_aliasName = null;
    target.riv_avatar = null;
    target.tv_authName = null;
    target.tv_chemist_share = null;
    target.tv_home_todayOrder = null;
    target.tv_home_todayInCome = null;
    target.tv_home_todayInvite = null;
    target.gv_home_functions = null;

    // Removing the listener drops the anonymous class's reference to the fragment from the view.
    chemistShareView.setOnClickListener(null);
    chemistShareView = null;
  }
}
