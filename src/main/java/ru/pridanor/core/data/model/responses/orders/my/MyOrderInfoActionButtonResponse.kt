/*
 * Models an order action button from JSON: a required text label plus an optional data string.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoActionButtonResponse(
    @Json(name = "text") val text: String,
    @Json(name = "data") val data: String?
)
// { "text": string, "data": string? }
