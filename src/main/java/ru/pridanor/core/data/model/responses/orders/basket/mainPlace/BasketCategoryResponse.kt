/*
 * Holds the id, name and slug of a basket category, as read from JSON by Moshi.
 */
package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasketCategoryResponse(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "slug") val slug: String,
)
