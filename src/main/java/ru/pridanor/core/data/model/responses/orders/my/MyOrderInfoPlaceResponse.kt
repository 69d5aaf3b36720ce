/*
 * Carries a place reference as a required id and name, both strings read from JSON.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyOrderInfoPlaceResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
)
