/*
 * Describes a basket request body as JSON: a required list of items and an optional delivery
 * block.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BasketRequest(
    @Json(name = "items") val items: List<BasketItemRequest>,
    @Json(name = "delivery") val delivery: BasketDeliveryRequest?,
)
