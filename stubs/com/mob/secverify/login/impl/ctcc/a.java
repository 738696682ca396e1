package com.mob.secverify.login.impl.ctcc;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): SecVerify's own China Telecom auth page.

import android.app.Activity;
import android.content.Context;

/**
 * SecVerify's China Telecom auth page. The stand-in shows none: there is no page to hand out,
 * close or hide.
 */
public class a {

    private static a instance;

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    /**
     * The page's activity: none.
     */
    public Activity b() {
        return null;
    }

    /**
     * Closes the page: none is open.
     */
    public void a() {
    }

    /**
     * Hides the page: none is open.
     */
    public void c() {
    }
}
