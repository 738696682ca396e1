package com.valdadex.shopassandroid.common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.lib.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Downloads a file with the system DownloadManager into the app's external downloads folder and
 * opens the system installer when it completes. startDownloadAndInstall checks the config, then
 * downloadAPK builds and enqueues the request, keeps the download id and target path in fields,
 * and registers a receiver for download-complete broadcasts. Each broadcast triggers checkStatus,
 * which looks up the stored id and, by status, reports progress, installs, or shows a failure
 * toast and unregisters the receiver. The static installAPK opens the installer for any given
 * file, under a different provider authority.
 */
public class OTAUtils {
    /**
     * Absolute path of the target file, set in downloadAPK and read by installAPK.
     */
    private String pathstr;
    private Context mContext;
    private DownLoadConfig config;
    /**
     * Id returned by enqueue; checkStatus filters on it, so only this download's row is read even
     * when the receiver hears about other downloads.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private OnDownloadListener mListener;

    public OTAUtils(Context context, DownLoadConfig config) {
        this.mContext = context;
        this.config = config;
    }

    public void startDownloadAndInstall() {
        // A missing config or empty url starts nothing and registers no receiver.
        if (config == null || TextUtils.isEmpty(config.url)) {
            return;
        }
        downloadAPK(config);
    }

    public void setOnDownloadListener(OnDownloadListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 下载apk
     */
    private void downloadAPK(DownLoadConfig config) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(config.url));
        request.setAllowedOverRoaming(false);
        // "正在下载"的界面直接显示在通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        // 设置是否在通知栏中显示下载内容
        if (config.isShowNotification) {
            // Title and description are applied only when notifications are enabled in the config.
            if (!TextUtils.isEmpty(config.notificationTitle)) {
                request.setTitle(config.notificationTitle);
            }
            if (!TextUtils.isEmpty(config.notificationDescription)) {
                request.setDescription(config.notificationDescription);
            }
            //在系统下载管理界面中显示
            request.setVisibleInDownloadsUi(true);
        }

        String fileName = config.name;
        if (TextUtils.isEmpty(fileName)) {
            // With no name set, the text after the last slash is used, e.g. a url ending in
            // "/files/app.apk" gives "app.apk"; a url without a slash is used whole, since
            // lastIndexOf returns -1.
            fileName = config.url.substring(config.url.lastIndexOf("/") + 1);//用/参与目录分割,最后一个取出
        }
        //设置下载路径和文件名
        File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Logger.e("aaa OTAUtils downloadAPK line:82  "+file);
        request.setDestinationUri(Uri.fromFile(file));
        //保存到全局
        this.pathstr = file.getAbsolutePath();
        //获取下载管理器
        if (downloadManager == null) {
            downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        }


        //将任务加入下载队列，否则不会下载
        if (downloadManager != null) {
            // The request only starts once enqueued; without a DownloadManager nothing is
            // enqueued, but the receiver is still registered.
            downloadId = downloadManager.enqueue(request);
        }
        //注册下载完成的广播
        mContext.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 接收系统下载任务完成的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }
    };

    /**
     * 检查下载状态
     */
    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        //通过下载的id查找
        query.setFilterById(downloadId);
        // The cursor holds at most the row for downloadId; an empty cursor leads to no action.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            Logger.e("aaa OTAUtils checkStatus line:114  "+status);
            switch (status) {
                //正在下载
                case DownloadManager.STATUS_RUNNING:
                    int downloaded = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int total = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    Logger.e("aaa OTAUtils checkStatus line:124  "+downloaded+" " + total);
                    if (downloaded > 0 && total > 0) {
                        // The long cast keeps downloaded * 100 from overflowing int; e.g. 512 of
                        // 2048 bytes gives 25.
                        int progress = (int) ((long) downloaded * 100 / total);
                        mListener.onDownloadUpdate(progress);
                    }
                    break;
                //下载完成
                case DownloadManager.STATUS_SUCCESSFUL:
                    installAPK();
                    c.close();
                    break;
                //下载失败
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    c.close();
                    mContext.unregisterReceiver(receiver);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 自动安装apk
     */
    private void installAPK() {
        // Runs chmod on the file before the installer is opened; an exec failure is only printed.
        setPermission(pathstr);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(pathstr);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String authority ;
        // The authority must match the one the provider is registered under, or getUriForFile
        // throws IllegalArgumentException.
        if (TextUtils.isEmpty(mContext.getPackageName())) {
            authority = "com.xacyec.tcky.OtaFileProvider";
        } else {
            authority = mContext.getPackageName() + ".OtaFileProvider";
        }
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成动态Uri
            Uri contentUri = OtaFileProvider.getUriForFile(mContext, authority, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        mContext.startActivity(intent);
    }

    private void setPermission(String absolutePath) {
        String command = "chmod " + "777" + " " + absolutePath;
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public interface OnDownloadListener {
        void onDownloadUpdate(int progress);
    }

    /**
     * Builds the same install intent for a caller-supplied file, but with the ".FileProvider"
     * authority suffix; getUriForFile is a static FileProvider method, so calling it through
     * OtaFileProvider does not change the authority used.
     */
    public static void installAPK(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String authority ;
        if (TextUtils.isEmpty(context.getPackageName())) {
            authority = "com.valdadex.shopassandroid.FileProvider";
        } else {
            authority = context.getPackageName() + ".FileProvider";
        }
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成动态Uri
            Uri contentUri = OtaFileProvider.getUriForFile(context, authority, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Options for one download: url is required, name falls back to the url's last path segment,
     * and the notification title and description apply only with isShowNotification.
     */
    public static class DownLoadConfig {
        public String url;
        public boolean isShowNotification;
        public String notificationTitle;
        public String notificationDescription;
        public String name;
    }
}
