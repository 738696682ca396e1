package com.lib.utils;

public class Log {

    /** Logs at error level, so the line shows with any log filter. */
    public static void se(String msg) {
        Logger.e(msg);
    }
}
