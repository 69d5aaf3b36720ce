/*
 * Describes the basket verification payload as JSON: required delivery coordinates, a required
 * item list and required task strings, plus a promocode that may be null.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BasketVerifyRequest(
    @Json(name = "delivery") val delivery: BasketVerifyDeliveryRequest,
    @Json(name = "items") val items: List<BasketVerifyItemRequest>,
    @Json(name = "promocode") val promocode: String?,
    @Json(name = "tasks") val tasks: List<String>,
)
