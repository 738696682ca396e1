package com.mob.secverify.core;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): the access-code cache.

import com.mob.secverify.datatype.AccessCode;

/**
 * Keeps the carrier's last access code, so a login soon after pre-login needs no new one.
 */
public class b {

    private static final b instance = new b();

    private volatile AccessCode accessCode;

    public static b a() {
        return instance;
    }

    /**
     * Keeps the code; null forgets it.
     */
    public void a(AccessCode code) {
        accessCode = code;
    }

    public AccessCode c() {
        return accessCode;
    }
}
