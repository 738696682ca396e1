package com.garvorix.max_library.livecheck

//检测结果
data class AuthResult(
    val `data`: DataResult,
    val outside_no: String,
    val success: Boolean,
    val msg: String,
    val message: String,
    val error_code: String
)
