/*
 * Models one nested order entry from JSON: a required place, an optional guest count and a
 * required list of service items, each decoded by its own response type.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoChildResponse(
    @Json(name = "place") val place: MyOrderInfoPlaceResponse,
    @Json(name = "guest_count") val guestCount: MyOrderInfoGuestCountResponse?,
    @Json(name = "services") val services: List<MyOrderInfoServiceItemResponse>
)
// { "place": MyOrderInfoPlaceResponse, "guest_count": MyOrderInfoGuestCountResponse?, "services": MyOrderInfoServiceItemResponse[] }
