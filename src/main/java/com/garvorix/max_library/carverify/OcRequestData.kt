package com.garvorix.max_library.carverify

/**
 * Serialized to JSON and sent as the reqData form parameter with the uploaded certificate image.
 */
class OcRequestData(
    var outside_no: String?,
    var timestamp: String?
)
