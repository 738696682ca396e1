/*
 * Renders a split-screen comparison of each camera frame. The left half stays as captured, and the
 * right half shows the left half of the undistorted frame, computed from the calibrator's camera
 * matrix and distortion coefficients. A white vertical bar marks the seam, and yellow labels from
 * string resources name each side. The width and height given at construction are assumed to match
 * the frame size.
 */
package com.garvorix.max_library.cameracalibration;

import android.content.res.Resources;

import com.garvorix.max_library.R;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.calib3d.Calib3d;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Range;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

class ComparisonFrameRender extends FrameRender {

    private int mWidth;
    private int mHeight;
    private Resources mResources;

    public ComparisonFrameRender(CameraCalibrator mCalibrator, int width, int height,
                                 Resources resources) {
        this.mCalibrator = mCalibrator;
        mWidth = width;
        mHeight = height;
        mResources = resources;
    }

    @Override
    public Mat render(CameraBridgeViewBase.CvCameraViewFrame aInputFrame) {
        // The undistorted image goes into its own Mat of the same size and type, which is released
        // once its columns are copied so no memory is kept per frame.
        Mat undistorted = new Mat(aInputFrame.rgba().size(), aInputFrame.rgba().type());
        Calib3d.undistort(aInputFrame.rgba(), undistorted, mCalibrator.getCameraMatrix(),
                mCalibrator.getDistortionCoefficients());

        Mat output = aInputFrame.rgba();

        // Copies undistorted columns [0, w/2) over output columns [w/2, w). For example, a width
        // of 640 puts undistorted columns 0..319 at 320..639, so both halves show the same part of
        // the scene.
        undistorted.colRange(new Range(0, mWidth / 2))
                .copyTo(output.colRange(new Range(mWidth / 2, mWidth)));
        undistorted.release();

        List<MatOfPoint> points = new ArrayList<MatOfPoint>();
        // The divider's half-width is 0.5% of the width, truncated: 640 gives 3, so the bar spans
        // x 317 to 323.
        int w = (int) (mWidth * 0.005);

        MatOfPoint p = new MatOfPoint(new Point(mWidth / 2 - w, 0),
                new Point(mWidth / 2 + w, 0),
                new Point(mWidth / 2 + w, mHeight),
                new Point(mWidth / 2 - w, mHeight));

        points.add(p);

        Imgproc.fillPoly(output, points, new Scalar(255, 255, 255));
        // Labels sit 10% down the frame, starting 10% and 60% across, one over each half.
        Imgproc.putText(output, mResources.getString(R.string.garvorix_original),
                new Point(mWidth * 0.1, mHeight * 0.1), Imgproc.FONT_HERSHEY_SIMPLEX, 1.0, new Scalar(255, 255, 0));
        Imgproc.putText(output, mResources.getString(R.string.garvorix_undistorted),
                new Point(mWidth * 0.6, mHeight * 0.1), Imgproc.FONT_HERSHEY_SIMPLEX, 1.0, new Scalar(255, 255, 0));
        return output;
    }
}
