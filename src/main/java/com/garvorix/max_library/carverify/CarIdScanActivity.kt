/*
 * Runs a camera scan screen for a vehicle document. Each OpenCV preview frame is turned upright in
 * portrait and then either captured when the user taps, or, once a TensorFlow model is loaded,
 * checked every fourth frame on a background executor. That check tests four 100x100 corner
 * patches. When all four pass, or on a tap, imgJumpNext centre-crops the frame to the preview
 * size, saves it as a JPEG and passes the file to getP() for OCR. The call order is: OpenCV loads,
 * then camera permission is granted, then the view is enabled. downCapture, frame_index,
 * isRunOver, modeIsDone and modelCode are shared between the camera thread, the disk executor and
 * the UI thread.
 */
package com.garvorix.max_library.carverify

import android.Manifest
import android.animation.AnimatorSet
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.WindowManager

import com.google.gson.Gson
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.tensorflow.TfUtlis
import com.garvorix.max_library.util.AppExecutors
import com.garvorix.max_library.util.DialogUtils
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.PermissionHelper
import com.garvorix.max_library.view.dialog.FullExampleDialog

import java.io.File

import kotlinx.android.synthetic.main.activity_car_id_scan.*

import org.opencv.android.BaseLoaderCallback
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Rect

class CarIdScanActivity : BaseActivity<PCarIdScan>() {
    /**
     * Set on the UI thread by the capture button and cleared on the camera thread, so exactly the
     * next processed frame is captured.
     */
    var downCapture = false
    val TAG = "CarIdScanActivity=="
    override fun getLayoutId(): Int {
        return R.layout.activity_car_id_scan
    }

    override fun initData(savedInstanceState: Bundle?) {
        img_close.setOnClickListener { finish() }
        tv_capture.setOnClickListener { downCapture = true }
        tv_example.setOnClickListener {
            FullExampleDialog(context).setImg(R.drawable.garvorix_car_ocr_ex).show()
        }
        cameraview.setCvCameraViewListener(object : CameraBridgeViewBase.CvCameraViewListener2 {
            override fun onCameraViewStarted(width: Int, height: Int) {
                Log.i(TAG, "height:$height,width:$width")
            }

            override fun onCameraViewStopped() {
                Log.i(TAG, "stop")
            }

            // The unrotated rgba is what the view displays; the rotated copy mBgrMat is used only
            // for recognition and capture.
            override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame?): Mat {
                if (null != inputFrame) {
                    val rgba = inputFrame.rgba()
                    if (rgba != null) {
                        var mBgrMat = Mat()
                        //识别时候要转正
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                            // A 640x480 frame becomes 480x640, matching the portrait preview that
                            // the crop rectangles are measured against.
                            Core.rotate(rgba, mBgrMat, Core.ROTATE_90_CLOCKWISE);
                        } else {
                            // In landscape the frame is already upright.
                            rgba.copyTo(mBgrMat)
                        }
                        // While animatorSet is running, frames are shown but neither captured nor
                        // analysed.
                        if (animatorSet?.isRunning == true) {
                            return rgba
                        }
                        if (downCapture) {
                            downCapture = false
                            // imgJumpNext touches views, so it runs on the UI thread with its own
                            // copy of the rotated frame.
                            runOnUiThread { imgJumpNext(mBgrMat.clone()) }
                            return rgba
                        }
                        if (modeIsDone) {//当前模型加载完毕
                            //每4个帧，做一次检测
                            frame_index++;
                            if (frame_index == 4 && isRunOver) {
                                AppExecutors.getInstance().diskIO().execute {
                                    // isRunOver stays false while a detection runs, so the check
                                    // above does not queue a second one.
                                    isRunOver = false
                                    handlePreviewFrame(mBgrMat.clone())
                                    isRunOver = true
                                }
                            }
                        }
                        return rgba
                    }
                }
                return Mat()
            }

        })
        // Until a model is loaded through modelHaveDone, modeIsDone stays false and frames are
        // only displayed or captured by tap.
        getP()?.getModel("vrc_ocr")
    }

    override fun newP(): PCarIdScan {
        return PCarIdScan()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake for the whole scan.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Loading OpenCV leads to the permission request that finally enables cameraview.
        initLoadOpenCV();
    }



    override fun onPause() {
        super.onPause();
        if (null != cameraview) cameraview.disableView();
    }

    override fun onResume() {
        super.onResume();
        if (null != cameraview) cameraview.enableView();
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    override fun onDestroy() {
        super.onDestroy()
        if (null != cameraview) {
            // With the callback dropped, a later initLoadOpenCV has nothing to notify.
            mLoaderCallback = null;
            cameraview.disableView();
        }
    }


    val mPermissionHelper: PermissionHelper = PermissionHelper.getInstent(this)
    /**
     * On SUCCESS this asks for CAMERA; only a grant enables the preview, and a denial shows a
     * message pointing to the app settings. Other statuses are only passed to super.
     */
    private var mLoaderCallback: BaseLoaderCallback? = object : BaseLoaderCallback(this) {
        override fun onManagerConnected(status: Int) {
            when (status) {
                LoaderCallbackInterface.SUCCESS -> {
                    mPermissionHelper.requestPermissions(object : PermissionHelper.PermissionListener {
                        override fun doAfterGrand(vararg permission: String) {
                            Log.i(TAG, "开启预览")
                            cameraview.setFocusable(true);
                            cameraview.setCameraPermissionGranted();
                            cameraview.enableView();
                        }

                        override fun doAfterDenied(vararg permission: String) {
                            mPermissionHelper.showMessageOKCancel("请前往设置-应用开启相机权限"
                            ) { dialog, which -> dialog.dismiss() }
                        }
                    }, Manifest.permission.CAMERA)
                }
                else -> {
                }
            }
            super.onManagerConnected(status)
        }
    }

    /**
     * initDebug tries the bundled OpenCV libraries. If they fail, initAsync with "4.2.0" reports
     * back later; otherwise the callback is called directly with SUCCESS, so both paths reach the
     * same permission flow.
     */
    private fun initLoadOpenCV() {
        //初始化加载opencv
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("4.2.0", applicationContext, mLoaderCallback);
        } else {
            mLoaderCallback?.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Volatile because it is written by the camera thread and by the disk executor.
     */
    @Volatile
    var frame_index = 0
    var modeIsDone = false
    var modelCode = ""
    /**
     * A null or empty path is ignored. modelCode is set before loading, and modeIsDone only after
     * TfUtlis.loadModel returns, so frames are never analysed while loading is in progress.
     */
    fun modelHaveDone(path: String?, code: String) {
        path?.let {
            if (it.isNotEmpty()) {
                Log.i(TAG, "模型已经就绪，模型路径：" + path);
                AppExecutors.getInstance().diskIO().execute {
                    modelCode = code
                    Log.i(TAG, "开始加载模型～")
                    val time = System.currentTimeMillis();
                    TfUtlis.loadModel(path)
                    Log.i(TAG, "加载模型结束～,耗时" + (System.currentTimeMillis() - time) / 1000 + "s");
                    modeIsDone = true
                }
            }
        }


    }

    @Volatile
    var isRunOver = true;
    /**
     * Runs on the disk executor. Each corner patch becomes an RGB_565 bitmap for TfUtlis.runModel,
     * and each hit lights its corner on rd_round in patch order.
     */
    fun handlePreviewFrame(rgbMat: Mat) {
        var showIndex = 0
        // With no model code, only frame_index is reset.
        if (modelCode.isNotEmpty()) {
            var rgbTemp = reSizeMat(rgbMat);
            var index = 0;
            // Clears all corner marks, so marks from the previous detection do not carry over.
            rd_round.setSelectCornerBox(false, false, false, false)
            /** 左上、右上、左下、右下 四个角是否识别成功 */
            var left_top = false
            var right_top = false
            var left_bottom = false
            var right_bottom = false
            rgbTemp.forEach { mat ->
                val source: Bitmap = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.RGB_565)
                Utils.matToBitmap(mat, source)
                if (TfUtlis.runModel(modelCode, source).isOk) {
                    // Index follows the order reSizeMat returns: 0 top-left, 1 top-right, 2
                    // bottom-left, 3 bottom-right.
                    when (index) {
                        0 -> {
                            left_top = true
                        }
                        1 -> {
                            right_top = true
                        }
                        2 -> {
                            left_bottom = true
                        }
                        3 -> {
                            right_bottom = true
                        }
                    }
                    rd_round.setSelectCornerBox(left_top, right_top, left_bottom, right_bottom)
                    showIndex++
                    Log.i(TAG, "当前匹配角数:$showIndex")
                    // showIndex starts at zero on each call, so it reaches 4 only when all four
                    // patches of this same frame pass.
                    if (showIndex == 4) {
                        imgJumpNext(rgbMat)
                    }
                }
                index++;
            }
        }
        // Restarts the count, so the next detection comes four frames later.
        frame_index = 0
    }

    fun imgJumpNext(mBgrMat: Mat?) {
        // realW and realH equal the crop width and height worked out below, which keeps the bitmap
        // and crop the same size for matToBitmap.
        var realW = if (mBgrMat!!.width() > cameraview.width) cameraview.width else mBgrMat.width();
        var realH = if (mBgrMat.height() > cameraview.height) cameraview.height else mBgrMat.height();
        var source = Bitmap.createBitmap(realW, realH, Bitmap.Config.ARGB_8888);
        LogUtil.i(TAG, "转换前的的宽高w:${mBgrMat.width()} h:${mBgrMat.height()} 地址为" + "${mBgrMat.hashCode()}==$mBgrMat");

        //保存到本地
        var startW = if (mBgrMat.width() > cameraview.width) (mBgrMat.width() - cameraview.width) / 2 else 0
        var startH = if (mBgrMat.height() > cameraview.height) (mBgrMat.height() - cameraview.height) / 2 else 0
        var width = if (mBgrMat.width() > cameraview.width) cameraview.width else mBgrMat.width()
        var height = if (mBgrMat.height() > cameraview.height) cameraview.height else mBgrMat.height()
        var rect = Rect(startW, startH, width, height);
        var crop = Mat(mBgrMat, rect)
        Utils.matToBitmap(crop, source);
        // The file name is the current time in milliseconds; the path is kept for
        // queryResultSuccess.
        infoImagePath = TfUtlis.saveFile(source,System.currentTimeMillis().toString() + ".jpg")

        // View changes are posted to the UI thread because this method is also reached from the
        // disk executor.
        this.runOnUiThread {
            img_carinfo.setImageBitmap(source)
            //停止相机活动
            cameraview.disableView()
        }
        showLoading();
        // The camera stays disabled from here on; only the error dialog's right button restarts it
        // through initLoadOpenCV.
        getP()?.getOcrNo("vrc_ocr_sdk", GarvoRixMax.platformNo, File(infoImagePath),"0");
    }

    var animatorSet: AnimatorSet? = null


    /**
     * 截取显示区域的四个角（左上、右上、左下、右下），各取 100x100 的画幅，然后进行识别
     */
    private fun reSizeMat(src: Mat): MutableList<Mat> {
        // Each corner is offset by the same centring margin used in imgJumpNext. Example: src
        // 480x640, view 480x600, margin 0 wide and 20 high, gives top-left (0,20), top-right
        // (380,20), bottom-left (0,520), bottom-right (380,520), each 100x100. The visible area
        // must be at least 100 pixels each way, or the rectangles leave the Mat.
        LogUtil.i(TAG, "数据的大小为:w=" + src.width() + " h=" + src.height())
        LogUtil.i(TAG, "显示的大小为:w=" + cameraview.width + " h=" + cameraview.height)
        var rgbTemp = mutableListOf<Mat>()

        var startW = if (src.width() > cameraview.width) (src.width() - cameraview.width) / 2 else 0
        var startH = if (src.height() > cameraview.height) (src.height() - cameraview.height) / 2 else 0
        val cornerSize = 100;
        val x1Rect = Rect(startW, startH, cornerSize/*width*/, cornerSize/*height*/)


        startW = if (src.width() > cameraview.width) src.width() - (src.width() - cameraview.width)/2 else src.width()
        startW -= cornerSize
        startH = if (src.height() > cameraview.height) (src.height() - cameraview.height) / 2 else 0
        val x2Rect = Rect(startW, startH, cornerSize/*width*/, cornerSize/*height*/)


        startW = if (src.width() > cameraview.width) (src.width() - cameraview.width) / 2 else 0
        startH = if (src.height() > cameraview.height) src.height() - (src.height() - cameraview.height) / 2 else src.height()
        val x3Rect = Rect(startW, startH - cornerSize, cornerSize/*width*/, cornerSize/*height*/)

        startW = if (src.width() > cameraview.width) src.width() - (src.width() - cameraview.width)/2 else src.width()
        startW -= cornerSize
        startH = if (src.height() > cameraview.height) src.height() - (src.height() - cameraview.height)/2 - cornerSize else src.height() - cornerSize
        val x4Rect = Rect(startW, startH, cornerSize/*width*/, cornerSize/*height*/)
        // Mat(src, rect) makes sub-views of src, so no pixels are copied.
        rgbTemp.add(Mat(src, x1Rect))
        rgbTemp.add(Mat(src, x2Rect))
        rgbTemp.add(Mat(src, x3Rect))
        rgbTemp.add(Mat(src, x4Rect))

        return rgbTemp
    }

    /**
     * The left button closes the screen and reports to GarvoRixMax.getMVRC(); errorCode must be
     * numeric for Integer.parseInt. The right button runs initLoadOpenCV again, and closing only
     * finishes.
     */
    fun onOcrError(errorCode: String, errorMsg: String) {
        stopLoading();
        DialogUtils.showTokenInvalid(context, "错误", errorMsg, object : DialogUtils.OnClickListener {
            override fun onLeftClick() {
                finish();
                GarvoRixMax.getMVRC()?.let {
                    it.onError(Integer.parseInt(errorCode), errorMsg)
                }
            }

            override fun onGightClick() {//重新加载opencv
                initLoadOpenCV();
            }

            override fun onClose() {
                finish()
            }
        })
    }

    /**
     * A null res is sent to onOcrError with a fallback message. Otherwise the saved image path is
     * attached, Data is serialised with Gson and handed to onSuccess before the screen closes.
     */
    fun queryResultSuccess(data: Data) {
        stopLoading();
        if (data.res == null) {
            onOcrError(data.code, if (data.msg.isNullOrEmpty()) "未知错误" else data.msg)
        } else {
            data.setImgPath(infoImagePath);
            GarvoRixMax.getMVRC()?.let{
                it.onSuccess(Gson().toJson(data))
            }
            finish()
        }

    }

    /**
     * Written in imgJumpNext before the OCR request and read when the result arrives.
     */
    var infoImagePath = "";//保存的证件图片路径
}
