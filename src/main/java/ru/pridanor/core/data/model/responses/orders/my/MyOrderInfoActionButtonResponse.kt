package ru.pridanor.core.data.model.responses.orders.my

import lm.b_2
import lm.c_2

/**
 * A missing or null text fails decoding; data may be absent or null.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoActionButtonResponse(
    @b_2(name = "text") val text: String,
    @b_2(name = "data") val data: String?
)
// { "text": string, "data": string? }
