package com.mob.tools.utils;

// Stand-in for MobTools' UIHandler (sign-in SDK, not rebuilt here).

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main thread.
 */
public class UIHandler {

    /**
     * Hands an empty message with this what to the callback, on the main thread.
     */
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
