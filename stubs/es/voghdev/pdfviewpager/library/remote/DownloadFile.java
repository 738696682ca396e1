package es.voghdev.pdfviewpager.library.remote;

// Stand-in for PDFViewPager's DownloadFile (not served by any registry): downloads with
// HttpURLConnection off the main thread.

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into a file and tells its listener, on the main thread, how it goes.
 */
public class DownloadFile {

    private static final int PROGRESS_STEP = 64 * 1024;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Listener listener;

    public DownloadFile(Listener listener) {
        this.listener = listener;
    }

    public void download(final String url, final String destinationPath) {
        new Thread(() -> {
            try {
                save(url, new File(destinationPath));
                mainHandler.post(() -> listener.onSuccess(url, destinationPath));
            } catch (Exception e) {
                mainHandler.post(() -> listener.onFailure(e));
            }
        }, "DownloadFile").start();
    }

    private void save(String url, File destination) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final int total = connection.getContentLength();
            // Written under another name first, so a broken download never stands as the document.
            File part = new File(destination.getPath() + ".part");
            destination.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int done = 0;
                int reported = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (done - reported >= PROGRESS_STEP || done == total) {
                        reported = done;
                        final int progress = done;
                        mainHandler.post(() -> listener.onProgressUpdate(progress, total));
                    }
                }
            }
            if (!part.renameTo(destination)) {
                part.delete();
                throw new IOException("cannot write " + destination);
            }
        } finally {
            connection.disconnect();
        }
    }

    public interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /**
         * @param total the size in bytes, or -1 when the server doesn't tell
         */
        void onProgressUpdate(int progress, int total);
    }
}
