/*
 * Sends a cropped frame to the vehicle_ocr service and reports the outcome to the attached
 * DrivingActivity. The token is read from GarvoRixMax once, when the presenter is created.
 */
package com.garvorix.max_library.driving

import com.google.gson.Gson
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.DrivingRestBean
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.idcard.IdcardReqData
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.HttpClientUtils

class PDrivingActivity : BaseActivityP<DrivingActivity>() {
    val token =
        GarvoRixMax.token

    /**
     * filePath is not sent and is kept for the success path. reqData carries outside_no, a
     * millisecond timestamp and the Base64 image as IdcardReqData JSON.
     */
    fun getDrivingCar(filePath: String, image: String) {
        HttpClientUtils()
            .post(Api.API_BASE_URL_2 + "gauss/api/vehicle_ocr.json")
            .setHead("token", token)
            .addParameter(
                "reqData", Gson()
                    .toJson(
                        IdcardReqData(
                            GarvoRixMax.outside_no,
                            System.currentTimeMillis()
                                .toString(), image
                        )
                    )
            )
            .addParameter("serviceName", "vehicle_ocr")
            .addParameter(
                "platformNo", GarvoRixMax.platformNo
            )
            .addParameter("type", "face")
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String) {
                    // On success the local file path is added to data before that data is
                    // re-serialised for the view; otherwise the server message goes to onErrorMsg.
                    // If v is null, the result is dropped.
                    val response = Gson().fromJson(json, DrivingRestBean::class.java)
                    if (response.success) {
                        response.data.imgPath = filePath
                        v?.onSuccerData(Gson().toJson(response.data))
                    } else {
                        v?.onErrorMsg(response.message)
                    }
                }

                override fun onError(errorMsg: String) {
                    v?.onErrorMsg(errorMsg)
                }

            }).build()
    }
}
