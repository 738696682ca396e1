// Replaces OpenCV's BaseLoaderCallback (org.opencv.android, dropped from the served 4.9.0 AAR with OpenCV Manager):
// the default answer to a load status; a failed load is told to the user and closes the activity.
package org.opencv.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context context) {
        mAppContext = context;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) {
            return;
        }
        new AlertDialog.Builder(mAppContext)
                .setTitle("OpenCV 错误")
                .setMessage("OpenCV 加载失败,应用将关闭")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    if (mAppContext instanceof Activity) {
                        ((Activity) mAppContext).finish();
                    }
                })
                .show();
    }
}
