package com.lib.uicomponent.roundview;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lib.uicomponent.R;

/**
 * The rounded background of the round views, from their rv_* attributes: fill colour, corner
 * radius (rv_isRadiusHalfHeight makes the ends half circles) and stroke.
 */
class RoundBackground {

    static void apply(View view, AttributeSet attrs) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundView);
        if (a.getIndexCount() > 0) {
            final GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(a.getColor(R.styleable.RoundView_rv_backgroundColor, 0));
            drawable.setCornerRadius(a.getDimension(R.styleable.RoundView_rv_cornerRadius, 0));
            drawable.setStroke(a.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0),
                    a.getColor(R.styleable.RoundView_rv_strokeColor, 0));
            if (a.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false)) {
                view.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                        drawable.setCornerRadius((b - t) / 2f));
            }
            view.setBackground(drawable);
        }
        a.recycle();
    }
}
