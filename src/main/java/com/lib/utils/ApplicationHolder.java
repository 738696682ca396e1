package com.lib.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has none of its own. MyApp sets it first thing.
 */
public class ApplicationHolder {
    private static Context sContext;

    public static void init(Application application) {
        sContext = application.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
