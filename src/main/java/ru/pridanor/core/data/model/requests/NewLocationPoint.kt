package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * @property location координаты точки
 */
@JsonClass(generateAdapter = true)
data class NewLocationPoint(
    @Json(name = "location")
    val location: NewLocationPointData
)
