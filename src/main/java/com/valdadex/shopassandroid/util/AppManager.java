package com.valdadex.shopassandroid.util;

import android.app.Activity;

import com.lib.utils.ActivityTool;

/**
 * The stack of open screens, the same one that lib BaseActivity keeps in ActivityTool.
 */
public class AppManager {
    public static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public void removeActivity(Activity activity) {
        ActivityTool.removeActivity(activity);
    }

    /** Finishes every open screen, e.g. before the login screen opens after a logout. */
    public void finishAllActivity() {
        ActivityTool.finishAllActivity();
    }
}
