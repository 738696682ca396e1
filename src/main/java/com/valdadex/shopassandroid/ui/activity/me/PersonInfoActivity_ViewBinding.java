/*
 * Binds the profile screen's views into PersonInfoActivity's fields and sends clicks on the QR
 * button and the download-app button to its onViewClicked. The constructor looks up every view
 * through the given source view, so the activity's layout must already be in place or a lookup
 * fails. unbind reverses this once: it nulls each field, detaches both click listeners and forgets
 * the target, so a later call throws.
 */
package com.valdadex.shopassandroid.ui.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  /**
   * Raw view kept only so unbind can remove the click listener set on it.
   */
  private View meInfoBtnQrView;

  private View meInfoBtnDownloadAppView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity window.
   */
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.meInfoIvHead = Utils.findRequiredViewAsType(source, R.id.me_info_iv_head, "field 'meInfoIvHead'", QMUIRadiusImageView2.class);
    target.meInfoTvRole = Utils.findRequiredViewAsType(source, R.id.me_info_tv_role, "field 'meInfoTvRole'", TextView.class);
    target.meInfoTvName = Utils.findRequiredViewAsType(source, R.id.me_info_tv_name, "field 'meInfoTvName'", TextView.class);
    target.meIvQr = Utils.findRequiredViewAsType(source, R.id.me_iv_qr, "field 'meIvQr'", ImageView.class);
    View view;
    // One lookup serves both the field and the click handler. The description names both, so a
    // lookup failure reports which binding needs this id.
    view = Utils.findRequiredView(source, R.id.me_info_btn_qr, "field 'meInfoBtnQr' and method 'onViewClicked'");
    target.meInfoBtnQr = Utils.castView(view, R.id.me_info_btn_qr, "field 'meInfoBtnQr'", LinearLayout.class);
    meInfoBtnQrView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before passing the view to
    // onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meInfoTvPhone = Utils.findRequiredViewAsType(source, R.id.me_info_tv_phone, "field 'meInfoTvPhone'", TextView.class);
    target.meInfoTvAppIntro = Utils.findRequiredViewAsType(source, R.id.me_info_tv_app_intro, "field 'meInfoTvAppIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_info_btn_download_app, "field 'meInfoBtnDownloadApp' and method 'onViewClicked'");
    target.meInfoBtnDownloadApp = Utils.castView(view, R.id.me_info_btn_download_app, "field 'meInfoBtnDownloadApp'", TextView.class);
    meInfoBtnDownloadAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meInfoTvInviteCode = Utils.findRequiredViewAsType(source, R.id.me_info_tv_invite_code, "field 'meInfoTvInviteCode'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.meInfoIvHead = null;
    target.meInfoTvRole = null;
    target.meInfoTvName = null;
    target.meIvQr = null;
    target.meInfoBtnQr = null;
    target.meInfoTvPhone = null;
    target.meInfoTvAppIntro = null;
    target.meInfoBtnDownloadApp = null;
    target.meInfoTvInviteCode = null;

    // The anonymous listeners capture target, so removing them stops these views from holding
    // references into the activity.
    meInfoBtnQrView.setOnClickListener(null);
    meInfoBtnQrView = null;
    meInfoBtnDownloadAppView.setOnClickListener(null);
    meInfoBtnDownloadAppView = null;
  }
}
