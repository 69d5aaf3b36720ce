/*
 * Generic wrapper holding a payload stored under the JSON key "data".
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseResponse<T>(@Json(name = "data") val data: T)
