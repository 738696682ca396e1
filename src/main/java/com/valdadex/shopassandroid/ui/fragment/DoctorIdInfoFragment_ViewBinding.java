/*
 * Wires DoctorIdInfoFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it straight into the fragment's fields, and attaches debounced click listeners
 * that forward to the fragment's onClickViewed. The four clickable views are also kept in this
 * object's own fields so unbind can detach their listeners later. Binding runs once against the
 * fragment's root view, and unbind may be called only once afterwards; a second call throws.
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
import com.valdadex.shopassandroid.ui.view.CheckProcessView;
import com.lib.uicomponent.roundview.RoundTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class DoctorIdInfoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; a null value here marks the bindings as already
   * cleared.
   */
  private DoctorIdInfoFragment target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other three view fields
   * below serve the same purpose.
   */
  private View tvMasterNextView;

  private View llDcIdFrontView;

  private View llDcIdContraryView;

  private View etClientAgeView;

  public DoctorIdInfoFragment_ViewBinding(final DoctorIdInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is looked up once, cast into the fragment field,
    // remembered here, and given its listener.
    View view;
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    // Throws IllegalStateException quoting this description if the layout has no view with this
    // id, so a layout missing a bound id fails at bind time rather than with a later null.
    view = Utils.findRequiredView(source, R.id.tv_masterNext, "field 'tv_masterNext' and method 'onClickViewed'");
    target.tv_masterNext = Utils.castView(view, R.id.tv_masterNext, "field 'tv_masterNext'", RoundTextView.class);
    tvMasterNextView = view;
    // The debounced listener drops extra taps that arrive before the first one has been handled,
    // so a quick double tap calls onClickViewed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.mProcessView = Utils.findRequiredViewAsType(source, R.id.c_auth_process, "field 'mProcessView'", CheckProcessView.class);
    target.iv_dc_id_front = Utils.findRequiredViewAsType(source, R.id.iv_dc_id_front, "field 'iv_dc_id_front'", ImageView.class);
    target.iv_dc_id_contrary = Utils.findRequiredViewAsType(source, R.id.iv_dc_id_contrary, "field 'iv_dc_id_contrary'", ImageView.class);
    target.iv_dc_id_front_substitute = Utils.findRequiredViewAsType(source, R.id.iv_dc_id_front_substitute, "field 'iv_dc_id_front_substitute'", ImageView.class);
    target.iv_dc_id_contrary_substitute = Utils.findRequiredViewAsType(source, R.id.iv_dc_id_contrary_substitute, "field 'iv_dc_id_contrary_substitute'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dc_id_front, "field 'll_dc_id_front' and method 'onClickViewed'");
    target.ll_dc_id_front = Utils.castView(view, R.id.ll_dc_id_front, "field 'll_dc_id_front'", LinearLayout.class);
    llDcIdFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dc_id_contrary, "field 'll_dc_id_contrary' and method 'onClickViewed'");
    target.ll_dc_id_contrary = Utils.castView(view, R.id.ll_dc_id_contrary, "field 'll_dc_id_contrary'", LinearLayout.class);
    llDcIdContraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
    target.tv_dc_match_idCode = Utils.findRequiredViewAsType(source, R.id.tv_dc_match_idCode, "field 'tv_dc_match_idCode'", TextView.class);
    target.tv_dc_match_sex = Utils.findRequiredViewAsType(source, R.id.tv_dc_match_sex, "field 'tv_dc_match_sex'", TextView.class);
    // This view is bound as a TextView with a click handler, so taps on it reach onClickViewed the
    // same way as the layout taps above.
    view = Utils.findRequiredView(source, R.id.et_client_age, "field 'et_client_age' and method 'onClickViewed'");
    target.et_client_age = Utils.castView(view, R.id.et_client_age, "field 'et_client_age'", TextView.class);
    etClientAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorIdInfoFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.tv_masterNext = null;
    target.mProcessView = null;
    target.iv_dc_id_front = null;
    target.iv_dc_id_contrary = null;
    target.iv_dc_id_front_substitute = null;
    target.iv_dc_id_contrary_substitute = null;
    target.ll_dc_id_front = null;
    target.ll_dc_id_contrary = null;
    target.tv_dc_match_idCode = null;
    target.tv_dc_match_sex = null;
    target.et_client_age = null;

    // Each anonymous listener captures the fragment, so leaving them set would keep the fragment
    // reachable from its views.
    tvMasterNextView.setOnClickListener(null);
    tvMasterNextView = null;
    llDcIdFrontView.setOnClickListener(null);
    llDcIdFrontView = null;
    llDcIdContraryView.setOnClickListener(null);
    llDcIdContraryView = null;
    etClientAgeView.setOnClickListener(null);
    etClientAgeView = null;
  }
}
