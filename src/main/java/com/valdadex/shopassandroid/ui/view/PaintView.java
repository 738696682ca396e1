/*
 * Keeps each finished stroke as a Path in mStrokes, which undo and clearing edit, and a bitmap
 * cache painted from that list. onDraw only copies the cache and draws mPath, the stroke under the
 * finger, on top. The cache is rebuilt from mStrokes when the size changes or the list shrinks; a
 * new stroke is painted onto it directly on ACTION_UP. MOVE and UP events need a live mPath from a
 * DOWN, and are refused without one.
 */
package com.valdadex.shopassandroid.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The signature pad: each finger stroke becomes a black line. Finished strokes are drawn on a
 * bitmap the size of the view, the stroke in progress on top of it. undo() takes the last stroke
 * away, removeAllPaint() all of them; isEmpty() tells a pad with no stroke.
 */
public class PaintView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the strokes themselves; the bitmap is always rebuilt from this list.
     */
    private final List<Path> mStrokes = new ArrayList<>();
    /**
     * Null between strokes; set on DOWN and cleared on UP, CANCEL or removeAllPaint.
     */
    private Path mPath;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    private float mLastX;
    private float mLastY;
    private Bitmap mBitmap;
    private Canvas mCanvas;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap throws for a zero width or height, so an empty size is skipped. The
        // redraw replays the saved strokes, so a resize keeps the signature.
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            redraw();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        if (mPath != null) {
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture partway through a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath = new Path();
                mPath.moveTo(x, y);
                break;
            // Example: last point (10,10), new point (20,30) adds a curve with control (10,10)
            // ending at (15,20).
            case MotionEvent.ACTION_MOVE:
                if (mPath == null) {
                    return false;
                }
                // A quadratic curve through the midpoints keeps fast strokes smooth.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                break;
            case MotionEvent.ACTION_UP:
                if (mPath == null) {
                    return false;
                }
                // Closes the stroke from the last midpoint to the lift point, so its end is not
                // cut short.
                mPath.lineTo(x, y);
                mStrokes.add(mPath);
                // Before the first layout there is no canvas; the stroke is still kept in mStrokes
                // and is painted by the redraw in onSizeChanged.
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath = null;
                break;
            // A cancelled stroke is dropped and never saved.
            case MotionEvent.ACTION_CANCEL:
                mPath = null;
                break;
            default:
                // Any other action is refused without updating the last point.
                return false;
        }
        // Also runs on DOWN, so the first MOVE curves from the touch-down point.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    /** No stroke on the pad. */
    public boolean isEmpty() {
        return mStrokes.isEmpty();
    }

    /** Takes the last finished stroke away. */
    public void undo() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            redraw();
        }
    }

    /** Clears the pad. */
    public void removeAllPaint() {
        mStrokes.clear();
        // Unlike undo, this also drops a stroke still in progress.
        mPath = null;
        redraw();
    }

    private void redraw() {
        if (mCanvas != null) {
            // CLEAR wipes the cache to transparent before the strokes are replayed in order.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (Path stroke : mStrokes) {
                mCanvas.drawPath(stroke, mPaint);
            }
        }
        invalidate();
    }
}
