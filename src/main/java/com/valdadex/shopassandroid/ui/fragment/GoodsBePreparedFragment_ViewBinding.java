/*
 * ButterKnife binding that fills the fragment's goodsList and goodsListFresh fields from the
 * inflated view, and clears them again on unbind.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsBePreparedFragment_ViewBinding implements Unbinder {
  private GoodsBePreparedFragment target;

  @UiThread
  public GoodsBePreparedFragment_ViewBinding(GoodsBePreparedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or if the view is not of
    // the given class.
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.goodsListFresh = Utils.findRequiredViewAsType(source, R.id.goods_list_fresh, "field 'goodsListFresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsBePreparedFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsList = null;
    target.goodsListFresh = null;
  }
}
