package com.valdadex.shopassandroid.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.model.HomeFunctionsBean;

import java.util.ArrayList;

/**
 * The home page's grid of functions. An entry with pending items shows its bright icon and their
 * count as a badge; one with none shows its grey icon. A count below 0 (a plain entry such as
 * posters) keeps the bright icon and shows no badge.
 */
public class HomeFunctionsAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<HomeFunctionsBean> mFunctions;

    public HomeFunctionsAdapter(Context context, ArrayList<HomeFunctionsBean> functions) {
        mContext = context;
        mFunctions = functions;
    }

    @Override
    public int getCount() {
        return mFunctions == null ? 0 : mFunctions.size();
    }

    @Override
    public HomeFunctionsBean getItem(int position) {
        return mFunctions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_function, parent, false);
        }
        HomeFunctionsBean bean = getItem(position);
        ImageView icon = convertView.findViewById(R.id.iv_home_function_icon);
        TextView num = convertView.findViewById(R.id.tv_home_function_num);
        TextView name = convertView.findViewById(R.id.tv_home_function_name);
        int count = bean.getFunUnDoNum();
        icon.setImageResource(count == 0 ? bean.getFunOffThumbId() : bean.getFunThumbId());
        num.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        num.setText(String.valueOf(count));
        name.setText(bean.getFunKinds());
        return convertView;
    }
}
