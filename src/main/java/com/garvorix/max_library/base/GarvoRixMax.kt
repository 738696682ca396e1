/*
 * Keeps process-wide SDK state in a companion object and opens the SDK's screens through
 * StartUtlis. A host calls init once with its Application, then initToken with a token and
 * platform number, and registers result callbacks through the set methods, which module code reads
 * back through the internal getters. Each public start method first runs checkStartBefore and
 * navigates only when the application, token and platform number are all present. initToken also
 * posts the token to a model-version endpoint and hands a successful ModelBean's data to
 * ModelDownLoadHelper.
 */
package com.garvorix.max_library.base

import android.app.Application
import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.garvorix.max_library.bean.ModelBean
import com.garvorix.max_library.carverify.CarIdScanActivity
import com.garvorix.max_library.common.route.StartUtlis
import com.garvorix.max_library.driving.DrivingActivity
import com.garvorix.max_library.idcard.IdCardActivity
import com.garvorix.max_library.idverifyFromh5.IdInputInfoActivity
import com.garvorix.max_library.idverifyFromh5.IdInputInfoDetialsActivity
import com.garvorix.max_library.interfaces.AuthenticationListener
import com.garvorix.max_library.interfaces.CarDrivingLinstener
import com.garvorix.max_library.interfaces.CarMVRCResult
import com.garvorix.max_library.interfaces.IdcardResulData
import com.garvorix.max_library.interfaces.LiveDetectionResultData
import com.garvorix.max_library.livecheck.LiveCheckActivity
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.HttpClientUtils
import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.ModelDownLoadHelper

import org.opencv.osgi.OpenCVNativeLoader

class GarvoRixMax {

    /**
     * All SDK state lives in this companion, so it is process-wide; an GarvoRixMax instance carries
     * nothing.
     */
    companion object {
        /**
         * Each listener slot holds at most one callback: it stays null until its setter runs, and
         * a later set call replaces the earlier one.
         */
        private var liveDetectionListener: LiveDetectionResultData? = null
        private var authenticationListener: AuthenticationListener? = null
        private var carDrivingLinstener:CarDrivingLinstener? = null
        private var carMVRCResult:CarMVRCResult ? = null
        private var idcardResulDataListener:IdcardResulData ? = null

        internal fun getLiveListener(): LiveDetectionResultData? {
            return liveDetectionListener
        }
        internal fun getAuthentication():AuthenticationListener?{
            return authenticationListener
        }
        internal fun getIdcard():IdcardResulData?{
            return idcardResulDataListener
        }
        internal fun getMVRC():CarMVRCResult?{
            return carMVRCResult
        }
        internal fun getCarDriving():CarDrivingLinstener?{
            return carDrivingLinstener
        }
        var globalToken: String= "YOUR_GLOBAL_TOKEN"
        /**
         * Checked for emptiness before every launch; initToken, updateToken and the private
         * startIdCard overload are the places that write it.
         */
        internal var token:String = ""
        /**
         * Only initToken writes this, because the setter is private; while it is empty, every
         * start method refuses to navigate.
         */
        internal var platformNo:String = ""
            private set
        /**
         * Written only by upOutside and by the private startIdCard overload inside this class.
         */
        internal var outside_no:String = ""
            private set
        /**
         * Public and settable from outside, but init assigns it; checkStartBefore treats null as
         * an uninitialised SDK.
         */
        var application: Application? = null

        internal fun getApplication(): Application? {
            return application
        }

        /**
         * @获取 token
         */
        @JvmStatic
        fun getToken():String{
            return token
        }

        /**
         * 初始化工具类
         * 必须初始化，不然工具类无法使用
         */
        @JvmStatic
        fun init(app: Application){
            StartUtlis.init(app)
            LogUtil.init(app.applicationContext)
            // Loads OpenCV's native loader and then the tensorflow_inference shared library into
            // the process.
            OpenCVNativeLoader().init()
            System.loadLibrary("tensorflow_inference")

            // Assigned after both native loads, so if either load throws, application stays null
            // and every start method keeps refusing.
            application = app
        }

        /**
         * 开启活体检测
         *
         */
        @JvmStatic
        fun startFaceOcr(){
            if ( checkStartBefore()) {
                StartUtlis.build(LiveCheckActivity::class.java).navigation()
            }
        }
        /**
         * 开启活体检测
         */
        @JvmStatic
        fun startFaceOcr(name:String,idno:String){

            if ( checkStartBefore()) {
                // Passes name and idno as string extras under those exact keys; the no-argument
                // overload opens the same screen without any extras.
                StartUtlis.build(LiveCheckActivity::class.java).putString("name",name).putString("idno",idno).navigation()
            }
        }
        /**
         * 开启身份证验证
         */
        @JvmStatic
        fun startIdVerify(){
            if ( checkStartBefore()) {
                StartUtlis.build(IdInputInfoActivity::class.java).navigation()
            }
        }
        /**
         * 开启身份证验证
         */
        @JvmStatic
        fun startIdVerify(name:String,idno:String){
            if ( checkStartBefore()) {
                // With a name and idno, this overload opens the details screen instead of the
                // plain input screen.
                StartUtlis.build(IdInputInfoDetialsActivity::class.java).putString("name",name).putString("idno",idno).navigation()
            }
        }
        @JvmStatic
        fun startIdCard(){
            if ( checkStartBefore()) {
                StartUtlis.build(IdCardActivity::class.java).navigation()
            }
        }
        private fun startIdCard(token:String,outside_no:String) {
            // Stores the credentials before delegating, so the checkStartBefore call in the public
            // overload already sees the new token.
            this.token = token
            this.outside_no = outside_no
            startIdCard()
        }

        private fun startIdCard2() {
            if ( checkStartBefore()) {
                return
            }
        }

        @JvmStatic
        fun startCarVerify(){
            if ( checkStartBefore()) {
                StartUtlis.build(CarIdScanActivity::class.java).navigation()
            }
        }
        @JvmStatic
        fun startCarDriving(){
            if ( checkStartBefore()) {
                StartUtlis.build(DrivingActivity::class.java).navigation()
            }
        }

        private fun startIdVerifyFromH5(){
            if ( checkStartBefore()) {
            }
        }


        /**
         * Checks run in a fixed order: application, token, platform number. The first one that
         * fails returns false with its own message. For example, after init but before initToken,
         * the token is empty, so only the token message is raised.
         */
        private fun checkStartBefore():Boolean {
            if (application == null) {
                showToas(application, "未初始化sdk")
               return false
            }
            if (token.isEmpty()) {
                showToas(application, "token为空")
                return false
            }
            if (platformNo.isEmpty()) {
                showToas(application, "商户号为空")
               return false
            }
            return true
        }

        @JvmStatic
        fun setLiveListener(listener: LiveDetectionResultData){
            // Overwrites any earlier live-detection listener; no method here resets a slot back to
            // null.
            liveDetectionListener = listener
        }

        @JvmStatic
        fun setAuthentication(listener: AuthenticationListener){
            authenticationListener = listener
        }
        @JvmStatic
        fun setIdcard(listener: IdcardResulData){
            idcardResulDataListener = listener
        }
        @JvmStatic
        fun setMVRC(listener: CarMVRCResult){
            carMVRCResult = listener
        }
        @JvmStatic
        fun setCarDriving(listener: CarDrivingLinstener){
            // Writes the same companion field as the other setters, just through the
            // class-qualified name.
            GarvoRixMax.carDrivingLinstener = listener
        }

        @JvmStatic
        fun initToken(t:String,pNo:String){
            // Both values are stored synchronously before the request, so launches pass
            // checkStartBefore even while the model-version call is pending or after it fails.
            token = t
            platformNo = pNo
            val api = Api.API_BASE_URL_2 + "gauss/sdk/getModelVersion.json"
            // Sends the token as a header named token; the callback is attached before build() is
            // called.
            HttpClientUtils().post(api).setHead("token",t).setCallBack(object :HttpClientUtils.OnRequestCallBack{
                override fun onSuccess(json: String) {
                    // Gson maps the response body into ModelBean; the data goes on to
                    // ModelDownLoadHelper only when the bean is non-null and its success flag is
                    // true.
                    val modelBean = Gson().fromJson(json,ModelBean::class.java)
                    if (modelBean !=null && modelBean.success)
                    {
                        ModelDownLoadHelper().handlerModelVersion(modelBean.data)
                    }
                }

                override fun onError(errorMsg: String) {
                    // A failure is only logged under this tag; the token and platform number set
                    // above stay in place.
                    Log.e("获取模型失败",errorMsg)
                }

            }).build()
        }
        @JvmStatic
        fun updateToken(t: String){
            // Replaces only the token; platformNo is kept, and the model-version request from
            // initToken is not sent again.
            token = t
        }

        @JvmStatic
        fun upOutside(outside_no:String): GarvoRixMax {

            // Stores outside_no and then returns a new GarvoRixMax instance.
            this.outside_no = outside_no;
            return GarvoRixMax()
        }

        private fun showToas(app: Application?, mag: String) {
            if (app!=null){
                // The toast uses the stored application as its context, not the app argument,
                // which only decides whether a toast is shown.
                Toast.makeText(application,mag,Toast.LENGTH_SHORT).show()
            }
        }
    }

}
