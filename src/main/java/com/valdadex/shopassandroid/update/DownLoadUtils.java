package com.valdadex.shopassandroid.update;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * The system's download manager app: whether it can download, and its settings page where the
 * user can turn it back on.
 */
public class DownLoadUtils {
    /** The package of the system DownloadManager. */
    public static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";
    private static DownLoadUtils instance;
    private final Context mContext;

    private DownLoadUtils(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized DownLoadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DownLoadUtils(context);
        }
        return instance;
    }

    /** True when the download manager is installed and not disabled. */
    public boolean canDownload() {
        try {
            int state = mContext.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Opens the download manager's app details page in the system settings. */
    public void skipToDownloadManager() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + DOWNLOAD_MANAGER_PACKAGE));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
