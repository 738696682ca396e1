/*
 * Downloads one URL into a local file in parallel by splitting the body into byte ranges, each
 * fetched by its own task on the shared DefaultThreadExecutor. downloadFile probes the length,
 * sets the task count and queues the range tasks. Each task writes at its own offset, adds its
 * bytes to a synchronized running total for progress, and counts down when its stream ends. The
 * listener hears progress, completion when the last task counts down while the download is still
 * active, and the first failure. cancel clears the active flag so running tasks stop, and it
 * deletes the partial file.
 */
package com.valdadex.shopassandroid.common;

import com.lib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppDownLoader {
    /**
     * Full body size from the probe request; it is the divisor for progress and the source of
     * every range's bounds.
     */
    private long mTotalLength;
    private long mDownloadedLength;
    /**
     * Tasks still running; it is set before any task is queued and only lowered in countDown, so
     * reaching 0 marks the last finished task.
     */
    private int mActiveThreadCount;
    /**
     * Set after the first failure is reported, so later failing tasks skip onFailed.
     */
    private volatile boolean failed;
    private OnDownloadListener mListener;
    /**
     * True from downloadFile until cancel; tasks check it after each read, and countDown checks it
     * before reporting completion.
     */
    private volatile boolean isDownLoad;
    private String path;

    public void setOnDownloadListener(OnDownloadListener listener) {
        mListener = listener;
    }

    public void cancel() {
        // Only an active download is cancelled; tasks that see the cleared flag close their stream
        // and leave the loop, and their countDown then reports no completion.
        if (isDownLoad) {
            isDownLoad = false;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * 下载长度的更新
     *
     * @param downloadedLength 本次新写入的字节数
     */
    private synchronized void updateDownloadLength(long downloadedLength) {
        mDownloadedLength += downloadedLength;
        // Percent of the whole body, e.g. 250 of 1000 bytes gives 25.0; several tasks call this,
        // so synchronized keeps the total from losing updates.
        float progress = (float) mDownloadedLength / mTotalLength * 100;
        if (mListener != null) {
            mListener.onDownloadUpdate(progress);
        }
    }


    /**
     * 线程递减
     */
    private synchronized void countDown() {
        --mActiveThreadCount;
        // Cancelled tasks still count down, so this flag check keeps a cancelled download from
        // being reported as complete.
        if (mListener != null && mActiveThreadCount == 0 && isDownLoad) {
            mListener.onDownLoadComplete(new File(path));
        }
    }

    /**
     * @param path ota文件路径
     * @param url  下载地址
     */
    public void downloadFile(String path, String url) {
        // A leftover file is removed first so its old bytes past the new length are not kept in
        // the result.
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        this.path = path;
        this.isDownLoad = true;

        final DefaultThreadExecutor executor = DefaultThreadExecutor.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // This first connection only reads the length and is dropped; the ranges are
                    // fetched over separate connections.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    mTotalLength = conn.getContentLength();
                    conn.disconnect();
                    // the ranges are cut from the length: without one (-1) there is nothing to cut
                    if (mTotalLength <= 0) {
                        throw new IOException("no content length: " + url);
                    }
                    // the remainder's task is counted before any task can count down
                    mActiveThreadCount = mTotalLength % 3 != 0 ? 4 : 3;
                    // For 10 bytes block is 3, giving ranges 0-2, 3-5 and 6-8 here and the
                    // remainder 9-9 below, four tasks in all; for 9 bytes only the three ranges
                    // run.
                    long block = mTotalLength / 3;

                    //计算每个线程的开始和结束位置
                    for (int i = 0; i < 3; i++) {
                        final long startIndex =  i * block;
                        long endIndex = (i + 1) * block - 1;
                        executor.execute(new DownLoadTask(path, url, startIndex, endIndex));
                    }

                    //处理不能被整除的字节
                    if (mTotalLength % 3 != 0) {
                        long startIndex =  3 * block;
                        long endIndex = mTotalLength - 1;
                        executor.execute(new DownLoadTask(path, url, startIndex, endIndex));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!failed && mListener != null) {
                        mListener.onFailed(e);
                        failed = true;
                    }
                }
            }
        });
    }

    class DownLoadTask implements Runnable {
        String path;
        String url;
        long start;
        long end;

        DownLoadTask(String path, String url, long start, long end) {
            this.path = path;
            this.url = url;
            this.start = start;
            this.end = end;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Asks the server for only this task's inclusive byte range.
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                conn.setConnectTimeout(30 * 1000);
                Logger.e("线程开始下载 " + start + "  ---  " + end);
                InputStream is = conn.getInputStream();

                if (is != null) {
                    File file = new File(path);
                    // "rwd" creates the file if absent and writes content through to storage on
                    // each write; each task has its own handle and seeks to its own start, so the
                    // ranges land at the right offsets.
                    RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                    if (file.exists()) {
                        //定位到指定的开始位置
                        raf.seek(start);
                    }
                    byte[] buffer = new byte[1024];
                    int len;

                    while ((len = is.read(buffer)) != -1) {
                        if (!isDownLoad) {
                            is.close();
                            break;
                        }
                        raf.write(buffer, 0, len);
                        //更新下载进度
                        updateDownloadLength(len);
                    }
                    // Reached both when the stream ends and on cancel; in both cases the task
                    // counts down.
                    raf.close();
                    countDown();
                    Logger.e("线程结束下载 " + start + "  ---  " + end);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Shares the failed flag with the length probe in downloadFile.
                if (!failed && mListener != null) {
                    mListener.onFailed(e);
                    failed = true;
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    public interface OnDownloadListener {
        void onDownLoadComplete(File file);

        void onDownloadUpdate(float progress);

        void onFailed(Throwable e);

    }
}
