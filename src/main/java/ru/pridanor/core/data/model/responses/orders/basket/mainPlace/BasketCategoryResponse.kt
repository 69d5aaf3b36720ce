package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three fields are required; a missing key or JSON null fails parsing.
 */
@JsonClass(generateAdapter = true)
data class BasketCategoryResponse(
    @Json("id") val id: String,
    @Json("name") val name: String,
    @Json("slug") val slug: String,
)
