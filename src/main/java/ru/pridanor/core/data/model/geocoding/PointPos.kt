package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonClass

/**
 * @param lat Широта
 * @param lon Долгота
 */
@JsonClass(generateAdapter = true)
data class PointPos(
    val lat: Double,
    val lon: Double,
)
