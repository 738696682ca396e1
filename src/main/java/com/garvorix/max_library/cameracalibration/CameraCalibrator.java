package com.garvorix.max_library.cameracalibration;

import org.opencv.calib3d.Calib3d;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Size;

/**
 * The camera model the renderers work with: finds the calibration pattern (a chessboard of 9x6 inner corners) in a
 * frame and marks it, and holds the camera matrix and distortion coefficients (k1, k2, p1, p2, k3) for undistortion.
 * Until calibrated values are put into them, the camera is an ideal pinhole with its centre in the middle of the frame
 * and a focal length of the frame's width, without distortion.
 */
public class CameraCalibrator {
    private final Size mPatternSize = new Size(9, 6);
    private final Mat mCameraMatrix = Mat.eye(3, 3, CvType.CV_64F);
    private final Mat mDistortionCoefficients = Mat.zeros(5, 1, CvType.CV_64F);

    public CameraCalibrator(int width, int height) {
        mCameraMatrix.put(0, 0, width, 0, width / 2.0, 0, width, height / 2.0, 0, 0, 1);
    }

    /** Looks for the pattern in the gray frame and draws its corners on the rgba frame (in colour when all were found). */
    public void processFrame(Mat grayFrame, Mat rgbaFrame) {
        MatOfPoint2f corners = new MatOfPoint2f();
        boolean found = Calib3d.findChessboardCorners(grayFrame, mPatternSize, corners,
                Calib3d.CALIB_CB_ADAPTIVE_THRESH + Calib3d.CALIB_CB_NORMALIZE_IMAGE + Calib3d.CALIB_CB_FAST_CHECK);
        Calib3d.drawChessboardCorners(rgbaFrame, mPatternSize, corners, found);
    }

    public Mat getCameraMatrix() {
        return mCameraMatrix;
    }

    public Mat getDistortionCoefficients() {
        return mDistortionCoefficients;
    }
}
