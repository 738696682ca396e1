/*
 * Checks the camera-calibration renderers on synthetic 400x300 RGBA frames. The preview must
 * return the frame untouched, and calibration must mark the chessboard corners it finds in colour.
 * Undistortion remaps pixels using the calibrator's coefficients. The comparison puts the original
 * and an undistorted half side by side, with a divider and labels. Each Mat is wrapped as a
 * CvCameraViewFrame, so a renderer gets both the rgba Mat and a gray image made from it.
 */
package com.garvorix.max_library.cameracalibration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RuntimeEnvironment;

import start.AppRunner;

/** The calibration sample's renderers, each on a frame: preview, pattern marks, undistortion, and the comparison. */
@RunWith(AppRunner.class)
public class FrameRenderTest {
    private static final int W = 400, H = 300;

    /**
     * rgba() hands back the same Mat the test inspects afterwards, so marks drawn on it are
     * visible; gray() makes a new Mat on every call.
     */
    private static CvCameraViewFrame frame(Mat rgba) {
        return new CvCameraViewFrame() {
            @Override
            public Mat rgba() {
                return rgba;
            }

            @Override
            public Mat gray() {
                Mat gray = new Mat();
                Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY);
                return gray;
            }
        };
    }

    private static Mat frame(Scalar left, Scalar right) {
        // Fills the whole frame with the right colour, then paints x 0 to 199 with the left colour
        // through a submat, which writes into rgba's own pixels.
        Mat rgba = new Mat(H, W, CvType.CV_8UC4, right);
        rgba.submat(new Rect(0, 0, W / 2, H)).setTo(left);
        return rgba;
    }

    /** A white frame with a chessboard of 10x7 squares (9x6 inner corners). */
    private static Mat chessboard() {
        Mat rgba = frame(new Scalar(255, 255, 255, 255), new Scalar(255, 255, 255, 255));
        // Each row starts one column later than the row above, giving a checkerboard of 300x210
        // pixels from (50,45): row 0 fills columns 0,2,…,8 and row 1 fills columns 1,3,…,9.
        for (int row = 0; row < 7; row++) {
            for (int col = (row % 2); col < 10; col += 2) {
                rgba.submat(new Rect(50 + col * 30, 45 + row * 30, 30, 30)).setTo(new Scalar(0, 0, 0, 255));
            }
        }
        return rgba;
    }

    /**
     * Mat.get takes the row first, so y comes before x.
     */
    private static double[] px(Mat m, int x, int y) {
        return m.get(y, x);
    }

    /**
     * Reshaping to one channel gives one row per pixel; the count is of pixels whose first two
     * channels differ, which is 0 for black, white or grey.
     */
    private static int coloured(Mat rgba) {
        Mat channels = new Mat();
        Core.absdiff(rgba.reshape(1, H * W).col(0), rgba.reshape(1, H * W).col(1), channels);
        return Core.countNonZero(channels);
    }

    @Test
    public void renderersDrawOnAFrame() {
        CameraCalibrator calibrator = new CameraCalibrator(W, H);
        Mat rgba = chessboard();
        assertSame(rgba, new OnCameraFrameRender(new PreviewFrameRender()).render(frame(rgba)));

        // The chessboard holds only black and white, so no pixel counts as coloured before the
        // calibration renderer draws.
        assertEquals(0, coloured(rgba));
        new OnCameraFrameRender(new CalibrationFrameRender(calibrator)).render(frame(rgba));
        assertTrue("the corners found are marked in colour", coloured(rgba) > 100);

        Mat white = frame(new Scalar(255, 255, 255, 255), new Scalar(255, 255, 255, 255));
        FrameRender undistortion = new UndistortionFrameRender(calibrator);
        assertArrayEquals(new double[]{255, 255, 255, 255}, px(undistortion.render(frame(white)), 0, 0), 0);
        calibrator.getDistortionCoefficients().put(0, 0, 1.0);
        assertArrayEquals("barrel distortion undone: the corner lies outside", new double[]{0, 0, 0, 0}, px(undistortion.render(frame(white)), 0, 0), 0);
        // The coefficient is put back to 0, so the comparison below undoes no distortion.
        calibrator.getDistortionCoefficients().put(0, 0, 0.0);

        Mat redBlue = frame(new Scalar(255, 0, 0, 255), new Scalar(0, 0, 255, 255));
        Mat out = new ComparisonFrameRender(calibrator, W, H, RuntimeEnvironment.getApplication().getResources()).render(frame(redBlue));
        assertArrayEquals("original on the left", new double[]{255, 0, 0, 255}, px(out, W / 4, H / 2), 0);
        // With zero distortion, the undistorted left half shown on the right keeps the left
        // colour, red.
        assertArrayEquals("undistorted left half on the right", new double[]{255, 0, 0, 255}, px(out, W * 3 / 4, H / 2), 0);
        assertArrayEquals("the divider", new double[]{255, 255, 255, 0}, px(out, W / 2, H / 2), 0);
        Mat label = new Mat();
        // Counts pixels in the top fifth whose first three channels are 255, 255, 0, whatever
        // their alpha, which is the labels' colour.
        Core.inRange(out.submat(new Rect(0, 0, W, H / 5)), new Scalar(255, 255, 0, 0), new Scalar(255, 255, 0, 255), label);
        assertTrue("the labels", Core.countNonZero(label) > 50);
    }
}
