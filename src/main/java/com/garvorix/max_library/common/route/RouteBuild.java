/*
 * Builds an Intent for a target Activity through chained extra setters, then starts it, switching
 * to the main thread when called from another thread. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK, which the platform requires when an activity is started from outside an
 * activity context.
 */
package com.garvorix.max_library.common.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

public class RouteBuild {
    Intent intent = new Intent();
    Handler mHandler = null;
    Bundle bundle = null;
    private Context context;

    public RouteBuild(Context context, Class targetActivity) {
        this.context = context;
        intent = new Intent(context, targetActivity);
        mHandler = new Handler(Looper.getMainLooper());
        bundle = new Bundle();
    }

    public RouteBuild putString(String key, String data) {
        intent.putExtra(key, data);
        return this;
    }

    public RouteBuild putInt(String key, int data) {
        intent.putExtra(key, data);
        return this;
    }

    public RouteBuild putBoolean(String key, boolean data) {
        intent.putExtra(key, data);
        return this;
    }

    /**
     * Replaces the stored context before starting, so both the launch and the new-task check use
     * this one.
     */
    public void navigation(Context context) {
        this.context = context;
        navigation();
    }

    public void navigation() {
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        runInMainThread(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.startActivity(context, intent, bundle);

            }
        });
    }

    private void runInMainThread(Runnable run) {
        // Compares threads: off the main thread the start is queued on the main-looper Handler,
        // and on it the start runs at once.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            mHandler.post(run);
        } else {
            run.run();
        }
    }
}
