/*
 * Splits a list of ChanneldeptBean into pages of eight and hands each page to a TagPagerFragment
 * as a JSON string. The pages are shown in a ViewPager linked to an indicator. initView must be
 * called after construction, because it inflates the layout and looks up the pager and indicator,
 * which stay null until then. batchList builds a map keyed from 1, and initView walks it by index
 * plus one so fragments follow page order.
 */
package com.lib.uicomponent.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.fastjson.JSON;
import com.lib.uicomponent.R;
import com.lib.uicomponent.base.BaseFragment;
import com.lib.uicomponent.bean.ChanneldeptBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagPagerView extends RelativeLayout {

    private OnItemClickListener mClickListener;


    private Context mContext;
    private View mContentView;
    private ViewPagerForScrollView viewPager;
    private IndicatorView2 linePoint;

    private LoopFragmentPagerAdapter mLoopFragmentPagerAdapter;

    public TagPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The activity supplies the fragment manager for the pager adapter; context is used to inflate
     * the layout into this view.
     */
    public void initView(FragmentActivity activity,Context context, List<ChanneldeptBean> beanList) {
        this.mContext = context;
        mContentView = View.inflate(context, R.layout.tag_pager_view, this);
        viewPager = mContentView.findViewById(R.id.view_pager);
        linePoint = mContentView.findViewById(R.id.line_point);

        Map<Integer, List<ChanneldeptBean>> map = batchList(beanList, 8);
        List<BaseFragment> list_fragment = new ArrayList<>();
        for (int i = 0; i < map.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("json", JSON.toJSONString(map.get(i + 1)));
            TagPagerFragment fragment = TagPagerFragment.getInstance(bundle);
            list_fragment.add(fragment);
        }

        // The adapter is created only once. A later call to initView reuses it, so its original
        // fragment list stays in place and the newly built fragments are not shown.
        if (mLoopFragmentPagerAdapter == null) {
            mLoopFragmentPagerAdapter = new LoopFragmentPagerAdapter(activity.getSupportFragmentManager(), list_fragment);
        }

        viewPager.setAdapter(mLoopFragmentPagerAdapter);
        // Setting the offscreen limit to the page count keeps every page's fragment loaded rather
        // than dropping distant ones.
        viewPager.setOffscreenPageLimit(map.size());
        linePoint.setupWithPager(viewPager);
    }

    /**
     * Pages are keyed 1..n in order, and because keys stay contiguous, map.get(map.size()) is the
     * last page. For example, 18 beans with pageSize 8 give {1: 8 beans, 2: 8 beans, 3: 2 beans}.
     * An empty input still yields one empty page under key 1, so initView builds one fragment
     * whose list is empty.
     */
    public Map<Integer, List<ChanneldeptBean>> batchList(List<ChanneldeptBean> allList, int pageSize) {
        Map<Integer, List<ChanneldeptBean>> map = new HashMap<>();

        int page = 1;
        List<ChanneldeptBean> pagedList = new ArrayList<>();
        map.put(page, pagedList);

        for (ChanneldeptBean item : allList) {

            pagedList = map.get(map.size());

            // A new page starts only once the last page is full, so with a positive pageSize no
            // page holds more than pageSize items.
            if (pagedList.size() == pageSize) {
                pagedList = new ArrayList<>();
                page++;
                map.put(page, pagedList);
            }
            pagedList.add(item);
        }
        return map;
    }

    class LoopFragmentPagerAdapter extends FragmentPagerAdapter {
        public List<BaseFragment> listFragment;

        public LoopFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.listFragment = list;
        }

        @Override
        public BaseFragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

    }


    /**
     * The listener receives a filter string and is set through setOnItemClickListener; this class
     * only stores it.
     */
    public interface OnItemClickListener {
        void onItemClick(String filterData);
    }

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }


}
