package com.valdadex.shopassandroid.ui.font;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The app's text face: fonts/PingFang.ttf from the assets when the app ships it, else the
 * system's.
 */
public class FontCustom {
    private static final String FONT_PATH = "fonts/PingFang.ttf";
    private static Typeface sTypeface;

    public static Typeface setFont(Context context) {
        if (sTypeface == null) {
            try {
                sTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                sTypeface = Typeface.DEFAULT;
            }
        }
        return sTypeface;
    }
}
