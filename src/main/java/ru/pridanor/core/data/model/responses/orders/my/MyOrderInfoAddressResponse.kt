/*
 * Models an order address from JSON: required address text and required latitude and longitude,
 * both stored as doubles.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoAddressResponse(
    @Json(name = "address") val address: String,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "longitude") val longitude: Double
)
// { "address": string, "latitude": double, "longitude": double }
