/*
 * Models the courier part of an order response as Moshi decodes it. id, name and courier_type must
 * be present and non-null, while avatar and location may be null or absent.
 */
package ru.pridanor.core.data.model.responses.orders.my

import app.trip.TransportMode
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.responses.ImagesResponse

@JsonClass(generateAdapter = true)
data class MyOrderInfoCourierResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "avatar") val avatar: ImagesResponse?,
    @Json(name = "courier_type") val courierType: TransportMode,
    @Json(name = "location") val location: MyOrderInfoCourierLocationResponse?,
)
