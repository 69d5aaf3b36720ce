/*
 * Wraps the list of deliveries that arrives under the JSON key data.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeliveryList(
    @Json(name = "data")
    val deliveryAddresses: List<Delivery>
)
