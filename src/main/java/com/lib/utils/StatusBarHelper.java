/*
 * Lets content draw under the status bar. The window methods set system UI flags or a transparent
 * status bar colour. pretend2BeStatus grows a view by the status bar height and pads its top by
 * the same amount. That height is read once from the platform dimension resource through the
 * ApplicationHolder context and cached in a static field.
 */
package com.lib.utils;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.ViewCompat;

public class StatusBarHelper {

    public static void pretend2BeStatus(View view) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != ViewGroup.LayoutParams.MATCH_PARENT && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Only a fixed pixel height grows; MATCH_PARENT and WRAP_CONTENT are negative flag
            // values, not sizes. Example: 168 px plus a 72 px status bar gives 240 px.
            lp.height += getStatusBarHeight();
        }
        view.setLayoutParams(lp);
        // The left, right and bottom padding are set to 0 as well.
        view.setPadding(0, getStatusBarHeight(), 0, 0);
    }

    public static void toolbarStatusWithElevation(View toolBar) {
        if (toolBar == null) return;
        ViewCompat.setElevation(toolBar, Converter.dip2px(1.0F));
        toolBar.setBackgroundColor(Color.WHITE);
        StatusBarHelper.pretend2BeStatus(toolBar);
    }

    public static void makeWindowFullScreenWithLightStatus(Window window) {
        if (VersionUtil.hasMarshmallow()) {
            // The light status bar flag, available from Marshmallow, asks for dark status icons.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return;
        }
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void makeStatusBarTransparent(Window window) {
        if (VersionUtil.hasLollipop()) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }


    /**
     * -1 means the height has not been loaded yet.
     */
    private static int statusBarHeight = -1;

    public static int getStatusBarHeight() {
        if (statusBarHeight == -1) {
            int resourceId = ApplicationHolder.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = ApplicationHolder.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }
}
