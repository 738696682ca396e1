/*
 * Code and message pair carried as the data field of AuthResult.
 */
package com.garvorix.max_library.livecheck

data class DataResult(
    val code: String,
    val msg: String
)
