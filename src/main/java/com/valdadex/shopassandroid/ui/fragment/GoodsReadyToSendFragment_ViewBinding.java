/*
 * Binds the two list views of GoodsReadyToSendFragment from an inflated layout and releases them
 * again; the constructor fills the fields, and unbind clears them a single time.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdadex.shopassandroid.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodsReadyToSendFragment_ViewBinding implements Unbinder {
    private GoodsReadyToSendFragment target;

    public GoodsReadyToSendFragment_ViewBinding(GoodsReadyToSendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or of another type; the quoted text
        // names the field in that error.
        target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
        target.goodsListFresh = Utils.findRequiredViewAsType(source, R.id.goods_list_fresh, "field 'goodsListFresh'", SmartRefreshLayout.class);

    }

    @Override
    public void unbind() {
        GoodsReadyToSendFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.goodsList = null;
        target.goodsListFresh = null;

    }
}
