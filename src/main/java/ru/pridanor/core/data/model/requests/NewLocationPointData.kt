package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * @property latitude широта
 * @property longitude долгота
 */
@JsonClass(generateAdapter = true)
data class NewLocationPointData(
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
)
