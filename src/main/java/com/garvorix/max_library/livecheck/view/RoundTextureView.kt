/*
 * A TextureView clipped to a rounded rectangle with a 150dp default corner radius, using the same
 * outline approach as the camera view.
 */
package com.garvorix.max_library.livecheck.view

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider

class RoundTextureView(context: Context?, attrs: AttributeSet?) : TextureView(context, attrs) {
    var radius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        150f, resources.displayMetrics
    )

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val width = view!!.measuredWidth;
                val height = view.measuredHeight;
                val rect = Rect(0, 0, width, height);
                // The corner radius applies to the full measured bounds; on a 300dp square view, a
                // 150dp radius turns the shape into a circle.
                outline!!.setRoundRect(rect, radius)
                clipToOutline = true
            }
        }
    }
}
