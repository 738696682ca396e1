/*
 * Draws its whole state in onDraw from mLevel and the view's current size. setProcessLevel clamps
 * the level and invalidates, so callers only need to set it. Each step gets a quarter of the
 * width, with its circle, number and label centred in that column. The connector to the left of
 * each circle after the first takes that circle's colour, so the line leading into a done step is
 * blue.
 */
package com.valdadex.shopassandroid.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.valdadex.shopassandroid.R;

/**
 * The step indicator of the pharmacist certification: four numbered circles joined by lines,
 * each with its step's name below. Steps up to the level set by setProcessLevel are drawn in the
 * app's blue, the later ones in grey.
 */
public class CheckProcessView extends View {
    private static final String[] STEPS = {"职业信息", "职业证书", "身份信息", "电子签名"};
    private static final int COLOR_TODO = Color.parseColor("#CCCCCC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mColorDone;
    private final float mRadius;
    private final float mTextSize;
    /** 1 to 4: the current step; 0 marks none. */
    private int mLevel;

    public CheckProcessView(Context context) {
        this(context, null);
    }

    public CheckProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColorDone = ContextCompat.getColor(context, R.color.deep_blue);
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProcessLevel(int level) {
        // Clamped: 7 becomes 4 (all blue), and -1 becomes 0 (all grey).
        mLevel = Math.max(0, Math.min(level, STEPS.length));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = (float) getWidth() / STEPS.length;
        // Vertically centres a block made of the circle (2r) and 1.5 text sizes inside the padded
        // height. Example: height 100, no padding, r 10, text 12 gives 10 + (100 - 20 - 18) / 2 =
        // 41.
        float cy = getPaddingTop() + mRadius + (getHeight() - getPaddingTop() - getPaddingBottom() - 2 * mRadius - 1.5f * mTextSize) / 2;
        mPaint.setStrokeWidth(mRadius / 4);
        for (int i = 0; i < STEPS.length; i++) {
            float cx = step * i + step / 2;
            // Indices are 0-based, so level 2 colours indices 0 and 1, which are steps 1 and 2.
            int color = i < mLevel ? mColorDone : COLOR_TODO;
            if (i > 0) {
                mPaint.setColor(color);
                // Runs from the right edge of the previous circle (centre cx - step) to the left
                // edge of this one, so it never overlaps either circle.
                canvas.drawLine(cx - step + mRadius, cy, cx - mRadius, cy, mPaint);
            }
            mPaint.setColor(color);
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            // The number uses the radius as its text size; the y passed to drawText is the
            // baseline, so it is moved down r/3 to sit roughly centred in the circle.
            mPaint.setTextSize(mRadius);
            mPaint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy + mRadius / 3, mPaint);
            mPaint.setTextSize(mTextSize);
            mPaint.setColor(color);
            // The label's baseline sits 1.3 text sizes below the circle's centre-plus-radius.
            canvas.drawText(STEPS[i], cx, cy + mRadius + 1.3f * mTextSize, mPaint);
        }
    }
}
