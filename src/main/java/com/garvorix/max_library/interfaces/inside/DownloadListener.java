package com.garvorix.max_library.interfaces.inside;

/**
 * Progress of one file download (DownloadHttpUtils).
 */
public interface DownloadListener {
    void onStart();

    void onProgress(int percent);

    void onFinish(String path);

    void onFail(String msg);
}
