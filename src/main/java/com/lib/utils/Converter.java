/*
 * Converts dp to pixels using the application context's display density.
 */
package com.lib.utils;

public class Converter {

    public static float dip2px(float dip) {
        return dip * ApplicationHolder.getContext().getResources().getDisplayMetrics().density;
    }
}
