/*
 * Holds one order's OrderInfo, read from the "data" key of a response.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class UserOrderInfo(
    @Json(name="data") val orderInfo: OrderInfo
)
