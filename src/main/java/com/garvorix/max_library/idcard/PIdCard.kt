/*
 * Presenter for the card capture screen that fetches recognition model information by product
 * code. No request is built without a token. The code is posted as form data with the token
 * header. A successful reply is parsed into ModelBean and its data handed to ModelDownLoadHelper
 * for version handling. A reply flagged unsuccessful shows its message as a toast. The built call
 * is passed to the view through addNetCall.
 */
package com.garvorix.max_library.idcard

import android.util.Log
import com.google.gson.Gson
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.base.GarvoRixMax
import com.garvorix.max_library.bean.ModelBean
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.HttpClientUtils
import com.garvorix.max_library.util.ModelDownLoadHelper
import jmvp.utils.ToastUtils

class PIdCard : BaseActivityP<IdCardActivity>() {
    fun getModel(modelId: String) {
        // A null or empty token stops here with a toast.
        if (GarvoRixMax.token.isNullOrEmpty()) {
            ToastUtils.Toast(v, "token不能为空")
            return
        }
        var build = HttpClientUtils().post(Api.API_BASE_URL_2 + "gauss/sdk/getModel.json")
            .setHead("token", GarvoRixMax.token)
            .setHead("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
            .addParameter("productCode", modelId)
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(json: String?) {
                    val gson = Gson()
                    val data = gson.fromJson(json, ModelBean::class.java)
                    // A reply that parses to null is ignored without any message.
                    data?.run {
                        if (this.success) {
                            ModelDownLoadHelper(object : ModelDownLoadHelper.ModelStateListener {
                                override fun onSuccess() {
                                }
                            }, v).handlerModelVersion(this.data)
                        } else {
                            ToastUtils.Toast(v, message)
                        }
                    }
                }

                override fun onError(errorMsg: String?) {
                    // Network errors are only logged; the view is not notified.
                    Log.e("身份证识别模型获取失败", errorMsg)
                }
            })
            .build()
        v?.addNetCall(build)
    }
}
