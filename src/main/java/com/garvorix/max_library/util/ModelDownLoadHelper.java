package com.garvorix.max_library.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.garvorix.max_library.base.BaseActivity;
import com.garvorix.max_library.base.GarvoRixMax;
import com.garvorix.max_library.base.ModelData;
import com.garvorix.max_library.carverify.CarIdScanActivity;
import com.garvorix.max_library.idcard.IdCardActivity;
import com.garvorix.max_library.interfaces.inside.DownloadListener;

import java.io.File;
import java.util.List;

/**
 * Keeps the recognition models on disk (files/garvorix_models/&lt;modelCode&gt;.pb) with the version of each
 * (SharedPreferences "garvorix_models"). A model whose file is there with the server's version is used as it is;
 * any other is downloaded (on a network thread) and its version stored. Each ready model goes to the screen's
 * modelHaveDone(path, modelCode), then the listener hears onSuccess.
 */
public class ModelDownLoadHelper {
    private static final String TAG = "ModelDownLoadHelper";
    private final ModelStateListener listener;
    private final BaseActivity<?> activity;

    public ModelDownLoadHelper() {
        this(null, null);
    }

    public ModelDownLoadHelper(ModelStateListener listener, BaseActivity<?> activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public void handlerModelVersion(List<ModelData> models) {
        Application app = GarvoRixMax.Companion.getApplication();
        if (models == null || app == null) {
            return;
        }
        SharedPreferences versions = app.getSharedPreferences("garvorix_models", Context.MODE_PRIVATE);
        for (ModelData model : models) {
            File file = new File(new File(app.getFilesDir(), "garvorix_models"), model.getModelCode() + ".pb");
            if (file.isFile() && model.getVersion().equals(versions.getString(model.getModelCode(), null))) {
                LogUtil.i(TAG, "模型已是最新: " + model.getModelCode() + " " + model.getVersion());
                ready(file.getAbsolutePath(), model.getModelCode());
                continue;
            }
            // downloaded beside the model, then renamed over it: a screen never loads a half-written model
            File part = new File(file.getPath() + "." + System.nanoTime() + ".part");
            AppExecutors.getInstance().networkIO().execute(() -> DownloadHttpUtils.downloadFile(model.getUrl(), part.getAbsolutePath(), new DownloadListener() {
                @Override
                public void onStart() {
                    LogUtil.i(TAG, "开始下载模型: " + model.getModelCode());
                }

                @Override
                public void onProgress(int percent) {
                    LogUtil.d(TAG, model.getModelCode() + " 下载 " + percent + "%");
                }

                @Override
                public void onFinish(String path) {
                    if (!part.renameTo(file)) {
                        onFail("rename");
                        return;
                    }
                    versions.edit().putString(model.getModelCode(), model.getVersion()).commit();
                    ready(file.getAbsolutePath(), model.getModelCode());
                }

                @Override
                public void onFail(String msg) {
                    LogUtil.i(TAG, "模型下载失败: " + model.getModelCode() + " " + msg);
                    part.delete();
                }
            }));
        }
    }

    private void ready(String path, String modelCode) {
        if (activity instanceof IdCardActivity) {
            ((IdCardActivity) activity).modelHaveDone(path, modelCode);
        } else if (activity instanceof CarIdScanActivity) {
            ((CarIdScanActivity) activity).modelHaveDone(path, modelCode);
        }
        if (listener != null) {
            listener.onSuccess();
        }
    }

    public interface ModelStateListener {
        void onSuccess();
    }
}
