/*
 * Asks the H5 server for a verification URL on behalf of IdVerifyWebActivity. getParam_url packs
 * the name, ID card number, return URL, time, sign, global and action values into a JSON object
 * and posts it, and the callback parses the reply as ParamUrl. A successful reply hands its data
 * string to the view's getParamUrlSuccess, while a failed reply or a request error is shown as a
 * toast.
 */
package com.garvorix.max_library.idverifyFromh5

import com.google.gson.Gson
import com.garvorix.max_library.base.BaseActivityP
import com.garvorix.max_library.net.Api
import com.garvorix.max_library.util.HttpClientUtils
import jmvp.utils.ToastUtils

class PIdVerifyWeb : BaseActivityP<IdVerifyWebActivity>() {

    fun getParam_url(
        name: String,
        idCard: String,
        backUrl: String,
        time: String,
        sign: String,
        global: String,
        action: String
    ) {
        //添加请求参数_发送
        val gson = Gson()
        // Each argument goes under a fixed key, so Gson writes one flat JSON object of strings.
        val hashMap: HashMap<String, String> = HashMap()
        hashMap["name"] = name
        hashMap["idCard"] = idCard
        hashMap["backUrl"] = backUrl
        hashMap["time"] = time
        hashMap["sign"] = sign
        hashMap["global"] = global
        hashMap["action"] = action

        val json: String = gson.toJson(hashMap)

        HttpClientUtils()
            .post(Api.API_BASE_URL_H5 + "gauss/h5/getParamUrl.json")
            .setHead("Content-type", "application/json;charset=UTF-8")
            .addRawData(json)
            .setCallBack(object : HttpClientUtils.OnRequestCallBack {
                override fun onSuccess(result: String?) {
                    //回应成功，对回应处理
                    val paramUrl: ParamUrl? = result?.let {
                        val gson = Gson()
                        gson.fromJson(
                            result,
                            ParamUrl::class.java
                        )
                    }

                    paramUrl?.let {
                        if (paramUrl.success) {
                            //请求成功，获取data中的参数
                            v?.getParamUrlSuccess(paramUrl.data)
                        } else {
                            //请求失败，弹出错误提示
                            ToastUtils.Toast(v, paramUrl.msg)
                        }
                    }
                }

                override fun onError(errorMsg: String?) {
                    ToastUtils.Toast(v, errorMsg)
                }

            })
            .build()
    }

}
