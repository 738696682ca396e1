/*
 * Downloads a URL with HTTP GET on the calling thread and streams the body into a file. Start,
 * percent progress, finish with the file's absolute path, and failure are all reported through a
 * DownloadListener. downloadFile opens and checks the connection, then hands the response stream
 * and its declared length to writeFileFromIS, which creates the file when needed and copies the
 * stream in 8192-byte chunks.
 */
package com.garvorix.max_library.util;

import android.util.Log;

import com.garvorix.max_library.interfaces.inside.DownloadListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadHttpUtils {

    private final static String TAG = "DownloadHttpUtils";

    /**
     * 缓存区大小
     */
    private static int sBufferSize = 8192;

    /**
     * @param url                   下载url 例：http://203.0.113.70/desp.txt
     * @param fileDestinationPath   下载路径 + 文件名称 例："/sdcard/Android/download"
     * @param downloadRequestCbLis  接口回调
     */
    public static File downloadFile(String url,String fileDestinationPath, DownloadListener downloadRequestCbLis) {

        // Always returns null; results arrive only through the listener. A non-200 response and
        // exceptions are printed and reported through onFail.
        try {
            URL fileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) fileUrl.openConnection();
            //设置请求为get
            conn.setRequestMethod("GET");
            // Connect and read time out
            conn.setConnectTimeout(60 * 1000);
            conn.setReadTimeout(60 * 1000);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; MSIE 9.0; Windows NT 6.1; Trident/5.0;");
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setUseCaches(false);
            //连接
            conn.connect();
            Log.i(TAG, "downloadFile: 连接成功");
            // This is -1 when the server sends no length; then no progress is reported.
            int size = conn.getContentLength();
            Log.i(TAG, "downloadFile: 连接成功文件大小:" + size);
            // Only status 200 counts as success; any other code, including other 2xx codes, goes
            // to onFail with the code.
            int code = conn.getResponseCode();
            Log.i(TAG, "downloadFile: 状态码为:" + code);
            //判断是否返回200成功码
            if (code == HttpURLConnection.HTTP_OK) {
                writeFileFromIS(new File(fileDestinationPath), conn.getInputStream(), size, downloadRequestCbLis);
            } else {
                Log.i(TAG, "downloadFile: 状态码为:" + code + "错误信息为:" + conn.getErrorStream().toString());
                downloadRequestCbLis.onFail("状态码为:" + code);
            }

        } catch (Exception e) {
            // Any exception, such as a malformed URL or a network error, reaches onFail as its
            // text.
            e.printStackTrace();
            downloadRequestCbLis.onFail(e.toString());
        }
        return null;
    }

    /**
     * 将输入流写入文件
     */
    private static void writeFileFromIS(final File file, final InputStream is, long fileSize, DownloadListener downloadRequestCbLis) {
        // onStart fires only after a 200 response, just before the file is opened.
        downloadRequestCbLis.onStart();
        if (!file.exists()) {
            // Only the immediate parent is created; mkdir does not create missing ancestors.
            if (!file.getParentFile().exists()) file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                downloadRequestCbLis.onFail("createNewFile IOException");
            }
        }
        // Declared outside the try so that the finally block can close it.
        OutputStream os = null;
        long totalLen = 0;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte data[] = new byte[sBufferSize];
            int len;
            while ((len = is.read(data, 0, sBufferSize)) != -1) {
                os.write(data, 0, len);
                totalLen += len;
                // Percent from bytes so far: with fileSize 16384 and 8192 bytes read,
                // 8192*100/16384 = 50. The product is computed as a long, so large files do not
                // overflow int.
                if (fileSize > 0) downloadRequestCbLis.onProgress((int) ((totalLen * 100) / fileSize));
            }
            // the file is whole before it is announced (the buffer held the last bytes until close)
            os.flush();
            // 接口回调
            downloadRequestCbLis.onFinish(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            downloadRequestCbLis.onFail("IOException");
        } finally {
            // Both streams are closed whatever happened, each in its own try, so a failed close of
            // one still lets the other close.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
