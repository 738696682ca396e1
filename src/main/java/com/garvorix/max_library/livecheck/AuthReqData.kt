package com.garvorix.max_library.livecheck

/**
 * Serialized to JSON and sent as the reqData form parameter of the real-name check.
 */
class AuthReqData(
    var outside_no: String?,
    var timestamp: String?,
    var image: String?,
    var idCard: String?,
    var name: String?
)
