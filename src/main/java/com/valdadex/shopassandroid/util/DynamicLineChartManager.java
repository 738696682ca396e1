package com.valdadex.shopassandroid.util;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 动态折线图: feeds a LineChart one new point per line at a time. Only the newest points are kept,
 * so older ones scroll off to the left. Line colours are colour resource ids (R.color.*).
 * A manager puts its own lines on the chart, replacing those of a manager made before it.
 */
public class DynamicLineChartManager {

    /**
     * Points kept per line.
     */
    private static final int MAX_POINTS = 30;

    private LineChart mLineChart;
    //折线名字集合
    private List<String> mNames = new ArrayList<>();
    //折线颜色集合
    private List<Integer> mColors = new ArrayList<>();
    //每条折线的数据
    private List<List<Integer>> mValues = new ArrayList<>();

    //一条折线
    public DynamicLineChartManager(LineChart lineChart, String name, int color) {
        this(lineChart, Collections.singletonList(name), Collections.singletonList(color));
    }

    //多条折线
    public DynamicLineChartManager(LineChart lineChart, List<String> names, List<Integer> colors) {
        mLineChart = lineChart;
        for (int i = 0; i < names.size(); i++) {
            mNames.add(names.get(i));
            mColors.add(ContextCompat.getColor(lineChart.getContext(), colors.get(i)));
            mValues.add(new ArrayList<>());
        }
        mLineChart.setLines(mNames, mColors, mValues);
    }

    /**
     * 设置Y轴: the range from min to max, with labelCount steps between labels.
     */
    public void setYAxis(float max, float min, int labelCount) {
        mLineChart.setYAxis(max, min, labelCount);
    }

    /**
     * 动态添加数据: the i-th number goes to the i-th line; numbers past the last line are left out.
     */
    public void addEntry(List<Integer> numbers) {
        for (int i = 0; i < mValues.size() && i < numbers.size(); i++) {
            List<Integer> line = mValues.get(i);
            line.add(numbers.get(i));
            if (line.size() > MAX_POINTS) {
                line.remove(0);
            }
        }
        mLineChart.invalidate();
    }
}
