/*
 * initView sets up the reader, loads OpenCV and asks for BaseActivity's permission list; the
 * preview starts only once camera access is held. Frames then arrive on the camera's thread, and
 * decode rotates each grey plane and hands it to ZXing. The first text read sets mScanned, and the
 * UI thread returns the result. onResume and onPause start and stop the preview around the grant.
 */
package com.valdadex.shopassandroid.common.scan;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.valdadex.shopassandroid.R;
import com.valdadex.shopassandroid.base.BaseActivity;
import com.valdadex.shopassandroid.util.ToastUtils;

import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.Mat;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans a barcode or QR code with the camera: each frame's grey picture, turned upright, goes to
 * ZXing; the first code read is returned with RESULT_OK in the extra "logisticsId".
 */
public class ActivityScanerCode extends BaseActivity implements CameraBridgeViewBase.CvCameraViewListener2 {
    /**
     * Callers read the scanned text from the result intent under this key.
     */
    public static final String EXTRA_CODE = "logisticsId";

    private JavaCameraView mCameraView;
    /**
     * One reader serves every frame; only decode uses it, and only on the camera's thread.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    /**
     * Frames keep arriving until finish takes effect; once this is true they are shown but not
     * decoded, so only one result is posted.
     */
    private volatile boolean mScanned;
    /**
     * Set only in startCamera, so onResume does not enable the view before the permission answer.
     */
    private boolean mCameraGranted;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scaner_code;
    }

    @Override
    protected void initView() {
        // TRY_HARDER gives up speed to read more codes per frame. CHARACTER_SET tells ZXing how to
        // read the bytes of codes that don't state their encoding.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        mCameraView = findViewById(R.id.scan_camera);
        mCameraView.setCvCameraViewListener(this);
        // If OpenCV's native code fails to load, the screen closes before any permission is asked.
        if (!OpenCVLoader.initDebug()) {
            ToastUtils.showToast(getString(R.string.scan_camera_failed));
            finish();
            return;
        }
        // Asks for all of BaseActivity's permissions, not only the camera; onGranted runs at once
        // when none are missing.
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted() {
                startCamera();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // Other denials, such as storage, do not stop the scan; only a missing camera
                // grant closes the screen.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    ToastUtils.showToast(getString(R.string.scan_camera_denied));
                    finish();
                }
            }
        });
    }

    private void startCamera() {
        mCameraGranted = true;
        // The view opens the camera only after setCameraPermissionGranted; enableView then starts
        // it.
        mCameraView.setCameraPermissionGranted();
        mCameraView.enableView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until startCamera has run, which enables the view itself; after that, each
        // return to the foreground restarts the preview.
        if (mCameraGranted) {
            mCameraView.enableView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCameraView != null) {
            mCameraView.disableView();
        }
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
    }

    @Override
    public void onCameraViewStopped() {
    }

    /** On the camera's thread: decodes the frame, shown as it is. */
    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // mScanned keeps later frames from posting a second result.
        if (!mScanned) {
            String code = decode(inputFrame.gray());
            if (code != null) {
                mScanned = true;
                // setResult and finish run on the UI thread because this method runs on the
                // camera's thread.
                runOnUiThread(() -> {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, code));
                    finish();
                });
            }
        }
        // The colour frame is returned unchanged for display; only decode's copy is rotated.
        return inputFrame.rgba();
    }

    /** The code in a grey frame of the sensor (landscape), or null when none is read. */
    private String decode(Mat gray) {
        Mat upright = new Mat();
        // Rotating the landscape frame 90° clockwise swaps width and height: a 640x480 frame
        // becomes 480 wide and 640 tall.
        Core.rotate(gray, upright, Core.ROTATE_90_CLOCKWISE);
        // A grey Mat has one byte per pixel, and total() is rows times cols, so 480x640 gives
        // 307200 bytes.
        byte[] luminance = new byte[(int) upright.total()];
        upright.get(0, 0, luminance);
        // The bytes serve as the Y plane, with the crop set to the whole picture and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, upright.cols(), upright.rows(),
                0, 0, upright.cols(), upright.rows(), false);
        // The pixels are already copied into luminance, so the Mat's native memory can be freed
        // before decoding.
        upright.release();
        try {
            Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs whether or not the read worked, clearing what the decode left in the reader
            // before the next frame.
            mReader.reset();
        }
    }
}
