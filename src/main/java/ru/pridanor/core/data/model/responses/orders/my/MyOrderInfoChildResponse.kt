package ru.pridanor.core.data.model.responses.orders.my

import lm.b_2
import lm.c_2

/**
 * place and services are required; guest_count may be absent or null.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoChildResponse(
    @b_2(name = "place") val place: MyOrderInfoPlaceResponse,
    @b_2(name = "guest_count") val guestCount: MyOrderInfoGuestCountResponse?,
    @b_2(name = "services") val services: List<MyOrderInfoServiceItemResponse>
)
// { "place": MyOrderInfoPlaceResponse, "guest_count": MyOrderInfoGuestCountResponse?, "services": MyOrderInfoServiceItemResponse[] }
