// Replaces OpenCV's OpenCVLoader (org.opencv.android): the served AAR loads Android's libopencv_java4 and has no
// initAsync (OpenCV Manager). Here both load org.openpnp:opencv's library for this JVM (on java.library.path).
package org.opencv.android;

import android.content.Context;
import android.util.Log;

import org.opencv.core.Core;

public class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";

    /** Loads the native library in this process; false when it can't be loaded. */
    public static boolean initDebug() {
        try {
            System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
            return true;
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "OpenCV 库加载失败: " + e.getMessage());
            return false;
        }
    }

    /** There is no OpenCV Manager to ask: loads the library at once and reports the status to the callback. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        boolean loaded = initDebug();
        if (callback != null) {
            callback.onManagerConnected(loaded ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED);
        }
        return loaded;
    }
}
