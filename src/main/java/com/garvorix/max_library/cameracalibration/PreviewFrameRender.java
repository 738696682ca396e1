/*
 * Shows the camera frame unchanged by returning its RGBA Mat as the image to display.
 */
package com.garvorix.max_library.cameracalibration;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Mat;

class PreviewFrameRender extends FrameRender {
    @Override
    public Mat render(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        return inputFrame.rgba();
    }
}
