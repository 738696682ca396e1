package com.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities: lib BaseActivity adds itself on create and removes itself on
 * destroy. The app's AppManager works on the same stack.
 */
public class ActivityTool {
    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        if (!sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    /**
     * Takes the activity off the stack and finishes it unless it is already finishing.
     */
    public static synchronized void finishActivity(Activity activity) {
        sActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    public static synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
