/*
 * Request body serialised to JSON: outside number, millisecond timestamp and Base64 image.
 */
package com.garvorix.max_library.idcard

class IdcardReqData(
    outside_no: String?,
    timestamp: String?,
    image: String?
) {
    var outside_no: String? = outside_no
    var timestamp: String? = timestamp
    var image: String? = image
}
