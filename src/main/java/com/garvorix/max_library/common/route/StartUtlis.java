package com.garvorix.max_library.common.route;

import android.app.Application;

/**
 * Starts the library's screens from the application given to init, through RouteBuild.
 */
public class StartUtlis {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static RouteBuild build(Class<?> targetActivity) {
        return new RouteBuild(application, targetActivity);
    }
}
