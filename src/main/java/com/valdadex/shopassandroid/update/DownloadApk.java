package com.valdadex.shopassandroid.update;

import android.content.Context;

import com.valdadex.shopassandroid.common.OTAUtils;

/**
 * Downloads an APK with the system DownloadManager, shown in the notification bar, and hands it to
 * the installer when done: common.OTAUtils does both.
 */
public class DownloadApk {

    public static void downloadApk(Context context, String url, String title, String apkName) {
        OTAUtils.DownLoadConfig config = new OTAUtils.DownLoadConfig();
        config.url = url;
        config.isShowNotification = true;
        config.notificationTitle = title;
        config.notificationDescription = apkName;
        config.name = apkName;
        new OTAUtils(context.getApplicationContext(), config).startDownloadAndInstall();
    }
}
