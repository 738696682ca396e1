/*
 * Binds each Trace's time and station into item_trace, then recolours the station text of each row
 * by its position.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseRecyclerAdapter;
import com.valdadex.shopassandroid.base.RecyclerViewHolder;
import com.valdadex.shopassandroid.model.Trace;

import java.util.List;

/**
 * The steps of a parcel in the order the courier reports them (oldest first); the last, newest
 * step stands out in blue.
 */
public class TraceListAdapter extends BaseRecyclerAdapter<Trace> {

    public TraceListAdapter(Context context, List<Trace> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_trace;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, Trace item) {
        holder.setText(R.id.tv_trace_time, item.getAcceptTime());
        holder.setText(R.id.tv_trace_station, item.getAcceptStation());
        // Both colours are set on every bind because recycled rows keep their last colour. With 5
        // items, position 4 is blue and positions 0 to 3 are grey. After an item is appended, the
        // old last row stays blue until it is bound again.
        int color = position == getItemCount() - 1
                ? ContextCompat.getColor(mContext, R.color.deep_blue) : 0xFF666666;
        ((TextView) holder.itemView.findViewById(R.id.tv_trace_station)).setTextColor(color);
    }
}
