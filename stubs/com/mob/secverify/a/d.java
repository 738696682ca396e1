package com.mob.secverify.a;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): the app's environment.

import android.app.Activity;
import android.app.Application;

/**
 * The app, as SecVerify finds it without being handed a Context.
 */
public class d {

    /**
     * The application, through android.app.ActivityThread, or null when there is none.
     */
    public static Application a() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * The activity an auth page would open over. The stand-in CtAuth opens no page, so none is
     * followed: null.
     */
    public static Activity d() {
        return null;
    }
}
