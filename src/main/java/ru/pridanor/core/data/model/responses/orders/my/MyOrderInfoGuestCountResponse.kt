package ru.pridanor.core.data.model.responses.orders.my

import lm.b_2
import lm.c_2

/**
 * Both key and value are required, non-null strings.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoGuestCountResponse(
    @b_2(name = "key") val key: String,
    @b_2(name = "value") val value: String,
)
