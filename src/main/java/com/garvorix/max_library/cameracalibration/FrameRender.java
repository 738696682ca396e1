/*
 * Per-frame rendering strategy: each subclass turns a camera frame into the Mat to display, using
 * the shared calibrator.
 */
package com.garvorix.max_library.cameracalibration;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Mat;

abstract class FrameRender {

    protected CameraCalibrator mCalibrator;

    public abstract Mat render(CameraBridgeViewBase.CvCameraViewFrame aInputFrame);
}
