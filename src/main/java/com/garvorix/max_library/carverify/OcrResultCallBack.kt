package com.garvorix.max_library.carverify

import com.google.gson.Gson
import com.garvorix.max_library.util.HttpClientUtils

/**
 * Answer to a result query: while the server is still recognising (code PENDING, no res) the query is asked again by
 * OcrResultRetry, at most MAX_TRIES times for one number; any other answer goes to the screen.
 */
class OcrResultCallBack(val scan: PCarIdScan, val no: String) : HttpClientUtils.OnRequestCallBack {

    override fun onSuccess(json: String) {
        val data = Gson().fromJson(json, Data::class.java)
        if (data.res == null && data.code == PENDING) {
            val tried = (tries[no] ?: 0) + 1
            tries[no] = tried
            if (tried < MAX_TRIES) {
                Thread(OcrResultRetry(this)).start()
                return
            }
            data.msg = "识别超时,请重试"
        }
        tries.remove(no)
        scan.v?.queryResultSuccess(data)
    }

    override fun onError(msg: String) {
        tries.remove(no)
        scan.v?.onOcrError("0", "服务器异常")
    }

    companion object {
        const val PENDING = "1"
        const val MAX_TRIES = 10
        private val tries = HashMap<String, Int>()
    }
}
