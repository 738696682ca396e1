/*
 * Calibration-mode rendering: each camera frame's gray image goes to the calibrator's processFrame
 * together with the RGBA image, and that same RGBA Mat is returned for display.
 */
package com.garvorix.max_library.cameracalibration;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Mat;

class CalibrationFrameRender extends FrameRender {

    public CalibrationFrameRender(CameraCalibrator mCalibrator) {
        this.mCalibrator = mCalibrator;
    }

    @Override
    public Mat render(CameraBridgeViewBase.CvCameraViewFrame aInputFrame) {
        Mat rgba = aInputFrame.rgba();
        Mat gray = aInputFrame.gray();
        mCalibrator.processFrame(gray, rgba);
        return rgba;
    }
}
