/*
 * Presenter that sends one card-side image for recognition and forwards the parsed reply to the
 * details screen. The bitmap is Base64 encoded and wrapped with the outside number and current
 * millisecond timestamp into a JSON request. That request is posted with the side type. The reply
 * is parsed as IdCardResult and passed to succerData with the same image and type.
 */
package com.garvorix.max_library.idcard

import android.graphics.Bitmap
import android.util.Log
import com.google.gson.Gson
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.Base64Util
import com.garvorix.max_library.util.HttpClientUtils

class PIdCardDetails : BaseActivityP<IdCardDetails>() {

    fun getCardMsg(img: Bitmap, type: String) {
        // Without a token it returns without telling the view, so no result arrives for this side.
        if (GarvoRixMax.token.isNullOrEmpty()) {
            return
        }
        val bitmapToBase64 = Base64Util.bitmapToBase64(img)
        var idRequest = IdcardReqData(GarvoRixMax.outside_no, System.currentTimeMillis().toString(), bitmapToBase64)
        val req = Gson().toJson(idRequest)
        var build = HttpClientUtils().post(Api.API_BASE_URL_2 + "gauss/api/idcard_ocr_sdk.json")
            .setHead("token", GarvoRixMax.token)
            .addParameter("serviceName", "idcard_ocr_sdk")
            .addParameter("platformNo", GarvoRixMax.platformNo)
            .addParameter("reqData", req)
            .addParameter("type", type)
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    Log.d(TAG, "身份证信息获取成功")
                    val gson = Gson()
                    val data = gson.fromJson(json, IdCardResult::class.java)
                    // The type is passed back unchanged so the screen knows which side this reply
                    // belongs to.
                    getV()?.succerData(img, data, type)
                }

                override fun onError(errorMsg: String?) {
                    Log.e("数据获取失败", errorMsg)
                    // On error only loading stops; the next button stays disabled.
                    v.stopLoading()
                }

            }).build()
        v?.addNetCall(build)


    }

    val TAG = "PIdCardDetails"
}
