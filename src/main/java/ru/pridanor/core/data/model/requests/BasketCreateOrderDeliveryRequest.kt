/*
 * Delivery part of a basket order request, read and written as JSON through a generated Moshi
 * adapter using the snake_case names in @Json. Only name, address and deliveryComment may be null.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(
    generateAdapter = true
)
data class BasketCreateOrderDeliveryRequest(
    @Json(name = "user_address_id") val addressId: String,
    @Json(name = "longitude") val longitude: Double,
    @Json(name = "latitude") val latitude: Double,
    @Json(name = "phone") val phone: String,
    @Json(name = "name") val name: String?,
    @Json(name = "address") val address: String?,
    @Json(name = "delivery_comment") val deliveryComment: String?,
)
