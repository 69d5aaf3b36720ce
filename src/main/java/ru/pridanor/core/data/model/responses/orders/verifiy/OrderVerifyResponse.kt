/*
 * Wraps the order-verification lists under one required JSON key, data.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class OrderVerifyResponse(
    @Json(name = "data") val orderVerifyList: OrderVerifyList
)
