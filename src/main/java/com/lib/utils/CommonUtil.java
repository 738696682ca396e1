/*
 * Static helpers for starting activities, hiding the keyboard, reading screen size and comparing
 * version strings against AppConfig.VERSION.
 */
package com.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lib.config.AppConfig;

public class CommonUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // A non-activity context, such as the application context, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // When nothing has focus, the keyboard is left as it is.
            KeyBoardUtils.hideKeyboard(focus);
        }
    }

    public static int getScreenWidth(Context context) {
        // Pixel size from the current display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True when newVersion (e.g. "v2.1.0" or "2.1.0") is newer than the installed
     * AppConfig.VERSION. Parts are compared as numbers; a missing part counts as 0.
     */
    public static boolean compareVersions(String newVersion) {
        int[] newer = versionParts(newVersion);
        int[] current = versionParts(AppConfig.VERSION);
        // Example: "v2.10" against "2.9.3" gives the parts [2,10] and [2,9,3]. At index 1, 10 > 9,
        // so the result is true. Equal versions, such as "2.1" and "2.1.0", fall through to false.
        for (int i = 0; i < Math.max(newer.length, current.length); i++) {
            int newPart = i < newer.length ? newer[i] : 0;
            int currentPart = i < current.length ? current[i] : 0;
            if (newPart != currentPart) {
                return newPart > currentPart;
            }
        }
        return false;
    }

    private static int[] versionParts(String version) {
        // The string is trimmed and one leading v or V is dropped before splitting on dots.
        String[] parts = version.trim().replaceFirst("^[vV]", "").split("\\.");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // Keeps only the leading digits of each part, so "3-beta" becomes 3. A part that
            // starts with a non-digit counts as 0.
            String digits = parts[i].replaceAll("\\D.*", "");
            numbers[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
        return numbers;
    }
}
