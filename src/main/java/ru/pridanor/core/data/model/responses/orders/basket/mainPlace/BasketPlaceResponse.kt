package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

/**
 * Each Json matches its property name, so JSON keys equal the Kotlin names.
 */
@JsonClass(generateAdapter = true)
data class BasketPlaceResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "latitude")
    val latitude: Double,
    @Json(name = "longitude")
    val longitude: Double
)
