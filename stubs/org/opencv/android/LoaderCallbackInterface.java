// Replaces OpenCV's LoaderCallbackInterface (org.opencv.android, dropped from the served 4.9.0 AAR with OpenCV
// Manager): the statuses that OpenCVLoader reports when it has tried to load the native library.
package org.opencv.android;

public interface LoaderCallbackInterface {
    /** The library is loaded and ready. */
    int SUCCESS = 0;
    /** The library could not be loaded. */
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
