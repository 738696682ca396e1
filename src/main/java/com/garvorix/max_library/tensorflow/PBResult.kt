/*
 * Holds one model run's outcome; the no-argument form starts unsuccessful, with empty type and
 * message and zero-length data, and runModel's classifiers fill it in.
 */
package com.garvorix.max_library.tensorflow

/**
 * 模型运行结果
 */
class PBResult() {
    var type = ""//结果类型
    var data: FloatArray? = FloatArray(0)//模型数据
    var errmsg = ""//异常信息
    var isOk = false   //是否成功

    constructor(
        isOk: Boolean,
        type: String = "",
        data: FloatArray = FloatArray(0),
        errmsg: String = ""
    ) : this() {
        this.isOk = isOk
        this.type = type
        this.data = data
        this.errmsg = errmsg
    }
}
