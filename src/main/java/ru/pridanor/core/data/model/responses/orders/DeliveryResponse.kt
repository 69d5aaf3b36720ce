/*
 * Wraps a single delivery that arrives under the JSON key data.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryResponse(
    @Json(name = "data")
    val delivery: Delivery
)
