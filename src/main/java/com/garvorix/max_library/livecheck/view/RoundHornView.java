/*
 * Draws four L-shaped corner marks, each made of a horizontal and a vertical filled bar, grey by
 * default and green for corners marked as selected. Sizes are given in dp and turned into pixels
 * by dp2px. onSizeChanged stores the view size and builds the eight bars from it, onLayout builds
 * the two paints, and onDraw keeps the canvas, paints every grey bar and then green bars over the
 * selected corners. setSelectCornerBox stores the four flags and invalidates, so the next draw
 * shows them.
 */
package com.garvorix.max_library.livecheck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RoundHornView extends View {
    int hornMargin = 10;
    /**
     * Length in dp of each bar of a corner mark.
     */
    int recWhidth = 60;
    float recPop = 0.14f;
    int baseLine = 0;
    /**
     * Thickness in dp of each bar; it is also set as the paints' stroke width, though both paints
     * fill.
     */
    int lineBodle = 10;
    private Rect leftTopRect1;
    private Rect leftTopRect2;
    private Rect rightTopRect1;
    private Rect rightTopRect2;
    private Rect leftBottomRect1;
    private Rect leftBottomRect2;
    private Rect rightBottomRect1;
    private Rect rightBottomRect2;

    /**
     * View width and height in pixels from onSizeChanged; the right and bottom bars are placed
     * against these.
     */
    private int parentW;
    private int parentH;

    private Paint defaultPaint;
    private Paint selectPaint;
    private int defColor;
    private int selectColor;
    /**
     * Canvas of the current draw pass, set in onDraw and used by the draw helpers.
     */
    private Canvas mCanvas;
    //是否选中
    private boolean leftTop, rightTop, leftBottom, rightBottom;

    public RoundHornView(Context context) {
        super(context);
    }

    public RoundHornView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundHornView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilds the paints on each layout pass, which places them before the first onDraw needs
        // them.
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    private void init() {
        defColor = Color.parseColor("#666666");
        selectColor = Color.parseColor("#05AA5E");

        defaultPaint = new Paint();
        defaultPaint.setColor(defColor);
        defaultPaint.setStyle(Paint.Style.FILL);
        defaultPaint.setAntiAlias(true); // 锯齿, true关闭
        defaultPaint.setStrokeWidth(dp2px(lineBodle));

        selectPaint = new Paint();
        selectPaint.setColor(selectColor);
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setAntiAlias(true); // 锯齿, true关闭
        selectPaint.setStrokeWidth(dp2px(lineBodle));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.parentW = w;
        this.parentH = h;
        initDefautRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas = canvas;
        drawAllRect();
    }

    private void initDefautRect() {
        // At density 2.0, dp2px(60) is 120 and dp2px(10) is 20, so this bar spans x 0..120 and y
        // 0..20; with parentW 1080 the top-right one spans x 960..1080.
        leftTopRect1 = new Rect(0, 0, dp2px(recWhidth), dp2px(lineBodle));
        leftTopRect2 = new Rect(0, 0, dp2px(lineBodle), dp2px(recWhidth));
        rightTopRect1 = new Rect(parentW - dp2px(recWhidth), 0, parentW, dp2px(lineBodle));
        rightTopRect2 = new Rect(parentW - dp2px(lineBodle), 0, parentW, dp2px(recWhidth));

        leftBottomRect1 = new Rect(0, parentH - dp2px(lineBodle), dp2px(recWhidth), parentH);
        leftBottomRect2 = new Rect(0, parentH - dp2px(recWhidth), dp2px(lineBodle), parentH);

        rightBottomRect1 = new Rect(parentW - dp2px(recWhidth), parentH - dp2px(lineBodle), parentW, parentH);
        rightBottomRect2 = new Rect(parentW - dp2px(lineBodle), parentH - dp2px(recWhidth), parentW, parentH);


        // Requests a redraw so the bars built for the new size appear.
        invalidate();
    }

    /**
     * 绘制默认的配置框
     */
    public void drawDefaultLines() {
        // Draws onto the canvas captured by onDraw, so it is meant to run inside a draw pass.
        mCanvas.drawRect(leftTopRect1, defaultPaint);
        mCanvas.drawRect(leftTopRect2, defaultPaint);

        mCanvas.drawRect(rightTopRect1, defaultPaint);
        mCanvas.drawRect(rightTopRect2, defaultPaint);

        mCanvas.drawRect(leftBottomRect1, defaultPaint);
        mCanvas.drawRect(leftBottomRect2, defaultPaint);

        mCanvas.drawRect(rightBottomRect1, defaultPaint);
        mCanvas.drawRect(rightBottomRect2, defaultPaint);
    }

    /***
     * 控制选中框
     */
    public void setSelectCornerBox(boolean lt, boolean rt, boolean lb, boolean rb) {
        leftTop = lt;
        rightTop = rt;
        leftBottom = lb;
        rightBottom = rb;
        invalidate();
    }

    /**
     * 绘制默认框与选中框
     */
    private void drawAllRect() {
        //绘制默认的配置框
        drawDefaultLines();
        //绘制选中的配置框
        if (leftTop) {
            // Drawn over the grey bars of the same rectangles, so the green fully covers that
            // corner.
            mCanvas.drawRect(leftTopRect1, selectPaint);
            mCanvas.drawRect(leftTopRect2, selectPaint);
        }
        if (rightTop) {
            mCanvas.drawRect(rightTopRect1, selectPaint);
            mCanvas.drawRect(rightTopRect2, selectPaint);
        }
        if (leftBottom) {
            mCanvas.drawRect(leftBottomRect1, selectPaint);
            mCanvas.drawRect(leftBottomRect2, selectPaint);
        }
        if (rightBottom) {
            mCanvas.drawRect(rightBottomRect1, selectPaint);
            mCanvas.drawRect(rightBottomRect2, selectPaint);
        }


    }

    /**
     * dp转换像素
     */
    private int dp2px(int dp) {
        // Scales dp by display density and adds 0.5 before truncating to round to the nearest
        // pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
                        .getDisplayMetrics()) + 0.5);

    }

}
