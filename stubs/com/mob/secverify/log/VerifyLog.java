package com.mob.secverify.log;

// Stand-in for SecVerify's VerifyLog (sign-in SDK, not rebuilt here).

import android.util.Log;

/**
 * SecVerify's debug log, written to logcat while SecVerify.setDebugMode(true) is on.
 */
public class VerifyLog {

    private static final String TAG = "SecVerify";
    private static final VerifyLog instance = new VerifyLog();

    private volatile boolean debug;

    public static VerifyLog getInstance() {
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void d(String format, Object... args) {
        if (debug) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public void d(Throwable t, String format, Object... args) {
        if (debug) {
            Log.d(TAG, String.format(format, args), t);
        }
    }
}
