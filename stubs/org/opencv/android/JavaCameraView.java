// Replaces OpenCV's JavaCameraView (org.opencv.android), the view that shows the device camera's frames: there is no
// camera here, so it shows pictures. The setting garvorix.camera.pictures names picture files (paths separated by
// the path separator): the scene before the camera, about 15 frames a second, each picture for a second in turn.
package org.opencv.android;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JavaCameraView extends CameraBridgeViewBase {
    public static final String PICTURES = "garvorix.camera.pictures";
    private static final String TAG = "JavaCameraView";
    private final List<Mat> frames = new ArrayList<>();
    private Thread worker;
    private volatile boolean stopWorker;

    public JavaCameraView(Context context, int cameraId) {
        super(context, cameraId);
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the window system does for a surface view, the surface is made once the view has a size and the layout pass has ended. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && (oldw == 0 || oldh == 0)) {
            post(() -> {
                surfaceCreated(getHolder());
                surfaceChanged(getHolder(), PixelFormat.RGBA_8888, w, h);
            });
        }
    }

    /**
     * Reads the pictures and turns each into a frame as the sensor sees it: scaled to the view, turned to the
     * sensor's landscape orientation (the back camera 90 degrees to the left; the front one mirrored, then to the
     * right), RGBA. False, as for a camera that can't be opened, when no picture can be read.
     */
    @Override
    protected boolean connectCamera(int width, int height) {
        for (String path : System.getProperty(PICTURES, "").split(File.pathSeparator)) {
            Mat picture = path.isEmpty() ? new Mat() : Imgcodecs.imread(path);
            if (picture.empty()) {
                Log.e(TAG, "相机画面不可读: " + path);
                releaseFrames();
                return false;
            }
            Mat frame = new Mat();
            Imgproc.resize(picture, frame, new Size(width, height));
            if (mCameraIndex == CAMERA_ID_FRONT) {
                Core.flip(frame, frame, 1);
                Core.rotate(frame, frame, Core.ROTATE_90_CLOCKWISE);
            } else {
                Core.rotate(frame, frame, Core.ROTATE_90_COUNTERCLOCKWISE);
            }
            Imgproc.cvtColor(frame, frame, Imgproc.COLOR_BGR2RGBA);
            frames.add(frame);
        }
        mFrameWidth = frames.get(0).cols();
        mFrameHeight = frames.get(0).rows();
        mScale = 0;
        AllocateCache();
        stopWorker = false;
        worker = new Thread(() -> {
            long start = System.currentTimeMillis();
            while (!stopWorker) {
                int shown = (int) ((System.currentTimeMillis() - start) / 1000 % frames.size());
                PictureFrame frame = new PictureFrame(frames.get(shown).clone());
                deliverAndDrawFrame(frame);
                frame.release();
                try {
                    Thread.sleep(66);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "JavaCameraView");
        worker.start();
        return true;
    }

    @Override
    protected void disconnectCamera() {
        stopWorker = true;
        if (worker != null && worker != Thread.currentThread()) {
            try {
                worker.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        worker = null;
        releaseFrames();
    }

    private void releaseFrames() {
        for (Mat frame : frames) {
            frame.release();
        }
        frames.clear();
    }

    private static class PictureFrame implements CvCameraViewFrame {
        private final Mat rgba;
        private Mat gray;

        PictureFrame(Mat rgba) {
            this.rgba = rgba;
        }

        @Override
        public Mat rgba() {
            return rgba;
        }

        @Override
        public Mat gray() {
            if (gray == null) {
                gray = new Mat();
                Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
            }
            return gray;
        }

        void release() {
            rgba.release();
            if (gray != null) {
                gray.release();
            }
        }
    }
}
