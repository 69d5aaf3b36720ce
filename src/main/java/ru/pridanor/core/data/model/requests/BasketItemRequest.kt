package ru.pridanor.core.data.model.requests

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One basket line as the basket endpoints take it; each addon id is repeated as many times as its quantity.
 */
@JsonClass(generateAdapter = true)
data class BasketItemRequest(
    @Json(name = "service") val service: String,
    @Json(name = "quantity") val count: Int,
    @Json(name = "addons") val addons: List<String>,
)
