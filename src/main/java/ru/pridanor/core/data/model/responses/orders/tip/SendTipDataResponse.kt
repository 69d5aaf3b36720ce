/*
 * Holds the order id and form URL of a tip payment request; its adapter requires both values to be
 * present and non-null.
 */
package ru.pridanor.core.data.model.responses.orders.tip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendTipDataResponse(
    @Json(name = "orderId")
    val orderId: String,
    @Json(name = "formUrl")
    val formUrl: String,
)
