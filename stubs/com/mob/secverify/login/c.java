package com.mob.secverify.login;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): the auth page settings.

import cn.com.chinatelecom.account.sdk.AuthPageConfig;

/**
 * The auth page settings handed to the China Telecom SDK.
 */
public class c {

    private static final c instance = new c();

    private final AuthPageConfig config = new AuthPageConfig();

    public static c a() {
        return instance;
    }

    public AuthPageConfig b() {
        return config;
    }
}
