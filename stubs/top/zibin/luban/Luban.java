package top.zibin.luban;

// Stand-in for the Luban image compressor (not served by any registry): samples the picture down
// with BitmapFactory and writes it again as JPEG.

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses one picture off the main thread: Luban.with(context).load(file)...launch().
 */
public class Luban {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    private String targetDir;
    /**
     * Pictures of this many KB or less are handed back as they are.
     */
    private int ignoreSize = 100;
    /**
     * How hard to compress: gear 3 and up keeps at most 1280 px on the long side at JPEG quality
     * 60, lower gears 1920 px at quality 80.
     */
    private int gear = 3;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    /**
     * Where the compressed picture goes; the app's cache directory when not set.
     */
    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban ignoreBy(int size) {
        this.ignoreSize = size;
        return this;
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        mainHandler.post(listener::onStart);
        new Thread(() -> {
            try {
                File result = compress();
                mainHandler.post(() -> listener.onSuccess(result));
            } catch (Throwable e) {
                mainHandler.post(() -> listener.onError(e));
            }
        }, "Luban").start();
    }

    private File compress() throws IOException {
        if (file == null || !file.isFile()) {
            throw new IOException("no picture file: " + file);
        }
        if (file.length() <= ignoreSize * 1024L) {
            return file;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            throw new IOException("not a picture: " + file);
        }
        int maxSide = gear >= 3 ? 1280 : 1920;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        // The JPEG written holds no EXIF, so a camera picture is turned upright first.
        int degrees = new ExifInterface(file.getPath()).getRotationDegrees();
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, gear >= 3 ? 60 : 80, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
