/*
 * Runs the liveness and identity checks for LiveCheckActivity by posting form requests through
 * HttpClientUtils and reporting each outcome to the view returned by getV(). faceAlive sends one
 * image per call and counts open-eye and closed-eye scores in two shared counters. It declares
 * success once at least three open frames and one closed frame have been seen. The counters carry
 * over between calls until success, a non-OK response or clear() resets them. deductionFace posts
 * a charge for the current order, and realAuth sends the image with an ID number and name as a
 * JSON reqData payload.
 */
package com.garvorix.max_library.livecheck

import android.util.Log
import com.google.gson.Gson
import com.mirorix.jni.AIResult
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.HttpClientUtils

class PLiveCheck : BaseActivityP<LiveCheckActivity>() {
    val TAG = "PLiveCheck"
    /**
     * 张开眼的次数
     */
    @Volatile
    var openTime: Int = 0

    /**
     * 闭上眼睛的次数
     */
    @Volatile
    var closeTime: Int = 0

    /**
     *  人脸活体验证，
     *  @param type  动作类型
     *  @param image_file  图片
     */
    fun faceAlive(type: String, image_file: String) {
        // The order number is built from the current time on every call, so each submitted frame
        // goes out under its own order; the request is registered with the view below so the view
        // holds the call.
        val build = HttpClientUtils()
            .post(Api.API_BASE_URL_TEMP + "sdk_face_alive")
            .addParameter("token", GarvoRixMax.token)
            .addParameter("image_file", image_file)
            .addParameter("order_num", "android_${System.currentTimeMillis()}")
            .addParameter("type", type)
            .addParameter("mq", "0")
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    val result = Gson().fromJson(json, AIResult::class.java)
                    result?.let {
                        if (it.isOK()) {
                            // The data string is parsed as a float, and a non-numeric value throws
                            // here; for example 0.35 counts as open, 0.1 counts as closed, and
                            // exactly 0.2 changes neither counter.
                            if (it.data.toFloat() > 0.2) {
                                openTime++
                            } else if (it.data.toFloat() < 0.2) {
                                closeTime++
                            }
                            // Example: scores 0.3, 0.1, 0.4, 0.5 reach open 3 and closed 1 on the
                            // fourth frame, so verifySuccess fires; each earlier frame reports
                            // verifyError with a blink prompt even though the request succeeded,
                            // and the counters reset only if a view is attached.
                            if (openTime >= 3 && closeTime >= 1) {
                                getV()?.let { live ->
                                    live.verifySuccess(image_file)
                                    openTime = 0
                                    closeTime = 0
                                }
                            } else {
                                getV()?.let { live ->
                                    live.verifyError(it.code, "请眨眼")
                                }
                            }
                        } else {
                            // A server-side failure discards all progress, so the blink sequence
                            // has to start over.
                            openTime = 0
                            closeTime = 0
                            getV()?.let { live ->
                                live.verifyError(it.code, it.msg)
                            }
                        }
                    }
                }

                override fun onError(errorMsg: String?) {
                    Log.e("活体校验失败", errorMsg)
                }
            }).build()
        getV()?.let { it.addNetCall(build) }

    }

    fun clear() {
        openTime = 0
        closeTime = 0
    }

    //刷脸 单独扣费
    fun deductionFace() {
        val url = Api.API_BASE_URL_TEMP + "charging"
        HttpClientUtils()
            .post(url)
            .addParameter("token", GarvoRixMax.token)
            .addParameter("order_num", GarvoRixMax.outside_no)
            .addParameter("mq","0")
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    // The raw response body is handed to the view unparsed; a null body throws at
                    // the non-null assertion.
                    getV().deductionSuccess(json!!)
                }

                override fun onError(errorMsg: String?) {
                }
            })
            .build()
    }


    /**
     * 身份验证
     */
    fun realAuth(image: String, idCard: String, name: String) {
        getV().showLoading()
        val reqData = AuthReqData(
            GarvoRixMax.outside_no, System.currentTimeMillis().toString(), image, idCard, name
        )
        val json = Gson().toJson(reqData)
        Log.i("身份验证", "身份验证的订单号为${reqData.outside_no}")
        val build = HttpClientUtils()
            .post(Api.API_BASE_URL_2 + "gauss/api/real_auth_sdk.json")
            .setHead("token", GarvoRixMax.token)
            .addParameter("serviceName", "real_auth_sdk")
            .addParameter("platformNo", GarvoRixMax.platformNo)
            .addParameter("reqData", json)
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {

                override fun onSuccess(json: String?) {
                    getV().stopLoading()
                    val result = Gson().fromJson(json, AuthResult::class.java)
                    result?.let {
                        if (it.success) {
                            // Success needs both the outer success flag and an inner code of
                            // "200"; any other inner code is converted with toInt and reported,
                            // and an outer failure is reported with code 0 and the top-level
                            // message.
                            if (it.data.code == "200") {
                                getV()?.let { live ->
                                    live.authSuccess(image)
                                }
                            } else {
                                getV().idAndFaceError(it.data.code.toInt(), it.data.msg)
                            }
                        } else {
                            getV().idAndFaceError(0, it.message)
                        }
                    }
                }

                // A network failure only logs and hides the loading state; the view gets no error
                // callback.
                override fun onError(errorMsg: String?) {
                    Log.e("身份验证校验失败", errorMsg)
                    getV().stopLoading()
                }
            }).build()
        getV()?.let { it.addNetCall(build) }

    }

}
