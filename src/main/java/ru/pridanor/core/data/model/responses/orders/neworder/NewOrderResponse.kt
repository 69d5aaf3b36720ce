/*
 * Moshi envelope: the data key holds the new order's result.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewOrderResponse(
    val data: NewOrderResult
)
