/*
 * Reads both sides of an ID card by sending OpenCV camera frames to a TensorFlow model. On each
 * resume OpenCV is loaded, the camera permission is requested and the preview starts. Separately,
 * the model loads on a worker thread and then sets modeIsDone. Each preview frame is turned to
 * portrait, and once the model is loaded every fourth frame goes to runMode, which crops it at
 * rectangles that getXY measures once from the overlay views. The face side must be recognised
 * first: it is saved, animated, and the overlay switches to the back side, whose recognition saves
 * again, finishes and opens IdCardDetails with both file paths.
 */
package com.garvorix.max_library.idcard

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View

import com.garvorix.max_library.R
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.common.route.StartUtlis
import com.garvorix.max_library.tensorflow.TfUtlis
import com.garvorix.max_library.util.AppExecutors
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.PermissionHelper

import kotlinx.android.synthetic.main.activity_id_card.*

import org.opencv.android.BaseLoaderCallback
import org.opencv.android.CameraBridgeViewBase
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Rect

/**
 * @类描述：最大的难点就是如何将预览ImageView 中的的人种框 在真实View中剪切出来．
 * 以及把带边框的加在识别上．
 */
class IdCardActivity: BaseActivity<PIdCard>() {
    val TAG = "IdCardActivity"

    /**
     * Set on the model worker thread once TfUtlis.loadModel returns; until then frames are neither
     * counted nor recognised.
     */
    private var modeIsDone = false
    var animatorSet: AnimatorSet? = null
    /**
     * Volatile because the animation listener writes it on the UI thread while onCameraFrame reads
     * it on the camera thread.
     */
    @Volatile
    var isAnimatRunning = false
    /**
     * Counts preview frames after the model has loaded; recognition fires when it equals 4, and
     * runMode sets it back to 0.
     */
    var frame_index = 0
    /**
     * True while the face side is expected, matched by model type 2; once that side is read it
     * becomes false and type 1 is expected.
     */
    var isFace:Boolean = true
    /**
     * Path returned by TfUtlis.saveFile for the saved face-side frame, later passed on as "front";
     * guohuiAll below goes as "back".
     */
    var renxiangALL="";
    var guohuiAll="";
    /**
     * Set by modelHaveDone and passed to TfUtlis.runModel with every crop.
     */
    var modelCode="";
    override fun getLayoutId() =R.layout.activity_id_card
    override fun newP() =PIdCard()
    /**
     * OpenCV setup and the permission request repeat on every resume, because onPause disables the
     * camera view.
     */
    override fun onResume() {
        super.onResume()
        initLoadOpencv()
    }
    /**
     * The same helper asks for the camera permission in mLoaderCallback and receives the system's
     * answer below.
     */
    val mPermissionHelper = PermissionHelper.getInstent(this)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system's answer to the helper that made the request in mLoaderCallback.
        mPermissionHelper.handleRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onPause() {
        super.onPause()
        if (camera != null) {
            camera.disableView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (camera != null) {
            camera.disableView()
        }
    }


    /**
     * Called with SUCCESS either directly by initLoadOpencv or by the async loader; only then is
     * the permission requested and the preview enabled, so OpenCV is ready before any frame
     * arrives.
     */
    private val mLoaderCallback: BaseLoaderCallback = object : BaseLoaderCallback(this@IdCardActivity) {
        override fun onManagerConnected(status: Int) {
            when (status) {
                LoaderCallbackInterface.SUCCESS -> {
                    mPermissionHelper.requestPermissions(object :
                        PermissionHelper.PermissionListener {
                        override fun doAfterGrand(vararg permission: String) {
                            Log.i(TAG,"开启预览")
                            camera.setFocusable(true);
                            // Marks the permission as held before enableView starts delivering
                            // frames to cvCameraViewListener.
                            camera.setCameraPermissionGranted()
                            camera.enableView()
                          }

                        override fun doAfterDenied(vararg permission: String) {
                            // On denial the preview stays off; the dialog only tells the user to
                            // grant the camera permission in settings.
                            mPermissionHelper.showMessageOKCancel(
                                "请前往设置-应用开启相机权限",
                                DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() }
                            )
                         }
                    }, Manifest.permission.CAMERA)
                }
            }
            // Every status, success included, is also passed on to BaseLoaderCallback.
            super.onManagerConnected(status)
        }
    }

    public fun initLoadOpencv() {
        // initDebug loads the OpenCV libraries bundled with the app; if that fails, initAsync
        // requests the named version and answers through mLoaderCallback.
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("4.2.0", applicationContext, mLoaderCallback)
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        camera.setCvCameraViewListener(cvCameraViewListener)
        p.getModel("idcard_ocr_sdk")
        iv_close.setOnClickListener{ finish()}

     }

    fun  modelHaveDone(path: String?,code:String ) {
        // A null or empty path leaves modeIsDone false, so frames are never counted and
        // recognition never starts.
        if(path.isNullOrEmpty()){
            return
        }
        // Loading runs off the calling thread, so the log after this block is written before the
        // load finishes.
        AppExecutors.getInstance().networkIO().execute(Runnable {
            Log.d(TAG, "回调了加载模型子线程")
            // modelCode is assigned before loading and before modeIsDone is set, so it is in place
            // when recognition begins.
            modelCode=code
            Log.i(TAG,"开始加载身份证模型～")
            var start=System.currentTimeMillis();
            TfUtlis.loadModel(path)
            var end=System.currentTimeMillis();
            // Integer division logs whole seconds, e.g. 1800 ms logs as 1s.
            Log.i(TAG,"加载模型结束～,耗时"+(end-start)/1000+"s"+code);
            modeIsDone=true;
        })
        Log.d(TAG, "回调了加载模型" + path)
    }


    /**
     * 获取人像的位置
     */
    var rectFace:Rect?=null;
    /**
     * Face, emblem and card-frame rectangles in rotated-frame pixels; set once by getXY and read
     * by catMat.
     */
    var rectGuohui:Rect?=null;
    var rectidcard:Rect?=null;

    /**
     * 以相机View 为参照，计算人像、国徽和身份证边框在Mat 中的位置
     */
    fun getXY(mat: Mat) {
        // Each overlay's position is made relative to the camera view by subtracting the camera's
        // left and top, all in parent coordinates.
        val renxiang = iv_renxiang
        val left=renxiang.left;
        val top=renxiang.top;
        LogUtil.d("人像","左:"+left+" 上:"+top);

        val mCamera=camera;
        val mCameraleft=mCamera.left;
         val mCameratop=mCamera.top;
        val mCamerawidth=mCamera.width;
        val mCameraheight=mCamera.height;
        LogUtil.d("相机","左:"+mCameraleft+" 上:"+mCameratop+" 宽: "+mCamerawidth+" 高:"+mCameraheight);


         val round = iv_round
         LogUtil.d("角框","左:"+round.left+" 上:"+round.top +" 宽:"+round.width +" 高:"+round.height);

        LogUtil.d("图片","宽:"+mat.width()+" 高:"+mat.height());

        /**
         * 图和相机View 的宽高比例
         */
         val wk =mat.width().toFloat() / mCamera.width
         val hk = mat.height().toFloat() / mCamera.height
         val ox = (mat.width() - mCamera.width) / 2;
         val oy = (mat.height() - mCamera.height) / 2;
        //人像的位置不正割正，所以只能处理长度

            var x = ((renxiang.left - mCameraleft) * wk).toInt()
            // Example: an overlay 100 px right of the camera's left edge with wk 1.5 starts at x
            // 150 in the frame, and its width scales the same way.
            var y = ((renxiang.top - mCamera.top) * hk).toInt()
            var width=(renxiang.width * wk).toInt();
            var height=(renxiang.height * hk).toInt();

        // Each rectangle is measured from the camera view's top-left corner and scaled by wk and hk
        // into the frame, so it lies inside the frame whatever the frame's size.
        rectFace= Rect(x, y, width, height);


        var rmguohui=iv_guohui


        x = ((rmguohui.left - mCameraleft) * wk).toInt()
        y = ((rmguohui.top-mCameratop) * hk).toInt()
        width=(rmguohui.width * wk).toInt();
        height=(rmguohui.height * hk).toInt()
        rectGuohui= Rect(x, y, width, height);




        x = ((round.left - mCameraleft) * wk).toInt()
        y = ((round.top-mCameratop) * hk).toInt()
        width=(round.width * wk).toInt();
        height=(round.height * hk).toInt();
        rectidcard= Rect(x, y, width, height);

        // getXY receives a clone and releases it here, so the caller's dst is unaffected.
        mat.release()
    }

    /**
     * 得到两张截图返回List<Mat>
     */
    fun catMat(mat: Mat):List<Mat>{
        // Crops the face outline while the face side is expected and the emblem outline
        // afterwards.
        var myRect:Rect?
        if(isFace){
            myRect=rectFace
        }else {
            myRect=rectGuohui
        }


        var mList=ArrayList<Mat>();
        // Mat(mat, rect) is an OpenCV region that shares mat's pixels; the rectangle must be set
        // by getXY, or the !! throws, and must lie inside mat.
        var facerect= Mat(mat,myRect!!)
        mList.add(facerect);


        var idCard= Mat(mat, rectidcard!!)
        mList.add(idCard)
        return  mList;
    }



    fun runMode(dst: Mat) {
        // Runs on the disk worker so inference and file writes stay off the camera thread;
        // frame_index keeps climbing past 4 until this block resets it, so no second run starts
        // meanwhile.
        AppExecutors.getInstance().diskIO().execute {
             var mList = catMat(dst);

             val bitmap = Bitmap.createBitmap(
                 mList[0].width(),
                 mList[0].height(),
                 Bitmap.Config.ARGB_8888
             )
             // guoHuiBp holds the card-frame crop from mList[1] and is what the overlay images
             // display.
             val guoHuiBp = Bitmap.createBitmap(
                 mList[1].width(),
                 mList[1].height(),
                 Bitmap.Config.ARGB_8888
             )
             //方法将mat的数据转换成bitmap
             Utils.matToBitmap(mList[0], bitmap)
             Utils.matToBitmap(mList[1], guoHuiBp)

             // Only the face or emblem crop is scored, scaled to 200x200 whatever its aspect
             // ratio.
             var scaledBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, true);

             var mPBResult = TfUtlis.runModel(modelCode, scaledBitmap)
             if (mPBResult.isOk) {
                 // Type 2 counts only in the face stage and type 1 only in the back stage; any
                 // other result leaves the stage unchanged and a later frame retries.
                 if(isFace&& mPBResult.type.toInt()==2){
                     //人像
                     var mBp= Bitmap.createBitmap(
                         dst.width(),
                         dst.height(),
                         Bitmap.Config.ARGB_8888
                     )
                     Utils.matToBitmap(dst,mBp)
                     // The whole rotated frame is saved, not the crop; the millisecond timestamp
                     // keeps file names apart.
                     renxiangALL= TfUtlis.saveFile(mBp,System.currentTimeMillis().toString()+"_renxiang.jpg")

                     //切换国徽，人像飞入国徽.人像Imgv 脱落
                     runOnUiThread(Runnable
                     {
                         // View changes are posted to the main thread because this block runs on a
                         // worker.
                         startAnimation(iv_id_fount)
                         switchToGuohui()
                         //这里直接给目标的最终状态ImageView 把预览赋值
                         iv_id_fount.setImageBitmap(guoHuiBp)

                     })
                     // Blocks the worker for two seconds, longer than the 1000 ms animation,
                     // before the stage flips to the back side.
                     Thread.sleep(2000)
                     frame_index=0
                     isFace=false

                    }else  if(!isFace&& mPBResult.type.toInt()==1){
                     //国徽保存,结活动
                         var mBp= Bitmap.createBitmap(
                         dst.width(),
                         dst.height(),
                         Bitmap.Config.ARGB_8888
                        )
                     Utils.matToBitmap(dst,mBp)
                     guohuiAll= TfUtlis.saveFile(mBp,System.currentTimeMillis().toString()+"_guohui.jpg")
                     runOnUiThread(Runnable
                     {
                         iv_id_break.setImageBitmap(guoHuiBp)
                     })
                     // finish is called from the worker, and navigation to the details screen
                     // follows with both saved paths.
                     finish();
                     //跳转到详情页
                     StartUtlis.build(IdCardDetails::class.java)
                         .putString("front",renxiangALL)
                         .putString("back",guohuiAll)
                         .navigation()
                 }


            }
            // Once both sides are read the screen is finishing: the count stops, so no frame is read again.
            if (!isFinishing) frame_index=0

             mList[0].release();
             mList[0].clone();

             mList[1].release();
            mList[1].clone();

            dst.release();
            dst.cols();

          }
     }

    /**
     * 关闭人像照片　打开过会照片
     */
    fun switchToGuohui() {
        // Shows the back-side outline and hint; catMat switches its crop separately through
        // isFace.
        iv_guohui.visibility = View.VISIBLE
        iv_renxiang.visibility = View.GONE
        tv_msg_text.setText("请将身份证反面与边框对齐")
    }

    fun startAnimation(view: View) {
        //平移动画
        animatorSet = AnimatorSet()
        // Starts the view over the card frame, e.g. view top 800, frame top 200 and frame height
        // 400 give translationY -400, animating to 0, its laid-out place.
        val translationY =
            ObjectAnimator.ofFloat(
                view,
                "translationY",
                -view.getTop()
                    .toFloat() + iv_round.getTop()
                    .toFloat() + iv_round.getHeight() / 2,
                0.toFloat()
            )
        val translationX =
            ObjectAnimator.ofFloat(
                view,
                "translationX",
                -view.getLeft()
                    .toFloat() + iv_round.getHeight() / 2,
                0.toFloat()
            )
        // Starts at the frame's size, e.g. frame height 400 over view height 200 gives 2.0,
        // shrinking to 1.0.
        val scaleY = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            iv_round.getHeight()
                .toFloat() / view.getHeight(),
            1.0f
        )
        val scaleX =
            ObjectAnimator.ofFloat(view, "scaleX", iv_round.getWidth().toFloat() / view.getWidth(), 1.0f)
        animatorSet!!.playTogether(translationY, translationX, scaleX, scaleY)
        animatorSet!!.setDuration(1000)
        // The flag spans exactly the animation's run, so onCameraFrame skips recognition while the
        // view is moving.
        animatorSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isAnimatRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimatRunning = false
            }
        })
        animatorSet!!.start()
    }
    private val cvCameraViewListener: CameraBridgeViewBase.CvCameraViewListener2 = object : CameraBridgeViewBase.CvCameraViewListener2 {
        /**
         * 实时视频回调画面
         * @param inputFrame
         * @return
         */
        override fun onCameraFrame(inputFrame: CameraBridgeViewBase.CvCameraViewFrame?): Mat {
            // Counting begins only once the model has loaded.
            if (modeIsDone) frame_index++
             var src=inputFrame?.rgba()?: Mat()
            //竖屏递给模型
            var dst= Mat()
            // dst receives the frame turned to portrait, e.g. 1280x720 becomes 720x1280, while src
            // is returned unrotated for display.
            var srcClone = src.clone()
            Core.rotate(srcClone, dst,Core.ROTATE_90_CLOCKWISE);
            srcClone.release()
            // Recognition runs only on the frame where the counter is exactly 4, and only after
            // the model has loaded and no animation is playing. runMode resets the counter to 0 (unless the screen is finishing) so
            // the next attempt comes three frames later.
            if ( frame_index ==4
                && !isAnimatRunning
                && modeIsDone
            ) {
                // Rectangles are measured only on the first run; getXY and runMode each get their
                // own clone because both release what they receive.
                if(rectFace==null){
                    getXY(dst.clone());
                }
                runMode(dst.clone())

            }
            // Only this dst is released here; the clones handed to getXY and runMode are released
            // by those methods.
            dst.release()

            return src
        }

        override fun onCameraViewStarted(width: Int, height: Int) {
            Log.i(TAG, "height:"+height+",width:"+width)
        }

        override fun onCameraViewStopped() {
            Log.i(TAG, "stop")
        }
    }



}
