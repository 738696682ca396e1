/*
 * Parsed JSON reply of the OCR upload; getOcrNo branches on success, passing on data and
 * outside_no or error_code and message.
 */
package com.garvorix.max_library.carverify

data class OcrNoResult(
    val data: String,
    val outside_no: String,
    val success: Boolean,
    val message: String,
    val error_code: String
) {
    override fun toString(): String {
        return "OcrNoResult(`data`='$data', outside_no='$outside_no', success=$success, message='$message', error_code='$error_code')"
    }
}
