package com.mob.secverify.a;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): a setting.

/**
 * Whether a carrier login skips the SIM check. Below 1, a changed SIM drops the cached access
 * code; the stand-in always checks.
 */
public class b {

    public static int a() {
        return 0;
    }
}
