/*
 * Runs an OpenCV camera preview, crops one frame to the on-screen ll_content region on request,
 * and passes that crop to PDrivingActivity for recognition. initLoadOpenCV leads to the loader
 * callback, which asks for the camera permission and only then enables the preview. The first
 * frame fixes captRect. A frame arriving after btn_capt sets isCapt is cropped on a background
 * thread, saved, Base64-encoded and sent. The presenter answers through onSuccerData or
 * onErrorMsg.
 */
package com.garvorix.max_library.driving

import android.Manifest
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log

import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.tensorflow.TfUtlis
import com.garvorix.max_library.util.AppExecutors
import com.garvorix.max_library.util.Base64Util
import com.garvorix.max_library.util.DialogUtils
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.PermissionHelper
import com.garvorix.max_library.view.dialog.FullExampleDialog

import kotlinx.android.synthetic.main.activity_driving.*

import org.opencv.android.BaseLoaderCallback
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Rect

class DrivingActivity : BaseActivity<PDrivingActivity>() {
    /**
     * Crop region in rotated-frame pixels. It is null until the first frame reaches captImg, and
     * after that it is never recomputed.
     */
    var captRect: Rect? = null
    /**
     * Set by btn_capt and cleared at the start of runMode, so one click crops at most one frame.
     */
    var isCapt = false
    val TAG = "DrivingActivity"
    val mPermissionHelper = PermissionHelper.getInstent(this@DrivingActivity)
    override fun getLayoutId(): Int {
        return R.layout.activity_driving
    }

    override fun newP(): PDrivingActivity {
        return PDrivingActivity()
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLoadOpenCV()
        btn_capt.setOnClickListener {
            isCapt = true
        }
        iv_close.setOnClickListener {
            finish()
        }
        tv_example.setOnClickListener {
            FullExampleDialog(context).setImg(R.drawable.garvorix_car_driving_ex).show()
        }
        cameraview.setCvCameraViewListener(object : CameraBridgeViewBase.CvCameraViewListener2 {
            // Runs for every preview frame. The unrotated input is returned for display, while the
            // rotated copy is used only to measure and crop.
            override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame?): Mat {
                val input = inputFrame?.rgba()
                if (input != null) {
                    val output = Mat()

                    // In portrait the frame is turned 90 degrees clockwise so its axes line up
                    // with the layout sizes that captImg works from.
                    if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Core.rotate(input, output, Core.ROTATE_90_CLOCKWISE)
                    } else {
                        // In landscape the frame is already upright.
                        input.copyTo(output)
                    }
                    if (captRect == null) {
                        captImg(output.clone())
                    }

                    if (isCapt) {
                        runMode(output.clone())
                    }
                    // output can be released here because captImg and runMode each received their
                    // own clone, which they release themselves.
                    output.release()
                    return input
                }
                return Mat()
            }

            override fun onCameraViewStarted(width: Int, height: Int) {
                Log.i(TAG, "height:$height,width:$width")
            }

            override fun onCameraViewStopped() {
                Log.i(TAG, "stop")
            }
        })

    }

    private var mLoaderCallback: BaseLoaderCallback? = object : BaseLoaderCallback(
        this@DrivingActivity
    ) {
        // Reached either through initAsync or directly from initLoadOpenCV. Only SUCCESS leads to
        // the CAMERA permission request, and the preview is enabled only once it is granted.
        override fun onManagerConnected(status: Int) {
            when (status) {
                SUCCESS -> {
                    mPermissionHelper.requestPermissions(
                        object : PermissionHelper.PermissionListener {
                            override fun doAfterGrand(vararg permission: String?) {
                                Log.i(TAG, "开启预览")
                                cameraview.apply {
                                    setFocusable(true)
                                    setCameraPermissionGranted()
                                    enableView()
                                }


                            }

                            override fun doAfterDenied(vararg permission: String?) {
                                mPermissionHelper.showMessageOKCancel("请前往设置-应用开启相机权限",
                                    DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
                            }

                        },
                        Manifest.permission.CAMERA
                    )

                }
            }
            super.onManagerConnected(status)
        }
    }

    override fun onPause() {
        super.onPause()
        cameraview?.disableView()
    }

    override fun onResume() {
        super.onResume()
        cameraview?.enableView()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraview?.let {
            mLoaderCallback = null;
            cameraview.disableView()
        }
    }

    private fun initLoadOpenCV() {
        // initDebug tries the bundled OpenCV libraries. If that fails, loading goes through
        // initAsync; otherwise the callback is called at once with SUCCESS, so both paths end in
        // the same permission step.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync(
                "4.2.0",
                applicationContext,
                mLoaderCallback
            )
        } else {
            mLoaderCallback?.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
    }

    /**
     * Centres a rectangle of ll_content's size in the frame, moved back by half of any excess of
     * the frame over cameraview. For example, frame width 1080, cameraview 1000 and ll_content 800
     * give 540 - 400 - 40 = 100. It releases mat itself.
     */
    fun captImg(mat: Mat) {
        LogUtil.i(TAG, "处理的Mat大小为 w:${mat.width()} h:${mat.height()}")
        LogUtil.i(TAG, "截取的大小为 w:${cameraview.width} h:${cameraview.height}")
        val mCropX: Int
        if (mat.width() > cameraview.width) {
            mCropX = mat.width() / 2 - ll_content.width / 2 - (mat.width() - cameraview.width) / 2
        } else {
            mCropX = mat.width() / 2 - ll_content.width / 2
        }
        val mCropY: Int
        if (mat.height() > cameraview.height) {
            mCropY =
                mat.height() / 2 - ll_content.height / 2 - (mat.height() - cameraview.height) / 2
        } else {
            mCropY = mat.height() / 2 - ll_content.height / 2
        }
        val w = ll_content.width
        val h = ll_content.height
        captRect = Rect(mCropX, mCropY, w, h)
        mat.release()
    }

    private fun runMode(mat: Mat) {
        // Cleared before the background work starts, so the next frame does not launch a second
        // request.
        isCapt = false
        AppExecutors.getInstance().networkIO().execute {
            // Mat(mat, captRect) shares mat's data, so mat is released only after the bitmap copy
            // is made.
            val cropMat = Mat(mat, captRect)
            val bitmap = Bitmap.createBitmap(
                cropMat.width(),
                cropMat.height(),
                Bitmap.Config.ARGB_8888
            )
            //截取
            Utils.matToBitmap(cropMat, bitmap)
            val imgPath = TfUtlis.saveFile(
                bitmap,
                "${System.currentTimeMillis()}.jpg"
            )
            val base64 = Base64Util.bitmapToBase64(bitmap)
            showLoading()
            p.getDrivingCar(imgPath, base64)

            // The preview stops once the request is sent; the retry in onErrorMsg goes through
            // initLoadOpenCV to enable it again.
            cameraview.disableView()
            mat.release()

        }

    }

    /**
     * Hands the presenter's JSON to the callback registered on GarvoRixMax, if one is set, then
     * closes the screen.
     */
    fun onSuccerData(jsonData: String) {
        stopLoading()
        GarvoRixMax.getCarDriving()?.onSuccess(jsonData)
        finish()
    }

    /**
     * Left click and close both finish the activity. onGightClick reloads OpenCV, which
     * re-requests the permission and restarts the preview so a new capture can be taken.
     */
    fun onErrorMsg(errorString: String) {
        stopLoading()
        DialogUtils.showTokenInvalid(
            context, "错误", errorString,
            object : DialogUtils.OnClickListener {
                override fun onLeftClick() {
                    finish()
                }

                override fun onGightClick() {
                    initLoadOpenCV()
                }

                override fun onClose() {
                    finish()
                }
            })
    }
}
