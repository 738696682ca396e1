/*
 * Shows one row per courier company, using the logistic_company_item layout and filling it with
 * the company's express name.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseRecyclerAdapter;
import com.valdadex.shopassandroid.base.RecyclerViewHolder;
import com.valdadex.shopassandroid.model.LogisticsCompanyBean;

import java.util.List;

public class LogisticsCompanyAdapter extends BaseRecyclerAdapter<LogisticsCompanyBean> {
    public LogisticsCompanyAdapter(Context context, List<LogisticsCompanyBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.logistic_company_item;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, LogisticsCompanyBean item) {
        // Only the name is bound, so a row carries no other company data.
        holder.setText(R.id.tv_company_name, item.getExpressName());
    }
}
