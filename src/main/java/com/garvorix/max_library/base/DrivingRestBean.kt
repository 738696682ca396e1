/*
 * Holds one response: a payload, outside number, success flag, error code and message.
 */
package com.garvorix.max_library.base

data class DrivingRestBean(
    val data: DrivingRestBeanData,
    val outside_no: String,
    val success: Boolean,
    val error_code: String,
    val message: String
)
