/*
 * Describes a delivery point as JSON with two required double coordinates, latitude and longitude.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BasketVerifyDeliveryRequest(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double,
)
