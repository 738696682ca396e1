package com.garvorix.max_library.bean

import com.garvorix.max_library.base.ModelData

/**
 * Reply of the model calls (model version and model): the models on success, otherwise message.
 */
data class ModelBean(
    val success: Boolean,
    val data: List<ModelData>?,
    val message: String?
)
