/*
 * Draws one dot per page of the attached ViewPager and redraws whenever a page is selected. The
 * dot at getCurrentItem() gets the highlight colour.
 */
package com.lib.uicomponent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one a page; the current page's dot is blue.
 */
public class IndicatorView2 extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mPager;

    public IndicatorView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupWithPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No pager or no adapter counts as zero pages. With fewer than two pages, nothing is
        // drawn.
        int count = mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
        if (count < 2) {
            return;
        }
        // All sizes come from the view height, and the row is centred. For example, height 40
        // gives radius 10 and a centre spacing of 30. With width 200 and 3 dots, the first dot
        // sits at (200 - 60) / 2 = 70.
        float radius = getHeight() / 4f;
        float gap = radius * 3;
        float x = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mPager.getCurrentItem() ? 0xff607df0 : 0xffcccccc);
            canvas.drawCircle(x + i * gap, getHeight() / 2f, radius, mPaint);
        }
    }
}
