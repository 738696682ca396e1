/*
 * Reply read by PIdVerifyWeb: data when success is true, otherwise msg.
 */
package com.garvorix.max_library.idverifyFromh5

data class ParamUrl(
    val data: String,
    val success: Boolean,
    val msg: String?,
    val code: Int?
)
