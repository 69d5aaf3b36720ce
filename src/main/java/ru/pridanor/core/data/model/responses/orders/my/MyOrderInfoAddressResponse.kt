package ru.pridanor.core.data.model.responses.orders.my

import lm.b_2
import lm.c_2

/**
 * All three fields are required; a null or missing one fails decoding.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoAddressResponse(
    @b_2(name = "address") val address: String,
    @b_2(name = "latitude") val latitude: Double,
    @b_2(name = "longitude") val longitude: Double
)
// { "address": string, "latitude": double, "longitude": double }
