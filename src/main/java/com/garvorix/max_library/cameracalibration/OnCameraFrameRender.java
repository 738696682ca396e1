/*
 * Hands each camera frame to the FrameRender supplied at construction and returns whatever Mat
 * that renderer produces.
 */
package com.garvorix.max_library.cameracalibration;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.Mat;

class OnCameraFrameRender {
    private FrameRender mFrameRender;

    public OnCameraFrameRender(FrameRender render) {
        mFrameRender = render;
    }

    public Mat render(CameraBridgeViewBase.CvCameraViewFrame frame) {
        return mFrameRender.render(frame);
    }
}
