package com.github.mikephil.charting.charts;

// Stand-in for MPAndroidChart's LineChart (not served by any registry): a View that draws the
// lines handed to it, with only what util.DynamicLineChartManager asks of it.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Draws named, coloured lines of values over a labelled Y axis, with a legend above. The lists
 * are shared with the caller, which adds values and then calls invalidate().
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<String> names = Collections.emptyList();
    private List<Integer> colors = Collections.emptyList();
    private List<List<Integer>> values = Collections.emptyList();
    private float yMax = 100;
    private float yMin = 0;
    private int labelCount = 5;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One line for each name, drawn in the colour (ARGB) and with the values at the same index.
     */
    public void setLines(List<String> names, List<Integer> colors, List<List<Integer>> values) {
        this.names = names;
        this.colors = colors;
        this.values = values;
        invalidate();
    }

    public void setYAxis(float max, float min, int labelCount) {
        this.yMax = max;
        this.yMin = min;
        this.labelCount = Math.max(1, labelCount);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float textSize = 10 * density;
        paint.setTextSize(textSize);
        float left = getPaddingLeft() + paint.measureText(label(yMax) + "0");
        float top = getPaddingTop() + textSize * 3;
        float right = getWidth() - getPaddingRight() - textSize;
        float bottom = getHeight() - getPaddingBottom() - textSize;
        if (right <= left || bottom <= top || yMax <= yMin) {
            return;
        }
        // Y axis: a grid line and a label for each step
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(density);
        for (int i = 0; i <= labelCount; i++) {
            float value = yMin + (yMax - yMin) * i / labelCount;
            float y = yOf(value, top, bottom);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label(value), getPaddingLeft(), y + textSize / 3, paint);
        }
        // legend: a square of each line's colour and its name
        float x = left;
        for (int i = 0; i < names.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(x, top - textSize * 2, x + textSize, top - textSize, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(names.get(i), x + textSize * 1.5f, top - textSize * 1.15f, paint);
            x += textSize * 3 + paint.measureText(names.get(i));
        }
        // the lines, their points spread evenly over the width
        int points = 0;
        for (List<Integer> line : values) {
            points = Math.max(points, line.size());
        }
        float step = (right - left) / Math.max(1, points - 1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < values.size(); i++) {
            List<Integer> line = values.get(i);
            path.reset();
            for (int j = 0; j < line.size(); j++) {
                float px = left + step * j;
                float py = yOf(line.get(j), top, bottom);
                if (j == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setColor(colors.get(i));
            canvas.drawPath(path, paint);
            if (line.size() == 1) {
                canvas.drawCircle(left, yOf(line.get(0), top, bottom), 2 * density, paint);
            }
        }
    }

    /**
     * Where a value sits between top (yMax) and bottom (yMin); values out of range stay at the edge.
     */
    private float yOf(float value, float top, float bottom) {
        float clamped = Math.max(yMin, Math.min(yMax, value));
        return bottom - (clamped - yMin) / (yMax - yMin) * (bottom - top);
    }

    private static String label(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.format("%.1f", value);
    }
}
