package com.garvorix.max_library.livecheck

//扣款返回结果
data class DeductionResData(
    val `data`: DataDeduction,
    val outside_no: String,
    val success: Boolean
)
