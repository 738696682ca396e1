/*
 * Shows an update prompt with the release notes. Confirming hands the URL to DownloadApk when
 * DownLoadUtils reports the download manager usable, and otherwise opens its settings. Without
 * storage permission the host is asked through IDownLoadListener instead. Force mode hides the
 * cancel button, starts the download at once when possible, and finishes the host activity when
 * the dialog is dismissed. startUpload runs an in-dialog AppDownLoader instead, swapping the
 * button row for a progress bar and restoring it through the handler on failure.
 */
package com.valdadex.shopassandroid.scan;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.ui.dialog.CustomDialog;
import com.valdadex.shopassandroid.update.DownLoadUtils;
import com.valdadex.shopassandroid.update.DownloadApk;
import com.valdadex.shopassandroid.util.ToastUtils;
import com.lib.utils.Logger;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UpdateDialog extends Dialog {

    /**
     * Must be set with setDownLoadComplete before confirming without permission or before an
     * in-dialog download completes, since both call it directly.
     */
    private IDownLoadListener mListener;
    /**
     * When true, dismissing the dialog cancels the in-dialog download.
     */
    private boolean mIsDownLoad = false;
    private AppDownLoader mAppDownLoader;

    private Context mContext;
    private String mApkName;
    private boolean mForce;
    private LinearLayout mLlNormal;
    private LinearLayout mLlProgress;

    /**
     * Floor for the progress bar: any progress from 0 to 7 is drawn as 7, while the text shows the
     * real value.
     */
    private static final int MIN_PROGRESS_CUR = 7;
    private BaseActivity mActivity;

    /**
     * Built with the creating thread's looper, so failure message 1000 is handled on that thread.
     * It brings back the buttons, hides the progress row and shows a network-error toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000 && mLlNormal != null && mLlProgress != null) {
                mLlNormal.setVisibility(View.VISIBLE);
                mLlProgress.setVisibility(View.GONE);
                ToastUtils.showToast("下载发生异常，请检查网络后重试");
            }
            return false;
        }
    });

    public UpdateDialog(Context context, final boolean force, String content, final String url, final String apkName, String version) {
        super(context, R.style.custom_dialog2);
        // The cast requires the context to be a BaseActivity, which finish() and runOnUiThread are
        // later called on.
        mActivity = (BaseActivity) context;
        mContext = context;
        this.mApkName = apkName;
        this.mForce = force;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_update, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvLeftText = (TextView) view.findViewById(R.id.tv_left_text);
        TextView tvRightText = (TextView) view.findViewById(R.id.tv_right_text);
        View vLine = view.findViewById(R.id.v_line);
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLlNormal = (LinearLayout) view.findViewById(R.id.ll_normal);
        mLlProgress = (LinearLayout) view.findViewById(R.id.ll_progress);
        // Touching outside or pressing back can dismiss even a forced dialog, and in force mode
        // that finishes the activity.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Only the confirm button stays visible. When the download manager is usable, the APK
        // download starts immediately.
        if (force) {
            tvLeftText.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
            if (DownLoadUtils.getInstance(mContext).canDownload()) {
                DownloadApk.downloadApk(mContext, url, "apk升级更新", apkName);
                dismiss();
            }

        }

        // Turns literal backslash-n pairs in the text into real line breaks, so "a\nb" as typed
        // characters shows on two lines.
        content = content.replace("\\n", "\n");
        tvContent.setText(content);

        tvLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a non-empty URL, then the storage permission, then
                // download-manager availability. The dialog is dismissed only after the last
                // check, whichever way it goes.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("下载路径错误");
                    return;
                }
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast("请通过权限");
                    // Stops here and leaves the permission request to the host.
                    mListener.downLoadGranted();
                    return;
                }
                ToastUtils.showToast("开始更新,请稍后");
                if (DownLoadUtils.getInstance(mContext).canDownload()) {
                    DownloadApk.downloadApk(mContext, url, "apk升级更新", apkName);
                } else {
                    ToastUtils.showToast("请启动下载管理权限");
                    DownLoadUtils.getInstance(mContext).skipToDownloadManager();
                }

                dismiss();

            }
        });

        setContentView(view);

        Display d = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // For example, a 1080 px wide display gives an 864 px wide dialog.
        lp.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        window.setAttributes(lp);

        // 当Dialog被取消时调用
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, from a button, outside touch or back.
                if (mIsDownLoad) {
                    mAppDownLoader.cancel();
                }
                if (force) {
                    mActivity.finish();
                }
            }
        });

    }

    /**
     * Deletes any earlier copy in the app's external files directory and starts the range
     * download. The listener is attached afterwards, and the storage permission is requested only
     * below Android 10.
     */
    private void startUpload(View view, String url, LinearLayout llNormal, LinearLayout llProgress) {
        mAppDownLoader = new AppDownLoader();
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        TextView tvCurProgress = (TextView) view.findViewById(R.id.tv_cur_progress);
        llNormal.setVisibility(View.GONE);
        llProgress.setVisibility(View.VISIBLE);
        File file = new File(mContext.getExternalFilesDir(null), mApkName);
        if (file.exists()) {
            file.delete();
        }
        mAppDownLoader.downloadFile(file.getPath(), url);
        mAppDownLoader.setOnDownloadListener(new AppDownLoader.OnDownloadListener() {
            @Override
            public void onDownloadUpdate(final float progress) {
                // Posted to the UI thread because AppDownLoader reports from executor threads.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int curProgress = (int) progress;
                        tvCurProgress.setText(curProgress + "%");
                        // Example: 3.9 shows "3%" with the bar at 7, while 42.6 shows "42%" with
                        // the bar at 42.
                        if (curProgress <= MIN_PROGRESS_CUR) {
                            progressBar.setProgress(MIN_PROGRESS_CUR);
                        } else {
                            progressBar.setProgress(curProgress);
                        }
                    }
                });
            }

            @Override
            public void onDownLoadComplete(File file) {
                // Runs on an executor thread, and the dismiss that follows cancels nothing because
                // mIsDownLoad is false.
                mListener.downLoadComplete(file, mContext);
                dismiss();
            }

            @Override
            public void onFailed(Throwable e) {
                // Restores the buttons through the handler one second later, on the handler's
                // thread.
                mHandler.sendEmptyMessageDelayed(1000, 1000);
            }

        });
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            AndPermission.with(mContext)
                    .runtime()
                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        //监听拒绝权限时
                        @Override
                        public void onAction(final List<String> permissions) {
                            // 未被永久拒绝时直接关闭（非强制更新）
                            if (!AndPermission.hasAlwaysDeniedPermission(mActivity, permissions)) {
                                // A forced dialog stays open, and the user is not asked again
                                // here.
                                if (!mForce) {
                                    dismiss();
                                }
                                return;
                            }

                            // Reached only when a permission is permanently denied. The user can
                            // dismiss, or open the app's settings page with request code 1.
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("申请权限")
                                    .setMessage("您的手机没有授予权限，请开启后再试")
                                    .setLeftButton("取消")
                                    .setRightButton("确认");
                            builder.setOnDialogClickListener(new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onLeftClick() {
                                    if (!mForce) {
                                        dismiss();
                                    }
                                    return;
                                }

                                @Override
                                public void onRightClick() {
                                    AndPermission.with(mContext).runtime().setting().start(1);
                                }
                            });
                            builder.build().show();

                            Logger.e("下次不再提醒-------WRITE_EXTERNAL_STORAGE");
                        }

                    })
                    .start();
        }

    }


    /**
     * 下载完成监听
     */
    public void setDownLoadComplete(IDownLoadListener listener) {
        this.mListener = listener;
    }


    public String getSystemTime() {
        // Pattern "yyyyMMdd" gives an eight-digit date in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * downLoadComplete is called from a download worker thread. downLoadGranted is called when
     * confirm finds WRITE_EXTERNAL_STORAGE not granted.
     */
    public interface IDownLoadListener {
        void downLoadComplete(File file, Context context);

        void downLoadGranted();
    }

}
