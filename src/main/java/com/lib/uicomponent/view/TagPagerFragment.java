/*
 * Shows one page of tags as a four-column grid, parsed from a JSON string in the fragment
 * arguments, and keeps each tag's check state on its bean. A tap posts a RefreshDataEvent carrying
 * the tag message name and the item id, then flips that item's check flag and redraws the grid.
 * Receiving an event with that same message name clears every check in this page's adapter. The
 * view must be set up before events arrive, since event uses the adapter created in
 * onSetContentView.
 */
package com.lib.uicomponent.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.config.Constant;
import com.lib.event.RefreshDataEvent;
import com.lib.uicomponent.R;
import com.lib.uicomponent.base.BaseFragment;
import com.lib.uicomponent.bean.ChanneldeptBean;
import com.lib.utils.Logger;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagPagerFragment extends BaseFragment {
    RecyclerView rv;
    Rvadapter mRvadapter;

    /**
     * TagPagerView passes a bundle holding the "json" key, which onSetContentView reads back; a
     * null bundle leaves the fragment without arguments.
     */
    public static TagPagerFragment getInstance(Bundle bundle) {
        TagPagerFragment contentFragment = new TagPagerFragment();
        if (bundle != null) {
            contentFragment.setArguments(bundle);
        }
        return contentFragment;
    }

    @Override
    protected void onSetContentView(View view) {
        super.onSetContentView(view);
        rv = view.findViewById(R.id.rv);
        // The string is the JSON array of one page's beans, produced by TagPagerView.batchList; if
        // the key is missing, the empty default is used.
        String json = getArguments().getString("json","");
        Logger.e("aaa TagPagerFragment onSetContentView line:55  "+ json);
        List<ChanneldeptBean> list = JSON.parseArray(json, ChanneldeptBean.class);
        mRvadapter = new Rvadapter(list);
        // With four columns, a full page of eight tags from TagPagerView fills two rows.
        rv.setLayoutManager(new GridLayoutManager(context,4));
        rv.setAdapter(mRvadapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void event(RefreshDataEvent event) {
        // Only events whose message equals the tag message name reset checks; other
        // RefreshDataEvent messages are ignored.
        if (event.getMsg().equals(Constant.TAG_MESSAGE_NAME)){
            mRvadapter.clearChecks();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tagpager;
    }

    class Rvadapter extends BaseQuickAdapter<ChanneldeptBean, BaseViewHolder> {
        public Rvadapter(List<ChanneldeptBean> data) {
            super(R.layout.rv_tag_vp_item, data);
        }
        public void clearChecks(){
            for (int p = 0; p < getData().size(); p++) {
                getData().get(p).setCheck(false);
                notifyDataSetChanged();
            }
        }
        @Override
        protected void convert(BaseViewHolder holder,ChanneldeptBean item) {
            // Holders are kept out of the recycle pool, so a bound row's views are not reused for
            // another item.
            holder.setIsRecyclable(false);
            TextView tv = holder.getView(R.id.tv);
            ImageView iv_ts = holder.getView(R.id.iv_ts);
            tv.setText(""+item.getName());
            // Special is a nullable Boolean, so null counts the same as false here.
            if (item.getSpecial()!=null&&item.getSpecial()){
                iv_ts.setVisibility(View.VISIBLE);
            }
            if (item.isCheck()) {
                tv.setBackgroundResource(R.drawable.bg_tabvp_select);
                tv.setTextColor(Color.parseColor("#ff607DF0"));
            }else{
                tv.setBackgroundResource(R.drawable.bg_tabvp_default);
                tv.setTextColor(Color.parseColor("#ff333333"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The post comes before the toggle. EventBus delivers MAIN-mode subscribers
                    // synchronously when posting from the main thread, so any subscriber that
                    // clears checks for this message runs before this item's flag flips.
                    EventBus.getDefault().post(new RefreshDataEvent(Constant.TAG_MESSAGE_NAME,""+item.getId()));
                    item.setCheck(!item.isCheck());
                    notifyDataSetChanged();
                }
            });
        }
    }
}
