/*
 * Draws a live line chart. Two DynamicLineChartManager instances are attached to the same
 * LineChart, and a background thread feeds new points to the multi-line manager once a second.
 * initChart runs when the content view is set: it fills the line names and colour ids, builds both
 * managers, sets their y axis and starts the thread. onDestroyView interrupts the thread, and its
 * sleep then throws and the loop ends.
 */
package com.valdadex.shopassandroid.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.util.DynamicLineChartManager;
import com.lib.uicomponent.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RegisterNumFragment extends BaseFragment {

    @BindView(R.id.register_chart)
    LineChart registerChart;

    @BindView(R.id.register_list_info)
    RecyclerView registerListInfo;

    /**
     * Built with both names and colours; it is the only manager that receives entries.
     */
    private DynamicLineChartManager dynamicLineChartManager2;

    /**
     * Built for the first line only and given a y axis, but no entries are added to it.
     */
    private DynamicLineChartManager dynamicLineChartManager1;

    /**
     * Scratch list of three values per tick. It is cleared after each use so every addEntry call
     * gets exactly three values.
     */
    private List<Integer> list = new ArrayList<>();      //数据集合

    //折线名字集合
    private List<String> names = new ArrayList<>();
    //折线颜色集合
    private List<Integer> colour = new ArrayList<>();

    /** Feeds the chart of the current view; it ends with the view. */
    private Thread mUpdater;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regist_num;
    }

    @Override
    protected void onSetContentView(View view) {
        super.onSetContentView(view);
        initChart();
    }

    public void initChart(){
        names.add("个人");
        names.add("全店");

        // These are colour resource ids, not colour values. Their order matches the names above.
        colour.add(R.color.chart_line_mark);
        colour.add(R.color.chart_line_person);
        dynamicLineChartManager1=new DynamicLineChartManager(registerChart,names.get(0), colour.get(0));
        dynamicLineChartManager2 = new DynamicLineChartManager(registerChart, names, colour);
        //y轴范围
        dynamicLineChartManager1.setYAxis(100 ,0, 10);
        dynamicLineChartManager2.setYAxis(100 ,0, 10);

        // The loop runs until onDestroyView interrupts it. It sleeps one second and then posts the
        // update to the UI thread, so the list is only ever touched there.
        mUpdater = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt stops the thread. If it arrives outside sleep, the
                        // interrupt flag stays set and the next sleep throws at once.
                        return;
                    }
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //曲线的数据
                            list.add(10+(int)(Math.random() * 50));
                            list.add(10+(int)(Math.random() * 80));
                            list.add((int)(Math.random() * 100));
                            dynamicLineChartManager2.addEntry(list);
                            list.clear();
                        }
                    });
                }
            }
        });
        mUpdater.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view starts its own updater in initChart.
        mUpdater.interrupt();
    }
}
