package ru.pridanor.core.data.model.responses.orders.my

import app.trip.TransportMode
import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * Only avatar and location may be absent or null; id, name and courier_type are required.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoCourierResponse(
    @b_2(name = "id") val id: String,
    @b_2(name = "name") val name: String,
    @b_2(name = "avatar") val avatar: ImagesResponse?,
    @b_2(name = "courier_type") val courierType: TransportMode,
    @b_2(name = "location") val location: MyOrderInfoCourierLocationResponse?,
)
