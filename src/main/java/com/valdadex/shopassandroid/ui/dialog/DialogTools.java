/*
 * Keeps at most one full-screen loading ProgressDialog in a static field, shared by every caller.
 * showWaittingDialog dismisses any dialog already held and builds a new one from the given
 * context, which cannot be cancelled at first. It shows the dialog and starts a daemon Timer that
 * makes it cancelable after 3 s. closeWaittingDialog dismisses the held dialog and clears the
 * field. Both methods catch every Exception and print it, so callers get no failure signal.
 */
package com.valdadex.shopassandroid.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.valdadex.shopassandroid.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * function: 显示等待的Dialog
 */
public class DialogTools {

    /**
     * Only the most recent dialog is held; a show replaces it, and a close sets it back to null.
     */
    private static ProgressDialog mWaittingDialog;

    /**
     * @title 显示等待的Dialog
     */
    public static void showWaittingDialog(Context context) {
        try {
            // Dismissing first keeps a second call from leaving an earlier dialog on screen with
            // nothing holding it.
            if (mWaittingDialog != null) {
                mWaittingDialog.dismiss();
                mWaittingDialog = null;
            }

            mWaittingDialog = new ProgressDialog(context, R.style.CustomProgressDialog);
            mWaittingDialog.setCancelable(false);
            // The transparent window background lets only the inflated loading layout be seen.
            mWaittingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LayoutInflater inflater = mWaittingDialog.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.common_dialog_loading, null);
            mWaittingDialog.setContentView(dialogView);
            mWaittingDialog.show();




            // 3秒后允许取消
            final ProgressDialog dialog = mWaittingDialog;
            final Timer timer = new Timer(true);
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    dialog.setCancelable(true);
                    timer.cancel();
                }
            };
            // Fires once after 3000 ms on a daemon timer thread, on the dialog this call showed
            // (a later one keeps its own 3 s), then ends the timer's thread.
            timer.schedule(timerTask, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @title 关闭等待的Dialog
     */
    public static void closeWaittingDialog() {
        try {
            // Clearing the field even when it is already null means repeated calls do nothing
            // after the first.
            if (mWaittingDialog != null) {
                mWaittingDialog.dismiss();
            }

             mWaittingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
