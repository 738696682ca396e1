/*
 * Thin wrappers over android.util.Log that tag every line "shopass".
 */
package com.lib.utils;

import android.util.Log;

/**
 * Logs under one tag.
 */
public class Logger {
    private static final String TAG = "shopass";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // Also logs the throwable's stack trace. A null message prints as "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
