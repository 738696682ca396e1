package com.lib.uicomponent.roundimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's name for com.makeramen RoundedImageView (attributes riv_corner_radius, riv_oval,
 * riv_border_width, riv_border_color ...).
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
