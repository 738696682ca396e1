package com.garvorix.max_library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions for one activity: the listener hears doAfterGrand when all are granted (at once when
 * they already are), else doAfterDenied with the refused ones. The activity passes its onRequestPermissionsResult on
 * to handleRequestPermissionsResult.
 */
public class PermissionHelper {
    private static final int REQUEST_CODE = 1001;
    private final Activity activity;
    private PermissionListener listener;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper getInstent(Activity activity) {
        return new PermissionHelper(activity);
    }

    public void requestPermissions(PermissionListener listener, String... permissions) {
        this.listener = listener;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.doAfterGrand(permissions);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.doAfterGrand(permissions);
        } else {
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    public void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .show();
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
