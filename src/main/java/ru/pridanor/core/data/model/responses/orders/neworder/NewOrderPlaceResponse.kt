/*
 * Holds the id and name of an order's place, read from matching JSON keys.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewOrderPlaceResponse(
    @Json(name = "id")
    val id: String,
    @Json(name = "name")
    val name: String
)
