package com.garvorix.max_library.carverify

import com.garvorix.max_library.util.LogUtil
import com.garvorix.max_library.util.ModelDownLoadHelper

/**
 * Told when the certificate model is ready on the scanning screen.
 */
class ModelStateCallBack(val scan: PCarIdScan) : ModelDownLoadHelper.ModelStateListener {
    override fun onSuccess() {
        LogUtil.i(scan.TAG, "行驶证模型已就绪: " + scan.v)
    }
}
