/*
 * Connects PickGoodsActivity's annotated fields to views in its layout and sends taps on the
 * search button to onViewClicked. The constructor looks up each view by id and fails with the
 * quoted field description if a required view is missing or has the wrong type. unbind undoes this
 * once, clearing the fields and the click listener; a second call throws.
 */
package com.valdadex.shopassandroid.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PickGoodsActivity_ViewBinding implements Unbinder {
  private PickGoodsActivity target;

  /**
   * Held only so that unbind can detach the click listener installed on it.
   */
  private View pickGoodsBtnSearchView;

  public PickGoodsActivity_ViewBinding(PickGoodsActivity target) {
    // The activity form uses the window's decor view as the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  public PickGoodsActivity_ViewBinding(final PickGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.pickGoodsEditInfo = Utils.findRequiredViewAsType(source, R.id.pick_goods_edit_info, "field 'pickGoodsEditInfo'", EditText.class);
    // Looked up untyped first, so the same view can be cast into the field and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.pick_goods_btn_search, "field 'pickGoodsBtnSearch' and method 'onViewClicked'");
    target.pickGoodsBtnSearch = Utils.castView(view, R.id.pick_goods_btn_search, "field 'pickGoodsBtnSearch'", TextView.class);
    pickGoodsBtnSearchView = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of clicks
    // starts a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pickGoodsList = Utils.findRequiredViewAsType(source, R.id.pick_goods_list, "field 'pickGoodsList'", RecyclerView.class);
    target.pcikGoodsListFresh = Utils.findRequiredViewAsType(source, R.id.pcik_goods_list_fresh, "field 'pcikGoodsListFresh'", SmartRefreshLayout.class);
    target.ll_no_grant_order = Utils.findRequiredViewAsType(source, R.id.ll_no_grant_order, "field 'll_no_grant_order'", LinearLayout.class);
    target.ll_look_orderConstainer = Utils.findRequiredViewAsType(source, R.id.ll_look_orderConstainer, "field 'll_look_orderConstainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PickGoodsActivity target = this.target;
    // Clearing target first makes unbind single-use; the null check turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.pickGoodsEditInfo = null;
    target.pickGoodsBtnSearch = null;
    target.pickGoodsList = null;
    target.pcikGoodsListFresh = null;
    target.ll_no_grant_order = null;
    target.ll_look_orderConstainer = null;

    // Detaching the listener drops the anonymous listener's reference to the activity.
    pickGoodsBtnSearchView.setOnClickListener(null);
    pickGoodsBtnSearchView = null;
  }
}
