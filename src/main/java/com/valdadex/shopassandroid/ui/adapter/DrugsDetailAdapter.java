/*
 * Reuses DrugsAdapter's binding for name, specification and count, then fills the usage field that
 * only item_drug_detail has.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.RecyclerViewHolder;
import com.valdadex.shopassandroid.model.DoctorNormalBean;

import java.util.ArrayList;

/**
 * The drugs of a prescription: the rows of DrugsAdapter with each drug's usage below.
 */
public class DrugsDetailAdapter extends DrugsAdapter {

    public DrugsDetailAdapter(Context context, ArrayList<DoctorNormalBean.DrugBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_drug_detail;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, DoctorNormalBean.DrugBean item) {
        // Runs first so the shared views are set; item_drug_detail must keep every id that
        // DrugsAdapter binds.
        super.bindData(holder, position, item);
        holder.setText(R.id.tv_drug_usage, "用法用量：" + (item.getUsage() == null ? "" : item.getUsage()));
    }
}
