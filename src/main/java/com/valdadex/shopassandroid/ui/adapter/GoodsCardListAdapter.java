/*
 * Renders each line item of one order as a row in the nested list on an order card. Each row shows
 * the image loaded by Glide from the item's picture URL, the product name, the specs, the unit
 * price prefixed with "¥" and the quantity prefixed with "X".
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseRecyclerAdapter;
import com.valdadex.shopassandroid.base.RecyclerViewHolder;
import com.valdadex.shopassandroid.model.OrderItemsBean;

import java.util.List;

public class GoodsCardListAdapter extends BaseRecyclerAdapter<OrderItemsBean> {

    private Context mContext;
    public GoodsCardListAdapter(Context context, List<OrderItemsBean> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.goods_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, OrderItemsBean item) {
        // Glide is bound to the given context, so the load follows that context's lifecycle.
        Glide.with(mContext).load(item.getPic()).into(holder.getImageView(R.id.goods_item_img));

        holder.setText(R.id.goods_item_name, item.getProductName());

        holder.setText(R.id.goods_item_role, item.getSpecs());

        holder.setText(R.id.goods_item_money, "¥" + item.getSkuPrice());

        // For example, a number of 3 shows as "X3".
        holder.setText(R.id.goods_item_num, "X" + item.getNumber());

    }
}
