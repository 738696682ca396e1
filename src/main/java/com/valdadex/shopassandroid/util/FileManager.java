package com.valdadex.shopassandroid.util;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lib.api.UrlApi;
import com.lib.utils.Logger;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads pictures to Qiniu with its upload SDK. Each upload's result reaches getResult()'s
 * observers on the main thread: a map with "qn" (the served URL, UrlApi.BASE_QN_PREFIX_URL + the
 * key; empty when the upload failed), "key" and "path" (the local file); null when the picture
 * can't be read. The setting qiniu.upload.host (a system property, a URL) points the uploads at
 * another form-upload host than Qiniu's.
 */
public class FileManager {
    public static final String UPLOAD_HOST = "qiniu.upload.host";
    private static UploadManager sUploadManager;

    private final Context mContext;
    private final MutableLiveData<Map<String, String>> mResult = new MutableLiveData<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FileManager(Context context) {
        this.mContext = context;
    }

    public LiveData<Map<String, String>> getResult() {
        return mResult;
    }

    public String getRealPathFromUri(Uri uri) {
        return FileUtil.getFilePathByUri(mContext, uri);
    }

    /** Uploads the picture under the key Qiniu gives it (its hash), with the given upload token. */
    public void uploadFileByQiNiu(Uri uri, String qiniuToken) {
        final String path = getRealPathFromUri(uri);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            post(null);
            return;
        }
        final Map<String, String> result = new HashMap<>();
        result.put("path", path);
        result.put("qn", "");
        try {
            uploadManager().put(new File(path), null, qiniuToken, (key, info, response) -> {
                if (info.isOK() && response != null) {
                    result.put("key", response.optString("key", key));
                    result.put("qn", UrlApi.BASE_QN_PREFIX_URL + result.get("key"));
                } else {
                    Logger.e("FileManager upload " + path + ": " + info);
                }
                post(result);
            }, null);
        } catch (IllegalArgumentException e) {
            // a malformed upload token
            Logger.e("FileManager upload " + path + ": " + e);
            post(result);
        }
    }

    private void post(Map<String, String> result) {
        mMainHandler.post(() -> mResult.setValue(result));
    }

    /** One upload manager for the app: Qiniu's own hosts, or the one host the setting names. */
    private static synchronized UploadManager uploadManager() {
        if (sUploadManager == null) {
            String host = System.getProperty(UPLOAD_HOST);
            if (TextUtils.isEmpty(host)) {
                sUploadManager = new UploadManager();
            } else {
                URI uri = URI.create(host);
                String authority = uri.getAuthority();
                // nor does the SDK then send its upload log to Qiniu
                com.qiniu.android.collect.Config.isUpload = false;
                sUploadManager = new UploadManager(new Configuration.Builder()
                        .zone(new FixedZone(new String[]{authority}))
                        .useHttps("https".equals(uri.getScheme()))
                        .build());
            }
        }
        return sUploadManager;
    }
}
