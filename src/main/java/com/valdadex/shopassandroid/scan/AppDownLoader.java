/*
 * Downloads one URL into one local file using parallel byte ranges. A first background task reads
 * the content length and splits it into three equal ranges plus one remainder range. Each range is
 * fetched by its own DownLoadTask with an HTTP Range header and written at its own offset. The
 * tasks share a synchronized byte counter for progress and an active-task counter for completion.
 * Completion is reported only when the counter reaches zero and cancel() has not cleared the
 * download flag. An IOException reaches onFailed only while the failed flag is still false, and
 * the report then sets it.
 */
package com.valdadex.shopassandroid.scan;

import com.valdadex.shopassandroid.common.DefaultThreadExecutor;
import com.lib.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppDownLoader {

    private OnDownloadListener mListener;

    /**
     * Volatile because cancel() clears it on one thread while every range task re-reads it before
     * each buffer write.
     */
    private volatile boolean isDownLoad;

    /**
     * Range tasks not yet finished. It is set before any task is submitted and is decremented only
     * in countDown.
     */
    private int mActiveThreadCount;
    private long mDownloadedLength;
    private long mTotalLength;
    private String path;
    private volatile boolean failed;

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.mListener = listener;
    }

    /**
     * Acts only while a download is active. Running tasks see the cleared flag on their next read
     * and stop writing, and countDown then skips the completion callback.
     */
    public void cancel() {
        if (isDownLoad) {
            isDownLoad = false;
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Synchronized because all range tasks add to the shared total concurrently. Progress is a
     * percentage of the full length: 500 of 2000 bytes gives 25.0.
     */
    private synchronized void updateDownloadLength(long length) {
        mDownloadedLength += length;
        float progress = ((float) mDownloadedLength / (float) mTotalLength) * 100;
        if (mListener != null) {
            mListener.onDownloadUpdate(progress);
        }
    }

    /**
     * A task that throws never reaches here, so its download's count stays above zero and
     * completion is not reported.
     */
    private synchronized void countDown() {
        mActiveThreadCount--;
        if (mListener != null && mActiveThreadCount == 0 && isDownLoad) {
            mListener.onDownLoadComplete(new File(path));
        }
    }

    /**
     * Any old file is removed first so bytes beyond the new length cannot survive. All network
     * work then runs on the shared executor.
     */
    public void downloadFile(final String path, final String url) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        this.path = path;
        isDownLoad = true;
        final DefaultThreadExecutor executor = DefaultThreadExecutor.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL realUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                    // getContentLength sends the request to read the headers. The connection is
                    // then dropped without reading the body.
                    mTotalLength = conn.getContentLength();
                    conn.disconnect();
                    // the ranges are cut from the length: without one (-1) there is nothing to cut
                    if (mTotalLength <= 0) {
                        throw new IOException("no content length: " + url);
                    }
                    // the remainder's task is counted before any task can count down
                    mActiveThreadCount = mTotalLength % 3 != 0 ? 4 : 3;
                    // Example: length 10 gives stepSize 3, ranges 0-2, 3-5 and 6-8, remainder 1,
                    // and a fourth range 9-9. Length 9 gives only the three ranges.
                    long stepSize = mTotalLength / 3;
                    for (int i = 0; i < 3; i++) {
                        long start = i * stepSize;
                        long end = (i + 1) * stepSize - 1;
                        executor.execute(new DownLoadTask(path, url, start, end));
                    }
                    long remainder = mTotalLength % 3;
                    if (remainder != 0) {
                        // 除不尽还有余数
                        long start = 3 * stepSize;
                        long end = mTotalLength - 1;
                        executor.execute(new DownLoadTask(path, url, start, end));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!failed) {
                        if (mListener != null) {
                            mListener.onFailed(e);
                            failed = true;
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches one inclusive byte range from start to end and writes it at the same offset in the
     * shared file.
     */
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
                URL realUrl = new URL(url);
                conn = (HttpURLConnection) realUrl.openConnection();
                // Range ends are inclusive, so "bytes=0-2" asks for three bytes.
                conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                conn.setConnectTimeout(30000);
                Logger.e("线程开始下载 " + start + "  ---  " + end);
                InputStream in = conn.getInputStream();

                if (in != null) {
                    File file = new File(path);
                    // Each task opens its own RandomAccessFile on the path, so writes at separate
                    // offsets do not share a file pointer. Mode "rwd" creates the file if absent
                    // and writes content synchronously to storage.
                    RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
                    // Opening in "rwd" mode has already created the file, so this passes and the
                    // pointer moves to the range start.
                    if (file.exists()) {
                        randomAccessFile.seek(start);
                    }

                    /**
                     * 将网络流相应的数据块读取到缓存中
                     */
                    int len = -1;
                    byte[] buffer = new byte[1024];
                    // On cancel the stream is closed and the loop left. The file is still closed
                    // and countDown still runs, but completion is then suppressed by the cleared
                    // flag.
                    while ((len = in.read(buffer)) != -1) {
                        // 写数据
                        if (isDownLoad) {
                            randomAccessFile.write(buffer, 0, len);
                            updateDownloadLength(len);
                        } else {
                            in.close();
                            break;
                        }
                    }
                    randomAccessFile.close();

                    countDown();
                    Logger.e("线程结束下载 " + start + "  ---  " + end);
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (!failed) {
                    if(mListener != null) {
                        mListener.onFailed(e);
                        failed = true;
                    }
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

        }
    }

    /**
     * All three callbacks run on executor threads, not the UI thread.
     */
    public interface OnDownloadListener {
        void onDownLoadComplete(File file);

        void onDownloadUpdate(float progress);

        void onFailed(Throwable e);
    }
}
