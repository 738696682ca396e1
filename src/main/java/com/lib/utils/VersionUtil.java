/*
 * Checks whether the device runs at least Android 6.0 (hasMarshmallow) or Android 5.0
 * (hasLollipop).
 */
package com.lib.utils;

import android.os.Build;

public class VersionUtil {

    public static boolean hasMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
