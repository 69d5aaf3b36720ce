package ru.pridanor.core.data.model.responses.orders

import lm.AdapterGenerator
import lm.ApiName

/**
 * The JSON key "data" holds the order details as one object.
 */
@AdapterGenerator(generateAdapter = true)
data class UserOrderInfo(
    @ApiName(name="data") val orderInfo: OrderInfo
)
