/*
 * Runs a camera liveness check and, when a name is passed in, a real-name identity check. Startup
 * begins a countdown of 120 and installs an OpenCV frame listener on the round camera view. Once
 * OpenCV loads and camera permission is granted, preview starts. Every fourth frame is rotated,
 * cropped to a centred square, scaled, JPEG-encoded to Base64 and sent to the presenter's
 * faceAlive. The public result methods then show dialogs or move the flow on: a deduction step or
 * realAuth, and finally SuccessActivity with a JSON result. The shared frame_index paces
 * submissions and is reset whenever detection restarts.
 */
package com.garvorix.max_library.livecheck

import android.Manifest
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.google.gson.Gson
import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.common.SuccessActivity
import com.garvorix.max_library.livecheck.view.RoundJavaCameraView
import com.garvorix.max_library.util.AppExecutors
import com.garvorix.max_library.util.DialogUtils
import com.garvorix.max_library.util.PermissionHelper
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.json.JSONObject
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat

class LiveCheckActivity : BaseActivity<PLiveCheck>() {
    /**
     * Counts frames since the last submission: at 4 the frame is submitted and the count returns
     * to 0, so frames 4, 8, 12 and so on are sent.
     */
    var frame_index: Int = 0
    val TAG = "LiveCheckActivity=="
    /**
     * A null or blank name selects liveness-only mode ("face_alive" plus deduction); otherwise
     * "id_verify" and realAuth are used.
     */
    var name: String? = ""           // 姓名
    var idno: String? = ""           // 身份证号
    /**
     * Set in verifySuccess and read in deductionSuccess, carrying the image across the deduction
     * request.
     */
    var imageFace = ""          // 活体检测通过后的人脸图片

    //加载本地opencv
    private val mLoaderCallback = object : BaseLoaderCallback(this@LiveCheckActivity) {
        // Only SUCCESS triggers the CAMERA permission request; every status, including SUCCESS, is
        // still passed to the base callback afterwards.
        override fun onManagerConnected(status: Int) {  //opencv库加载完成时回调该函数
            when (status) {
                LoaderCallbackInterface.SUCCESS -> {
                    /** 动态权限的处理 */
                    mPermissionHelper
                            .requestPermissions(object : PermissionHelper.PermissionListener {
                                override fun doAfterGrand(vararg permission: String?) {
                                    Log.i(TAG, "开启预览")
                                    // The view is told permission exists before enableView, so it
                                    // can open the camera when enabled.
                                    findViewById<RoundJavaCameraView>(R.id.cameraview).isFocusable = true
                                    findViewById<RoundJavaCameraView>(R.id.cameraview).setCameraPermissionGranted()
                                    findViewById<RoundJavaCameraView>(R.id.cameraview).enableView()
                                }

                                override fun doAfterDenied(vararg permission: String?) {
                                    mPermissionHelper
                                            .showMessageOKCancel(
                                                    "请前往设置-应用开启相机权限",
                                                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                                }
                            }, Manifest.permission.CAMERA)

                }
            }
            super.onManagerConnected(status)
        }
    }

    /** 动态权限管理类 */
    val mPermissionHelper: PermissionHelper = PermissionHelper.getInstent(this)

    override fun newP() = PLiveCheck()
    override fun getLayoutId() = R.layout.activity_live_check

    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the display awake while the user holds still for the check.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // getStringExtra gives null when the extra is absent, which selects liveness-only mode.
        name = intent.getStringExtra("name")
        idno = intent.getStringExtra("idno")

        findViewById<TextView>(R.id.text_close).setOnClickListener { finish() }
        startTime()
        initLoadOpenCV()        // 加载OpenCV
    }

    fun startTime() {
        // On expiry the camera is stopped so no frames are submitted while the dialog is open. The
        // right button restarts both OpenCV setup and the countdown; the left one closes the page;
        // onClose leaves the camera stopped.
        startDonwTime(120, object : BaseActivity.DonwTimeListener {
            override fun onDonwTimeFinish() {
                if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
                    findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
                DialogUtils.showTimeOutDialog(context, "操作超时", "正对手机更容易成功", object : DialogUtils.OnClickListener{
                    override fun onLeftClick() {
                        if(!isFinishing()){
                            finish()
                        }

                    }

                    override fun onGightClick() {
                        initLoadOpenCV()
                        startTime()
                    }

                    override fun onClose() {

                    }
                })
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so the helper can run doAfterGrand or doAfterDenied for the CAMERA
        // request.
        mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * 加载OpenCV
     */
    internal fun initLoadOpenCV() {
        // Called again by the retry buttons: each call installs a fresh listener with its own
        // preview Mat, shows the view, reruns the loader (permission request and enableView) and
        // resets frame_index.
        findViewById<RoundJavaCameraView>(R.id.cameraview).setCvCameraViewListener(object : CvCameraViewListener2 {
            // One preview Mat for every frame: the camera view has drawn it before it asks for the next.
            val mOutputFrame = Mat()

            override fun onCameraViewStopped() {
                Log.i(TAG, "stop")
            }

            override fun onCameraViewStarted(width: Int, height: Int) {
                Log.i(TAG, "height:$height,width:$width")
            }

            // A null frame or null RGBA image yields an empty Mat for the preview.
            override fun onCameraFrame(inputFrame: CvCameraViewFrame?): Mat {
                if (inputFrame != null) {
                    val rgbaImage = inputFrame.rgba()
                    if (rgbaImage != null) {
                        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                            // Flip code 1 mirrors around the vertical axis, so the portrait
                            // preview looks like a mirror.
                            Core.flip(rgbaImage, mOutputFrame, 1)
                        }

                        //摄像头拍出来的照片是横着的，这里我们调用opencv的图片旋转方法，角度为2（逆时针旋转90°）
                        val rotatedImage = Mat()
                        // The submitted image is built from rgbaImage separately from the preview
                        // Mat.
                        Core.rotate(rgbaImage, rotatedImage, Core.ROTATE_90_COUNTERCLOCKWISE)
                        //旋转后照片是左右颠倒的，这边我们调用opencv的方法把照片转正
                        Core.flip(rotatedImage, rotatedImage, 1)

                        // On submission frames, ownership of rotatedImage passes to
                        // requestMatResult, which releases it; every other frame releases it here.
                        frame_index++
                        if (frame_index == 4) {
                            requestMatResult(rotatedImage)
                            frame_index = 0
                        } else {
                            rotatedImage.release()
                        }
                        return mOutputFrame
                    }
                }

                return Mat()
            }
        })

        findViewById<RoundJavaCameraView>(R.id.cameraview).visibility = View.VISIBLE
        // initDebug tries the library packaged with the app. If that fails, the OpenCV Manager is
        // asked asynchronously for version 4.2.0; on success the callback is called directly with
        // SUCCESS.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("4.2.0", applicationContext, mLoaderCallback)
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
        frame_index = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
            // The camera is stopped on teardown, and the shared network executor is shut down.
            findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
        AppExecutors.getInstance().shutdownNetWork()
        Log.i(TAG, "页面被销毁了")
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
            // Stops preview while hidden; onResume below re-enables it.
            findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
    }

    override fun onResume() {
        super.onResume()
        if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
            findViewById<RoundJavaCameraView>(R.id.cameraview).enableView()
    }

    /**
     * 截取中间区域并提交检测
     */
    fun requestMatResult(mat: Mat) {
        // Copies the Mat into an ARGB_8888 bitmap of the same size so Android bitmap cropping and
        // JPEG encoding can be used.
        val bmp = Bitmap.createBitmap(mat.width(), mat.height(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, bmp)
        val matrix = Matrix()
        // Applied by createBitmap below with filtering on, shrinking the crop to a fifth on each
        // side.
        matrix.setScale(0.2f, 0.2f)
        // The crop is a centred square 288 dp wide, converted to pixels, or the frame's shorter side
        // when the frame is smaller. For example, at density 3.0 that is 864 px, scaled by 0.2 to
        // about 173 × 173 px.
        var min: Int = minOf(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 288f, resources.displayMetrics).toInt(), bmp.width, bmp.height)
        // For a 1080 × 1920 frame at density 3.0, min is 864, so the crop starts at x = (1080 −
        // 864) / 2 = 108 and y = (1920 − 864) / 2 = 528.
        val captureBmp = Bitmap.createBitmap(bmp, (bmp.width - min) / 2, (bmp.height - min) / 2, min, min, matrix, true)

        // The pixels now live in bmp, so the native Mat memory is freed at once.
        mat.release()
        if (name.isNullOrBlank()) {
            getP()?.faceAlive("face_alive", bitmapToBase64(captureBmp)!!)
        } else {
            getP()?.faceAlive("id_verify", bitmapToBase64(captureBmp)!!)
        }
    }

    /**
     * 请求错误的回调
     */
    fun verifyError(code: Int, msg: String = "") {
        // Dispatch is on the message text, not the code. Token and balance failures stop the
        // camera and show a dialog. "No face found" and any other message is drawn on the camera
        // view while preview keeps running, so the next fourth frame is submitted again.
        when(msg) {
            "无效的token" ->{         // 无效的token
                if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
                    findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
                DialogUtils.showTokenInvalid(context)
            }
            "token过期" -> {
                if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
                    findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
                DialogUtils.showTokenInvalid(this)
            }
            "未找到人脸" -> {
                findViewById<RoundJavaCameraView>(R.id.cameraview).msg = msg
                findViewById<RoundJavaCameraView>(R.id.cameraview).invalidate()
            }
            "余额不足,扣费失败"->{
                if (findViewById<RoundJavaCameraView>(R.id.cameraview) != null)
                    findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
                findViewById<RoundJavaCameraView>(R.id.cameraview).invalidate()
                DialogUtils.showTokenInvalid(this)
            }
            else -> {
                findViewById<RoundJavaCameraView>(R.id.cameraview).msg = msg
                findViewById<RoundJavaCameraView>(R.id.cameraview).invalidate()
            }
        }
    }

    /**
     * 活体检测成功后的回调
     */
    fun verifySuccess(image: String = "") {
        // Stops the camera so no more frames go out. Liveness-only mode shows loading and requests
        // the deduction; identity mode sends the image with id number and name to realAuth.
        imageFace = image
        Log.i(TAG, "活体检测通过！")
        findViewById<RoundJavaCameraView>(R.id.cameraview).disableView()
        if (name.isNullOrBlank()) {
            showLoading()
            getP().deductionFace()
        } else {
            getP()?.realAuth(image, idno!!, name!!)
        }
    }

    /**
     * 活体检测扣费请求的回调
     */
    fun deductionSuccess(json: String) {
        stopLoading()
        // Gson maps the reply onto DeductionResData and its data part is read; a code of "0" means
        // the charge succeeded, and TextUtils.equals also accepts a null code as a plain mismatch.
        val dataDeduction = Gson().fromJson(json, DeductionResData::class.java).data
        if (TextUtils.equals(dataDeduction.code, "0")) {
            val json = JSONObject()
            json.put("image", imageFace)
            json.put("success", true)
            SuccessActivity.open(0, "活体检测", "检测成功", "恭喜你,完成了活体检测", json.toString())
            finish()
        } else {
            // On failure the server message is shown. Retry restarts detection with the camera
            // re-enabled; the other two buttons close the page.
            DialogUtils.showTokenInvalid(context, "失败",  dataDeduction.msg, object : DialogUtils.OnClickListener{
                override fun onLeftClick() {
                    finish()
                }

                override fun onGightClick() {
                    initLoadOpenCV()
                    frame_index = 0
                }

                override fun onClose() {
                    finish()
                }
            })
        }
    }

    /**
     * 实人认证失败
     */
    fun idAndFaceError(code: Int, message: String) {
        // Same retry-or-close dialog as a failed deduction, with the server's message.
        DialogUtils.showTokenInvalid(context, "身份认证失败", message, object : DialogUtils.OnClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onGightClick() {
                initLoadOpenCV()
                frame_index = 0
            }

            override fun onClose() {
                finish()
            }
        })
    }

    /**
     * 实人认证成功
     */
    fun authSuccess(image: String) {
        // The result JSON carries image, success, name and idNo for SuccessActivity.
        val json = JSONObject()
        json.put("image", image)
        json.put("success", true)
        json.put("name", name)
        json.put("idNo", idno)
        SuccessActivity.open(0, "身份认证", "认证成功", "恭喜你,完成了身份认证", json.toString())
        finish()
    }

    /**
     * Bitmap 转 base64
     */
    fun bitmapToBase64(bitmap: Bitmap?): String? {
        // Returns null for a null bitmap or when encoding throws. The image is JPEG at quality
        // 100, and Base64.DEFAULT breaks lines every 76 characters and ends with a newline.
        // Closing a ByteArrayOutputStream has no effect, so the second close in finally changes
        // nothing.
        var result: String? = null
        var baos: ByteArrayOutputStream? = null
        try {
            if (bitmap != null) {
                baos = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                baos.flush()
                baos.close()
                val png = baos.toByteArray()
                result = Base64.encodeToString(png, Base64.DEFAULT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                baos?.flush()
                baos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result
    }
}
