package com.garvorix.max_library.carverify

import com.garvorix.max_library.base.GarvoRixMax

/**
 * Repeats a result query using GarvoRixMax.platformNo, not the value from the first call.
 */
internal class OcrResultRetry(private val outer: OcrResultCallBack) : Runnable {

    override fun run() {
        // Blocks whichever thread runs this for three seconds.
        Thread.sleep(3000)
        outer.scan.getOcrResult(outer.no, GarvoRixMax.platformNo)
    }
}
