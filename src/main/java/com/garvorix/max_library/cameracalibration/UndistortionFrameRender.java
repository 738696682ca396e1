/*
 * Removes lens distortion from each camera frame using the camera matrix and distortion
 * coefficients held by a CameraCalibrator, and writes the result back into the frame's RGBA Mat.
 */
package com.garvorix.max_library.cameracalibration;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;

class UndistortionFrameRender extends FrameRender {

    @SuppressWarnings("unused")
    public UndistortionFrameRender(CameraCalibrator calibrator) {
        mCalibrator = calibrator;
    }

    @Override
    public Mat render(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // Sized and typed like the RGBA frame, so undistort writes an image of the same shape.
        Mat undistorted = new Mat(inputFrame.rgba().size(), inputFrame.rgba().type());
        Calib3d.undistort(inputFrame.rgba(), undistorted, mCalibrator.getCameraMatrix(), mCalibrator.getDistortionCoefficients());
        // Shown in the frame's own Mat, so the per-frame buffer is released here.
        undistorted.copyTo(inputFrame.rgba());
        undistorted.release();
        return inputFrame.rgba();
    }
}
