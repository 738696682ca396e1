/*
 * Fills the fragment's list and refresh layout fields from the inflated view by id, and nulls them
 * on unbind.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsReadyToReceiveFragment_ViewBinding implements Unbinder {
  private GoodsReadyToReceiveFragment target;

  public GoodsReadyToReceiveFragment_ViewBinding(GoodsReadyToReceiveFragment target,
      View source) {
    this.target = target;

    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    // findRequiredViewAsType throws if the id is absent or the view is of another type, naming the
    // quoted field in its message.
    target.goodsListFresh = Utils.findRequiredViewAsType(source, R.id.goods_list_fresh, "field 'goodsListFresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsReadyToReceiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind a second time fails the check above with an exception.
    this.target = null;

    target.goodsList = null;
    target.goodsListFresh = null;
  }
}
