/*
 * Runs the vehicle-document OCR flow and the model download for CarIdScanActivity. getModel posts
 * the product code with the global token and hands the data from a successful reply to
 * ModelDownLoadHelper. getOcrNo uploads an image as multipart form data, and a successful reply
 * chains straight into getOcrResult, which posts the returned number and leaves the reply to
 * OcrResultCallBack. That callback keeps this presenter and the number, so OcrResultRetry can run
 * getOcrResult again after a three-second pause. Each built call goes to the attached view through
 * addNetCall, and errors reach the view as toasts or onOcrError.
 */
package com.garvorix.max_library.carverify

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.garvorix.max_library.base.BaseActivity
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.bean.ModelBean
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.HttpClientUtils
import com.garvorix.max_library.util.ModelDownLoadHelper

import java.io.File

import jmvp.utils.ToastUtils

class PCarIdScan : BaseActivityP<CarIdScanActivity>() {

    val TAG: String = "PCarIdScan"

    fun getModel(modelId: String) {
        // Only this request checks the token; with an empty or null token it shows a toast and
        // builds no call.
        if (!TextUtils.isEmpty(GarvoRixMax.token)) {
            val build = HttpClientUtils().post(Api.API_BASE_URL_2 + "gauss/sdk/getModel.json")
                .setHead("token", GarvoRixMax.token)
                .addParameter("productCode", modelId)
                .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                    override fun onSuccess(json: String) {
                        val request = Gson().fromJson(json, ModelBean::class.java)
                        // Gson yields null for empty JSON, so an empty body is ignored here
                        // without any message.
                        if (request != null) {
                            if (request.success) {
                                val data = request.data
                                val modelDownLoadHelper = ModelDownLoadHelper(
                                    ModelStateCallBack(this@PCarIdScan),
                                    v as BaseActivity<*>
                                )
                                modelDownLoadHelper.handlerModelVersion(data)
                            } else {
                                ToastUtils.Toast(v, request.message)
                            }
                        }
                    }

                    override fun onError(errorMsg: String) {
                        ToastUtils.Toast(v, errorMsg)
                        Log.e("数据获取失败", errorMsg)
                    }

                }).build()
            v?.addNetCall(build)
        } else {
            ToastUtils.Toast(v, "token不能为空")
        }
    }

    fun getOcrNo(serviceName: String, platformNo: String, image: File, type: String) {

        // reqData pairs the global outside_no with the current epoch time in milliseconds and is
        // sent as a JSON string.
        val req = OcRequestData(GarvoRixMax.outside_no, System.currentTimeMillis().toString())

        val reqData = Gson().toJson(req)

        val build = HttpClientUtils().post(Api.API_BASE_URL_2 + "gauss/api/vrc_ocr_sdk.json")
            .setHead("token", GarvoRixMax.token)
            .setHead("Content-Type", "multipart/form-data")
            .addParameter("serviceName", serviceName)
            .addParameter("platformNo", platformNo)
            .addParameter("reqData", reqData)
            .addParameter("type", type)
            .addFile("image", image)
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String) {
                    val ocrResult = Gson().fromJson(json, OcrNoResult::class.java)
                    if (ocrResult.success) {
                        // The reply's data becomes the query number, and its outside_no goes into
                        // the platformNo parameter; a retry later uses GarvoRixMax.platformNo in
                        // that place.
                        getOcrResult(ocrResult.data, ocrResult.outside_no)
                    } else {
                        v?.let { activity -> activity.onOcrError(ocrResult.error_code, ocrResult.message) }
                    }
                }

                override fun onError(errorMsg: String) {
                    // Transport failures reach the activity as code "0" with a fixed message; the
                    // raw error text is only logged.
                    v?.let { activity -> activity.onOcrError("0", "服务器异常") }
                    Log.e("数据获取失败", errorMsg)
                }
            }).build()

        v?.addNetCall(build)

    }


    fun getOcrResult(no: String, platformNo: String) {

        val build = HttpClientUtils().post(Api.API_BASE_URL_2 + "gauss/vrc_ocr/finalResult.json")
            .setHead("token", GarvoRixMax.token)
            .addParameter("no", no)
            .addParameter("platformNo", platformNo)
            .setCallBack(OcrResultCallBack(this, no))
            .build()

        v?.addNetCall(build)

    }
}
