package com.mob.secverify.core;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): the login session.

/**
 * The one-key login session.
 */
public class g {

    private static final g instance = new g();

    public static g a() {
        return instance;
    }

    /**
     * Ends the session as the auth page closes: its access code is used up, so the next login
     * asks the carrier for a new one.
     */
    public void g() {
        b.a().a(null);
    }
}
