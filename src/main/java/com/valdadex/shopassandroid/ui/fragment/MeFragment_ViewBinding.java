/*
 * Connects MeFragment's view fields and click handling to the views of its layout. The constructor
 * looks up each required id under the source view and fills eight fields. It attaches a listener
 * to six views that forwards taps to onViewClicked; two of those views, ll_seeRecodeMaster and
 * ll_decorQr, have no field on the fragment. Each clickable view is also kept here, so unbind can
 * detach its listener after nulling the fragment's fields. A second unbind call throws.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.lib.uicomponent.roundimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private MeFragment target;

  /**
   * One field for each clickable view, matching the six listeners. unbind needs these because the
   * fragment has no field for two of those views and has its other fields nulled first.
   */
  private View meImHeadImgView;

  private View meLlBtnNoticeView;

  private View meLlBtnAccountView;

  private View meLlBtnAboutView;

  private View llSeeRecodeMasterView;

  private View llDecorQrView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error about a missing id says
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.me_im_head_img, "field 'meImHeadImg' and method 'onViewClicked'");
    target.meImHeadImg = Utils.castView(view, R.id.me_im_head_img, "field 'meImHeadImg'", RoundedImageView.class);
    meImHeadImgView = view;
    // All six listeners call the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.meTvName = Utils.findRequiredViewAsType(source, R.id.me_tv_name, "field 'meTvName'", TextView.class);
    target.meTvAddress = Utils.findRequiredViewAsType(source, R.id.me_tv_address, "field 'meTvAddress'", TextView.class);
    // Bound without a listener; QR taps arrive through ll_decorQr instead.
    target.meIvQr = Utils.findRequiredViewAsType(source, R.id.me_iv_qr, "field 'meIvQr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.me_ll_btn_notice, "field 'meLlBtnNotice' and method 'onViewClicked'");
    target.meLlBtnNotice = Utils.castView(view, R.id.me_ll_btn_notice, "field 'meLlBtnNotice'", LinearLayout.class);
    meLlBtnNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_ll_btn_account, "field 'meLlBtnAccount' and method 'onViewClicked'");
    target.meLlBtnAccount = Utils.castView(view, R.id.me_ll_btn_account, "field 'meLlBtnAccount'", LinearLayout.class);
    meLlBtnAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_ll_btn_about, "field 'meLlBtnAbout' and method 'onViewClicked'");
    target.meLlBtnAbout = Utils.castView(view, R.id.me_ll_btn_about, "field 'meLlBtnAbout'", LinearLayout.class);
    meLlBtnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_personBaseInfo = Utils.findRequiredViewAsType(source, R.id.ll_personBaseInfo, "field 'll_personBaseInfo'", LinearLayout.class);
    // No fragment field for this view; only the holder field here keeps a reference, so that
    // unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_seeRecodeMaster, "method 'onViewClicked'");
    llSeeRecodeMasterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_decorQr, "method 'onViewClicked'");
    llDecorQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // Throws on a repeated call, so the listener-holder fields are never cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.meImHeadImg = null;
    target.meTvName = null;
    target.meTvAddress = null;
    target.meIvQr = null;
    target.meLlBtnNotice = null;
    target.meLlBtnAccount = null;
    target.meLlBtnAbout = null;
    target.ll_personBaseInfo = null;

    // Detaching each listener releases the anonymous class's reference to the fragment held by
    // that view.
    meImHeadImgView.setOnClickListener(null);
    meImHeadImgView = null;
    meLlBtnNoticeView.setOnClickListener(null);
    meLlBtnNoticeView = null;
    meLlBtnAccountView.setOnClickListener(null);
    meLlBtnAccountView = null;
    meLlBtnAboutView.setOnClickListener(null);
    meLlBtnAboutView = null;
    llSeeRecodeMasterView.setOnClickListener(null);
    llSeeRecodeMasterView = null;
    llDecorQrView.setOnClickListener(null);
    llDecorQrView = null;
  }
}
