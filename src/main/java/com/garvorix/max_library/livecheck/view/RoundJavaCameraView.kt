/*
 * An OpenCV JavaCameraView clipped to a rounded rectangle whose corner radius defaults to 144dp,
 * with a text banner drawn across the top whenever msg is not blank.
 */
package com.garvorix.max_library.livecheck.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewOutlineProvider
import org.opencv.android.JavaCameraView

class RoundJavaCameraView(context: Context?, attrs: AttributeSet?) :
    JavaCameraView(context, attrs) {
    var radius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        144f, resources.displayMetrics
    )
    val paint=Paint()
    val textPaint=Paint()
    var msg:String=""
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // The outline uses the view's measured size and reads radius each time it is
                // queried, so a new radius shows only after the outline is recomputed.
                val width = view!!.measuredWidth;
                val height = view.measuredHeight;
                val rect = Rect(0, 0, width, height);
                outline!!.setRoundRect(rect, radius)
                clipToOutline = true
            }
        }
        paint.color= Color.parseColor("#CC575757")
        paint.style=Paint.Style.FILL
        textPaint.color= Color.parseColor("#FEFEFE")
        textPaint.textSize=TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            15f, resources.displayMetrics
        )
        textPaint.textAlign=Paint.Align.CENTER
    }

    override fun surfaceCreated(holder: SurfaceHolder?) {
        super.surfaceCreated(holder)
        // Views built on a surface skip onDraw by default, so drawing has to be re-enabled once
        // the surface exists, or the banner below never appears.
        setWillNotDraw(false)
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (msg.isNotBlank()){
            // The banner is a fixed 288dp by 38dp box at the top-left, with the text centred on
            // the view width and its baseline 26dp down; assigning msg does not trigger a redraw
            // by itself.
            canvas?.drawRect(0f,0f,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,288f,resources.displayMetrics),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,38f,resources.displayMetrics),paint)
            canvas?.drawText(msg,width/2f,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,26f,resources.displayMetrics),textPaint)
        }
    }
}
