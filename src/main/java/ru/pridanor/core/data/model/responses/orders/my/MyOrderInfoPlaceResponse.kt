package ru.pridanor.core.data.model.responses.orders.my

import lm.b_2
import lm.c_2

/**
 * id and name are required; any other JSON fields are ignored.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoPlaceResponse(
    @b_2(name = "id") val id: String,
    @b_2(name = "name") val name: String,
)
