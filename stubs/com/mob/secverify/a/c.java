package com.mob.secverify.a;

// Stand-in for an obfuscated SecVerify class that login.impl.CtccOneKeyImpl calls
// (sign-in SDK, not rebuilt here): what SecVerify keeps about this install.

import java.util.UUID;

/**
 * This install's user auth id, and the serial of the SIM the cached access code belongs to.
 */
public class c {

    private static String userAuthId;
    private static volatile String simSerial = "";

    /**
     * This install's user auth id, made on first use.
     */
    public static synchronized String a() {
        if (userAuthId == null) {
            userAuthId = UUID.randomUUID().toString().replace("-", "");
        }
        return userAuthId;
    }

    /**
     * The SIM serial last kept; empty at first.
     */
    public static String d() {
        return simSerial;
    }

    public static void c(String serial) {
        simSerial = serial;
    }
}
