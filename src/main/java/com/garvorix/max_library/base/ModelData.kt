/*
 * Holds one model's code, download url and version as an immutable record.
 */
package com.garvorix.max_library.base

data class ModelData(val modelCode:String, val url:String, val version:String)
