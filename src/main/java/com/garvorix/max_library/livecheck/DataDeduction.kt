/*
 * Code and message pair carried as the data field of DeductionResData.
 */
package com.garvorix.max_library.livecheck

data class DataDeduction(
    val code: String,
    val msg: String
)
