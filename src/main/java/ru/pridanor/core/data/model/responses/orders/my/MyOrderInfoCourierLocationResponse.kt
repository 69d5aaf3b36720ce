/*
 * Models a courier's map position from JSON as required latitude and longitude doubles.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoCourierLocationResponse(
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
)
// { "latitude": double, "longitude": double }
