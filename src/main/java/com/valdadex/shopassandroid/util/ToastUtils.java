package com.valdadex.shopassandroid.util;

import android.widget.Toast;

import com.lib.utils.ApplicationHolder;

/**
 * Toasts on the application context, so callers need no Context of their own.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(ApplicationHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(ApplicationHolder.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
