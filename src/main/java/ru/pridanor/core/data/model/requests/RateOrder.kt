/*
 * Order rating request, where id, comment and rating are required and the criteria list may be
 * null.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RateOrder(
    @Json(name = "order_id")
    val orderId: String,
    val comment: String,
    val rating: Int,
    val criteria: List<String>?
)
