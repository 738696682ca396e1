/*
 * Shows a grid of selectable category labels, where each ClassifyBean's text fills a centered
 * TextView. A checked label is filled blue with white text, and an unchecked one is outlined with
 * blue text. While drawing, the adapter also records checked beans as strings in a list, and
 * getSaveList exposes that list. Rows reuse convertView, and a holder kept in the view's tag
 * avoids repeated lookups.
 */
package com.valdadex.shopassandroid.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.ClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    /**
     * Holds the String.valueOf form of each checked bean at most once, added or removed as the
     * bean's cell is drawn.
     */
    List<String> list = new ArrayList<>();//保存被选中的项
    Context mContext;
    private List<ClassifyBean> data;


    public GridViewAdapter(List<ClassifyBean> data, Context context) {
        this.data = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    class MyViewHolder {

        public TextView mGridContent;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        MyViewHolder holder;
        // A new cell is inflated only when there is no view to reuse. The TextView is looked up
        // and centered once and then cached in the tag.
        if (convertView == null) {

            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_item , null);
            holder.mGridContent = (TextView) view.findViewById(R.id.grid_list_item);
            holder.mGridContent.setGravity(Gravity.CENTER);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();

        }

        // With an empty or null list nothing is bound and the view is returned unfilled.
        if (data != null && data.size() > 0) {
            holder.mGridContent.setText(data.get(position).getStr());
            // getView can run many times for one position. A checked entry is kept once (its
            // String.valueOf), and an unchecked run removes it.
            if (data.get(position).isChecked()){
                holder.mGridContent.setBackgroundResource(R.drawable.shape_bg_blue);
                holder.mGridContent.setTextColor(mContext.getResources().getColor(R.color.white));
                if (!list.contains(""+String.valueOf(data.get(position)))) {
                    list.add(""+String.valueOf(data.get(position)));
                }
            }else{
                holder.mGridContent.setTextColor(mContext.getResources().getColor(R.color.deep_blue));
                holder.mGridContent.setBackgroundResource(R.drawable.shape_bg_blue_rect_frame);
                list.remove(""+String.valueOf(data.get(position)));
            }
        }

        return view;
    }

    /**
     * Returns the live list and not a copy. It reflects each bean's checked state as of the last
     * time its cell was drawn.
     */
    public List getSaveList(){
        return list;
    }



}
