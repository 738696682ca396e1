package com.lib.utils;

import com.lib.config.AppConfig;

/**
 * Static access to the "patient_kalle" preferences that AppConfig holds.
 */
public class SPManager {

    /** A missing key reads as "". */
    public static String sGetString(String key) {
        return AppConfig.get().getString(key, "");
    }

    public static void sPutString(String key, String value) {
        AppConfig.get().setStringApply(key, value);
    }

    public static boolean sGetBoolean(String key, boolean defValue) {
        return AppConfig.get().getBoolean(key, defValue);
    }

    public static void sPutBoolean(String key, boolean value) {
        AppConfig.get().setBooleanApply(key, value);
    }

    /** A missing key reads as 0. */
    public static int sGetInt(String key) {
        return AppConfig.get().getInt(key, 0);
    }

    public static void sPutInt(String key, int value) {
        AppConfig.get().setIntApply(key, value);
    }
}
