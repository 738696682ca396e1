package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseRecyclerAdapter;
import com.valdadex.shopassandroid.base.RecyclerViewHolder;
import com.valdadex.shopassandroid.model.DoctorNormalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The drugs of a medical record: name, specification and quantity, one row each.
 */
public class DrugsAdapter extends BaseRecyclerAdapter<DoctorNormalBean.DrugBean> {

    public DrugsAdapter(Context context, List<DoctorNormalBean.DrugBean> data) {
        super(context, data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_drug;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, DoctorNormalBean.DrugBean item) {
        holder.setText(R.id.tv_drug_name, item.getDrugName() == null ? "" : item.getDrugName());
        holder.setText(R.id.tv_drug_specs, item.getSpecs() == null ? "" : item.getSpecs());
        holder.setText(R.id.tv_drug_number, "x" + item.getNumber());
    }

    /** Shows drugs in place of the rows held so far; drugs may be the list the adapter holds. */
    public void replaceAll(List<DoctorNormalBean.DrugBean> drugs) {
        List<DoctorNormalBean.DrugBean> copy = new ArrayList<>(drugs);
        mData.clear();
        mData.addAll(copy);
        notifyDataSetChanged();
    }
}
